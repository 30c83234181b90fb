/*
 * Applet entry point that decides once in init whether the engine may run, then either builds the
 * shared engine state or shows only a demo notice. When access is granted, init fills static
 * AppState fields: the applet, the navigator, the context menu and a table from property key to
 * type constant. start then asks the navigator to initialize and load the template, and showPage
 * forwards page changes to it. Rendering goes through update, which paints into a reused offscreen
 * image and copies only the clipped area to the screen; paint either paints the child components
 * or draws the notice.
 */
import core.AppState;
import core.ContextMenu;
import core.PageNavigator;
import core.PropertyKeys;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Start extends Applet implements PropertyKeys
{
  /**
   * Offscreen buffer and its graphics, reused across update calls and rebuilt only when the applet
   * size changes, so a resize discards the old buffer content.
   */
  private Image offscreenImage = null;
  private Graphics offscreenGraphics = null;
  /**
   * Clip rectangle of the latest update call; it is kept as a field but only read within that same
   * call.
   */
  private Rectangle clipBounds;
  /**
   * Set once in init and read by start, showPage and paint. When false, no navigator or property
   * table is ever created.
   */
  private boolean accessGranted = false;
  /**
   * Printed to the console by init and drawn by paint whenever access is not granted.
   */
  private String demoMessage = "Demoversion bwz. unregistrierte Version nur offline lauffähig";

  /**
   * Forwards to the navigator only after a granted init and only when the index differs from
   * AppState.currentPage, so asking for the page already shown does nothing. Without access
   * AppState.navigator is never assigned, and the guard keeps this method from touching it.
   */
  public void showPage(int index)
  {
    if(accessGranted && index != AppState.currentPage)
    {
      AppState.navigator.showPage(index);
    }
  }


  /**
   * Runs before start: detects the Java version, checks access, and when access is granted sets up
   * the shared AppState objects that start, showPage and the core classes read.
   */
  public void init()
  {
    String java_version = null;
    try
    {
      // Reading a system property can throw where a security manager restricts it; the fallback
      // "1.1" then leaves modernJava untouched by the parse below.
      java_version = System.getProperty("java.version");
    }
    catch(Exception e)
    {
      java_version = "1.1";
    }

    try
    {
      // Only the first two dot-separated tokens are parsed. "1.8.0_292" gives 1 and 8, so
      // modernJava is set. "11.0.2" gives 11 and 0, also set. "1.1" leaves the flag unchanged.
      // A single-token version such as "9" counts as minor 0.
      StringTokenizer st = new StringTokenizer(java_version, ".");
      // A leading token that is not a plain integer throws here, and the empty catch leaves
      // modernJava as it was.
      int major = Integer.parseInt(st.nextToken());
      int minor = st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : 0;
      if(major > 1 || minor > 1) AppState.modernJava = true;
    }
    catch(Exception e) { }


    System.out.println("SAMPLE WORKS - Page Builder 6.5");
    System.out.println("Java-Version: " + java_version);
    // With a null layout, child components keep the bounds they are given instead of being placed
    // by a layout manager.
    this.setLayout(null);

    // The TID comes from the applet tag and is null when absent, which fails the online part of
    // the test below. In that test && binds tighter than ||, so a code base not starting with HTTP
    // in any letter case (for example file:) grants access on its own. An http or https code base
    // also needs a TID of length 14 or 21 that starts with one of the two prefixes.
    String tid = getParameter("TID");

    //offline immer freigeschaltet, online nur mit gültiger TID
    if(!getCodeBase().toExternalForm().toUpperCase().startsWith("HTTP")
       || tid != null && (tid.length() == 14 || tid.length() == 21) && (tid.startsWith("CXP-") || tid.startsWith("CXS-")))
    accessGranted = true;

    // Everything in this block writes static AppState fields. When access is denied they stay
    // unset, and start, showPage and paint each check accessGranted before relying on them.
    if(accessGranted)
    {
      // Only the exact value OFF disables external documents; "off" or any other value leaves
      // AppState.externalEnabled unchanged, and start reads that flag before opening the size
      // page.
      String external = getParameter("EXTERNAL");
      if(external != null && external.equals("OFF")) AppState.externalEnabled = false;

      // applet, navigator and contextMenu are published before the property table is built; start
      // calls the navigator and so relies on it being non-null.
      AppState.applet = this;
      AppState.navigator = new PageNavigator();
      AppState.contextMenu = new ContextMenu();


   //----- INITIALISIERUNG ----------------------------------------


    AppState.properties = new Hashtable(100);
    // Each key maps to the type constant its value is stored under. 100 is only the initial
    // capacity and the table grows as entries are added; a key put twice keeps only its last type.
    AppState.properties.put(PropertyKeys.ELEMENT_TYPE, PropertyKeys.TYPE_OBJECT);
    AppState.properties.put(PropertyKeys.PARENT, PropertyKeys.TYPE_OBJECT);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_1, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_1, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_2, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_3, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.WIDTH, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.HEIGHT, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_4, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_5, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_1, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_1, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_2, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_3, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_2, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_2, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_3, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_4, PropertyKeys.TYPE_EXTRA_5);
    // ALPHA is stored as an int; FilteredContainer compares it with 255 and 0 to choose between
    // direct drawing, filtered drawing or none.
    AppState.properties.put(PropertyKeys.ALPHA, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_4, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_6, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_5, PropertyKeys.TYPE_EXTRA_2);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_1, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_7, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_8, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_9, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_10, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_5, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_11, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_12, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_3, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_13, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_2, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_3, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_4, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_6, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_6, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_7, PropertyKeys.TYPE_EXTRA_6);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_14, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_15, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_16, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_17, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_18, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_8, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_9, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_10, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_11, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_12, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_13, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_14, PropertyKeys.TYPE_EXTRA_4);
    // These slide entries are read by SlideShow through getInt and getBoolean to size its slide
    // array, pick the visible slide and drive its timing loop.
    AppState.properties.put(PropertyKeys.CURRENT_SLIDE, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.SLIDE_COUNT, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.SLIDE_INDEX, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.CYCLES, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.REVERSE_AT_END, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.SLIDE_DELAY, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_4, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_19, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_5, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_6, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_7, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_8, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_7, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_8, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.NAVIGATION_GROUP, PropertyKeys.TYPE_STRING);
    // NAVIGATION_GROUP as a string and PRESSED_NAVIGATION as a boolean are what
    // NavigationMouseListener reads to keep one active view per group.
    AppState.properties.put(PropertyKeys.PRESSED_NAVIGATION, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.OBJECT_PROPERTY_1, PropertyKeys.TYPE_OBJECT);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_15, PropertyKeys.TYPE_EXTRA_3);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_16, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_17, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_18, PropertyKeys.TYPE_EXTRA_4);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_19, PropertyKeys.TYPE_EXTRA_7);
    AppState.properties.put(PropertyKeys.OBJECT_PROPERTY_2, PropertyKeys.TYPE_OBJECT);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_5, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_6, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_20, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_9, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_21, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_20, PropertyKeys.TYPE_EXTRA_1);
    // CHECKED is a boolean; CheckBox flips it on every mouse press and draws the tick from it.
    AppState.properties.put(PropertyKeys.CHECKED, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_7, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_10, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_21, PropertyKeys.TYPE_EXTRA_8);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_8, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_9, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_22, PropertyKeys.TYPE_EXTRA_9);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_23, PropertyKeys.TYPE_EXTRA_10);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_22, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_23, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_24, PropertyKeys.TYPE_EXTRA_11);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_25, PropertyKeys.TYPE_EXTRA_11);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_26, PropertyKeys.TYPE_EXTRA_11);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_24, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_9, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_25, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_27, PropertyKeys.TYPE_EXTRA_12);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_28, PropertyKeys.TYPE_EXTRA_13);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_29, PropertyKeys.TYPE_EXTRA_14);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_10, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_11, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_30, PropertyKeys.TYPE_EXTRA_15);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_12, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_13, PropertyKeys.TYPE_STRING);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_11, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_10, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.EXTRA_PROPERTY_31, PropertyKeys.TYPE_EXTRA_16);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_26, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_11, PropertyKeys.TYPE_NUMBER);
    // RANDOM_ORDER is optional for a slide show: SlideShow checks has before reading it.
    AppState.properties.put(PropertyKeys.RANDOM_ORDER, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.NUMBER_PROPERTY_12, PropertyKeys.TYPE_NUMBER);
    AppState.properties.put(PropertyKeys.INT_PROPERTY_27, PropertyKeys.TYPE_INT);
    AppState.properties.put(PropertyKeys.BOOLEAN_PROPERTY_12, PropertyKeys.TYPE_BOOLEAN);
    AppState.properties.put(PropertyKeys.STRING_PROPERTY_14, PropertyKeys.TYPE_STRING);

     //----------------------------------------------------------------

      System.out.println("web engine initialized ...");
    }
    else System.out.println(demoMessage);
  }

  /**
   * Does nothing without access. The navigator is initialized first and then loads the template
   * named by AppState.templateId.
   */
  public void start()
  {
    if(accessGranted)
    {
      AppState.navigator.initialize();
      AppState.navigator.loadTemplate(AppState.templateId);

      if(AppState.externalEnabled)
      {
        // For a templateId of t1 this opens the code base plus scripts/t1_size.html in the browser
        // window or frame named his; a malformed URL or a context failure is printed and does not
        // stop the applet.
        try { getAppletContext().showDocument(new URL(getCodeBase(), "scripts/" + AppState.templateId + "_size.html"), "his"); }
        catch(Exception e) { e.printStackTrace(); }
      }
    }
  }


  /**
   * With access, the inherited paint draws the child components. Without it, the whole area is
   * cleared to white and the notice is drawn at x 5 with its baseline at y 20.
   */
  public void paint(Graphics g)
  {
    if(accessGranted) super.paint(g);
    else
    {
      g.setColor(Color.white);
      g.fillRect(0, 0, getSize().width, getSize().height);
      g.setColor(Color.black);
      g.drawString(demoMessage, 5, 20);
    }
  }


  /**
   * Zeichnet doppelt gepuffert und kopiert nur den Clip-Bereich
   */
  public void update(Graphics g)
  {
    // Replaces the default update so the screen is not cleared first: everything is drawn into the
    // offscreen image and only the clipped part is copied, which avoids flicker.
    Dimension d = getSize();
    clipBounds = g.getClipBounds();

    // A null clip means the whole component is to be redrawn, so the full size is used.
    if(clipBounds == null) clipBounds = new Rectangle(0, 0, d.width, d.height);

    if((offscreenImage == null) || (offscreenImage.getWidth(this) != d.width) || (offscreenImage.getHeight(this) != d.height))
    {
      // createImage gets at least 1 by 1 so a zero-sized applet still has a buffer; because the
      // check above compares against the real size, a 0-wide applet rebuilds the 1-wide buffer on
      // each update.
      offscreenImage = createImage(Math.max(1, d.width), Math.max(1, d.height));
      offscreenGraphics = offscreenImage.getGraphics();
    }
    // The whole component is painted offscreen on every call, whatever the clip is.
    paint(offscreenGraphics);

    // Copies the clipped rectangle to the same coordinates: a clip at x 10, y 20 with width 30 and
    // height 40 has source and destination corners both at (10,20) and (40,60).
    g.drawImage(offscreenImage, clipBounds.x, clipBounds.y, clipBounds.x + clipBounds.width, clipBounds.y + clipBounds.height, clipBounds.x, clipBounds.y, clipBounds.x + clipBounds.width, clipBounds.y + clipBounds.height, this);
  }

}
