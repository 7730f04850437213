import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

/** How a text lines up; apply() resizes the font of a component (and of its children). */
public enum Alignment
{
  None;

  /** Sets the font (the component's own if null) with its size changed by delta. */
  public static void apply(Component c, int delta, Font font, boolean children)
  {
    Font f = font != null ? font : c.getFont();
    // A component without a font keeps none; its children are still resized.
    if (f != null)
      c.setFont(f.deriveFont((float) (f.getSize() + delta)));
    // Children get the given font rather than their own; with null each keeps its own.
    if (children && c instanceof Container)
      for (Component k : ((Container) c).getComponents())
        apply(k, delta, font, true);
  }
}
