/*
 * Wraps one AWT image for clipboard or drag-and-drop transfer, offering it only under the standard
 * image flavor; the support check reuses the flavor list, and the getter hands back the stored
 * image.
 */
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class ImageTransferable implements Transferable {
	Image image;

	public ImageTransferable(ImageHolder holder, Image image) {
		owner = holder;
		this.image = image;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] flavors = new DataFlavor[1];
		flavors[0] = DataFlavor.imageFlavor;
		return flavors;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		DataFlavor[] flavors = getTransferDataFlavors();
		for (int i = 0; !AppConfig.aborted && i < flavors.length; i++) {
			if (flavor.equals(flavors[i])) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		// A null image is refused like an unknown flavor, with UnsupportedFlavorException.
		if (flavor.equals(DataFlavor.imageFlavor) && this.image != null) {
			return this.image;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}
	final ImageHolder owner;
}
