/*
 * Holds parallel arrays of option names, values and selection flags, plus a copy of the initial
 * flags taken at construction so resetSelection can restore them later.
 */
package core;

public final class SelectionGroup
{
  public String[] names;
  public Object[] values;
  public boolean[] selected;
  public boolean[] defaultSelected;
  public boolean multiple;
  public boolean enabled;


  /*
   * Konstruktor
   */
  public SelectionGroup(String[] names, Object[] values, boolean[] selected, boolean enabled, boolean ghosted, boolean multiple)
  {
    // names, values and selected keep the caller's arrays, so select and resetSelection also
    // change the caller's selected array; defaultSelected is a separate copy.
    this.names = names;
    this.values = values;
    this.selected = selected;
    this.enabled = enabled;
    this.multiple = multiple;

    defaultSelected = new boolean[selected.length];
    System.arraycopy(selected, 0, defaultSelected, 0, selected.length);
  }


  public final int selectedIndex()
  { int selected_index = -1;
    for(int i = 0; i < selected.length; i++)
    { if(selected[i])
      { selected_index = i;
        break;
      }
    }
    return selected_index;
  }

  public final boolean hasSelection()
  { boolean s = false;
    for(int i = 0; i < selected.length; i++)
    { if(selected[i])
      { s = true;
        break;
      }
    }
    return s;
  }


  /*
   * Wählt genau einen Eintrag aus
   */
  public final void select(int selected_index)
  { for(int i = 0; i < selected.length; i++) selected[i] = false;
    selected[selected_index] = true;
  }


  /*
   * Setzt die Selektion auf die ursprüngliche Auswahl zurück
   */
  public final void resetSelection()
  { System.arraycopy(defaultSelected, 0, selected, 0, defaultSelected.length);
  }

}
