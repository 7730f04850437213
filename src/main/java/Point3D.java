/*
 * Holds a point with x, y and z, plus tag, order and weight values, though most geometry here
 * reads only x and y. It offers planar and spatial distances, an ordering by x and then y, a
 * classification of the point against a directed segment built on the cross product, a
 * collinearity test, and the center of the circle through three points. The static skipChecks
 * flag, shared by all instances and read at the start of each comparison, changes how those
 * answers are computed. Sorting comparators come from AxisComparator, and a static block fills the
 * messages that toString, orientation and circumcenter print.
 */
import java.util.Comparator;

public class Point3D
{
    double x;
    double y;
    double z;
    /**
     * Tag, order and weight stay zero unless the six-argument constructor sets them; the
     * four-argument one sets only tag, and the copy constructor copies only x, y and z.
     */
    int tag;
    int order;
    double weight;
    public static final int ON_SEGMENT = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int BEFORE_START = 3;
    public static final int PAST_END = 4;
    public static final int DEGENERATE = 5;
    /**
     * When set, isBefore, isAfter and isEqualTo return the low bit of the first x comparison,
     * isOnLine returns the low bit of the cross product's sign, and orientation returns that raw
     * sign (-1, 0 or 1) instead of a code.
     */
    public static boolean skipChecks;
    private static final String[] strings;
    
    public int getTag() {
        return this.tag;
    }
    
    public int getOrder() {
        return this.order;
    }
    
    public double getWeight() {
        return this.weight;
    }
    
    public Point3D() {
        this(0.0, 0.0);
    }
    
    public Point3D(final double x, final double y, final double z, final double weight, final int order, final int tag) {
        super();
        this.x = x;
        this.y = y;
        this.z = z;
        this.weight = weight;
        this.tag = tag;
        this.order = order;
    }
    
    public Point3D(final double x, final double y, final double z, final int tag) {
        super();
        this.x = x;
        this.y = y;
        this.z = z;
        this.tag = tag;
    }
    
