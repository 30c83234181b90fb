package core;

import java.applet.Applet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * State shared by the applet and all views.
 */
public final class AppState
{
  public static Applet applet;
  public static PageNavigator navigator;
  public static ContextMenu contextMenu;
  // property key -> type tag
  public static Hashtable properties;
  public static String templateId;
  // -1 until a page is shown
  public static int currentPage = -1;
  public static boolean modernJava = false;
  public static boolean externalEnabled = true;
  // true while a page is built
  public static boolean busy = false;
  public static ElementView activeView;
  public static ElementView lastView;
  // navigation groups entered while the mouse is pressed, oldest first
  public static Vector history = new Vector();
}
