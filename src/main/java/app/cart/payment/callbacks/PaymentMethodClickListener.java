/*
 * Handles a pick in the payment method dialog by showing the chosen subject and setting
 * paymentType to the matching id.
 */
package app.cart.payment.callbacks;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartPayInformation;

/**
 * Shows the chosen payment method and stores its id.
 */
public class PaymentMethodClickListener implements DialogInterface.OnClickListener {
    public final ActivityCartPayInformation activity;

    public PaymentMethodClickListener(ActivityCartPayInformation activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(DialogInterface dialogInterface, int i) {

        activity.paymentText.setText(activity.paymentOptions.get(i).toString());
        // i indexes paymentOptions, and the subject is matched against each paymentItems value, so
        // with duplicate subjects the last id wins and with no match paymentType is unchanged.
        for (int j = 0; j < activity.paymentItems.size(); j++) {
            if (activity.paymentItems.get(j).value.equals(activity.paymentOptions.get(i).toString())) {
                activity.paymentType = activity.paymentItems.get(j).key;
            }
        }
    }
}
