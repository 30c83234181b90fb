package core;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;

/**
 * One element of a page. Its properties are read from the template and converted by the type tag
 * that AppState.properties holds for the key.
 */
public final class Element implements PropertyKeys
{
  public String name;
  // action slot -> target
  public String[] actionTargets = new String[15];
  public Events events = new Events(this);
  // the view while its page is shown
  public ElementView view;
  // the same view, for type 7 only
  public ElementView navigationView;
  private Hashtable values = new Hashtable();

  public Element(String name) { this.name = name; }

  /**
   * Stores a property from its template text. A string, a key without a type, or a type that has
   * no conversion here keeps the text.
   */
  final void set(String key, String text)
  { Object tag = AppState.properties.get(key);
    Object value = text;
    if(TYPE_INT.equals(tag)) value = new Integer(Integer.parseInt(text));
    else if(TYPE_NUMBER.equals(tag)) value = Double.valueOf(text);
    else if(TYPE_BOOLEAN.equals(tag)) value = Boolean.valueOf(text);
    else if(TYPE_OBJECT.equals(tag)) value = new Value(text);
    else if(TYPE_EXTRA_4.equals(tag)) value = new Color(Integer.parseInt(text, 16));
    values.put(key, value);
  }

  public final boolean has(Object key) { return values.containsKey(key); }

  public final int getInt(Object key)
  { Object v = values.get(key);
    return v instanceof Integer ? ((Integer)v).intValue() : 0;
  }

  public final double getNumber(Object key)
  { Object v = values.get(key);
    return v instanceof Double ? ((Double)v).doubleValue() : 0;
  }

  public final boolean getBoolean(Object key)
  { Object v = values.get(key);
    return v instanceof Boolean ? ((Boolean)v).booleanValue() : false;
  }

  public final String getString(Object key)
  { Object v = values.get(key);
    return v != null ? v.toString() : "";
  }

  public final Value getValue(Object key)
  { Object v = values.get(key);
    return v instanceof Value ? (Value)v : new Value("");
  }

  // null when the key holds no colour
  public final Color getColor(Object key)
  { Object v = values.get(key);
    return v instanceof Color ? (Color)v : null;
  }

  public final void setInt(Object key, int value)
  { values.put(key, new Integer(value));
    view.onPropertyChanged(key);
  }

  public final void setBoolean(Object key, boolean value)
  { values.put(key, new Boolean(value));
    view.onPropertyChanged(key);
  }

  /**
   * Places the view at x, y (INT_PROPERTY_1, INT_PROPERTY_2) in WIDTH × HEIGHT.
   */
  public final void layout()
  { view.setBounds(getInt(INT_PROPERTY_1), getInt(INT_PROPERTY_2), getInt(WIDTH), getInt(HEIGHT));
  }

  public final void refresh()
  { view.updateFilterState();
    view.repaint();
  }

  /**
   * {x, y} of the content: INT_PROPERTY_4, INT_PROPERTY_5.
   */
  public final int[] getContentPosition()
  { return new int[] { getInt(INT_PROPERTY_4), getInt(INT_PROPERTY_5) };
  }

  /**
   * Draws the text STRING_PROPERTY_1 in EXTRA_PROPERTY_2 (black without one), its top at the
   * content position.
   */
  public final void paint(Graphics g)
  { Color color = getColor(EXTRA_PROPERTY_2);
    g.setColor(color != null ? color : Color.black);
    int[] coords = getContentPosition();
    g.drawString(getString(STRING_PROPERTY_1), coords[0], coords[1] + g.getFontMetrics().getAscent());
  }
}
