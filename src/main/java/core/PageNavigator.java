package core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

/**
 * Reads the template and shows its pages.
 *
 * Template: "page" starts a page, "[name]" an element of it, "KEY=value" sets a property and
 * "@N=target" fills action slot N. Lines that are empty or start with '#' are skipped.
 */
public final class PageNavigator implements PropertyKeys
{
  public Vector pages = new Vector();
  public Page page;

  public final void initialize()
  { AppState.templateId = AppState.applet.getParameter("TEMPLATE");
  }

  /**
   * Reads <code base>/<id>.txt and shows page 0.
   */
  public final void loadTemplate(String id)
  { try
    { BufferedReader in = new BufferedReader(new InputStreamReader(new URL(AppState.applet.getCodeBase(), id + ".txt").openStream(), "UTF-8"));
      Page new_page = null;
      Element element = null;
      String line;
      while((line = in.readLine()) != null)
      { if(line.trim().length() == 0 || line.startsWith("#")) continue;
        if(line.equals("page")) pages.addElement(new_page = new Page());
        else if(line.startsWith("["))
        { element = new Element(line.substring(1, line.indexOf(']')));
          new_page.elements.addElement(element);
        }
        else
        { int eq = line.indexOf('=');
          if(line.startsWith("@")) element.actionTargets[Integer.parseInt(line.substring(1, eq))] = line.substring(eq + 1);
          else element.set(line.substring(0, eq), line.substring(eq + 1));
        }
      }
      in.close();
      showPage(0);
    }
    catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * Stops the slide shows of the page shown, removes its views and builds the views of page index.
   */
  public final void showPage(int index)
  { Page new_page = (Page)pages.elementAt(index);
    AppState.busy = true;
    if(page != null)
    { Element[] old_elements = page.getElements();
      for(int i = 0; i < old_elements.length; i++)
      { if(old_elements[i].view instanceof SlideShow) ((SlideShow)old_elements[i].view).stopThread();
      }
      AppState.applet.removeAll();
    }

    page = new_page;
    AppState.currentPage = index;

    Element[] page_elements = page.getElements();
    for(int i = 0; i < page_elements.length; i++)
    { Element element = page_elements[i];
      int type = element.getValue(ELEMENT_TYPE).type;
      ElementView view;
      if(type == 2) view = new CheckBox(element);
      else if(type == 3) view = new SlideShow(element);
      else if(type == 4) view = new Slide(element);
      else view = new ElementView(element);
      if(type == 7) element.navigationView = view;
      element.layout();
      element.refresh();

      // index 0 is drawn last, so a later element lies over an earlier one
      Element parent = page.findElement(element.getValue(PARENT));
      if(type == 4 && parent != null) ((SlideShow)parent.view).addSlide((Slide)view);
      else if(parent != null)
      { parent.view.add(view, 0);
        parent.view.registerChild(view);
      }
      else
      { AppState.applet.add(view, 0);
        view.addMouseListener(new NavigationMouseListener(element, view));
      }
    }

    for(int i = 0; i < page_elements.length; i++)
    { if(page_elements[i].view instanceof SlideShow) ((SlideShow)page_elements[i].view).layoutSlides(page_elements[i].view.getBounds());
    }
    AppState.applet.repaint();
    AppState.busy = false;
  }
}
