/**
 * Turns database records that link two node sets into a contact table and prepares the node sets,
 * projector and sample buffers this needs. computeContacts drives the main path: it reads the node
 * count from the layer model's table, builds both NodeSets through initNodeSets, keeps each record
 * whose two ids are known to both sets, derives a midpoint, distance, angle, bin and score, and
 * streams rows to an Observations output in chunks before reopening it. updateNodes and shiftNodes
 * work on the node sets that initNodeSets built, so they need it to have run first.
 * buildSurfaceSamples fits a buffer to scattered samples and writes interpolated values back into
 * the caller's arrays. Column names, messages and the output name come from a string table built
 * when the class loads.
 */
public class ContactGraph
{
    public String title;
    public ProgressListener progress;
    public NodeSet firstNodes;
    public NodeSet secondNodes;
    public Observations output;
    public Buffer mesh;
    public int nodeCount;
    public int countColumn;
    public int binColumn;
    public int sizeColumn;
    public int midXColumn;
    public int midYColumn;
    public int distanceColumn;
    public int angleColumn;
    public int firstIndexColumn;
    public int secondIndexColumn;
    /**
     * Per-bin extremes of contact distance; computeContacts resets them and updates only bins 1 to
     * 19, so slot 0 keeps its reset value.
     */
    public double[] minDistances = new double[20];
    public double[] maxDistances = new double[20];
    /**
     * Column index for each node level, with slot 0 unused and -9999 marking an unassigned slot;
     * computeContacts replaces this array with one of length nodeCount + 1.
     */
    public int[] levelColumns = new int[10];
    public int indexColumn;
    public int valueColumn;

    /**
     * Reads nodeCount, so it must be set first, as computeContacts does; both sets get the same
     * limit, 10000 or 1600. The projector gets one scale on both axes and is updated before
     * Accumulator3.prepare and the Buffer see it, so both use the new scale; failures are logged
     * and rethrown.
     */
    protected void initNodeSets() throws Exception
    {
        try
        {
            AppContext appContext = AppContext.getInstance();

            firstNodes = new NodeSet(appContext.getMainTable(), appContext.getFirstOptions(), nodeCount);
            secondNodes = new NodeSet(appContext.getAuxiliaryTable(), appContext.getSecondOptions(), nodeCount);

            if (appContext.useExtendedLimit())
            {
                secondNodes.limit = 10000.0;
                firstNodes.limit = 10000.0;
            }
            else 
            {
                secondNodes.limit = 1600.0;
                firstNodes.limit = 1600.0;
            }

            AppContext.getInstance();
            Projector projector = appContext.getProjector();
            Settings4 settings = appContext.getLayerModel();
            double d = settings.getScale();
            projector.setScale(d, d);
            projector.update();

            Accumulator3.prepare(projector);
            mesh = new Buffer(projector);
        }
        catch (Exception ex)
        {
            ErrorLog.log(ex);

            throw ex;
        }
    }

    public void shiftNodes(boolean apply)
    {
        try
        {
            for (int i=1; i <= nodeCount; i++)
            {
                double firstPosition = firstNodes.position(i);
                double secondPosition = secondNodes.position(i);
                // Delta is half the gap between the paired positions: positions 10 and 4 give
                // delta 3, and 10 - 3 and 4 + 3 both come to 7.
                double delta = (firstPosition - secondPosition) / 2.0;

                // The delta of each node is printed whether or not it is applied.
                System.out.println(lookupStrings[0] + delta);

                // move both nodes towards their common midpoint
                if (apply)
                {
                    firstNodes.shift(i, -delta); 
                    secondNodes.shift(i, delta); 
                }
            }
        }
        catch (Exception e)
        {
            // Unlike the other methods, this one logs and swallows the exception, so the caller
            // cannot tell that the loop stopped early.
            ErrorLog.log(e);
        }
    }

    public void updateNodes(boolean useBins) throws Exception
    {
        try
        {
            AppContext appContext = AppContext.getInstance();
            Settings4 settings = appContext.getLayerModel();

            // usePicked equals useBins, so the first set is refreshed only when bins are not used,
            // while the second set is refreshed every time.
            boolean usePicked = useBins;
            if (!usePicked)
                firstNodes.update(useBins);
            secondNodes.update(useBins);
            
            boolean useQuery = settings.useQuery();

            // These flags are only switched on here, never off, so a value left on by an earlier
            // call stays on.
            if (useQuery)
            {
                firstNodes.queryEnabled = true;
                secondNodes.queryEnabled = true;
            }

            boolean useAll = settings.useAll();

            if (useAll)
            {
                firstNodes.allEnabled = true;
                secondNodes.allEnabled = true;
            }

            if (useBins)
            {
                Accumulator3 acc = new Accumulator3();
                // Makes one accumulate call for each level from 1 to nodeCount, passing the second
                // set's data before the first's.
                for (int i=1; i <= nodeCount; i++)
                {
                    acc.accumulate(secondNodes.data, firstNodes.data, Options2.levelName(i));
                }
            }
            firstNodes.apply(settings.mode, usePicked);
            secondNodes.apply(settings.mode, usePicked);

            appContext.refresh();
        }
        catch (Exception e)
        {
            ErrorLog.log(e);

            throw e;
        }
    }

