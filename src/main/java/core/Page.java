package core;

import java.util.Vector;

/**
 * One page of the template: its elements in template order.
 */
public final class Page
{
  Vector elements = new Vector();

  public final Element[] getElements()
  { Element[] page_elements = new Element[elements.size()];
    elements.copyInto(page_elements);
    return page_elements;
  }

  /**
   * The element named by the value's text, or null.
   */
  public final Element findElement(Value name)
  { for(int i = 0; i < elements.size(); i++)
    { Element element = (Element)elements.elementAt(i);
      if(element.name.equals(name.toString())) return element;
    }
    return null;
  }
}
