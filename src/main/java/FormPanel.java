/*
 * Swing panel that lays out child components on a GridBagLayout grid, with helpers that create
 * labels, text fields and buttons and place them at a given row and column. Every helper ends in
 * the seven-argument placeComponent, which builds the GridBagConstraints; the shorter overloads
 * only fill in zero weights and a one-cell span. The label, field, button and placeComponent
 * methods log a failure and rethrow it, while the constructors and the addRow overloads log it and
 * swallow it. So a failure inside addRow stops the rest of that row, but the caller goes on, and
 * the same exception is logged once at each level it passes through.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FormPanel extends JPanel
{
	/**
	 * Inset applied to all four sides of every cell; the constructors clamp it to zero or more,
	 * and placeComponent clamps it again each time it reads it.
	 */
	protected int margin = 2;

	/**
	 * Kept as a field so placeComponent can set constraints on the same layout object the panel is
	 * using.
	 */
	protected GridBagLayout layout = new GridBagLayout();

	public FormPanel(int margin, String title)
	{
		try
		{
			this.margin = Math.max(0, margin);

			// A non-null title gives a titled border; a null title gives a raised bevel border
			// instead.
			if (title != null)
			{
				this.setBorder(BorderFactory.createTitledBorder(title));
			}
			else
			{
				this.setBorder(BorderFactory.createRaisedBevelBorder());
			}

			this.setLayout(this.layout);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	/**
	 * Unlike the two-argument constructor, this one leaves the panel's default border in place.
	 */
	public FormPanel(int margin)
	{
		try
		{
			this.margin = Math.max(0, margin);
			this.setLayout(this.layout);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public JLabel addLabel(String label, int row, int col) throws Exception
	{
		JLabel ret = null;
				
		try
		{
			ret = this.addWeightedLabel(label, row, col, 0.0, 0.0, 1, 1);			
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
		
		return ret;
	}
	
	/**
	 * Note the argument order: row before col and wy before wx, matching placeComponent; height
	 * and width are cell spans.
	 */
	public JLabel addWeightedLabel(String label, int row, int col, double wy, double wx, int height, int width) throws Exception
	{
		JLabel ret = null;
		
		try
		{
			ret = new JLabel(label);
			
			this.placeComponent(ret, row, col, wy, wx, height, width);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
		
		return ret;
	}

	/**
	 * h_align is a JLabel horizontal alignment constant; the label takes one row and spans width
	 * columns, with zero weights.
	 */
	public JLabel addAlignedLabel(String label, int row, int col, int width, int h_align) throws Exception
	{
		JLabel ret = null;

		try
		{
			ret = new JLabel(label, h_align);
			
			this.placeComponent(ret, row, col, 0.0, 0.0, 1, width);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}

		return ret;
	}
	
	public JTextField addTextField(String val, int row, int col, double wy, double wx, int height, int width) throws Exception
	{
		JTextField ret = null;
		
		try
		{
			ret = new JTextField(val);
			
			this.placeComponent(ret, row, col, wy, wx, height, width);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
		
		return ret;
	}
	
	public JButton addButton(String text, ActionListener target, int row, int col) throws Exception
	{
		JButton ret = null;
		
		try
		{
			ret = new JButton(text);
			
			// A null listener is allowed and leaves the button without an action.
			if (target != null)
			{
				ret.addActionListener(target);
			}

			this.placeComponent(ret, row, col);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
		
		return ret;
	}

	public void placeComponent(Component c, int row, int col) throws Exception
	{
		try
		{
			this.placeComponent(c, row, col, 0.0, 0.0, 1, 1);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}

	public void addRow(int row, Component w0, Component w1)
	{
		try
		{
			// Column 0 gets no horizontal weight, so it keeps its preferred width and column 1
			// takes all the spare width.
			this.placeComponent(w0, row, 0, 0.0, 0.0);
			this.placeComponent(w1, row, 1, 0.0, 9.0);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public void addRow(int row, Component w0, Component w1, Component w2)
	{
		try
		{
			// Columns 1 and 2 both weigh 9.0, so each takes half of the spare width.
			this.placeComponent(w0, row, 0, 0.0, 0.0);
			this.placeComponent(w1, row, 1, 0.0, 9.0);
			this.placeComponent(w2, row, 2, 0.0, 9.0);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public void addRow(int row, Component w0, Component w1, Component w2, int weight0, int weight1, int weight2)
	{
		try
		{
			// The int weights widen to double, and only their ratios matter: weights 1, 2, 1 give
			// column 1 half the spare width and the other two a quarter each.
			this.placeComponent(w0, row, 0, 0.0, weight0);
			this.placeComponent(w1, row, 1, 0.0, weight1);
			this.placeComponent(w2, row, 2, 0.0, weight2);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public void addRow(int row, Component w0, Component w1, Component w2, Component w3)
	{
		try
		{
			// Unlike the shorter overloads, all four columns here weigh 9.0 and split the spare
			// width equally.
			this.placeComponent(w0, row, 0, 0.0, 9.0);
			this.placeComponent(w1, row, 1, 0.0, 9.0);
			this.placeComponent(w2, row, 2, 0.0, 9.0);
			this.placeComponent(w3, row, 3, 0.0, 9.0);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public void addRow(int row, Component w0, Component w1, Component w2, Component w3, int weight0, int weight1, int weight2, int weight3)
	{
		try
		{
			this.placeComponent(w0, row, 0, 0.0, weight0);
			this.placeComponent(w1, row, 1, 0.0, weight1);
			this.placeComponent(w2, row, 2, 0.0, weight2);
			this.placeComponent(w3, row, 3, 0.0, weight3);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public void addRow(int row, Component w0, Component w1, Component w2, Component w3, Component w4, int weight0, int weight1, int weight2, int weight3, int weight4)
	{
		try
		{
			this.placeComponent(w0, row, 0, 0.0, weight0);
			this.placeComponent(w1, row, 1, 0.0, weight1);
			this.placeComponent(w2, row, 2, 0.0, weight2);
			this.placeComponent(w3, row, 3, 0.0, weight3);
			this.placeComponent(w4, row, 4, 0.0, weight4);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public void placeComponent(Component c, int row, int col, double wy, double wx) throws Exception
	{
		try
		{
			this.placeComponent(c, row, col, wy, wx, 1, 1);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}
	
	public void placeComponent(Component c, int row, int col, double wy, double wx, int height, int width) throws Exception
	{
		try
		{
			GridBagConstraints constraints = new GridBagConstraints();

			// row maps to gridy and col to gridx, so callers give the vertical position first.
			constraints.gridx = col;
			constraints.gridy = row;

			// Negative weights and spans below one are raised to the nearest legal value instead
			// of being rejected.
			constraints.weightx = Math.max(wx, 0.0);
			constraints.weighty = Math.max(wy, 0.0);

			constraints.anchor = GridBagConstraints.CENTER;
			// Each component is stretched to fill its whole cell in both directions.
			constraints.fill = GridBagConstraints.BOTH;

			constraints.gridheight = Math.max(height, 1);
			constraints.gridwidth = Math.max(width, 1);

			int curMargin = Math.max(this.margin, 0);

			constraints.insets = new Insets(curMargin, curMargin, curMargin, curMargin);

			// The constraints are registered on the layout before the component is added to the
			// panel.
			this.layout.setConstraints(c, constraints);
			this.add(c);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}
}
