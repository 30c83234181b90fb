package core;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * The view of one element: background, border and text, and its press actions.
 */
public class ElementView extends FilteredContainer
{
  public Cursor defaultCursor;
  public boolean active = false;

  public ElementView(Element element)
  { super(element);
    element.view = this;
    defaultCursor = Cursor.getPredefinedCursor(element.actionTargets[0] != null ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  /*
   * Ein Druck löst Slot 3 (rechte Taste) oder Slot 0 aus
   */
  protected void processMouseEvent(MouseEvent e)
  { super.processMouseEvent(e);
    if(e.getID() == MouseEvent.MOUSE_PRESSED) element.events.trigger(e.isMetaDown() ? 3 : 0);
  }

  public void drawContent(Graphics g)
  { Dimension d = getSize();
    paintBackground(g, 0, 0, d.width, d.height);
    paintBorder(g, 0, 0, d.width, d.height);
    element.paint(g);
  }

  public final void paintBackground(Graphics g, int x, int y, int w, int h)
  { Color color = element.getColor(EXTRA_PROPERTY_1);
    if(color != null)
    { g.setColor(color);
      g.fillRect(x, y, w, h);
    }
  }

  /*
   * 3D-Rahmen: erhaben, eingedrückt solange aktiv
   */
  public final void paintBorder(Graphics g, int x, int y, int w, int h)
  { Color color = element.getColor(EXTRA_PROPERTY_3);
    if(color != null)
    { g.setColor(color);
      g.draw3DRect(x, y, w - 1, h - 1, !active);
    }
  }

  public final void setActive(boolean active)
  { this.active = active;
    if(active) AppState.activeView = this;
    element.refresh();
  }

  /**
   * A child view gets its NavigationMouseListener, as a top-level view does.
   */
  public final void registerChild(ElementView child)
  { child.addMouseListener(new NavigationMouseListener(child.element, child));
  }

  // CheckBox and SlideShow react to their own keys
  public void onPropertyChanged(Object key) { }
}
