package core;

/**
 * One frame of a SlideShow. Elements whose PARENT names it lie in it.
 */
public final class Slide extends ElementView
{
  public Slide(Element element) { super(element); }
}