    public void buildSurfaceSamples(double area,
        double[] seedX, double[] seedY, double[] value,
        double[] secondX, double[] secondY, double[] secondV)
        throws Exception
    {
        try
        {
            // The buffer's step is a tenth of the area in all three directions, so an area of 50
            // gives a step of 5.
            double ds = 0.1 * area;

            AppContext appContext = AppContext.getInstance();
            Buffer buffer = appContext.createBuffer(ds, ds, ds);

            buffer.reset();
            buffer.clear();

            // Fitting happens only when at least one point set is given; with both null, the
            // buffer is just reset and cleared and no array is touched.
            if (seedX != null || secondX != null)
            {
                // seedY and value must be at least as long as seedX, and likewise secondY and
                // secondV for secondX, or indexing fails.
                if (seedX != null)
                    for (int i=0; i < seedX.length; i++)
                    { buffer.addSample(seedX[i], seedY[i], (float) value[i], 0.0F); }

                if (secondX != null)
                    for (int i=0; i < secondX.length; i++)
                    { buffer.addSample(secondX[i], secondY[i], (float) secondV[i], 0.0F); }

                buffer.fit(10);
            }
            
            // value and secondV are both input and output, so every sample is added and fitted
            // before any entry is overwritten with its interpolated value.
            if (seedX != null)
                for (int i=0; i < seedX.length; i++)
                { value[i] = buffer.interpolate(seedX[i], seedY[i]); }

            if (secondX != null)
                for (int i=0; i < secondX.length; i++)
                { secondV[i] = buffer.interpolate(secondX[i], secondY[i]); }
        }

        catch (Exception ex)
        {
            ErrorLog.log(ex);

            throw ex;
        }
    }

