package core;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Right-press menu: the previous and the next page.
 */
public final class ContextMenu extends PopupMenu implements ActionListener
{
  private MenuItem back = new MenuItem("Zurück");
  private MenuItem next = new MenuItem("Weiter");

  public ContextMenu()
  { add(back);
    add(next);
    back.addActionListener(this);
    next.addActionListener(this);
  }

  public final void actionPerformed(ActionEvent e)
  { int index = AppState.currentPage + (e.getSource() == back ? -1 : 1);
    // only where there is such a page
    if(index >= 0 && index < AppState.navigator.pages.size()) AppState.navigator.showPage(index);
  }
}
