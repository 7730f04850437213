/*
 * Builds a vertical panel with a row holding a label, a 200 by 20 text field and an apply button,
 * with a chart below it. Pressing the button reads a maximum velocity from the field and
 * overwrites every cell of the application's shared buffer with the model's value at that cell's x
 * and y coordinates. It then clears the chart view, adds the buffer and two accumulator layers,
 * sets the basemap map kind and refreshes. The mode fixed at construction picks only the boolean
 * flag passed to the model.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class VelocityMapPanel extends BoxPanel implements ActionListener {

	/**
	 * The constructor replaces this default with the model it is given.
	 */
	protected ChartSeries model = new ChartSeries();

	public VelocityMapPanel(ChartSeries model, ChartMode mode) {
		super(Orientation.Vertical, 0, null);

		try {
			this.model = model;
			this.mode = mode;

			BoxPanel buttons = addBox(Orientation.Horizontal, 3, null, 0);
			buttons.addComponent(new JLabel(strings[3]), 0);
			// Minimum and preferred sizes are both set, so the box layout keeps the field at least
			// 200 pixels wide.
			valueField.setMinimumSize(new Dimension(200, 20));
			valueField.setPreferredSize(new Dimension(200, 20));
			buttons.addComponent(valueField, 0);
			applyButton = buttons.addButton(strings[2], this, 0);
			buttons.addGap(10);

			addComponent(chart, 10);
			// The first refresh shows the chart before any button press fills the buffer.
			chart.getView().refresh();

		} catch (Exception err) {
			ErrorLog.log(err);
		}
	}

	protected ChartMode mode = ChartMode.Velocity;
	protected ChannelPanel chart = new ChannelPanel(false);

	/**
	 * Returns the project store, or null after logging if the lookup throws.
	 */
	protected ProjectStore getDataSource() {
		try {
			return AppContext.getInstance().getProjectStore();

		} catch (Exception err) {
			ErrorLog.log(err);
			return null;
		}
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		try {
			// The field is read through the clamp helper with the literals 1000.0, 1.0 and
			// 30000.0, and the result is narrowed to float for every valueAt call.
			double maxVelocity = SwingUtils.clampDoubleField(valueField, 1000.0, 1.0,
					30000.0);
			Buffer buffer = AppContext.getInstance().getBuffer();

			// The array is fetched once and written in place, so the loops below assume its
			// dimensions cover rows() by columns().
			float[][] values = buffer.getValues();

			for (int i = 0; i < buffer.rows(); i++) {
				for (int j = 0; j < buffer.columns(); j++) {
					double xCoord = buffer.getX(i, j);
					double yCoord = buffer.getY(i, j);
					if (mode == ChartMode.Velocity) {
						values[i][j] = model.valueAt(xCoord, yCoord, (float) maxVelocity, false);
					} else {
						values[i][j] = model.valueAt(xCoord, yCoord, (float) maxVelocity, true);
					}
				}
			}

			// Clearing first means repeated presses replace the layers rather than stacking more
			// copies.
			chart.getView().clear();

			// All three layers are added with the same -9999 argument, with the buffer first.
			chart.getView().addLayer(buffer, -9999);
			chart.getView().addLayer(
					Accumulator3.create(strings[0]), -9999);

			chart.getView().addLayer(
					Accumulator3.create(strings[1]), -9999);
			chart.getView().getOptions().setMapKind(MapKind.Basemap);

			chart.getView().refresh();

		} catch (Exception err) {
			ErrorLog.log(err);
		}
	}

	/**
	 * Field initializers run before the constructor body, so the field exists when it is added to
	 * the row, and strings[4] is already filled by the static block.
	 */
	protected JTextField valueField = new JTextField(VelocityMapPanel.strings[4]);
	protected JButton applyButton;

	private static final String[] strings;
	// decodes the obfuscated string table
	static {
		String[] strs = new String[5];
		String[] xyzzy = strs;
		int indx = 0;
		String buf = "";
		int mode = -1;
		// Slots are filled in order 0, 1, 2, 3, 4, and the array is published to strings only
		// after the last one.
		while (true) {
			int pos = mode;
			char[] chars = buf.toCharArray();
			int len = chars.length;
			for (int i = 0; i < len; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 37;
					break;
				case 1:
					key = 37;
					break;
				case 2:
					key = 24;
					break;
				case 3:
					key = 24;
					break;
				default:
					key = 31;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			buf = new String(chars);
			buf = buf.intern();
			switch (pos) {
			case 0:
				xyzzy[indx] = buf;
				xyzzy = strs;
				indx = 2;
				buf = "";
				mode = 1;
				continue;
			case 1:
				xyzzy[indx] = buf;
				xyzzy = strs;
				indx = 3;
				buf = "";
				mode = 2;
				continue;
			case 2:
				xyzzy[indx] = buf;
				xyzzy = strs;
				indx = 4;
				buf = "";
				mode = 3;
				continue;
			case 3:
				xyzzy[indx] = buf;
				strings = strs;
				break;
			default:
				xyzzy[indx] = buf;
				xyzzy = strs;
				indx = 1;
				buf = "";
				mode = 0;
				continue;
			}
			break;
		}
	}
}
