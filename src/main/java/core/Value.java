package core;

/**
 * An object reference from the template: an element type or the name of another element.
 */
public final class Value
{
  // the text read as a number, 0 when it is none
  public int type = 0;
  private String text;

  public Value(String text)
  { this.text = text;
    try { type = Integer.parseInt(text); } catch(NumberFormatException e) { }
  }

  public final boolean isEmpty() { return text.length() == 0; }

  public String toString() { return text; }
}
