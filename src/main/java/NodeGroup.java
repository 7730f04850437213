/*
 * Holds a tree reference, a header and an entry list; construction increments the shared
 * Constants.counter when AppContext.enabled is set.
 */
import java.util.ArrayList;

public class NodeGroup {
   final Host2 tree;
   public FrameState header;
   public ArrayList<SlotHolder> entries;
   
   protected NodeGroup(Host2 tree) {
      int counter = Constants.counter;
      this.tree = tree;
      this.header = null;
      this.entries = new ArrayList<SlotHolder>();
      if (AppContext.enabled) {
         counter++;
         Constants.counter = counter;
      }
   }
}
