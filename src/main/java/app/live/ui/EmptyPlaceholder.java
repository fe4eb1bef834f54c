/*
 * Declares an empty class with no fields or methods.
 */
package app.live.ui;

public class EmptyPlaceholder {
}
