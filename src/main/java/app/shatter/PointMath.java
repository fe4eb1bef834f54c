package app.shatter;

import android.graphics.PointF;

import java.util.List;

/**
 * Utilities for point calculations.
 */
public class PointMath {

    /**
     * Convert radians to degrees.
     *
     * @param radians Radians to convert.
     * @return Converted degrees.
     */
    public static double toDegrees(double radians) {
        // Same result as Math.toDegrees: pi gives 180.
        return (radians / (2 * Math.PI)) * 360;
    }

    /**
     * Get angle for index. Each index step adds pi / 2 radians, starting
     * at index 1. A negative base angle is first shifted by pi / 2.
     *
     * @param angle Base angle.
     * @param index Index for angle.
     * @return Angle adjusted for index.
     */
    public static double angleForIndex(double angle, int index) {
        // Only negative angles are shifted. -0.3 becomes about 1.27 before the index step is
        // added.
        if (angle < 0) {
            angle = angle + (Math.PI / 2);
        }
        // Index 1 returns the base angle unchanged. Base 0.5 with index 3 gives 0.5 + pi.
        return angle + (index - 1) * (Math.PI / 2);
    }

    /**
     * Get the distance between two points (points are already relative).
     *
     * @param source Source point.
     * @param other  Other point.
     * @return Distance between.
     */
    public static float distance(final PointF source, final PointF other) {
        // Euclidean distance. (0,0) and (3,4) give 5.
        return (float) Math.sqrt(Math.pow(source.x - other.x, 2) + Math.pow(source.y - other.y, 2));
    }

    /**
     * Add two points at the given distance from the center, one on each side
     * along the direction of the slope. Without a slope the points lie horizontally.
     *
     * @param center      The center the points are placed around.
     * @param distance    The distance from the center at which to place the points.
     * @param slope       The slope of the direction, or null.
     * @param destination Holds points.
     */
    public static void addPerpendicularPoints(final PointF center, final float distance, final Double slope,
                                              final List<PointF> destination) {
        float angleX = distance;
        float angleY = 0;
        if (slope != null) {
            // atan keeps the angle within (-pi/2, pi/2), so cos is positive and the first point
            // always has the larger x. Slope 1 with distance 2 gives offsets of about (1.41,
            // 1.41).
            final double angle = (float) Math.atan(slope);
            final double cos = Math.cos(angle);
            final double sin = Math.sin(angle);
            angleY = (float) (distance * sin);
            angleX = (float) (distance * cos);
        }
        // The positive-side point is added first and the mirrored point second.
        destination.add(new PointF(center.x + angleX, center.y + angleY));
        destination.add(new PointF(center.x - angleX, center.y - angleY));
    }

    /**
     * Find the quadrant that the source point is in relative to the center.
     * Returns -1 when the points share an x or y coordinate.
     *
     * @param source The starting point of the shard.
     * @param center The center of the shatter. Used as the reference point for other points.
     * @return Quadrant where points should be generated.
     */
    public static int quadrant(final PointF source, final PointF center) {
        // y grows downward, as in view coordinates, so 1 is upper right, 2 upper left, 3 lower
        // left and 4 lower right.
        if ((source.x > center.x) && (source.y > center.y)) {
            return 4;
        } else if (source.x < center.x && source.y > center.y) {
            return 3;
        } else if ((source.x < center.x) && (source.y < center.y)) {
            return 2;
        } else if ((source.x > center.x) && (source.y < center.y)) {
            return 1;
        }
        // A point on either axis through the center, or at the center itself, falls here.
        return -1;
    }
}
