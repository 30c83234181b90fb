/*
 * Stand-in for the browser that hosts the applet (no applet viewer runs on this Java): a Frame with
 * one Start. Usage: AppletHost <code base folder or URL> [NAME=VALUE ...]
 * The parameters are the applet's; showDocument is printed as "showDocument <url> <target>", the
 * other context members return null or do nothing.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class AppletHost extends Frame implements AppletStub, AppletContext
{
  public final Start applet = new Start();
  private URL codeBase;
  private Hashtable parameters = new Hashtable();

  public AppletHost(String[] args) throws Exception
  { super("AppletHost");
    // a folder is taken relative to the working directory; a URL as it is
    codeBase = new URL(new File(".").toURI().toURL(), args[0].endsWith("/") ? args[0] : args[0] + "/");
    for(int i = 1; i < args.length; i++)
    { int eq = args[i].indexOf('=');
      parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    applet.setStub(this);
    add(applet);
    setSize(640, 480);
    addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { System.exit(0); } });
    applet.init();
    setVisible(true);
    applet.start();
  }

  public static void main(String[] args) throws Exception { new AppletHost(args); }

  // AppletStub
  public boolean isActive() { return true; }
  public URL getDocumentBase() { return codeBase; }
  public URL getCodeBase() { return codeBase; }
  public String getParameter(String name) { return (String)parameters.get(name); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { }

  // AppletContext
  public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
  public void showDocument(URL url) { }
  public AudioClip getAudioClip(URL url) { return null; }
  public Image getImage(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration getApplets() { return null; }
  public void showStatus(String status) { }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator getStreamKeys() { return null; }
}