    public void computeContacts(String name, boolean layout) throws Exception
    {
        try
        {
            // title also serves as the directory for the output written below.
            title = name;

            progress.setProgress(0.0);
            progress.setMessage(lookupStrings[1]);

            AppContext appContext = AppContext.getInstance();
            appContext.refresh();

            Settings4 settings = appContext.getLayerModel();
            settings.useQuery();
            settings.useAll();

            // nodeCount must be known before initNodeSets, which sizes both node sets with it, and
            // before the level columns are created.
            nodeCount = settings.getTable().getCount();

            initNodeSets();

            // Minima start at the largest double and maxima at Double.MIN_VALUE, the smallest
            // positive double; every distance is positive because of the 1e-20 term, so the first
            // contact in a bin replaces both.
            for (int i=0; i < minDistances.length; i++)
            {
                minDistances[i] = java.lang.Double.MAX_VALUE;
                maxDistances[i] = java.lang.Double.MIN_VALUE;
            }

            levelColumns = new int[nodeCount + 1];
            for (int i=0; i < levelColumns.length; i++)
            {
                levelColumns[i] = -9999;
            }

            RecordTable records = appContext.db().getTable();

            DataTable table = new DataTable2();
            countColumn = table.addColumn(lookupStrings[5], ColumnType.Int);
            binColumn = table.addColumn(lookupStrings[2], ColumnType.Int);
            sizeColumn = table.addColumn(lookupStrings[6], ColumnType.Int);
            midXColumn = table.addColumn(lookupStrings[16], ColumnType.Int);
            midYColumn = table.addColumn(lookupStrings[10], ColumnType.Int);
            firstIndexColumn = table.addColumn(lookupStrings[14], ColumnType.Int);
            secondIndexColumn = table.addColumn(lookupStrings[9], ColumnType.Int);
            indexColumn = table.addColumn(lookupStrings[3], ColumnType.Int);
            valueColumn = table.addColumn(lookupStrings[15], ColumnType.Float);

            // Adds one float column for each level from 1 to nodeCount, named by a prefix plus the
            // level number.
            for (int i=1; i <= nodeCount; i++)
                levelColumns[i] = table.addColumn(lookupStrings[11] + java.lang.Integer.toString(i), ColumnType.Float);

            distanceColumn = table.addColumn(lookupStrings[13], ColumnType.Float);
            angleColumn = table.addColumn(lookupStrings[17], ColumnType.Float);
            String outPath = FileUtils.combinePath(title, lookupStrings[12]);
            // The last argument is passed to Observations unchanged.
            output = new Observations(outPath, lookupStrings[12], table, 4);

            CellLocator binLocator = new CellLocator(settings.getTable());

            // The flag and value columns are optional; -9999 marks one as missing, and the loop
            // tests for an index of at least 0 before reading it.
            int flagIndex = -9999;
            if (records.hasColumn(lookupStrings[5]))
                flagIndex = records.getColumnIndex(lookupStrings[5]);
                
            int valueIndex = -9999;
            if (records.hasColumn(lookupStrings[15]))
                valueIndex = records.getColumnIndex(lookupStrings[15]);

            int firstIdIndex = records.getColumnIndex(lookupStrings[8]);
            int secondIdIndex = records.getColumnIndex(lookupStrings[7]);
            int skipped = 0;

            for (int i=0; i < records.getRowCount(); i++)
            {
                int firstId = records.getInt(i, firstIdIndex);
                int secondId = records.getInt(i, secondIdIndex);

                // Looks up the second id only when the first is known, and counts every record
                // whose pair is not in both indexes.
                boolean bothKnown = firstNodes.index.contains(firstId);

                if (bothKnown)
                    bothKnown = secondNodes.index.contains(secondId);

                // only records whose two nodes are both known are used
                if (!bothKnown)
                {
                    skipped++;
                    continue;
                }

                int firstIndex = firstNodes.index.indexOf(firstId);
                int secondIndex = secondNodes.index.indexOf(secondId);

                boolean firstInsig = !firstNodes.significant[firstIndex];

                boolean secondInsig = !secondNodes.significant[secondIndex];

                boolean flagged = false;
                if (flagIndex >= 0)
                    flagged = records.getInt(i, flagIndex) != 0;

                // The score runs from 0 to 3 and adds one each for an insignificant first node, an
                // insignificant second node and a nonzero flag.
                int score = 0;

                if (firstInsig)
                    score++;

                if (secondInsig)
                    score++;

                if (flagged)
                    score++;

                double midX = 0.5 * (secondNodes.u[secondIndex] + firstNodes.u[firstIndex]);
                double midY = 0.5 * (secondNodes.v[secondIndex] + firstNodes.v[firstIndex]);

                double deltaX = secondNodes.u[secondIndex] - firstNodes.u[firstIndex];
                double deltaY = secondNodes.v[secondIndex] - firstNodes.v[firstIndex];
                // The 1e-20 term keeps the argument of sqrt above zero when both nodes coincide.
                double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + 1e-20);
                double angle = 0.0;

                // A distance of 0.00001 or less keeps the angle at 0 and does not pass a near-zero
                // vector to atan2.
                if (distance > 0.00001)
                    angle = Math.atan2(deltaY, deltaX);

                int bin = binLocator.locate(midX, midY, distance);
                boolean inRange = false;

                // Only bins 1 to 19 fit the 20-slot arrays; any other bin, such as 0, a negative
                // value or 25, leaves inRange false and the extremes unchanged.
                if (bin >= 1 && bin < minDistances.length)
                {
                    inRange = true;
                    minDistances[bin] = Math.min(minDistances[bin], distance);
                    maxDistances[bin] = Math.max(maxDistances[bin], distance);
                }

                boolean valid = true;
                if (valueIndex >= 0)
                {
                    // The value is read with getInt and widened to float, then must exceed -200 to
                    // count as valid.
                    float magnitude = records.getInt(i, valueIndex);
                    valid = magnitude > -200.0F;
                }

                // without layout only binned records with a valid value are written
                if (!layout && !(inRange && valid))
                    continue;

                int row = table.addRow();
                table.setInt(row, indexColumn, i);
                table.setInt(row, countColumn, score);
                table.setInt(row, binColumn, bin);
                // -9999 stays in the value column when the records have no value column.
                table.setFloat(row, valueColumn, -9999.0F);
                if (valueIndex >= 0)
                    table.setFloat(row, valueColumn, records.getFloat(i, valueIndex));
                table.setFloat(row, distanceColumn, (float) distance);
                table.setFloat(row, angleColumn, (float) angle);
                table.setInt(row, firstIndexColumn, firstIndex);
                table.setInt(row, secondIndexColumn, secondIndex);
                // The midpoint is truncated toward zero when stored, so 12.7 becomes 12 and -3.4
                // becomes -3.
                table.setInt(row, midXColumn, (int) midX);
                table.setInt(row, midYColumn, (int) midY);

                // write out in chunks to keep the table small
                if (table.getRowCount() > 50000)
                {
                    output.write(table);
                    table.clear(false);
                    double percent = 100.0 * i / records.getRowCount();
                    progress.setProgress(percent);
                }
            }

            System.out.println(lookupStrings[4] + skipped);

            // Writes the rows left after the last full chunk, if there are any.
            if (table.getRowCount() > 0)
            {
                output.write(table);
                table.clear(false);
            }

            // The output is closed before being reopened from the same path, so every chunk has
            // been written before it is read.
            output.close(null);
            output = null;

            // reopen the written output and look up its columns
            output = new Observations(outPath, lookupStrings[12]);
            binColumn = output.columnIndex(lookupStrings[2]);
            sizeColumn = output.columnIndex(lookupStrings[6]);
            midXColumn = output.columnIndex(lookupStrings[16]);
            midYColumn = output.columnIndex(lookupStrings[10]);
            firstIndexColumn = output.columnIndex(lookupStrings[14]);
            secondIndexColumn = output.columnIndex(lookupStrings[9]);

            for (int i=1; i <= nodeCount; i++)
                levelColumns[i] = output.columnIndex(lookupStrings[11] + java.lang.Integer.toString(i));

            distanceColumn = output.columnIndex(lookupStrings[13]);
            angleColumn = output.columnIndex(lookupStrings[17]);

            progress.setProgress(0.0);
        }
        catch (Exception e)
        {
            ErrorLog.log(e);

            throw e;
        }
    }

    /**
     * Filled once at class load with 18 entries; the code reads indexes 0 to 17 as console
     * prefixes, a progress message, column names and the output name.
     */
    private static String[] lookupStrings;

    // decodes the masked string table
    static
    {
        // Each pass takes the characters of lookupBuffer, XORs each with a mask picked by its
        // position modulo 5 and interns the result.
        String lookupBuffer = "";
        String[] lookupTarget = new String[18];
        int lookupPhase = -1;
        int lookupSlot = 0;
        
        while (true)
        {
            char[] chars = lookupBuffer.toCharArray();
            int len = chars.length;
            for (int i=0; len > i; i++)
            {
                int mask;
                switch (i % 5)
                {
                    case 0: mask = 73; break;
                    case 1: mask = 47; break;
                    case 2: mask = 20; break;
                    case 3: mask = 13; break;
                    default: mask = 9; break;
                }
                chars[i] = (char)(chars[i] ^ mask);
            }
            String result = (new String(chars)).intern();
            // The phase moves from -1 up to 16, storing one result per pass in slots 0 to 17 in
            // order; each phase names the next slot and the following phase.
            switch (lookupPhase)
            {
                case 0: lookupTarget[lookupSlot] = result; lookupSlot = 2; lookupBuffer = ""; lookupPhase = 1; break;
                case 1: lookupTarget[lookupSlot] = result; lookupSlot = 3; lookupBuffer = ""; lookupPhase = 2; break;
                case 2: lookupTarget[lookupSlot] = result; lookupSlot = 4; lookupBuffer = ""; lookupPhase = 3; break;
                case 3: lookupTarget[lookupSlot] = result; lookupSlot = 5; lookupBuffer = ""; lookupPhase = 4; break;
                case 4: lookupTarget[lookupSlot] = result; lookupSlot = 6; lookupBuffer = ""; lookupPhase = 5; break;
                case 5: lookupTarget[lookupSlot] = result; lookupSlot = 7; lookupBuffer = ""; lookupPhase = 6; break;
                case 6: lookupTarget[lookupSlot] = result; lookupSlot = 8; lookupBuffer = ""; lookupPhase = 7; break;
                case 7: lookupTarget[lookupSlot] = result; lookupSlot = 9; lookupBuffer = ""; lookupPhase = 8; break;
                case 8: lookupTarget[lookupSlot] = result; lookupSlot = 10; lookupBuffer = ""; lookupPhase = 9; break;
                case 9: lookupTarget[lookupSlot] = result; lookupSlot = 11; lookupBuffer = ""; lookupPhase = 10; break;
                case 10: lookupTarget[lookupSlot] = result; lookupSlot = 12; lookupBuffer = ""; lookupPhase = 11; break;
                case 11: lookupTarget[lookupSlot] = result; lookupSlot = 13; lookupBuffer = ""; lookupPhase = 12; break;
                case 12: lookupTarget[lookupSlot] = result; lookupSlot = 14; lookupBuffer = ""; lookupPhase = 13; break;
                case 13: lookupTarget[lookupSlot] = result; lookupSlot = 15; lookupBuffer = ""; lookupPhase = 14; break;
                case 14: lookupTarget[lookupSlot] = result; lookupSlot = 16; lookupBuffer = ""; lookupPhase = 15; break;
                case 15: lookupTarget[lookupSlot] = result; lookupSlot = 17; lookupBuffer = ""; lookupPhase = 16; break;
                // The last phase publishes the filled array and sets the phase back to -1, which
                // ends the loop below.
                case 16: lookupTarget[lookupSlot] = result; lookupStrings = lookupTarget; lookupPhase = -1; break;
                default: lookupTarget[lookupSlot] = result; lookupSlot = 1; lookupBuffer = ""; lookupPhase = 0; break;
            }
            if (lookupPhase < 0)
                break;
        }
    }
}
