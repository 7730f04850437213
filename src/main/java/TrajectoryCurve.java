/*
 * Builds a grid of rows spaced evenly along a straight line between two endpoints, gives each row
 * the same set of candidate nodes, finds a least-cost path through the grid by dynamic
 * programming, and draws the grid and path as a chart layer. Node values come from linear
 * interpolation of the input data, with degree nodes per knot interval; node i on row m sits
 * vertically at positions[m] minus splineValues[i]. The calls run in order: setEndpoints sizes the
 * rows, relax fills costs and parents row by row from the boundary, and findPath picks the
 * cheapest end node and walks the parents back into path. Each edge costs its length times the
 * mean weight of its two ends. positions, seedWeights and rowValues are read here but never
 * assigned, so they must be filled before relax, and after any reallocation.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class TrajectoryCurve implements Layer {

    // --- Sampling spacing and path state ---
    public float spacing;
    /**
     * Straight-line sample points from setEndpoints; row i lies i*spacing along the line from the
     * start point.
     */
    public double[] pathX;
    public double[] pathY;
    /**
     * Number of rows in every per-row array; setEndpoints raises it to maxIndex+50 when a longer
     * line needs more rows.
     */
    public int capacity;
    /**
     * Last row in use; loops run from 0 to maxIndex inclusive, and it stays 0 when the endpoints
     * are under 5 units apart.
     */
    public int maxIndex;

    // --- Interpolation data ---
    public float[] knots;
    public int pointCount;
    /**
     * Starts as the last knot; findPath replaces it with the largest node value along the chosen
     * path.
     */
    public double lastValue;
    /**
     * Nodes per knot interval; setOrder clamps it to 2..5, overriding the 3 the constructor writes
     * first.
     */
    public int degree;
    /**
     * Nodes per row: degree per interval plus one for the final knot, e.g. degree 3 with 4 knots
     * gives 10.
     */
    public int nodeCount;
    public float[] splineValues;
    /**
     * For each node, the two knots it blends and their weights; interpolateRows reuses them to map
     * any per-point row onto nodes.
     */
    public int[] lowerIndex, upperIndex;
    public float[] lowerWeight, upperWeight;

    // --- Dynamic programming state ---
    public float[][] costs;
    /**
     * Per-node weights, rebuilt from seedWeights by relax and read by initBoundary, relax and
     * findPath.
     */
    public float[][] weights;
    public float[][] auxCosts;
    /**
     * Node-space copy of rowValues, filled by relax and read only for display and range.
     */
    public float[][] auxWeights;
    public float[][] rowValues;
    public float[][] seedCosts;
    public float[][] seedWeights;
    public float[][] sampledValues;
    /**
     * Predecessor node in the row before; rows 0 and 1 hold -9999 because paths start there.
     */
    public int[][] parents;

    /**
     * Reference vertical position of each row, the height that node offsets are subtracted from.
     */
    public float[] positions;
    public float[] auxRowValues;
    public float[] auxValueA, auxValueB, auxValueC, auxValueD;
    public int[] auxIndexA, auxIndexB, auxIndexC, auxIndexD;
    public boolean[] visitedA, visitedB, visitedC, visitedD;

    // --- Path assembly ---
    public int[] path;
    public int bestIndex;
    /**
     * Row that findPath ends on, floor(length/spacing); draw and the range methods cover rows
     * 0..currentRow only.
     */
    public int currentRow;
    public double length;
    public float bestCost;
    /**
     * Row-0 weight of the node nearest the boundary offset, used as the starting end of every
     * row-0 and row-1 edge.
     */
    public double minWeight;

    // --- Query parameters ---
    public double targetX;
    /**
     * Vertical position the path starts from, set by relax; draw also uses it as the start of the
     * first drawn segment.
     */
    public float offset;

    public boolean flagged = false;

    // --- Display modes ---
    public static final int MODE_WEIGHT = 1000;
    /**
     * dataID values that choose which per-node array draw colours and collectRange measures.
     */
    public static final int MODE_COST = 1001;
    public static final int MODE_AUX_COST = 1002;
    public static final int MODE_AUX_WEIGHT = 1003;

    /**
     * Copies ydata into knots; an empty ydata makes knots[pointCount - 1] throw, which is logged
     * and leaves setOrder uncalled and the grid arrays null.
     */
    public TrajectoryCurve(final double dx, final float[] ydata, int interpolationDegree) {

        try {
            degree = 3;
            length = 0;
            currentRow = 0;
            bestCost = 0;
            bestIndex = 0;
            targetX = 0;
            minWeight = 1;
            // Starting size for draw's offset arrays; draw enlarges them to nodeCount+10 when they
            // are too small.
            leftOffsets = new int[100];
            rightOffsets = new int[100];

            int i;

            spacing = (float) dx;
            capacity = 200;

            pointCount = ydata.length;
            knots = new float[pointCount];

            for (i = 0; i < pointCount; i++) {
                knots[i] = ydata[i];
            }

            lastValue = knots[pointCount - 1];
            // setOrder also allocates every grid array, so the object can be used only after this
            // call succeeds.
            setOrder(interpolationDegree);

        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Rebuilding the node layout reallocates every grid array, discarding costs, weights,
     * positions and paths already computed.
     */
    public void setOrder(int interpolationDegree) {
        int i;
        try {
            degree = Math.max(interpolationDegree, 2);
            degree = Math.min(degree, 5);

            nodeCount = degree * (pointCount - 1) + 1;

            splineValues = new float[nodeCount];
            upperWeight = new float[nodeCount];
            lowerWeight = new float[nodeCount];
            upperIndex = new int[nodeCount];
            lowerIndex = new int[nodeCount];

            int im;

            float t;
            for (i = 0; i < nodeCount; i++) {
                // Nodes at multiples of degree sit exactly on a knot.
                im = i % (degree);
                if (im == 0) {
                    // On-knot nodes use the same index twice with weights 1 and 0, so the last
                    // node, i = degree*(pointCount-1), reads knot pointCount-1 without going past
                    // the end.
                    lowerIndex[i] = i / (degree);
                    upperIndex[i] = i / degree;
                    lowerWeight[i] = 1;
                    upperWeight[i] = 0;
                    splineValues[i] = knots[i / (degree)];
                } else {
                    im = i / degree;
                    // Fraction through the interval: with degree 3 and i = 4, im is 1 and t is
                    // about 0.333, so node 4 is 0.667*knots[1] + 0.333*knots[2].
                    t = (float) i / (degree) - im;

                    lowerIndex[i] = im;
                    upperIndex[i] = im + 1;
                    lowerWeight[i] = 1 - t;
                    upperWeight[i] = t;
                }
                // Applies to every node; on-knot nodes get the same value as the assignment above.
                splineValues[i] = lowerWeight[i] * knots[lowerIndex[i]] + upperWeight[i] * knots[upperIndex[i]];
            }

            // Column counts depend on nodeCount, so the arrays must be rebuilt after it changes.
            allocate();

        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Must follow relax: picks the end node on row currentRow that best links to height x0, then
     * backtracks through parents into path.
     */
    public void findPath(float x0, float derivative) throws Exception {
        double dx0;
        float t0 = 0;
        try {
            targetX = x0;

            // Splits length into whole rows and a remainder, e.g. length 10.5 with spacing 2 gives
            // currentRow 5 and dy 0.5.
            t0 = (float) (length / spacing);
            currentRow = (int) t0;
            t0 = t0 - currentRow;
            double dy = length - spacing * currentRow;

            // The weight of node 0 on that row stands in for the weight at x0 in every closing
            // edge.
            float myWeight0 = weights[currentRow][0];

            float[] targetCosts;
            float[] targetWeights;
            float candidateCost;
            double segmentLength;
            bestCost = Float.MAX_VALUE;
            targetCosts = costs[currentRow];
            targetWeights = weights[currentRow];
            bestIndex = 0;
            lastValue = 0;

            for (int i = 0; i < nodeCount; i++) {
                dx0 = Math.abs((double) x0 - (positions[currentRow] - splineValues[i]));
                segmentLength = Math.sqrt(dx0 * dx0 + dy * dy);
                // Closing-edge trapezoid cost plus the cost already accumulated at node i; strict
                // < keeps the lowest index on ties.
                candidateCost = (float) (segmentLength * (0.5f) * (targetWeights[i] + myWeight0)) + targetCosts[i];
                if (candidateCost < bestCost) {
                    bestCost = candidateCost;
                    bestIndex = i;
                }
                lastValue = splineValues[bestIndex];
            }

            //get optimal path from dynamic programming
            path[currentRow] = bestIndex;
            // Each row's node is the parent of the next row's chosen node; the loop stops at row 1
            // because rows 0 and 1 hold the -9999 sentinel, so path[0] is set only when currentRow
            // is 0.
            for (int i = currentRow - 1; i >= 1; i--) {
                path[i] = parents[i + 1][path[i + 1]];
                // lastValue ends as the largest node value over rows 1..currentRow and the end
                // node.
                lastValue = Math.max(lastValue, splineValues[path[i]]);
            }

        } catch (Exception e) {
            ErrorLog.log(e);
            // Rethrown after logging so the caller sees the failure.
            throw e;
        }
    }

    // Interpolate data values from indexed data to spacing grid
    public void interpolateRows(float[][] input, float[][] output) throws Exception {
        // Input rows need at least pointCount entries and output rows nodeCount; only rows
        // 0..maxIndex are mapped.
        try {
            float[] inputRow;
            float[] outputRow;
            for (int j = 0; j <= maxIndex; j++) {
                inputRow = input[j];
                outputRow = output[j];

                for (int i = 0; i < nodeCount; i++) {
                    outputRow[i] = lowerWeight[i] * inputRow[lowerIndex[i]] + upperWeight[i] * inputRow[upperIndex[i]];
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    /**
     * Needs maxIndex of at least 1, since row 1 is seeded too.
     */
    public void initBoundary() throws Exception {
        try {
            double segmentLength;
            // Large starting gap so the first node always replaces it; ties keep the earlier node.
            double closestGap = 10000000;
            double candidateCost;

            minWeight = 1;

            //find node closest to boundary
            for (int i = 0; i < nodeCount; i++) {
                segmentLength = Math.abs((double) (positions[0] - splineValues[i]) - offset);
                if (segmentLength < closestGap) {
                    closestGap = segmentLength;
                    minWeight = weights[0][i];
                }
            }

            for (int i = 0; i < nodeCount; i++) {
                segmentLength = Math.abs((double) (positions[0] - splineValues[i]) - offset);
                candidateCost = (0.5 * (minWeight + weights[0][i]) * segmentLength);
                // Row 0 cost uses only the vertical gap to offset, with no horizontal step.
                costs[0][i] = (float) candidateCost;
                // Marks the start of a path; findPath's backtrack never reads rows 0 or 1.
                parents[0][i] = -9999;
            }

            for (int i = 0; i < nodeCount; i++) {
                segmentLength = Math.abs((double) (positions[1] - splineValues[i]) - offset);
                // Row 1 adds one spacing horizontally, e.g. spacing 2 and gap 1.5 give sqrt(4 +
                // 2.25) = 2.5.
                segmentLength = Math.sqrt(spacing * spacing + (segmentLength * segmentLength));
                candidateCost = (0.5 * (minWeight + weights[1][i]) * segmentLength);
                costs[1][i] = (float) candidateCost;
                parents[1][i] = -9999;
            }

        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    // Find distance weighted paths given y-offset
    public void relax(float offsetValue) throws Exception {
        // Order matters: weights must be interpolated before initBoundary reads rows 0 and 1, and
        // costs reset to MAX so any node with no allowed predecessor stays at MAX.
        try {
            int i, j;
            double segmentLength, dy;
            double jref;

            float pylast, py;
            float[] currentCosts, lastCosts, currentWeights, lastWeights; // row arrays cached locally

            interpolateRows(rowValues, auxWeights);
            interpolateRows(seedWeights, weights);
            offset = offsetValue;

            // Only rows 0..maxIndex are reset; rows beyond keep old values.
            for (j = 0; j <= maxIndex; j++) {
                for (i = 0; i < nodeCount; i++) {
                    costs[j][i] = Float.MAX_VALUE;
                }
            }

            initBoundary();
            double allowedDeviation = 5.0 * spacing; // Sets a limit on how far the trajectory can move (from a straight line) per step

            // Rows go forward because each reads the finished costs of the row before; each row
            // costs nodeCount squared comparisons.
            for (int m = 2; m <= maxIndex; m++) {
                currentCosts = costs[m];
                lastCosts = costs[m - 1];
                currentWeights = weights[m];
                lastWeights = weights[m - 1];
                py = positions[m];
                pylast = positions[m - 1];
                for (i = 0; i < nodeCount; i++) {
                    jref = py - splineValues[i];
                    for (j = 0; j < nodeCount; j++) {
                        // Vertical step between node j on the previous row and node i on this row.
                        dy = Math.abs(pylast - splineValues[j] - jref);
                        // Steeper edges are skipped, e.g. spacing 1 allows a step of up to 5.
                        if (dy <= allowedDeviation) {
                            segmentLength = Math.sqrt(spacing * spacing + dy * dy);
                            // With weights 2 and 4, dy 0 and spacing 1, the edge adds 3 to
                            // lastCosts[j]; a predecessor still at MAX cannot win, since adding to
                            // MAX stays at or above MAX.
                            float candidate = (float) (0.5 * (currentWeights[i] + lastWeights[j]) * segmentLength) + lastCosts[j];
                            if (candidate < currentCosts[i]) {
                                currentCosts[i] = candidate;
                                // Written only on improvement, so a node with no allowed
                                // predecessor keeps whatever parent it held before.
                                parents[m][i] = j;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    /**
     * Row count is capacity; node-space arrays get nodeCount columns and per-point arrays
     * pointCount columns; every existing array is replaced and its contents lost.
     */
    public void allocate() {
        try {
            pathX = new double[capacity];
            pathY = new double[capacity];
            costs = new float[capacity][nodeCount];
            weights = new float[capacity][nodeCount];
            auxCosts = new float[capacity][nodeCount];
            auxWeights = new float[capacity][nodeCount];
            seedCosts = new float[capacity][pointCount];
            seedWeights = new float[capacity][pointCount];
            sampledValues = new float[capacity][pointCount];
            rowValues = new float[capacity][pointCount];
            parents = new int[capacity][nodeCount];
            positions = new float[capacity];
            auxRowValues = new float[capacity];
            visitedA = new boolean[capacity];
            visitedB = new boolean[capacity];
            visitedC = new boolean[capacity];
            visitedD = new boolean[capacity];
            auxValueA = new float[capacity];
            auxValueB = new float[capacity];
            auxValueC = new float[capacity];
            auxValueD = new float[capacity];
            auxIndexA = new int[capacity];
            auxIndexB = new int[capacity];
            auxIndexC = new int[capacity];
            auxIndexD = new int[capacity];
            path = new int[2 * capacity];

        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void setEndpoints(double x0, double y0, double x1, double y1) {
        try {
            double dx, dy, dx0, dy0, dx1, dy1;
            double dx_start;
            maxIndex = 0;

            //arc length of two-point curve
            dx = x1 - x0;
            dy = y1 - y0;
            // The 1e-5 keeps length above zero even when the endpoints coincide.
            length = Math.sqrt(1e-5 + dx * dx + dy * dy);

            // Short lines return with maxIndex 0 and pathX, pathY unchanged.
            if (length < 5.0) {
                return;
            }
            dx_start = 2 + (int) (length / spacing);

            // Example: length 10 with spacing 2 gives dx_start 7 and maxIndex 8, so the rows reach
            // 16 units, past the end point.
            maxIndex = (int) dx_start + 1;
            // Growing reallocates all arrays, clearing positions and weights, so they must be
            // filled after this call.
            if (maxIndex >= capacity) {
                capacity = maxIndex + 50;
                allocate();
            }

            dx0 = dx / length;
            dy0 = dy / length;

            for (int i = 0; i <= maxIndex; i++) {
                dx1 = dx0 * spacing * i;
                dy1 = dy0 * spacing * i;
                pathX[i] = x0 + dx1;
                pathY[i] = y0 + dy1;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public boolean isIndexHidden(int i) {
        return false;
    }

    @Override
    public int getPriority(int i) {
        return 0;

    }
    protected int[] leftOffsets;
    protected int[] rightOffsets;

    @Override
    public void draw(final ChartRenderer g, int dataID) {

        try {

            // Draws only on pass 0; other passes return at once.
            if (g.pass != 0) {
                return;
            }

            final ViewBounds mapper = g.viewport;
            final Graphics2D graphics = g.graphics;
            int x0, x1;
            int y0, y1;
            double xscale, xshift, qscale, qshift;

            graphics.setStroke(StrokePalette.hairline);

            xscale = mapper.getScaleX();
            xshift = mapper.getOffsetX();
            qscale = mapper.getScaleY();
            qshift = mapper.getOffsetY();

            float rowSpacing;
            rowSpacing = spacing;

            // Pixel width of one row column, at least 1.
            int lineWidth = 1 + (int) (rowSpacing * xscale);

            int rowsize, jmin;

            int maxNode = splineValues.length;

            // The offset arrays hold negated, scaled sums of neighbouring node values; filling
            // them needs at least two nodes, since splineValues[1] is read.
            rowsize = leftOffsets.length;
            if (rowsize < maxNode + 10) {
                leftOffsets = new int[maxNode + 10];
                rightOffsets = new int[maxNode + 10];
            }

            leftOffsets[0] = 0;
            rightOffsets[0] = -(int) ((splineValues[0] + splineValues[1]) * qscale);
            leftOffsets[maxNode - 1] = -(int) ((splineValues[maxNode - 1] + splineValues[maxNode - 2]) * qscale);
            rightOffsets[maxNode - 1] = -(int) (splineValues[maxNode - 1] * qscale);
            jmin = 1;

            for (int i = jmin; i < maxNode - 1; i++) {
                leftOffsets[i] = -(int) ((splineValues[i] + splineValues[i - 1]) * qscale);
                rightOffsets[i] = -(int) ((splineValues[i] + splineValues[i + 1]) * qscale);
            }

            int xpixel;
            double py_0, py_1;
            int qpixel_0, qpixel_1;
            int pmin, puse;

            Color pxcolor = Color.BLACK;

            double pval, qval;

            //draw costs and weights

            qval = 0;
            pval = 0;

            for (int i = 0; i <= currentRow; i++) {
                // Column for row i starts half a spacing to the left of i*spacing, so it is
                // centred on the row.
                xpixel = (int) ((rowSpacing * i - 0.5 * rowSpacing) * xscale + xshift);

                py_0 = positions[i];
                py_1 = py_0;
                pval = py_0;

                for (int j = 0; j < maxNode; j++) {
                    // Each node's band runs from the midpoint with its previous node to the
                    // midpoint with its next; the first and last nodes stop at their own height.
                    if (j == 0) {
                        pval = py_0 - splineValues[0];
                    } else {
                        pval = py_0 - 0.5 * (splineValues[j - 1] + splineValues[j]);
                    }
                    if (j == maxNode - 1) {
                        qval = py_1 - splineValues[maxNode - 1];
                    } else {
                        qval = py_1 - 0.5 * (splineValues[j + 1] + splineValues[j]);
                    }

                    qpixel_0 = (int) (qshift + qscale * pval);
                    qpixel_1 = (int) (qshift + qscale * qval);

                    // Taking the smaller pixel and the absolute height plus one makes every band
                    // at least 1 pixel tall whatever the sign of qscale.
                    pmin = Math.min(qpixel_0, qpixel_1);

                    puse = 1 + Math.abs(qpixel_1 - qpixel_0);

                    // White stays when no mode matches or the weight is too small.
                    pxcolor = Color.WHITE;

                    //color for costs and auxiliary costs
                    if (dataID == MODE_COST) {
                        pxcolor = g.colorMap.colorFor(costs[i][j]);
                    }
                    if (dataID == MODE_AUX_COST) {
                        pxcolor = g.colorMap.colorFor(auxCosts[i][j]);
                    }

                    //color for auxiliary weights
                    if (dataID == MODE_AUX_WEIGHT) {
                        pxcolor = g.colorMap.colorFor(auxWeights[i][j]);
                    }

                    //color for inverse weights
                    if (dataID == MODE_WEIGHT) {
                        // Weights at or below 1e-3 are skipped so that 1000 / weight stays
                        // bounded. collectRange applies the same test, so the colour range
                        // matches.
                        if (weights[i][j] > 1e-3f) {
                            pxcolor = g.colorMap.colorFor(1000.0 / weights[i][j]);
                        }
                    }

                    graphics.setColor(pxcolor);
                    // draw window that contributes to this grid point
                    graphics.fillRect(xpixel, pmin, lineWidth, puse);
                }
            }
            graphics.setColor(Color.BLACK);

            double qoff = 0;

            //draw optimal trajectory
            for (int i = 1; i <= currentRow; i++) {
                x0 = (int) (rowSpacing * (i - 1) * xscale + xshift);
                x1 = (int) (rowSpacing * (i - 0) * xscale + xshift);

                qoff = 0;
                // Row 1 starts at offset instead of path[0], which findPath fills only when
                // currentRow is 0.
                if (i != 1) {
                    qoff = positions[i - 1] - splineValues[path[i - 1]];
                } else {
                    qoff = offset;
                }
                y0 = (int) (qshift + qscale * (qoff));

                y1 = (int) (qshift + qscale * ((positions[i] - splineValues[path[i]])));
                graphics.drawLine(x0, y0, x1, y1);
            }
            graphics.setColor(Color.BLACK);

            graphics.setColor(Color.BLACK);

            graphics.setStroke(StrokePalette.medium);

            // Leaves the graphics context black with the thin stroke.
            graphics.setColor(Color.BLACK);
            graphics.setStroke(StrokePalette.thin);

        } catch (Exception e) {
            // Errors are logged and swallowed, so a failed draw can leave the layer partly drawn.
            ErrorLog.log(e);
        }

    }

    @Override
    public void extendRange(final BoundsSink xb, final BoundsSink yb, int dataID) {
        try {
            // x range runs from one spacing before row 0 to one spacing past row maxIndex.
            xb.include(-spacing);
            xb.include(spacing + spacing * maxIndex);

            for (int i = 0; i <= currentRow; i++) {
                // For each shown row, y range spans from one spacing above its position down to
                // its last node's height.
                yb.include(positions[i] + spacing);
                yb.include(positions[i] - splineValues[splineValues.length - 1]);
            }

        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void collectRange(final BoundsSink list, int dataID) {
        // Gathers the values draw colours for the same dataID over rows 0..currentRow, so the
        // colour range fits the drawn cells; an unknown dataID adds nothing.
        try {

            for (int i = 0; i <= currentRow; i++) {
                for (int k = 0; k < nodeCount; k++) {
                    if (dataID == MODE_COST) {
                        list.include(costs[i][k]);
                    }
                    if (dataID == MODE_AUX_COST) {
                        list.include(auxCosts[i][k]);
                    }
                    if (dataID == MODE_AUX_WEIGHT) {
                        list.include(auxWeights[i][k]);
                    }
                    if (dataID == MODE_WEIGHT) {
                        // Same 1e-3 threshold as draw, keeping 1000 / weight bounded and the
                        // ranges consistent.
                        if (weights[i][k] > 1e-3f) {
                            list.include(1000.0 / weights[i][k]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

}
