/*
 * Base container for element views. updateFilterState reads the element's ALPHA value to decide
 * whether the view draws directly, through a ColorFilter, or not at all. paint acts on those flags
 * and then paints the children and the overlay. Filtered drawing renders drawContent into a fresh
 * image filled with a fixed background colour, filters it, and caches the result in filteredImage.
 * Later paints reuse that cached image until another updateFilterState call sets needsRefresh
 * again. Subclasses supply drawContent and drawOverlay.
 */
package core;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

public abstract class FilteredContainer extends Container implements PropertyKeys, Paintable
{
  public Element element;
  /**
   * shown gates all of the view's own drawing in paint; painting, filtered and needsRefresh are
   * recomputed by each updateFilterState call.
   */
  public boolean shown = true;
  public boolean painting = true;
  public boolean filtered = false;
  public boolean needsRefresh = false;

  public ColorFilter filter;
  public Image filteredImage;
  public Rectangle clipRect;

  public FilteredContainer(Element element)
  {
    this.element = element;
    // The filter is created up front and is recreated in paint if it has been set to null.
    filter = new ColorFilter(element, this);
  }

  public final Dimension currentSize()
  { return getSize();
  }


  /*
   * Findet heraus, ob dieses Element gezeichnet werden muß/soll und ob es gefiltert werden muß/soll
   */
  public final void updateFilterState()
  { filtered = false;
    painting = true;
    needsRefresh = false;

    // Starting from direct, unfiltered drawing: no ALPHA, or ALPHA 255, keeps that. ALPHA 0 with
    // NUMBER_PROPERTY_4 equal to 0 stops the view's own drawing. ALPHA 0 with a nonzero
    // NUMBER_PROPERTY_4, or a value such as 128, selects filtering and forces the cached image to
    // be rebuilt.
    if(shown)
    { if(element.has(ALPHA))
      { int alpha = element.getInt(ALPHA);
        if(alpha < 255)
        { //unsichtbar
          if(alpha == 0 && element.getNumber(NUMBER_PROPERTY_4) == 0) painting = false;
          else
          { filtered = true; //ansonsten wird gefiltert
            needsRefresh = true;
          }
        }
      }
    }
  }


  /*
   * generiert den Filter, oder trägt einfach das entsprechende Bild ein ...
   */
  public void paint(Graphics graphics)
  {
    try
    {
      if(shown && painting)
      {
        Dimension ds = getSize();

        if(filtered)
        {
          if(needsRefresh)
          {
            // Cleared first, so later paints reuse filteredImage until updateFilterState runs
            // again.
            needsRefresh = false;

            //Hintergrundfarbe wird sofort gezeichnet
            Image bufferedImage = createImage(ds.width, ds.height);
            Graphics bufferGraphics = bufferedImage.getGraphics();
            bufferGraphics.setColor(new Color(0xFFFD99FD));
            bufferGraphics.fillRect(0, 0, ds.width, ds.height);

            //Bild in bufferImage malen...
            drawContent(bufferGraphics);
            bufferGraphics.dispose();

            if(filter == null) filter = new ColorFilter(element, this);
            // Alpha is read again here, so the filter matches the element's value at rebuild time.
            filter.setAlpha(element.getInt(ALPHA));
            ImageProducer ip = bufferedImage.getSource();
            filteredImage = createImage(new FilteredImageSource(ip, filter));
          }//needsRefresh

          // Only the clipped part of the cached image is copied, at the same coordinates; a null
          // clip stands for the full size.
          clipRect = graphics.getClipBounds();
          if(clipRect == null) clipRect = new Rectangle(0, 0, ds.width, ds.height);
          graphics.drawImage(filteredImage, clipRect.x, clipRect.y, clipRect.x + clipRect.width, clipRect.y + clipRect.height, clipRect.x, clipRect.y, clipRect.x + clipRect.width, clipRect.y + clipRect.height, null);
        }//filtered
        else drawContent(graphics);
      }

      //als Container sollte Container.paint, mithin auch paint() der Kinder aufgerufen werden
      super.paint(graphics);

      // super.paint above has already painted the children, even when this view's own drawing was
      // skipped; the overlay comes last, on top of both.
      drawOverlay(graphics);
    }//try
    catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * Routes repaint requests straight to paint, bypassing the inherited update.
   */
  public void update(Graphics graphics) { paint(graphics); }

  //werden von Unterklassen überschrieben
  public void drawContent(Graphics graphics) { }
  public void drawOverlay(Graphics graphics) { }
}
