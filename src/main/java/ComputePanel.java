/*
 * A Swing panel with a horizontal bar holding a label, a number field and a button, above a plot.
 * Pressing the button fills every cell of the application's buffer grid with a trend-series value
 * computed from the cell's coordinates and the entered interval. It then rebuilds the plot's
 * layers and refreshes it. Exceptions in layout and in computation are logged, not rethrown.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Panel with a numeric input field and a button; pressing the button
 * recomputes the values of the current buffer grid and shows it in the plot.
 */
public class ComputePanel extends BoxPanel implements ActionListener {

   protected ChannelPanel plot = new ChannelPanel(false);

   /**
    * The static string table is filled during class initialization, before any instance field
    * initializer such as this one runs.
    */
   protected JTextField intervalField = new JTextField(strings[4]);

   protected JButton runButton;

   public ComputePanel() {
      // The bar is added first and the plot second with weight 10, so the plot sits below the
      // controls and takes the spare space.
      super(Orientation.Vertical, 0, null);
	  try
		  {
   		  BoxPanel bar = addBox(Orientation.Horizontal, 3, null, 0);
   		  bar.addComponent(new JLabel(strings[2]), 0);
   		  intervalField.setMinimumSize(new Dimension(200, 20));
   		  intervalField.setPreferredSize(new Dimension(200, 20));
   		  bar.addComponent(intervalField, 0);
   		  // The panel itself is the button's listener, so clicks reach actionPerformed.
   		  runButton = bar.addButton(strings[3], this, 0);
   		  bar.addGap(10);
   		  addComponent(plot, 10);
   		  plot.getView().refresh();
		  }
		  catch(Exception e)
		  {
			  ErrorLog.log(e);
		  }
   }

   /**
    * Returns the shared project store, or null after logging if the lookup throws.
    */
   protected ProjectStore getModel() {
		try
		  {
			  return AppContext.getInstance().getProjectStore();
		  }
		  catch(Exception e)
		  {
			  ErrorLog.log(e);
		  }
	   
	   return null;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
	   boolean bp = DataKind2.active;
	  try
		  {
			   // The interval comes from SwingUtils.clampDoubleField called with 1000, 1 and
			   // 30000; it is later narrowed to float for each valueAt call.
			   double interval = SwingUtils.clampDoubleField(intervalField, 1000.0, 1.0, 30000.0);
			  AppContext app = AppContext.getInstance();
				
			  Buffer buffer = app.getBuffer();
				
			   float[][]values = buffer.getValues();
			   // Walks the grid row by row, writing each cell's result into the array returned by
			   // getValues at the same indexes.
			   for (int i = 0; i < buffer.rows(); i++) {
				   if(bp)
					   return;
				   for (int j = 0; j < buffer.columns(); j++) {
					   double x = buffer.getX(i, j);
					   double y = buffer.getY(i, j);
					   values[i][j] = app.getTrendSeries().valueAt(x, y, (float)interval, true);
					 if(bp)
						 break;
					   }
					   
					 if(bp)
						 break;
					}
			  // The view is cleared before the buffer and the two accumulator layers are added, so
			  // repeated clicks do not stack old layers.
			  plot.getView().clear();
			  plot.getView().addLayer(buffer, -9999);
			  plot.getView().addLayer(Accumulator3.create(strings[1]), -9999);
			  plot.getView().addLayer(Accumulator3.create(strings[0]), -9999);
			  plot.getView().getOptions().setMapKind(MapKind.Basemap);
			  plot.getView().refresh();
		  }
		  catch(Exception ee)
		  {
			  ErrorLog.log(ee);
		  }
	   }

   private static final String[] strings = decodeStrings();

   /**
    * Decodes the XOR-obfuscated string table.
    */
   private static String[] decodeStrings() {
		// Each pass turns the current part into characters, XORs each one with a key picked by its
		// position modulo 5, and stores the result in the current slot. The switch on t then moves
		// to the next slot: t starts at -1, so slots fill in order 0, 1, 2, 3, 4 and the loop
		// returns after slot 4.
		String[] slots = new String[5];
		int slot = 0;
		String part = "";
		int t = -1;
		while (true) {
			char[] buf = part.toCharArray();
			for (int b = 0; b < buf.length; b++) {
				buf[b] = (char) (buf[b] ^ ((b) % 5 == 0 ? 0x25 : (b) % 5 == 1 ? 0x10 : (b) % 5 == 2 ? 0x40 : (b) % 5 == 3 ? 0x4b : 0x64));
			}
			String val = new String(buf).intern();
			
			 {
				slots[slot] = val;
			}
			switch (t) {
			case 0:
				 {
					slot = 2;
					t = 1;
					part = "";
				}
				break;
			case 1: 	 {
				slot = 3;
				t = 2;
				part = "";
			}
				break;
			case 2:
				 {
					slot = 4;
					t = 3;
					part = "";
				}
				break;
			case 3:
				return slots;
			default: 	 {
				slot = 1;
				t = 0;
				part = "";
			}
				break;
			}
		}
     }
}
