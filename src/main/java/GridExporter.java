/*
 * Writes a GridData object to a binary file in little-endian order. The file holds an 8-byte tag
 * and version, an 8-byte pair of field counts, an int block and a double block of grid parameters,
 * then four full volumes and three single-layer membranes as 32-bit floats. exportGrid opens the
 * file and one ByteBuffer sized to hold one volume. writeVolume and writeSlice refill that buffer
 * from offset 0 and flush what they filled in one write each, so every piece must be written to
 * the file before the next piece overwrites the buffer. Exceptions are printed and rethrown.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GridExporter {
   private static final String[] strings;

   /**
    * x varies fastest, then y, then z, so node (x, y, z) lands at byte 4*(x + xCount*(y +
    * yCount*z)) of this block; e.g. with xCount 3 and yCount 2, node (1, 1, 1) is at 4*(1 + 3*(1 +
    * 2)) = 40.
    */
   protected static void writeVolume(RandomAccessFile file, float[][][] volumeData, ByteBuffer buffer, int xCount, int yCount, int zCount) throws Exception {
      int flags = GridData.mode;

      try {
         int offset = 0;

         for (int z = 0; z < zCount; ++z) {
            if (flags != 0) {
               return;
            }

            for (int y = 0; y < yCount; ++y) {
               if (flags != 0) {
                  break;
               }

               for (int x = 0; x < xCount; ++x) {
                  try {
                     // Absolute puts leave the buffer position unchanged, so offset alone counts
                     // the filled bytes. The little-endian order set by exportGrid applies to each
                     // float.
                     buffer.putFloat(offset, volumeData[x][y][z]);
                     offset += 4;
                     if (flags != 0) {
                        break;
                     }
                  } catch (Exception e) {
                     throw e;
                  }
               }
            }
         }

         // Only the filled prefix of the backing array is written, at the file's current position,
         // so calls must follow the header in the order a reader expects.
         file.write(buffer.array(), 0, offset);
      } catch (Exception e) {
         e.printStackTrace();
         throw e;
      }

   }

   /**
    * Uses the same layout as writeVolume for a single layer: sliceData is indexed [x][y] and x
    * varies fastest.
    */
   protected static void writeSlice(RandomAccessFile file, float[][] sliceData, ByteBuffer buffer, int xCount, int yCount) throws Exception {
      int flags = GridData.mode;

      try {
         int offset = 0;

         for (int y = 0; y < yCount; ++y) {
            if (flags != 0) {
               return;
            }

            for (int x = 0; x < xCount; ++x) {
               try {
                  buffer.putFloat(offset, sliceData[x][y]);
                  offset += 4;
                  if (flags != 0) {
                     break;
                  }
               } catch (Exception e) {
                  throw e;
               }
            }
         }

         file.write(buffer.array(), 0, offset);
      } catch (Exception e) {
         e.printStackTrace();
         throw e;
      }

   }

   public static void exportGrid(GridData gridData, String filePath) throws Exception {
      int flags = GridData.mode;

      try {
         // The file is opened with a mode string taken from the string table.
         RandomAccessFile file = new RandomAccessFile(filePath, strings[1]);
         int xCount = gridData.getNodeCountX();
         int yCount = gridData.getNodeCountY();
         int zCount = gridData.getNodeCountZ();
         // The node count is computed in long so the product cannot overflow int. Counts above
         // 500,000,000 are rejected, which keeps 4 times the count, at most 2,000,000,000, within
         // int range for the allocation.
         long nodeCount = (long) xCount * (long) yCount * (long) zCount;
         if (nodeCount > 500000000L) {
            throw new Exception(strings[0]);
         }

         ByteBuffer buffer = ByteBuffer.allocate((int) (4L * nodeCount));
         // The order is set before any put, so every int, double and float written below is
         // little-endian.
         buffer.order(ByteOrder.LITTLE_ENDIAN);
         int version = 1000;
         buffer.putInt(0, 2003004);
         buffer.putInt(4, version);
         file.write(buffer.array(), 0, 8);
         if (flags == 0) {
            if (version == 1000) {
               // The two totals tell a reader how many ints and how many doubles follow.
               buffer.putInt(0, GridIntField.gdi_Total.ordinal());
               buffer.putInt(4, GridDoubleField.gdd_Total.ordinal());
               file.write(buffer.array(), 0, 8);
               int volumeCount = 4;
               int membraneCount = 3;
               // Each int field sits at 4 times its enum ordinal, so the block follows
               // GridIntField order and is 4 * gdi_Total bytes long.
               buffer.putInt(4 * GridIntField.gdi_NodeCountX.ordinal(), xCount);
               buffer.putInt(4 * GridIntField.gdi_NodeCountY.ordinal(), yCount);
               buffer.putInt(4 * GridIntField.gdi_NodeCountZ.ordinal(), zCount);
               buffer.putInt(4 * GridIntField.gdi_VolumeCount.ordinal(), volumeCount);
               buffer.putInt(4 * GridIntField.gdi_MembraneCount.ordinal(), membraneCount);
               file.write(buffer.array(), 0, 4 * GridIntField.gdi_Total.ordinal());
               // Each double field sits at 8 times its GridDoubleField ordinal.
               buffer.putDouble(8 * GridDoubleField.gdd_OriginX.ordinal(), gridData.getOriginX());
               buffer.putDouble(8 * GridDoubleField.gdd_OriginY.ordinal(), gridData.getOriginY());
               buffer.putDouble(8 * GridDoubleField.gdd_OriginZ.ordinal(), gridData.getOriginZ());
               // The same XY spacing is written for both X and Y.
               buffer.putDouble(8 * GridDoubleField.gdd_NodeSpacingX.ordinal(), gridData.getNodeSpacingXY());
               buffer.putDouble(8 * GridDoubleField.gdd_NodeSpacingY.ordinal(), gridData.getNodeSpacingXY());
               buffer.putDouble(8 * GridDoubleField.gdd_NodeSpacingZ.ordinal(), gridData.getNodeSpacingZ());
               buffer.putDouble(8 * GridDoubleField.gdd_Angle.ordinal(), gridData.getAngle());
               file.write(buffer.array(), 0, 8 * GridDoubleField.gdd_Total.ordinal());
               // Volumes come first and membranes after, each in a fixed order that a reader must
               // match.
               writeVolume(file, gridData.getFirstVolume(), buffer, xCount, yCount, zCount);
               writeVolume(file, gridData.getSecondVolume(), buffer, xCount, yCount, zCount);
               writeVolume(file, gridData.getThirdVolume(), buffer, xCount, yCount, zCount);
               writeVolume(file, gridData.getFourthVolume(), buffer, xCount, yCount, zCount);
               writeSlice(file, gridData.getFirstMembrane(), buffer, xCount, yCount);
               writeSlice(file, gridData.getSecondMembrane(), buffer, xCount, yCount);
               writeSlice(file, gridData.getThirdMembrane(), buffer, xCount, yCount);
            }

            file.close();
         }

         // Clearing the reference before System.gc leaves the large buffer unreachable from this
         // method.
         buffer = null;
         System.gc();
      } catch (Exception e) {
         e.printStackTrace();
         throw e;
      }
   }

   // Decodes the string table
   static {
      // As in the sibling initializer, the loop makes two passes, first filling slot 0 and then
      // slot 1.
      String[] decoded = new String[2];
      String[] target = decoded;
      int index = 0;
      String encoded = "";
      int state = -1;

      while (true) {
         int current = state;
         char[] chars = encoded.toCharArray();

         for (int pos = 0; pos < chars.length; ++pos) {
            int key;
            switch (pos % 5) {
            case 0:
               key = 44;
               break;
            case 1:
               key = 102;
               break;
            case 2:
               key = 32;
               break;
            case 3:
               key = 82;
               break;
            default:
               key = 60;
            }

            // Each character is XORed with one of five keys chosen by its position modulo 5.
            chars[pos] = (char) (chars[pos] ^ key);
         }

         String value = new String(chars).intern();
         target[index] = value;
         if (current == 0) {
            break;
         }

         target = decoded;
         index = 1;
         encoded = "";
         state = 0;
      }

      strings = decoded;
   }
}
