/*
 * Slide-show view that collects Slide children into an array indexed by their SLIDE_INDEX and
 * shows only the one matching its own element's CURRENT_SLIDE. Once every expected slide has been
 * added and CYCLES is positive, a daemon thread loops over the slides. Each round it fires the
 * current slide's display events, sleeps for that slide's SLIDE_DELAY and writes the next index
 * into CURRENT_SLIDE. onPropertyChanged, when told of CURRENT_SLIDE, updates current and the
 * visibility. The order is random, forward with wrap-around, or back and forth when REVERSE_AT_END
 * is set.
 */
package core;

import java.awt.Cursor;
import java.awt.Rectangle;

public final class SlideShow extends ElementView implements Runnable
{
  private boolean forward = true;
  private int count = 0;
  private int maxCycles = 0;
  private int cycles = 0;
  private int current = 0;
  private Slide[] slides;
  private Thread thread;
  private boolean randomOrder = false;
  /**
   * volatile because run reads it on the slide thread while stopThread may be called from another
   * thread.
   */
  private volatile boolean running = true;


  /**
   * Konstruktor
   */
  public SlideShow(Element element)
  { super(element);

    shown = false;
      setLayout(null);

      slides = new Slide[element.getInt(PropertyKeys.SLIDE_COUNT)];
      // A CYCLES value of 0 or less means addSlide never starts the thread.
      maxCycles = element.getInt(PropertyKeys.CYCLES);

      if(element.has(PropertyKeys.RANDOM_ORDER)) randomOrder = element.getBoolean(PropertyKeys.RANDOM_ORDER);
      if(randomOrder)
      {
        // Picks a start index from 0 to slides.length - 1; with 4 slides, a random value of 0.6
        // gives round(1.8) = 2.
        int start_slide = (int)Math.round(Math.random() * (slides.length - 1));
        element.setInt(PropertyKeys.CURRENT_SLIDE, start_slide);
      }
  }


  /*
   * Setzt die Größe der Slides
   */
  public final void layoutSlides(Rectangle bounds)
  { for(int i = 0; i < slides.length; i++)
    { if(slides[i] != null)
      { slides[i].element.setInt(PropertyKeys.WIDTH, bounds.width);
        slides[i].element.setInt(PropertyKeys.HEIGHT, bounds.height);
        slides[i].element.layout();
        slides[i].element.refresh();
      }
    }
  }


  /*
   * Reagiert nur auf Änderungen der aktuellen Slide
   */
  public final void onPropertyChanged(Object key)
  {
    if(key.equals(PropertyKeys.CURRENT_SLIDE))
    {
      // current mirrors CURRENT_SLIDE. With more than one slide, the random pick in run avoids it.
      current = super.element.getInt(PropertyKeys.CURRENT_SLIDE);
      updateVisibility();
    }
  }


  /**
   * Setzt die Sichtbarkeit der Slides entsprechend des Attributs "current"
   */
  private void updateVisibility()
  {
    for(int i = 0; i < slides.length; i++)
    {
      if(slides[i] != null)
      {
        boolean show = slides[i].element.getInt(PropertyKeys.SLIDE_INDEX) == current;
        if(slides[i].isVisible() != show) slides[i].setVisible(show);
      }
    }
    repaint();
  }


  /**
   * Fügt eines der Slides (Frames) in die SlideShow ein
   */
  public final void addSlide(Slide slide)
  { int slide_num = slide.element.getInt(PropertyKeys.SLIDE_INDEX);

    // A second slide with an index already filled is ignored, so count only reaches SLIDE_COUNT
    // when every index holds a slide, and the thread starts at most once.
    if(slides[slide_num] == null)
    {
      count++;
      slides[slide_num] = slide;
      add(slide);
      registerChild(slide);
      updateVisibility();

      //alle Frames sind erstellt -> starten des Threads
      if(count == super.element.getInt(PropertyKeys.SLIDE_COUNT) && maxCycles > 0)
      { //bei gesetztem Zufalls-Attribut einen Zyklus weniger
        if(randomOrder) maxCycles--;

        thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
      }
    }
  }


  /**
   * Haupt-Loop des Threads
   */
  public final void run()
  {
    while(running)
    {
      try
      { Element element = slides[super.element.getInt(PropertyKeys.CURRENT_SLIDE)].element;
        // The slide is looked up by CURRENT_SLIDE each round, so a change of that property from
        // elsewhere takes effect on the next pass.
        element.events.triggerDisplay();
        Thread.sleep(element.getInt(PropertyKeys.SLIDE_DELAY));
        if(running)
        { int new_slide = 0;
          if(randomOrder)
          { while((new_slide = (int) Math.round(Math.random() * (slides.length - 1))) == current && slides.length > 1);
          }
          else if(forward)
          { if((new_slide = super.element.getInt(PropertyKeys.CURRENT_SLIDE) + 1) == count)
            { if(super.element.getBoolean(PropertyKeys.REVERSE_AT_END) && count > 1)
              { forward = false;
                // Trace with count 3 and REVERSE_AT_END: the show goes 0, 1, 2; then 3 equals
                // count, so the direction turns and 3 - 2 gives 1, then 0. From 0 the index -1
                // turns it forward again to 1 and counts one cycle.
                new_slide -= 2;
              }
              else
              { cycles++;
                // Without reversal the show wraps to 0 and counts a cycle: with count 3 and CYCLES
                // 2 it shows 0, 1, 2, 0, 1, 2 and then stops with CURRENT_SLIDE left at 2.
                new_slide = 0;
              }
            }
          }
          else
          { if((new_slide = super.element.getInt(PropertyKeys.CURRENT_SLIDE) - 1) < 0 && super.element.getBoolean(PropertyKeys.REVERSE_AT_END))
            { cycles++;
              forward = true;
              new_slide = 1;
            }
          }

          //bei Zufallsreihenfolge werden Zyklen nicht beachtet
          if(!randomOrder && maxCycles != 0 && cycles >= maxCycles) running = false;
          else super.element.setInt(PropertyKeys.CURRENT_SLIDE, new_slide);
        }
      }//try
      catch(Exception e)
      { e.printStackTrace();
        // Any exception, such as a CURRENT_SLIDE outside the array, ends the loop.
        running = false;
      }
    }//while

    stopThread();
  }


  /*
  * Beendet den Thread-Loop
  */
  public final void stopThread()
  { if(thread != null) running = false;
  }


  /*
  * Mouse-Cursor auch für Sub-Elemente setzen
  */
  public final void setCursor(Cursor cursor)
  { super.setCursor(cursor);
    // Passes the cursor to every added slide so it is the same over the whole show.
    for(int i = 0; i < slides.length; i++)
    { if(slides[i] != null) slides[i].setCursor(cursor);
    }
  }

}
