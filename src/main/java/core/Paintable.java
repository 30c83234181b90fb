package core;

import java.awt.Graphics;

/**
 * Something that draws its own content, for instance into the buffer that a ColorFilter filters.
 */
public interface Paintable
{
  void drawContent(Graphics graphics);
}
