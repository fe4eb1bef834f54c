/*
 * Holds one hard-coded int constant, golden_stars, as a resource id.
 */
package rating.ui;

/**
 * @功能:资源ID
 */
public final class RatingResources {

    public static final int golden_stars = 2131099789;
}
