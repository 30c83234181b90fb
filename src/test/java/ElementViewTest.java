/*
 * Tests views in templates started through AppletHost, and some classes directly: a check box
 * press, slide shows that run and then stop with their page, pressed navigation groups with
 * AppState.history, transparency flags with ColorFilter, and SelectionGroup. The tests look up
 * elements on AppState.navigator's current page, so a view must be fetched before a press or
 * showPage replaces that page.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import core.AppState;
import core.ColorFilter;
import core.ElementView;
import core.PropertyKeys;
import core.SelectionGroup;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.Test;

public class ElementViewTest implements PropertyKeys
{
  /**
   * Paints the view into a 60 × 40 RGB image and reads one pixel. The box sits at the content
   * position (3, 20) from INT_PROPERTY_4 and INT_PROPERTY_5, so the sample lies at (8, 27).
   */
  static int pixelOfBox(ElementView view)
  { BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
    view.paint(image.getGraphics());
    return image.getRGB(3 + 5, 20 + 7); // inside the box at (3, 20), on the check mark
  }

  @Test public void checkBoxPressTogglesAndRunsSlot13() throws Exception
  { AppletHost host = PageNavigatorTest.open("page\n[box]\nELEMENT_TYPE=2\nWIDTH=60\nHEIGHT=40\nINT_PROPERTY_4=3\nINT_PROPERTY_5=20\n"
      + "EXTRA_PROPERTY_1=FF0000\n@13=1\npage\n[checked]\n");
    // Taken before the press, because the press shows page 1 and element() then searches only that
    // page.
    ElementView view = PageNavigatorTest.element("box").view;
    assertEquals(SystemColor.controlLtHighlight.getRGB(), pixelOfBox(view));
    // Slot 0 is empty here. The assertions expect the press to set CHECKED and, through slot 13
    // naming page 1, to show that page.
    PageNavigatorTest.press(view, InputEvent.BUTTON1_MASK);
    assertTrue(view.element.getBoolean(CHECKED));
    assertEquals(1, AppState.currentPage);
    // The view can still be painted after page 1 removed it from the applet, and the sampled pixel
    // has turned from the light highlight to the dark shadow colour.
    assertEquals(SystemColor.controlDkShadow.getRGB(), pixelOfBox(view));
    host.dispose();
  }

  /**
   * Builds count slide elements named show0, show1 and so on, each of type 4 with PARENT set to
   * show, so showPage hands them to that show's addSlide. For example, slides("loop", 3, 100)
   * yields loop0 to loop2 with 100 ms delays.
   */
  static String slides(String show, int count, int delay)
  { String template = "";
    for(int i = 0; i < count; i++) template += "[" + show + i + "]\nELEMENT_TYPE=4\nPARENT=" + show + "\nSLIDE_INDEX=" + i + "\nSLIDE_DELAY=" + delay + "\n";
    return template;
  }

  @Test public void slideShowsRunForwardReverseAndStop() throws Exception
  { AppletHost host = PageNavigatorTest.open("page\n[loop]\nELEMENT_TYPE=3\nWIDTH=50\nHEIGHT=40\nSLIDE_COUNT=3\nCYCLES=1\nREVERSE_AT_END=true\n" + slides("loop", 3, 100)
      + "[line]\nELEMENT_TYPE=3\nSLIDE_COUNT=3\nCYCLES=1\n" + slides("line", 3, 100)
      + "[endless]\nELEMENT_TYPE=3\nSLIDE_COUNT=2\nCYCLES=100\n" + slides("endless", 2, 50)
      + "[single]\nELEMENT_TYPE=3\nSLIDE_COUNT=1\nCYCLES=1\nRANDOM_ORDER=true\n" + slides("single", 1, 50) + "page\n");
    // loop1 has no WIDTH or HEIGHT of its own, so its 50 × 40 size comes from layoutSlides applied
    // with the show's bounds.
    assertEquals(new Dimension(50, 40), PageNavigatorTest.element("loop1").view.getSize());
    PageNavigatorTest.element("single0").view.setVisible(false); // shown again while the show goes on
    String loop = "0", line = "0";
    // Samples CURRENT_SLIDE every 2 ms for one second and appends a digit only when it differs
    // from the last one kept, so each string lists the slides in the order they were shown. This
    // works only because every index here is a single digit.
    for(long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(2))
    { String l = "" + PageNavigatorTest.element("loop").getInt(CURRENT_SLIDE), n = "" + PageNavigatorTest.element("line").getInt(CURRENT_SLIDE);
      if(!loop.endsWith(l)) loop += l;
      if(!line.endsWith(n)) line += n;
    }
    // With REVERSE_AT_END, three slides at 100 ms each run 0, 1, 2 and then back through 1, 0,
    // well inside the second; the line show has no reverse and stops at 2.
    assertEquals("01210", loop);
    assertEquals("012", line);
    assertTrue(PageNavigatorTest.element("loop0").view.isVisible());
    assertFalse(PageNavigatorTest.element("loop1").view.isVisible());
    assertTrue(PageNavigatorTest.element("single0").view.isVisible());

    // leaving the page stops its shows
    ElementView endless = PageNavigatorTest.element("endless").view;
    // showPage calls stopThread on every SlideShow of the page it leaves. The following 200 ms
    // span four of endless's 50 ms delays, so a show still running would change CURRENT_SLIDE.
    AppState.navigator.showPage(1);
    int slide = endless.element.getInt(CURRENT_SLIDE);
    for(long end = System.currentTimeMillis() + 200; System.currentTimeMillis() < end; Thread.sleep(2)) assertEquals(slide, endless.element.getInt(CURRENT_SLIDE));
    host.dispose();
  }

  /**
   * Dispatches a mouse event of the given id at (1, 1) with no modifiers.
   */
  static void mouse(ElementView view, int id) { view.dispatchEvent(new MouseEvent(view, id, 0, 0, 1, 1, 0, false)); }

  /**
   * Each name is two characters long. active("a1a2b1") checks a1, a2 and b1 in turn and joins the
   * names of those whose view is active.
   */
  static String active(String names)
  { String active = "";
    for(int i = 0; i < names.length(); i += 2)
    { if(PageNavigatorTest.element(names.substring(i, i + 2)).view.active) active += names.substring(i, i + 2);
    }
    return active;
  }

  @Test public void pressedNavigationGroupsAndHistory() throws Exception
  { String item = "ELEMENT_TYPE=7\nPRESSED_NAVIGATION=true\nWIDTH=10\nHEIGHT=10\nNAVIGATION_GROUP=";
    AppletHost host = PageNavigatorTest.open("page\n[a1]\n" + item + "A\n@0=1\n[a2]\n" + item + "A\n[b1]\n" + item + "B\n[in]\nPARENT=b1\n");
    // history is static and outlives earlier tests, so it is emptied before this one starts.
    AppState.history.removeAllElements();
    ElementView a1 = PageNavigatorTest.element("a1").view, a2 = PageNavigatorTest.element("a2").view;

    mouse(a1, MouseEvent.MOUSE_ENTERED);
    assertEquals("a1", active("a1a2b1"));
    // a1 has a slot-0 target, so its default cursor is the hand; a2 has none.
    assertEquals(Cursor.HAND_CURSOR, a1.getCursor().getType());
    mouse(a2, MouseEvent.MOUSE_ENTERED);
    assertEquals("a2", active("a1a2b1"));
    assertEquals(Cursor.DEFAULT_CURSOR, a2.getCursor().getType());
    mouse(PageNavigatorTest.element("in").view, MouseEvent.MOUSE_ENTERED); // a child stands for its group element
    assertEquals("a2b1", active("a1a2b1"));
    // One entry for group A and one for group B, oldest first.
    assertEquals(2, AppState.history.size());
    mouse(a1, MouseEvent.MOUSE_ENTERED); // an earlier group resets the later ones
    assertEquals("a1", active("a1a2b1"));
    assertEquals(1, AppState.history.size());
    mouse(a1, MouseEvent.MOUSE_RELEASED);
    assertEquals("", active("a1a2b1"));
    assertEquals(0, AppState.history.size());

    // busy is set here the way showPage sets it while it builds a page.
    AppState.busy = true;
    mouse(a2, MouseEvent.MOUSE_ENTERED);
    AppState.busy = false;
    assertEquals(Cursor.WAIT_CURSOR, a2.getCursor().getType());
    host.dispose();
  }

  @Test public void transparency() throws Exception
  { AppletHost host = PageNavigatorTest.open("page\n[gone]\nALPHA=0\n[glass]\nALPHA=100\n");
    assertFalse(PageNavigatorTest.element("gone").view.painting);
    assertTrue(PageNavigatorTest.element("glass").view.filtered);
    host.dispose();

    // ColorFilter's constructor ignores both arguments, so nulls are enough.
    ColorFilter filter = new ColorFilter(null, null);
    filter.setAlpha(100);
    // The alpha byte is masked off first, so the key colour becomes 0 whatever its alpha was. Any
    // other pixel gets alpha 100, giving 0x64123456.
    assertEquals(0, filter.filterRGB(0, 0, 0xFFFD99FD));
    assertEquals(100 << 24 | 0x123456, filter.filterRGB(0, 0, 0xFF123456));
  }

  @Test public void selectionGroupKeepsOneAndResets()
  { boolean[] selected = { false, true, false };
    // The selected array starts with index 1 chosen. select writes into that array, which is why
    // selected[1] reads false afterwards, and resetSelection returns to index 1.
    SelectionGroup group = new SelectionGroup(new String[3], new Object[3], selected, true, false, false);
    group.select(2);
    assertEquals(2, group.selectedIndex());
    assertFalse(selected[1]);
    group.resetSelection();
    assertEquals(1, group.selectedIndex());
    // With nothing selected at the start, selectedIndex is -1.
    group = new SelectionGroup(new String[2], new Object[2], new boolean[2], true, false, false);
    assertEquals(-1, group.selectedIndex());
    assertFalse(group.hasSelection());
  }
}
