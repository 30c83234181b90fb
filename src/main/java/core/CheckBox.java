/*
 * Check-box view that draws its element's background, border and content, then a 13-pixel box at
 * the element's content position, and flips the CHECKED flag on each mouse press. The box reflects
 * the CHECKED value at paint time, and onPropertyChanged turns a change of CHECKED into event 13
 * when set or 14 when cleared.
 */
package core;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class CheckBox extends ElementView implements MouseListener
{
  public CheckBox(Element element)
  { super(element);
    // The view listens to its own presses; no other mouse event changes its state.
    addMouseListener(this);
  }


  public void drawContent(Graphics g) { paintCheckBox(g); }

  /*
   * Zeichnet Hintergrund, Rahmen, Inhalt und die Box
   */
  public final void paintCheckBox(Graphics g)
  { Dimension d = getSize();
    paintBackground(g, 0, 0, d.width, d.height);
    paintBorder(g, 0, 0, d.width, d.height);
    element.paint(g);
    // The box is drawn last so it lies on top of whatever element.paint drew at the content
    // position.
    int[] coords = element.getContentPosition();
    drawBox(g, coords[0], coords[1], element.getBoolean(PropertyKeys.CHECKED));
  }

  /**
   *Zeichnet die Checkbox
   */
  public void drawBox(Graphics g, int x, int y, boolean checked)
  { g.setColor(SystemColor.controlLtHighlight);
    // Nested fills shrink step by step so the earlier colours stay visible as one-pixel edges,
    // giving a bevel; the inner face is the 9 by 9 highlight starting at (x+2,y+2).
    g.fillRect(x, y, 13, 13);

    g.setColor(SystemColor.controlShadow);
    g.fillRect(x, y, 12, 12);

    g.setColor(SystemColor.control);
    g.fillRect(x + 1, y + 1, 11, 11);

    g.setColor(SystemColor.controlDkShadow);
    g.fillRect(x + 1, y + 1, 10, 10);

    g.setColor(SystemColor.controlLtHighlight);
    g.fillRect(x + 2, y + 2, 9, 9);

    if(checked)
    {
      // Two strokes one pixel apart make a 2-pixel-thick tick from (x+4,y+6) down to (x+6,y+8) and
      // up to (x+10,y+4).
      g.setColor(SystemColor.controlDkShadow);
      g.drawLine(x + 4,y + 6,x + 6,y + 8);
      g.drawLine(x + 6,y + 8,x + 10,y + 4);
      g.drawLine(x + 4,y + 7,x + 6,y + 9);
      g.drawLine(x + 6,y + 9,x + 10,y + 5);
    }
  }


  /**
   *EventHandler
   */
  public void mousePressed(MouseEvent e)
  { boolean old = element.getBoolean(PropertyKeys.CHECKED);
    // Any button press toggles the flag, right-click included; refresh then redraws so the new
    // state shows.
    element.setBoolean(PropertyKeys.CHECKED, !old);
    element.refresh();
  }
  public void mouseReleased(MouseEvent e) { }
  public void mouseClicked(MouseEvent e) { }
  public void mouseExited(MouseEvent e) { }
  public void mouseEntered(MouseEvent e) { }


  public final void onPropertyChanged(Object key)
  { if(key.equals(PropertyKeys.CHECKED))
    { boolean checked = element.getBoolean(PropertyKeys.CHECKED);
      element.events.trigger(checked ? 13 : 14);
    }
  }
}
