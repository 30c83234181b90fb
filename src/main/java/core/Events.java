package core;

/**
 * Runs the actions of an element. Slots: 0 press, 1 display, 3 right press, 13 checked, 14 unchecked.
 */
public final class Events
{
  private Element element;

  public Events(Element element) { this.element = element; }

  /**
   * Shows the page that action slot n names. An empty slot, or one that names no page number,
   * does nothing.
   */
  public final void trigger(int n)
  { String target = element.actionTargets[n];
    if(target != null)
    { try { AppState.navigator.showPage(Integer.parseInt(target)); } catch(NumberFormatException e) { }
    }
  }

  public final void triggerDisplay() { trigger(1); }
}
