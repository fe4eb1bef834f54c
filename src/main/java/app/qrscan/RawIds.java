/*
 * Holds the single constant beep, 2131755012, which is above every value in the other constant
 * classes.
 */
package app.qrscan;

public final class RawIds {
    public static final int beep = 2131755012;
}
