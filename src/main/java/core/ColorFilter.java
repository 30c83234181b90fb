package core;

import java.awt.image.RGBImageFilter;

/**
 * Makes the key colour FD99FD, the fill of FilteredContainer's buffer, fully transparent and gives
 * every other pixel the element's alpha.
 */
public final class ColorFilter extends RGBImageFilter
{
  private int alpha = 255;

  public ColorFilter(Element element, Paintable target)
  { canFilterIndexColorModel = true;
  }

  public final void setAlpha(int alpha) { this.alpha = alpha; }

  public final int filterRGB(int x, int y, int rgb)
  { rgb &= 0xFFFFFF;
    return rgb == 0xFD99FD ? 0 : alpha << 24 | rgb;
  }
}
