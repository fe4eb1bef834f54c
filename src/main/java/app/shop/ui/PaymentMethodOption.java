/*
 * Pairs a payment method's key with its display value.
 */
package app.shop.ui;

public class PaymentMethodOption{

    public String key;
    public String value;

    public PaymentMethodOption(String key, String value){
        this.key = key;
        this.value = value;
    }
}
