/*
 * Starts the applet on the index template of the web folder, once with a folder code base and once
 * with an http code base and a TID, and checks what appears.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.AppState;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class StartTest
{
  @Test public void offlineShowsPageZeroOfTheTemplate() throws Exception
  { PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // AppletHost prints showDocument calls to System.out, so the output is captured while the
    // applet starts; the finally block restores it even if start-up throws.
    System.setOut(new PrintStream(printed, true));
    AppletHost host;
    try { host = new AppletHost(new String[] { "web", "TEMPLATE=index" }); }
    finally { System.setOut(out); }

    assertEquals(0, AppState.currentPage);
    // Child views go into their parent rather than the applet, so the count expects exactly three
    // of page 0's elements to have a parent.
    assertEquals(AppState.navigator.page.getElements().length - 3, host.applet.getComponentCount()); // the slides lie in their show
    assertTrue(printed.toString().contains("/web/scripts/index_size.html his"));
    host.dispose();
  }

  @Test public void onlineWithoutValidTidShowsOnlyTheDemoMessage() throws Exception
  { AppState.navigator = null;
    AppletHost host = new AppletHost(new String[] { "http://localhost/web", "TEMPLATE=index", "TID=CXX-0123456789" });
    assertEquals(0, host.applet.getComponentCount());
    assertEquals(null, AppState.navigator);
    host.dispose();
  }
}
