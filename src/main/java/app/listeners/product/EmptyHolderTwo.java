/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.listeners.product;

public class EmptyHolderTwo
{
}