    public Point3D(final double x, final double y, final double z) {
        super();
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    public Point3D(final double x, final double y) {
        this(x, y, 0.0);
    }
    
    public Point3D(final Point3D other) {
        super();
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }
    
    public double getX() {
        return this.x;
    }
    
    public void setX(final double x) {
        this.x = x;
    }
    
    public double getY() {
        return this.y;
    }
    
    public void setY(final double y) {
        this.y = y;
    }
    
    public double getZ() {
        return this.z;
    }
    
    public void setZ(final double z) {
        this.z = z;
    }
    
    /**
     * Leaves out z and the square root, so distances still compare in the same order; (0,0) to
     * (3,4) gives 25.
     */
    double squaredDistanceTo(final Point3D other) {
        return (other.x - this.x) * (other.x - this.x) + (other.y - this.y) * (other.y - this.y);
    }
    
    double squaredDistanceXY(final double px, final double py) {
        return (px - this.x) * (px - this.x) + (py - this.y) * (py - this.y);
    }
    
    // ordered by x, then by y
    boolean isBefore(final Point3D other) {
        // With skipChecks clear, the result is true only when this.x is smaller, or the x values
        // are equal and this.y is smaller: (1,5) is before (2,0), (2,1) is before (2,3), and a
        // point is never before itself.
        final boolean skip = Point3D.skipChecks;
        int result = this.x < other.x ? -1 : (this.x == other.x ? 0 : 1);
        if (!skip) {
            if (result >= 0) {
                result = this.x > other.x ? 1 : (this.x == other.x ? 0 : -1);
                if (result != 0) {
                    return false;
                }
                result = this.y < other.y ? -1 : (this.y == other.y ? 0 : 1);
                if (result >= 0) {
                    return false;
                }
            }
            result = 1;
        }
        return (result & 0x1) != 0x0;
    }
    
    boolean isAfter(final Point3D other) {
        // With skipChecks clear, this mirrors isBefore: true only when this.x is larger, or the x
        // values are equal and this.y is larger.
        final boolean skip = Point3D.skipChecks;
        int result = this.x > other.x ? 1 : (this.x == other.x ? 0 : -1);
        if (!skip) {
            if (result <= 0) {
                result = this.x > other.x ? 1 : (this.x == other.x ? 0 : -1);
                if (result != 0) {
                    return false;
                }
                result = this.y > other.y ? 1 : (this.y == other.y ? 0 : -1);
                if (result <= 0) {
                    return false;
                }
            }
            result = 1;
        }
        return (result & 0x1) != 0x0;
    }
    
    public boolean isEqualTo(final Point3D other) {
        // With skipChecks clear, true only when x and y match exactly; z is ignored and no
        // tolerance is applied.
        final boolean skip = Point3D.skipChecks;
        int result = this.x > other.x ? 1 : (this.x == other.x ? 0 : -1);
        if (!skip) {
            if (result != 0) {
                return false;
            }
            result = this.y > other.y ? 1 : (this.y == other.y ? 0 : -1);
            return result == 0;
        }
        return (result & 0x1) != 0x0;
    }
    
    @Override
    public String toString() {
        // The stored prefix is followed by x, y and z with nothing between the numbers.
        return new String(Point3D.strings[2] + this.x + "" + this.y + "" + this.z + "");
    }
    
    public double distanceTo(final Point3D other) {
        // Planar distance that ignores z; (0,0) to (3,4) gives 5.
        return Math.sqrt(Math.pow(other.getX() - this.x, 2.0) + Math.pow(other.getY() - this.y, 2.0));
    }
    
    public double distance3D(final Point3D other) {
        return Math.sqrt(Math.pow(other.getX() - this.x, 2.0) + Math.pow(other.getY() - this.y, 2.0) + Math.pow(other.getZ() - this.z, 2.0));
    }
    
    public String format() {
        // Space-separated x, y and z; formatXY below drops z.
        return this.x + " " + this.y + " " + this.z;
    }
    
    String formatXY() {
        return this.x + " " + this.y;
    }
    
    // 1 or 2: this point lies on either side of the line through start and end;
    // 3, 0 or 4: it lies on the line before start, between both, or past end;
    // 5: start and end coincide
    public int orientation(final Point3D start, final Point3D end) {
        final boolean skip = Point3D.skipChecks;
        final double dx = end.x - start.x;
        final double dy = end.y - start.y;
        // This is the cross product of the segment direction with the vector from start to this
        // point. With start (0,0) and end (1,0), the point (0,1) gives -1 and returns 1, while
        // (0,-1) gives +1 and returns 2.
        final double cross = dy * (this.x - start.x) - dx * (this.y - start.y);
        int result = cross < 0.0 ? -1 : (cross == 0.0 ? 0 : 1);
        if (!skip) {
            if (result < 0) {
                return 1;
            }
            result = cross > 0.0 ? 1 : (cross == 0.0 ? 0 : -1);
        }
        if (!skip) {
            if (result > 0) {
                return 2;
            }
            // A zero cross product means the point is collinear, so its position is found along
            // whichever axis the segment moves on, trying increasing x first.
            result = dx > 0.0 ? 1 : (dx == 0.0 ? 0 : -1);
        }
        if (!skip) {
            if (result > 0) {
                // With start (0,0) and end (4,0), the point (-1,0) returns 3, (5,0) returns 4, and
                // both endpoints and (2,0) return 0.
                result = this.x < start.x ? -1 : (this.x == start.x ? 0 : 1);
                if (!skip) {
                    if (result < 0) {
                        return 3;
                    }
                    result = end.x < this.x ? -1 : (end.x == this.x ? 0 : 1);
                }
                if (!skip) {
                    if (result < 0) {
                        return 4;
                    }
                    result = 0;
                }
                return result;
            }
            // For a segment running toward smaller x, the tests are mirrored: x greater than start
            // is before it, and x less than end is past it.
            result = dx < 0.0 ? -1 : (dx == 0.0 ? 0 : 1);
        }
        if (!skip) {
            if (result < 0) {
                result = this.x > start.x ? 1 : (this.x == start.x ? 0 : -1);
                if (!skip) {
                    if (result > 0) {
                        return 3;
                    }
                    result = end.x > this.x ? 1 : (end.x == this.x ? 0 : -1);
                }
                if (!skip) {
                    if (result > 0) {
                        return 4;
                    }
                    result = 0;
                }
                return result;
            }
            // A vertical segment uses y in the same way, with increasing y first.
            result = dy > 0.0 ? 1 : (dy == 0.0 ? 0 : -1);
        }
        if (!skip) {
            if (result > 0) {
                result = this.y < start.y ? -1 : (this.y == start.y ? 0 : 1);
                if (!skip) {
                    if (result < 0) {
                        return 3;
                    }
                    result = end.y < this.y ? -1 : (end.y == this.y ? 0 : 1);
                }
                if (!skip) {
                    if (result < 0) {
                        return 4;
                    }
                    result = 0;
                }
                return result;
            }
            result = dy < 0.0 ? -1 : (dy == 0.0 ? 0 : 1);
        }
        if (!skip) {
            if (result < 0) {
                result = this.y > start.y ? 1 : (this.y == start.y ? 0 : -1);
                if (!skip) {
                    if (result > 0) {
                        return 3;
                    }
                    result = end.y > this.y ? 1 : (end.y == this.y ? 0 : -1);
                }
                if (!skip) {
                    if (result > 0) {
                        return 4;
                    }
                    result = 0;
                }
                return result;
            }
            // Reached only when dx and dy are both zero; the cross product is then always zero, so
            // any point lands here, prints the message and gets 5.
            System.out.println(Point3D.strings[0]);
            result = 5;
        }
        return result;
    }
    
    boolean isOnLine(final Point3D start, final Point3D end) {
        final double dx = end.x - start.x;
        // True only for an exact zero cross product, so the point must lie on the infinite line
        // through start and end, not only between them; (2,2) is on the line through (0,0) and
        // (1,1).
        final double cross = (end.y - start.y) * (this.x - start.x) - dx * (this.y - start.y);
        int result = cross > 0.0 ? 1 : (cross == 0.0 ? 0 : -1);
        if (!Point3D.skipChecks) {
            result = ((result == 0) ? 1 : 0);
        }
        return (result & 0x1) != 0x0;
    }
    
    Point3D circumcenter(final Point3D first, final Point3D second) {
        final boolean skip = Point3D.skipChecks;
        // The center is found by solving the two perpendicular-bisector equations with Cramer's
        // rule, where n and n2 are half the differences of squared norms. For this point (0,0),
        // first (2,0) and second (0,2): n = 0, n2 = 2 and the determinant is 4, which gives the
        // center (1,1).
        final double n = ((first.x - second.x) * (first.x + second.x) + (first.y - second.y) * (first.y + second.y)) / 2.0;
        final double n2 = ((second.x - this.x) * (second.x + this.x) + (second.y - this.y) * (second.y + this.y)) / 2.0;
        final double determinant = (first.x - second.x) * (second.y - this.y) - (second.x - this.x) * (first.y - second.y);
        // A zero determinant means the three points are collinear. The message is printed, but the
        // division still runs, and a double division by zero yields infinite or NaN coordinates
        // rather than an exception.
        if (determinant == 0.0) {
            System.out.println(Point3D.strings[1]);
        }
        final Point3D center = new Point3D((n * (second.y - this.y) - n2 * (first.y - second.y)) / determinant, (n2 * (first.x - second.x) - n * (second.x - this.x)) / determinant);
        if (skip) {
            // With skipChecks set, each call flips the shared AppContext.toggled value.
            AppContext.toggled = !AppContext.toggled;
        }
        return center;
    }
    
    public static Comparator<Point3D> axisComparator(final int axis) {
        // Each call returns a new comparator for the given axis index.
        return new AxisComparator(axis);
    }
    
    public static Comparator<Point3D> defaultComparator() {
        // Same as axisComparator(0).
        return new AxisComparator(0);
    }
    
    static {
        // Runs once when the class loads. Each pass XORs the pending characters with a
        // five-character key, repeating every five positions, interns the result and stores it in
        // the current slot. Next then steers the passes: -1 fills slot 0, 0 fills slot 1, and 1
        // fills slot 2 and ends the loop.
        final String[] decoded = new String[3];
        String encoded = "";
        int next = -1;
        String[] target = decoded;
        int slot = 0;
        decode:
        while (true) {
            final int current = next;
            final char[] chars = encoded.toCharArray();
            for (int j = 0; j < chars.length; ++j) {
                chars[j] ^= "9+LK$".charAt(j % 5);
            }
            final String value = new String(chars).intern();
            switch (current) {
                default: {
                    target[slot] = value;
                    target = decoded;
                    slot = 1;
                    encoded = "";
                    next = 0;
                    continue;
                }
                case 0: {
                    target[slot] = value;
                    target = decoded;
                    slot = 2;
                    encoded = "";
                    next = 1;
                    continue;
                }
                case 1: {
                    target[slot] = value;
                    break decode;
                }
            }
        }
        strings = decoded;
    }
}
