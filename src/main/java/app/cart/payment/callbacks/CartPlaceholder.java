/*
 * Declares an empty public class with no fields or methods.
 */
package app.cart.payment.callbacks;

public class CartPlaceholder {

}
