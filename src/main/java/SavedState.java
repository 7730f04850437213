/*
 * Holds a grid's row and column counts, scales, offset and float values, and stores them as a
 * versioned record in a RandomAccessFile. read checks a version int against config.version, then
 * reads a format code from 1000 to 1003; each higher code adds fields, and 1003 reads values
 * through FileUtils. write always produces format 1003. The constructor's defaults remain for
 * fields an older format does not contain.
 */
import java.io.RandomAccessFile;

public class SavedState
{
   public int rows, columns;
   public float[] values;
   public float fillValue;
   public double scaleX, offsetX, scaleY;
   public long timestamp;

   /**
    * Supplies the version and the valueCount used by clearValues and by formats 1000 to 1002.
    */
   final GridHeader config;

   public SavedState(GridHeader config)
   {
      this.config = config;
      fillValue = -9999.0f;
      // Format 1000 reads neither offset nor scaleY, so these defaults of 0.0 and 1.0 stay in
      // place.
      offsetX = 0.0;
      scaleY = 1.0;
      timestamp = -9999L;
   }

   /**
    * Needs values to hold at least valueCount entries; otherwise the error is logged and
    * swallowed, and rows is left unchanged.
    */
   public void clearValues()
   {
      try
      {
         columns = 0;

         // Bounded by config.valueCount, not values.length, which can differ after a format 1003
         // read.
         for(int n = 0; n < config.valueCount; n++)
            values[n] = 0.0f;
      }
      catch(Exception e)
      {
         ErrorLog.report(e);
      }
   }

   public void read(RandomAccessFile file) throws Exception
   {
      try
      {
         // A version mismatch fails before the format code is read.
         if(file.readInt() != config.version)
            throw new Exception(strings[1]);

         switch(file.readInt())
         {
         case 1000:         // scaleX
            rows = file.readInt();
            columns = file.readInt();
            scaleX = file.readDouble();
            // A fresh array is allocated on each read, so earlier references keep the old values.
            values = new float[config.valueCount];

            for(int n = 0; n < config.valueCount; n++)
               values[n] = file.readFloat();
            break;

         case 1001:         // scaleY
            rows = file.readInt();
            columns = file.readInt();
            scaleX = file.readDouble();
            scaleY = file.readDouble();
            values = new float[config.valueCount];

            for(int n = 0; n < config.valueCount; n++)
               values[n] = file.readFloat();
            break;

         case 1002:         // offsetX
            rows = file.readInt();
            columns = file.readInt();
            scaleX = file.readDouble();
            scaleY = file.readDouble();
            offsetX = file.readDouble();
            values = new float[config.valueCount];

            for(int n = 0; n < config.valueCount; n++)
               values[n] = file.readFloat();
            break;

         case 1003:
            rows = file.readInt();
            columns = file.readInt();
            scaleX = file.readDouble();
            scaleY = file.readDouble();
            offsetX = file.readDouble();
            // In format 1003 FileUtils decides how many floats to read, so the array length comes
            // from the file.
            values = FileUtils.readFloats(file);
            break;

         default:
            throw new Exception(strings[0]);
         }
      }
      catch(Exception e)
      {
         ErrorLog.report(e);
         // Rethrown after logging, so callers see the failure; fields assigned before the error
         // keep their new values.
         throw e;
      }
   }

   public void write(RandomAccessFile file) throws Exception
   {
      try
      {
         file.writeInt(config.version);
         // Always format 1003, so a written file is read back through that case.
         file.writeInt(1003);

         file.writeInt(rows);
         file.writeInt(columns);
         file.writeDouble(scaleX);
         file.writeDouble(scaleY);
         file.writeDouble(offsetX);
         // values must be non-null; its full length is passed to FileUtils.
         FileUtils.writeFloats(file, values, values.length);
      }
      catch(Exception e)
      {
         ErrorLog.report(e);
         throw e;
      }
   }

   private static final String[] strings = { "", "" };
}
