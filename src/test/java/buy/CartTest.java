/*
 * Drives the app's cart and checkout screens end to end against a local backend. Each test logs in
 * through Shop.start, empties the buyer's cart and seeds it with update_cart calls, then clicks
 * through CartFragment, ActivityCartPayInformation, ActivityCartCreditCard and ActivityCartFinish.
 * Afterwards it reads the backend back through Shop.api (cart lines, order detail, item stock) to
 * check what the app actually sent. The backend is restarted only once per class, so its data
 * carries over from test to test. That is why every test empties the cart first and compares stock
 * and order counts with a reading taken before acting.
 */
package buy;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.ishowlife.cn.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import run.AppRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.cart.payment.callbacks.CartFragment;
import backend.Backend;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartCreditCard;
import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartFinish;
import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartPayInformation;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: review and edit the cart; check out one store's cart (cash on delivery, card). */
@RunWith(AppRunner.class)
public class CartTest {

    /**
     * Runs once before the class: every test here shares one backend and the changes the earlier
     * tests made to it.
     */
    @BeforeClass
    public static void seedData() {
        Shop.freshBackend();
    }

    /**
     * Shuts the class's backend down so the next test class can start its own from seed data.
     */
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void reviewAndEditTheCart() throws Exception {
        // Shop.start repeats the saved-login launch and returns MainActivity already set up and
        // settled.
        ActivityController<MainActivity> main = Shop.start();
        // The cart is cleared on the backend rather than in the UI, so the $770 total and the
        // badge count of 2 depend only on the two inserts below.
        Shop.emptyCart();
        Shop.api("update_cart", "type", "insert", "item_id", "1", "style", "S", "amt", "1");
        Shop.api("update_cart", "type", "insert", "item_id", "2", "style", "Box of 12", "amt", "1");
        // The cart lines were added behind the app's back through the API, so MainActivity only
        // learns of them when it resumes.
        main.pause().resume(); // back to the app: the badge is refreshed
        Shop.settle();
        Shop.click(main.get().findViewById(R.id.bottom_cart));
        // CartFragment exposes its views as static fields, so the test reads the list and the
        // total without looking up the fragment.
        View list = CartFragment.cartRecyclerView;
        assertTrue(Shop.texts(list).contains("Mia's Closet"));
        assertEquals("$770", CartFragment.total.getText().toString());
        // The badge counts cart lines, not pieces: one shirt line plus one cake line gives 2.
        assertEquals(2, MainActivity.cartNotifier.count);

        // The T-shirt's style becomes M; the cakes go up to 2.
        Shop.click(Shop.row(list, "Cotton T-shirt").findViewById(R.id.cart_item_spec_linearlayout));
        // Item 1 of the style dialog is the second style. The backend line that follows is
        // expected to read M and to have moved off S.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Shop.settle();
        // Shop.inCart sums cart_item_num over all normal cart lines of item 1 whose spec is M, so
        // 1 means the line changed style and kept its count.
        assertEquals(1, Shop.inCart("1", "M"));
        Shop.click(Shop.row(CartFragment.cartRecyclerView, "Pineapple Cake Box").findViewById(R.id.add));
        assertEquals(2, Shop.inCart("2", "Box of 12"));
        // The total rises from $770 to $1,090 after the style change and the second cake box.
        assertEquals("$1,090", CartFragment.total.getText().toString());

        // Edit mode: the T-shirt is deleted, the badge follows.
        Shop.click(CartFragment.manageButton);
        // The delete button exists in the row only after manageButton has switched the list into
        // edit mode.
        Shop.click(Shop.row(CartFragment.cartRecyclerView, "Cotton T-shirt").findViewById(R.id.delete));
        // The delete goes through a confirmation alert, and its positive button is what sends the
        // removal.
        Shop.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Shop.inCart("1", "M"));
        assertFalse(Shop.texts(CartFragment.cartRecyclerView).contains("Cotton T-shirt"));
        // The badge drops from 2 to 1 without a pause and resume, because the delete runs inside
        // the app.
        assertEquals(1, MainActivity.cartNotifier.count);
    }

    @Test
    public void checkOutPayingCashOnDelivery() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        Shop.emptyCart();
        Shop.api("update_cart", "type", "insert", "item_id", "2", "style", "Box of 12", "amt", "2");
        // This stock reading is taken before checkout, so the check at the end holds whatever
        // earlier tests did to item 2.
        int stock = stock("2");
        Shop.click(main.get(), R.id.cart); // the toolbar's cart icon opens the cart tab
        // Shop.click settles after the click, and Shop.follow then waits up to 10 s for the app to
        // start the pay page and launches it.
        Shop.click(CartFragment.nextStepButton);
        ActivityCartPayInformation pay = Shop.follow(ActivityCartPayInformation.class);
        // Two boxes give a $700 subtotal, and the $60 delivery fee is shown apart from it.
        assertEquals("$700", Shop.text(pay, R.id.total));
        assertEquals("$60", Shop.text(pay, R.id.fee_price));
        // The buyer's name is filled in from the saved profile, not typed by the test.
        assertEquals("Leo Wang", Shop.text(pay, R.id.name));
        Shop.click(pay, R.id.payment_linearlayout);
        // Item 1 of the payment dialog is cash on delivery, as the next assertion shows; the
        // default is credit card (see the card test).
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Cash on delivery", Shop.text(pay, R.id.payment_text));
        Shop.type(pay, R.id.phone, "0987-654-321");
        Shop.type(pay, R.id.note, "Ring twice");
        Shop.click(pay, R.id.check_out);

        // Order creation runs between the check_out click and the finish page, so the page's order
        // id is the one the backend just stored.
        ActivityCartFinish done = Shop.follow(ActivityCartFinish.class);
        String orderId = Shop.text(done, R.id.order_id);
        JSONObject order = Shop.api("app_shopdetail_detail", "order_id", orderId).getJSONObject("order");
        assertEquals("700", order.getString("order_total_price"));
        // The backend records the cash-on-delivery choice as paymethod 5.
        assertEquals("5", order.getString("order_paymethod"));
        assertEquals("700", Shop.text(done, R.id.total));
        // The finish page shows the localized label, while the pay page showed the English dialog
        // text, so the string resource is used here.
        assertEquals(pay.getString(R.string.cash_on_delivery), Shop.text(done, R.id.payment));
        assertEquals("Ring twice", Shop.text(done, R.id.note));
        assertEquals(0, Shop.inCart("2", "Box of 12"));
        // An order of two boxes takes exactly 2 off the first style's stock.
        assertEquals(stock - 2, stock("2"));
    }

    @Test
    public void aCartSummaryThatFailsClosesThePayPage() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        Shop.emptyCart();
        Shop.api("update_cart", "type", "insert", "item_id", "2", "style", "Box of 12", "amt", "1");
        Shop.click(main.get().findViewById(R.id.bottom_cart));
        // Clearing the backend's tokens after the cart tab is open makes the pay page's first API
        // call fail while the cart click itself still works.
        Backend.start().tokens.clear(); // the login expires
        Shop.click(CartFragment.nextStepButton);
        ActivityCartPayInformation pay = Shop.follow(ActivityCartPayInformation.class);
        // The pay page is launched but closes itself at once, with the generic error toast instead
        // of the form.
        assertTrue(pay.isFinishing());
        assertEquals(pay.getString(R.string.error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardPaymentStaysUnpaidUntilTheBillingCloses() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        Shop.emptyCart();
        // One T-shirt only, so the card payment concerns a single item from store 1.
        Shop.api("update_cart", "type", "insert", "item_id", "1", "style", "S", "amt", "1");
        Shop.click(main.get().findViewById(R.id.bottom_cart));
        Shop.click(CartFragment.nextStepButton);
        ActivityCartPayInformation pay = Shop.follow(ActivityCartPayInformation.class);
        // Credit card is the payment preselected when the pay page opens.
        assertEquals("Credit card", Shop.text(pay, R.id.payment_text));
        Shop.type(pay, R.id.phone, "0987-654-321");
        Shop.click(pay, R.id.check_out);

        // With card payment, check_out leads to the card page instead of the finish page, and the
        // order already exists with the id the card page holds.
        ActivityCartCreditCard card = Shop.follow(ActivityCartCreditCard.class);
        String orderId = card.orderId;
        // The web view loads the billing page for that very order, passing its id as the orderId
        // query parameter.
        assertTrue(shadowOf((WebView) card.findViewById(R.id.webview)).getLastLoadedUrl().contains("orderId=" + orderId));
        // Three seconds of app time pass with the billing page open, to show that waiting alone
        // does not mark the order paid.
        Host.settle(3000);
        assertEquals("0", Shop.api("app_shopdetail_detail", "order_id", orderId).getJSONObject("order").getString("order_payment_status"));
        // Closing the billing on the backend is what lets the card page move on to
        // ActivityCartFinish and marks the order paid, status 1.
        assertTrue(Backend.closeBilling(orderId));
        ActivityCartFinish done = Shop.follow(ActivityCartFinish.class);
        assertEquals(orderId, Shop.text(done, R.id.order_id));
        assertEquals(pay.getString(R.string.credit_card), Shop.text(done, R.id.payment));
        assertEquals("1", Shop.api("app_shopdetail_detail", "order_id", orderId).getJSONObject("order").getString("order_payment_status"));
    }

    @Test
    public void checkoutRefusesMissingBuyerFieldsThenPaysByTransfer() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        Shop.emptyCart();
        Shop.api("update_cart", "type", "insert", "item_id", "2", "style", "Box of 12", "amt", "1");
        // The order count is read before the refused attempt, so the check below proves the
        // refusal created no order.
        int orders = Shop.api("app_shopdetail").getJSONArray("order").length();
        Shop.click(main.get().findViewById(R.id.bottom_cart));
        Shop.click(CartFragment.nextStepButton);
        ActivityCartPayInformation pay = Shop.follow(ActivityCartPayInformation.class);
        // The buyer's saved phone is empty: the form is refused.
        assertEquals("", Shop.text(pay, R.id.phone));
        Shop.click(pay, R.id.check_out);
        // The refusal is an alert whose message is the not_finish string. The cart line stays, and
        // the order list does not grow.
        assertEquals(pay.getString(R.string.not_finish), Shop.message());
        assertEquals(orders, Shop.api("app_shopdetail").getJSONArray("order").length());
        assertEquals(1, Shop.inCart("2", "Box of 12"));

        // Completed, and paid by bank transfer: the finish page shows the transfer code and the deadline.
        Shop.type(pay, R.id.phone, "0987-654-321");
        Shop.click(pay, R.id.payment_linearlayout);
        // Item 2 of the payment dialog is bank transfer, which the backend records as paymethod 6.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Shop.click(pay, R.id.check_out);
        ActivityCartFinish done = Shop.follow(ActivityCartFinish.class);
        JSONObject order = Shop.api("app_shopdetail_detail", "order_id", Shop.text(done, R.id.order_id)).getJSONObject("order");
        assertEquals("6", order.getString("order_paymethod"));
        // The payment text on the finish page includes both the transfer code and the payment
        // deadline that the backend stored for the order.
        assertTrue(Shop.text(done, R.id.payment).contains(order.getString("order_creditrandcode")));
        assertTrue(Shop.text(done, R.id.payment).contains(order.getString("paydaedline")));
    }

    /**
     * Reads the amount of the item's first style from app_pdsitem. For item 2 that is the Box of
     * 12 style the checkout test buys.
     */
    static int stock(String itemId) throws Exception {
        return Integer.parseInt(Shop.api("app_pdsitem", "item_id", itemId).getJSONObject("item").getJSONArray("item_spec").getJSONObject(0).getString("amt"));
    }
}
