/*
 * Plain holder for one toolbar item: label, slot coordinates, icon source, icon, component and
 * owning panel.
 */
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ToolbarEntry {
   final CardTabPanel owner;
   public String label;
   public int slotX, slotY;
   public IconSource target;
   public ImageIcon icon;
   public JComponent component;

   public ToolbarEntry(CardTabPanel owner) {
      this.owner = owner;
   }
}
