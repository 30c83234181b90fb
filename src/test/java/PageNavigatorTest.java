/*
 * Runs templates through AppletHost and checks how PageNavigator parses, lays out and nests
 * elements, how presses and the context menu change the page, and how Element converts properties
 * by their type tag. open writes each template as t.txt, the file that TEMPLATE=t names, and each
 * test disposes of its host when it finishes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import core.AppState;
import core.Element;
import core.PropertyKeys;
import core.Value;
import java.awt.Color;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;

public class PageNavigatorTest implements PropertyKeys
{
  /** Writes the template to a new folder and starts the applet on it. */
  static AppletHost open(String template) throws Exception
  { File dir = File.createTempFile("pages", "");
    // createTempFile reserves a unique name; deleting that file and making a folder of the same
    // name gives each call a fresh code base.
    dir.delete();
    dir.mkdir();
    FileOutputStream out = new FileOutputStream(new File(dir, "t.txt"));
    // Written in UTF-8, the charset loadTemplate reads with.
    out.write(template.getBytes("UTF-8"));
    out.close();
    return new AppletHost(new String[] { dir.getPath(), "TEMPLATE=t" });
  }

  /**
   * Searches only the page currently shown and returns null for names on other pages.
   */
  static Element element(String name) { return AppState.navigator.page.findElement(new Value(name)); }

  /**
   * BUTTON3_MASK makes isMetaDown true, so ElementView runs slot 3 instead of slot 0.
   */
  static void press(Component view, int modifiers)
  { view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, modifiers, 1, 1, 1, false));
  }

  @Test public void loadsPagesAndChangesThem() throws Exception
  { AppletHost host = open("page\n[box]\nINT_PROPERTY_1=5\nINT_PROPERTY_2=6\nWIDTH=100\nHEIGHT=50\n"
      + "[label]\nPARENT=box\nWIDTH=20\nHEIGHT=10\n[go]\nWIDTH=30\nHEIGHT=10\n@0=1\n@3=1\n"
      + "page\n[other]\nWIDTH=30\nHEIGHT=10\n");
    assertEquals(0, AppState.currentPage);
    // Element.layout takes x and y from INT_PROPERTY_1 and INT_PROPERTY_2 and the size from WIDTH
    // and HEIGHT.
    assertEquals(new Rectangle(5, 6, 100, 50), element("box").view.getBounds());
    assertSame(element("box").view, element("label").view.getParent());
    assertSame(element("go").view, host.applet.getComponent(0)); // the later element lies over the earlier
    // label lies inside box, which leaves box and go as the applet's only children.
    assertEquals(2, host.applet.getComponentCount());

    press(element("go").view, InputEvent.BUTTON1_MASK);
    assertEquals(1, AppState.currentPage);
    Component other = element("other").view;
    host.applet.showPage(1); // already shown: nothing happens
    // showPage always builds new views, so finding the same component at index 0 shows that the
    // page was not rebuilt.
    assertSame(other, host.applet.getComponent(0));

    // The items come in the order ContextMenu adds them.
    MenuItem back = AppState.contextMenu.getItem(0), next = AppState.contextMenu.getItem(1);
    // ContextMenu compares the event source with its back item, so the event must carry that item
    // as its source.
    back.dispatchEvent(new ActionEvent(back, ActionEvent.ACTION_PERFORMED, ""));
    assertEquals(0, AppState.currentPage);
    back.dispatchEvent(new ActionEvent(back, ActionEvent.ACTION_PERFORMED, "")); // no page before 0
    assertEquals(0, AppState.currentPage);
    // Page 0 was rebuilt, so element("go") now finds the new view.
    press(element("go").view, InputEvent.BUTTON3_MASK);
    assertEquals(1, AppState.currentPage);
    next.dispatchEvent(new ActionEvent(next, ActionEvent.ACTION_PERFORMED, "")); // no page after 1
    assertEquals(1, AppState.currentPage);
    host.dispose();
  }

  @Test public void convertsByTypeTagAndKeepsOrphansAndMissingTemplates() throws Exception
  { AppletHost host = open("page\n[all]\nWIDTH=120\nNUMBER_PROPERTY_1=1.5\nCHECKED=true\nNAVIGATION_GROUP=menu\n"
      + "ELEMENT_TYPE=7\nEXTRA_PROPERTY_1=FF8000\nEXTRA_PROPERTY_4=12\nUNKNOWN=7\nPARENT=nobody\n");
    Element all = element("all");
    assertEquals(120, all.getInt(WIDTH));
    assertEquals(1.5, all.getNumber(NUMBER_PROPERTY_1), 0);
    assertTrue(all.getBoolean(CHECKED));
    assertEquals("menu", all.getString(NAVIGATION_GROUP));
    assertEquals(7, all.getValue(ELEMENT_TYPE).type);
    // Type 7 also stores the element's view as navigationView.
    assertSame(all.view, all.navigationView);
    // The hex text FF8000 is read with radix 16.
    assertEquals(new Color(0xFF8000), all.getColor(EXTRA_PROPERTY_1));
    // another tag, or none, keeps the text
    assertEquals(0, all.getInt(EXTRA_PROPERTY_4));
    assertEquals("12", all.getString(EXTRA_PROPERTY_4));
    assertEquals("7", all.getString("UNKNOWN"));
    // absent keys
    assertEquals(0, all.getInt(HEIGHT));
    assertEquals(0, all.getNumber(NUMBER_PROPERTY_2), 0);
    assertFalse(all.getBoolean(PRESSED_NAVIGATION));
    assertEquals("", all.getString(STRING_PROPERTY_1));
    // An absent Value comes back as one with empty text.
    assertTrue(all.getValue(OBJECT_PROPERTY_1).isEmpty());
    // a PARENT that names no element: the view lies in the applet
    assertSame(host.applet, all.view.getParent());
    host.dispose();

    // The web folder holds no missing.txt, so the read fails and, as the assertion expects, no
    // view is added.
    host = new AppletHost(new String[] { "web", "TEMPLATE=missing" });
    assertEquals(0, host.applet.getComponentCount());
    host.dispose();
  }
}
