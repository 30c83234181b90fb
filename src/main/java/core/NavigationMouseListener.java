/*
 * Mouse handler for one element view that coordinates shared navigation state in AppState. A press
 * deactivates the previously active view when it belongs to another element and, for a
 * right-click, may show the shared context menu. Entering a view finds the nearest element up the
 * PARENT chain whose type byte is 7 and whose PRESSED_NAVIGATION is set. It activates that
 * element's view within its NAVIGATION_GROUP and trims the group history, deactivating groups
 * entered later. A release deactivates every such view on the page and empties the history.
 */
package core;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.NoSuchElementException;

public final class NavigationMouseListener extends MouseAdapter implements PropertyKeys
{ private Element element;
  private ElementView view;

  /**
   * Konstruktor
   */
  public NavigationMouseListener(Element element, ElementView view)
  { this.element = element;
    this.view = view;
  }


  /*
   * Kontextmenü bei Rechtsklick anzeigen
   */
  public final void mousePressed(MouseEvent e)
  {
    //Fokus des aktiven Elements aufheben bei Wechsel
    if(AppState.activeView != null)
    { if(!AppState.activeView.element.equals(element)) AppState.activeView.setActive(false);
    }

    // The test is exact equality with BUTTON3_MASK, so a right-click with a modifier key held adds
    // bits and does not match. The menu is only offered when actionTargets[3] is null.
    if(e.getModifiers() == InputEvent.BUTTON3_MASK)
    {
      if(element.actionTargets[3] == null)
      {
        // The shared menu is added to this view before show is called with the press coordinates,
        // which are relative to the view.
        view.add(AppState.contextMenu);
        AppState.contextMenu.show(view, e.getPoint().x, e.getPoint().y);
      }
    }
  }


  /*
   * Pressed und hover bei while-mouse-pressed Navigation aufheben
   */
  public final void mouseReleased(MouseEvent event)
  { Element[] page_elements = AppState.navigator.page.getElements();

    for(int i = 0; i < page_elements.length; i++)
    { if(page_elements[i].getValue(PropertyKeys.ELEMENT_TYPE).type == 7)
      { if(page_elements[i].getBoolean(PropertyKeys.PRESSED_NAVIGATION) && page_elements[i].navigationView != null) page_elements[i].navigationView.setActive(false);
      }
    }

    // Emptying the history after the views are deactivated means the next mouseEntered starts a
    // fresh group stack.
    AppState.history.removeAllElements();
  }


  public final void mouseEntered(MouseEvent event)
  { view.setCursor(AppState.busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : view.defaultCursor);
    AppState.lastView = view;

    Element navigation_element = findNavigationElement(element);

    //nur bei while-mouse-pressed Navigation
    if(navigation_element != null)
    { String group = navigation_element.getString(PropertyKeys.NAVIGATION_GROUP);

      //alle hover-states aufheben und nur aktuellen setzen
      updateSelection(group, navigation_element);

      //Gruppe in die Historie aufnehmen, falls noch nicht vorhanden
      addHistoryEntry(group);

      //später eingetragene Gruppen zurücksetzen und aus der Historie entfernen
      String last = peekHistory();
      // Trace: with history A, B, C, entering group B deactivates C and pops it, then stops at B,
      // leaving A, B. A new group D is appended and becomes the last entry, so nothing is popped.
      while(last.length() > 0 && !last.equals(group))
      { updateSelection(last, null);
        AppState.history.removeElementAt(AppState.history.size() - 1);
        last = peekHistory();
      }
    }
  }

  private static String peekHistory()
  { String last = "";
    // An empty history throws NoSuchElementException; the empty string returned instead ends the
    // loop in mouseEntered.
    try { last = (String)AppState.history.lastElement(); } catch(NoSuchElementException e) { }
    return last;
  }

  private final Element findNavigationElement(Element element)
  { Element navigation_element = null;

    // Walks up the PARENT links recursively. It returns null when the chain ends at a missing or
    // empty PARENT, or at a parent not found on the page.
    if(element.getValue(PropertyKeys.ELEMENT_TYPE).type == 7 && element.getBoolean(PropertyKeys.PRESSED_NAVIGATION)) navigation_element = element;
    else
    { Element parent_element;
      if(element.getValue(PropertyKeys.PARENT) != null && !element.getValue(PropertyKeys.PARENT).isEmpty())
      { if((parent_element = AppState.navigator.page.findElement(element.getValue(PropertyKeys.PARENT))) != null) navigation_element = findNavigationElement(parent_element);
      }
    }
    return navigation_element;
  }

  private static void addHistoryEntry(String group)
  { boolean found = false;
    for(int i = 0, l = AppState.history.size(); i < l; i++)
    { if(((String)AppState.history.elementAt(i)).equals(group))
      { found = true;
        break;
      }
    }

    // Because only absent groups are appended, each group appears once here in first-entry order,
    // which the trim loop in mouseEntered depends on to stop at the right entry.
    if(!found) AppState.history.addElement(group);
  }

  private static void updateSelection(String group, Element selected)
  { Element[] page_elements = AppState.navigator.page.getElements();

    for(int i = 0, j= page_elements.length; i < j; i++)
    {
      if(page_elements[i].getValue(PropertyKeys.ELEMENT_TYPE).type == 7 && page_elements[i].getBoolean(PropertyKeys.PRESSED_NAVIGATION) && page_elements[i].navigationView != null)
      {
        // With selected null, every view in the group is deactivated; otherwise only the selected
        // element's view ends up active and the rest of the group is deactivated.
        if(page_elements[i].getString(PropertyKeys.NAVIGATION_GROUP).equals(group))
        page_elements[i].navigationView.setActive(selected != null ? page_elements[i].equals(selected) : false);
      }
    }
  }

}
