import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Panel for displaying an image, centered if small.
 */
public class ImagePanel extends JPanel
{
	/** Stored image */
	protected BufferedImage image;

	/** Color used to fill in the background of the panel */
	protected Color background=new Color(255,255,200);

	/**
	 * Create a new image from a file.
	 *
	 * @param fn file name of image
	 */
	public void loadImage(String fn)
	{
		int mode=ViewBounds.mode;

		try
		{
			image=null;

			File file=new File(fn);


			try
			{
				if (mode!=0) return;

				try {if (file.exists()) image=ImageIO.read(file);}
				catch (Exception x) { throw x; }
			}
			catch (Exception x)
			{
				throw x;
			}

			repaint();
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}

	/**
	 * Update the image based on a <CODE>BufferedImage</CODE> object.
	 * @param bi image to be used for display
	 */
	public void setImage(BufferedImage bi)
	{
		try
		{
			image=bi;
			repaint();
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}

	/**
	 * Sets the current image to null.
	 */
	public void clearImage()
	{
		try
		{
			image=null;
			repaint();
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}

	/**
	 * Display image, centered if small; top-left corner if large.
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		int mode=ViewBounds.mode;

		try
		{
			Graphics2D g2d=(Graphics2D)g;
			int panelWidth = getSize().width;
			int panelHeight= getSize().height;

			// Fill in the background
			g2d.setColor(background);
			g2d.fillRect(0,0,panelWidth,panelHeight);

			if (image != null)
			{
				int imageX = 0, imageY = 0;

				try {if ( (mode==0) && (panelWidth>image.getWidth()) ) imageX=(panelWidth-image.getWidth())/2;}
				catch (Exception x) { throw x; }

				try
				{
					if (mode!=0) return;

					if (panelHeight>image.getHeight()) imageY=(panelHeight-image.getHeight())/2;
				}
				catch (Exception x) { throw x; }

				g2d.drawImage(image,imageX,imageY,null);
			}
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}
}
