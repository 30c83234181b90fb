/*
 * Plain holder for one element's type byte, five flags and four int values, all copied from the
 * constructor into public mutable fields that callers read and write directly.
 */
package core;

public final class ElementSettings
{
  public byte type;
  public boolean enabled;
  public boolean bordered;
  public boolean centered;
  public boolean editable;
  public boolean locked;
  public int left;
  public int top;
  public int right;
  public int bottom;

  /**
   * Konstruktor
   */
  public ElementSettings(byte type, boolean sm, boolean enabled, boolean bordered, boolean centered, boolean editable, boolean locked, int left, int top, int right, int bottom)
  {
    this.type = type;
    this.enabled = enabled;
    this.bordered = bordered;
    this.centered = centered;
    this.editable = editable;
    this.locked = locked;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

}
