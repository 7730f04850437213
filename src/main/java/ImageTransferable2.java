import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * A Transferable which implements the capability required to transfer an Image.
 *
 */
class ImageTransferable2 implements Transferable
{

	final ImageHolder owner;

    /**
     * Creates a Transferable for the given image.
     *
     * @param imageObj     object who creates Transferable.
     * @param img  Image to be transferred.
     */
    public ImageTransferable2( ImageHolder imageObj, Image img )
    {
        owner = imageObj;
        image = img;
    }

    /**
     * Returns the Transferable's array of DataFlavors.
     *
     * @return The supported DataFlavors.
     */
    public DataFlavor[] getTransferDataFlavors()
    {
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[ 0] = DataFlavor.imageFlavor;
        return flavors;
    }

    /**
     * Returns whether the requested flavor is supported by this
     * Transferable.
     *
     * @param flavor The requested flavor for the data.
     */
    public boolean isDataFlavorSupported( DataFlavor flavor )
    {
        DataFlavor[] flavors = getTransferDataFlavors();
        for (int i = 0; i < flavors.length; i++) {
            if (flavor.equals( flavors[ i ] )) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the Transferable's transfer data.
     *
     * @param flavor The requested flavor for the data.
     *
     * @see DataFlavor#getRepresentationClass
     * @exception UnsupportedFlavorException if the requested data flavor is
     *                                       not supported or there is no image.
     */
    public Object getTransferData( DataFlavor flavor )
            throws UnsupportedFlavorException, IOException
    {
        if (flavor.equals( DataFlavor.imageFlavor ) && image != null) {
            return image;
        }
        else {
            throw new UnsupportedFlavorException( flavor );
        }
    }
    Image image;

}
