/**
 * Marks on a SampleSet up to maxCount records whose two linked points have a midpoint strictly
 * inside a circle around (x, y). Once that many are found, pairs that lie closer together take
 * priority. Each row of the record table holds keys that the two index maps turn into rows of the
 * main and auxiliary tables. Both rows must have a value in the required column. The chosen record
 * indices are marked on the sample set, and the context is then refreshed and redrawn. Failures
 * are logged and not rethrown.
 */
public class NearestFinder
{
  private static final String[] strings;

  public static void findNearest(SampleSet sampleSet, double x, double y, double radius, int maxCount)
  {
    boolean flag = RuntimeSwitch.enabled;
    try
    {
      sampleSet.setBusy(false);

      AppContext appContext = AppContext.getInstance();

      // Squared distances are compared to avoid a square root per row, so radius 3 gives a bound
      // of 9.
      double radiusSquared = radius * radius;

      int count = 0;
      // rows and separations are parallel arrays. With maxCount zero nothing is ever stored, and a
      // negative maxCount throws here, which the catch below logs.
      long[] rows = new long[maxCount];
      double[] separations = new double[maxCount];

      RecordTable recordTable = appContext.db().getTable();

      int primaryKeyColumn = recordTable.getColumnIndex(strings[2]);
      int secondaryKeyColumn = recordTable.getColumnIndex(strings[0]);

      DataTable dataTable = appContext.getMainTable();
      IndexMap indexMap = appContext.primaryIndex();

      int requiredColumn = dataTable.getColumnIndex(strings[3]);
      int xColumn = dataTable.getColumnIndex(strings[4]);
      int yColumn = dataTable.getColumnIndex(strings[1]);

      DataTable dataTable2 = appContext.getAuxiliaryTable();
      IndexMap indexMap2 = appContext.secondaryIndex();

      int requiredColumn2 = dataTable2.getColumnIndex(strings[3]);
      int xColumn2 = dataTable2.getColumnIndex(strings[4]);
      int yColumn2 = dataTable2.getColumnIndex(strings[1]);

      // stays -1 unless the flag cuts the scan short after the first row
      int matchCount = -1;
      for (long it = 0; it < recordTable.getRowCount(); it++)
      {

        // Record values are keys, and each index map turns its key into a row of its data table.
        int primaryRow = indexMap.get(recordTable.getInt(it, primaryKeyColumn));
        int secondaryRow = indexMap2.get(recordTable.getInt(it, secondaryKeyColumn));

        if (flag)
        {
          matchCount = dataTable.hasValue(primaryRow, requiredColumn) ? 1 : 0;
          break;
        }

        if (dataTable.hasValue(primaryRow, requiredColumn) && dataTable2.hasValue(secondaryRow, requiredColumn2))
        {
          double primaryX = dataTable.getDouble(primaryRow, xColumn);
          double primaryY = dataTable.getDouble(primaryRow, yColumn);

          double secondaryX = dataTable2.getDouble(secondaryRow, xColumn2);
          double secondaryY = dataTable2.getDouble(secondaryRow, yColumn2);

          // The tested point is the midpoint of the pair, so (0,0) and (4,2) give (2,1).
          double xmid = 0.5D * (primaryX + secondaryX);
          double ymid = 0.5D * (primaryY + secondaryY);

          double xdist = xmid - x;
          double ydist = ymid - y;
          double dist2 = xdist * xdist + ydist * ydist;
          // A strict test, so a midpoint lying exactly on the circle is excluded.
          if (dist2 < radiusSquared)
          {
            double recSepX = secondaryX - primaryX;
            double recSepY = secondaryY - primaryY;
            // The straight-line distance between the pair, so (0,0) and (3,4) give 5.
            double sep = Math.sqrt(recSepX * recSepX + recSepY * recSepY);
            if (count < maxCount)
            {
              rows[count] = it;
              separations[count] = sep;

              count++;
              continue;
            }

            // list is full: replace the entry with the largest separation
            int id = 0;
            // Starting at 0 means that if every kept separation is 0, nothing is replaced, since
            // no separation can be below 0.
            double limit = 0.0D;

            for (int p = 0; p < maxCount; p++)
            {
              if (separations[p] > limit)
              {
                id = p;
                limit = separations[p];
              }
            }

            // Only a strictly smaller separation evicts; on a tie the earlier record stays.
            if (sep < limit)
            {
              separations[id] = sep;
              rows[id] = it;
            }
          }
        }
      }

      if (matchCount < 0)
      {
        matchCount = count;
      }

      // Nothing is marked or redrawn when no record qualified.
      if (matchCount < 1)
      {
        return;
      }

      IndexList indexList = new IndexList();
      // Order follows fill and replacement order, not distance.
      for (int p = 0; p < count; p++)
      {
        indexList.set(p, rows[p]);
      }

      recordTable.markRows(sampleSet, indexList, count);

      appContext.refresh(sampleSet, true, true);
      appContext.redraw(sampleSet, false, false);
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
    }
  }

  /** XOR-decodes an obfuscated string constant. */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 64;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 15;
          break;
        case 3:
          key = 38;
          break;
        default:
          key = 56;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  static
  {
    String[] strings2 = new String[5];
    for (int i = 0; i < strings2.length; i++)
    {
      strings2[i] = decode("");
    }
    strings = strings2;
  }
}
