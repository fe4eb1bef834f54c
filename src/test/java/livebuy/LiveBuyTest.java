/*
 * Drives the live-viewing screen as the logged-in buyer through three ways of buying inside a
 * live: a straight purchase of a pushed item, an auction bid, and a purchasing-agent offer. Each
 * test first sets up the seller's live through api calls with the seller's token. It then opens
 * the live by its title and walks the panels in order: cart or offer, payment, buyer details, then
 * the card page or the completion panel. The orders, bids and stock the app wrote are checked in
 * the backend's tables. The static backend is replaced before every test and stopped once after
 * the class.
 */
package livebuy;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import app.live.ui.BasicInfoFragment;
import app.live.ui.CartFragment;
import app.live.ui.CreditCardFragment;
import app.live.ui.LiveProductFragment;
import app.live.ui.OrderCompleteFragment;
import app.live.ui.PaymentFragment;
import backend.Backend;
import run.AppRunner;
import run.Host.Client;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

import static livebuy.Live.*;
import static run.Host.api;
import static run.Host.token;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Buying inside a live: the in-player cart and checkout, the auction, the purchasing agent. */
@RunWith(AppRunner.class)
public class LiveBuyTest {
    /**
     * Shared by the tests and reassigned before each one, so a test only ever reads the tables of
     * its own backend.
     */
    static Backend backend;

    @Before
    public void freshBackend() {
        // Stopping before starting means each test begins with a newly started backend and not the
        // previous test's orders, carts or tokens.
        Backend.stop();
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend left by the last test once every test has run.
        Backend.stop();
    }

    /** The seller's live sells the shirt: cart → payment (card) → buyer details → card page; unpaid until billing closes. */
    @Test
    public void buyStraightFromLive() throws Exception {
        // The seller's token authorises the api calls that set up the live the buyer then watches.
        String host = token("seller", "seller123");
        // Gives live 5 the title the buyer later opens it by, with plugin value 1 and item 1
        // attached.
        api("app_editlive", "token", host, "type", "update", "vid_id", "5", "vid_title", "Denim auction", "vid_plugin", "1", "item_id[]", "1");
        // Pushes item 1 to viewers, so the product list has a first row to click.
        api("app_pushitem", "token", host, "viditem_id", "1");

        MainActivity main = start("buyer", "buyer123");
        open(main, "Denim auction");
        ActivityLiveIshowlife live = watch();
        LiveProductFragment products = panel(live, LiveProductFragment.class);
        RecyclerView list = live.findViewById(R.id.product_list);
        // The first product row, then add-to-cart, then checkout: each click settles before the
        // next.
        click(list.getChildAt(0).findViewById(R.id.product_layout));
        click(live.findViewById(R.id.add_to_cart));
        click(live.findViewById(R.id.checkout));

        CartFragment cart = panel(live, CartFragment.class);
        // The message is the panel's texts, so a failure shows what the cart actually held.
        assertTrue(texts(cart.getView()).toString(), texts(cart.getView()).contains("Cotton T-shirt"));
        click(cart.getView().findViewById(R.id.make_sure));

        PaymentFragment payment = panel(live, PaymentFragment.class);
        // row finds the payment option by its label, and clicking that row's layout selects it.
        click(row(payment.getView(), "Credit card").findViewById(R.id.payment_way_linearlayout));
        click(payment.getView().findViewById(R.id.next_step));

        BasicInfoFragment info = panel(live, BasicInfoFragment.class);
        assertEquals("8 River Lane, Taichung", info.addressInput.getText().toString());
        // Submitting while name and phone are still empty gets the "Not finished" alert, and no
        // order is written.
        click(info.submitButton);
        assertEquals("Not finished", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(backend.t("orders").isEmpty());

        info.nameInput.setText("Leo Wang");
        info.phoneInput.setText("0987-654-321");
        info.remarkInput.setText("Ring twice");
        // An order the server refuses (the login has expired) is reported, and the form stays.
        java.util.Map<String, String> tokens = new java.util.HashMap<>(backend.tokens);
        backend.tokens.clear();
        click(info.submitButton);
        // The refused order shows the app's generic error string, and the details panel stays.
        assertEquals(info.getString(R.string.error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        backend.tokens.putAll(tokens);
        click(info.submitButton);
        CreditCardFragment card = panel(live, CreditCardFragment.class);
        // The buyer's order is found by order_user_id 2; status 0 means it is still unpaid.
        JSONObject order = backend.find("orders", "order_user_id", "2");
        assertEquals("0", order.optString("order_payment_status"));
        assertEquals("Ring twice", order.optString("order_remark"));
        // Choosing the credit card is stored as paymethod 1.
        assertEquals("1", order.optString("order_paymethod"));
        // The card page's WebView is loaded with a URL that carries this order's id.
        assertTrue(shadowOf(card.webView).getLastLoadedUrl().contains("orderId=" + order.optString("order_id")));

        // Closing billing for the order must succeed; the same order object then reads payment
        // status 1, so no new lookup is needed.
        assertTrue(Backend.closeBilling(order.optString("order_id")));
        OrderCompleteFragment done = panel(live, OrderCompleteFragment.class);
        // Waits until the completion panel shows this order's id before its other fields are
        // checked.
        until("order shown", () -> done.orderIdView.getText().toString().equals(order.optString("order_id")));
        assertEquals("1", order.optString("order_payment_status"));
        assertEquals(order.optString("order_total_price"), done.total.getText().toString());
        assertEquals("Credit card", done.paymentView.getText().toString());
    }

    /** The seed's auction live: the host starts the jacket, the buyer's bid reaches every client, the won item is ordered (cash). */
    @Test
    public void bidInLiveAuction() throws Exception {
        // No api setup here: the auction live comes from the seed data, and the seller's token is
        // used only by the host socket.
        String hostToken = token("seller", "seller123");
        MainActivity main = start("buyer", "buyer123");
        open(main, "Denim auction");
        ActivityLiveIshowlife live = watch();
        LiveProductFragment auction = panel(live, LiveProductFragment.class);
        // The auction live shows the bidding area as soon as the product panel opens.
        assertEquals(View.VISIBLE, auction.biddingLayout.getVisibility());

        // The host links as the live's host, and a second guest client with an empty token shows
        // that bids reach clients other than the buyer's app.
        Client host = new Client("ws.live-shop.example", "live_host_link", "token", hostToken);
        Client other = new Client("ws.live-shop.example", "live_guest_link", "host", "seller", "token", "");
        // Status 1 with 60 seconds starts bid 1; the 60 seconds are shown as "Last minute: 01:00".
        host.say("live_host_biditem_push", "token", hostToken, "bid_id", "1", "bid_status", "1", "sec", "60");
        until("the pushed item", () -> auction.biddingTitle.getText().toString().equals("Vintage Denim Jacket"));
        assertEquals("1000", auction.biddingNowPrice.getText().toString());
        assertEquals("No bids yet", auction.biddingBidder.getText().toString());
        assertEquals("Last minute: 01:00", auction.biddingLastMinute.getText().toString());

        // One press of increase raises the price from 1000 to 1100. It is stored as
        // bid_total_increment, and the buyer's name is shown as bidder.
        click(auction.biddingIncrease);
        until("the raised price", () -> auction.biddingNowPrice.getText().toString().equals("1100"));
        assertEquals("Leo", auction.biddingBidder.getText().toString());
        JSONObject bid = backend.find("bids", "bid_id", "1");
        assertEquals("1100", bid.optString("bid_total_increment"));
        // The other client's raw messages are matched by substring on the increment field.
        until("the other client hears the bid", () -> other.heard("\"increment\":\"1100\""));

        // Status 2 with 0 seconds ends the auction, and the app answers with the won dialog.
        host.say("live_host_biditem_push", "token", hostToken, "bid_id", "1", "bid_status", "2", "sec", "0");
        AlertDialog won = (AlertDialog) dialog();
        assertEquals("You won the auction", shadowOf(won).getMessage().toString());
        // Accepting the dialog puts the won jacket into the cart.
        click(won.getButton(AlertDialog.BUTTON_POSITIVE));
        CartFragment cart = panel(live, CartFragment.class);
        until("the won item in the cart", () -> texts(cart.getView()).contains("Vintage Denim Jacket"));
        click(cart.getView().findViewById(R.id.make_sure));

        PaymentFragment payment = panel(live, PaymentFragment.class);
        click(row(payment.getView(), "Cash on delivery").findViewById(R.id.payment_way_linearlayout));
        click(payment.getView().findViewById(R.id.next_step));
        BasicInfoFragment info = panel(live, BasicInfoFragment.class);
        info.nameInput.setText("Leo Wang");
        info.phoneInput.setText("0987-654-321");
        click(info.submitButton);

        OrderCompleteFragment done = panel(live, OrderCompleteFragment.class);
        // The auction order is found by order_kind "bid", and its total is the final bid of 1100.
        JSONObject order = backend.find("orders", "order_kind", "bid");
        until("order shown", () -> done.orderIdView.getText().toString().equals(order.optString("order_id")));
        assertEquals("1100", order.optString("order_total_price"));
        assertEquals("Cash on delivery", done.paymentView.getText().toString());
        assertEquals("Vintage Denim Jacket", backend.find("orderitems", "orderitem_order_id", order.optString("order_id")).optString("orderitem_item_title"));
        // After the order, user 2's cart is empty.
        assertTrue(backend.where("cart", "cart_user_id", "2").isEmpty());
        // Both sockets are closed so that they do not outlive the test.
        host.closeBlocking();
        other.closeBlocking();
    }

    /** A purchasing-agent live: the host's offer is listed, the buyer picks it and a quantity, the order waits for the card. */
    @Test
    public void orderThroughPurchasingAgent() throws Exception {
        String hostToken = token("seller", "seller123");
        // Switches the live to plugin value 4 with no item list, and the offer is then added
        // through app_helpbuy.
        api("app_editlive", "token", hostToken, "type", "update", "vid_id", "5", "vid_title", "Denim auction", "vid_plugin", "4");
        // The offer costs 250 with 5 available, which bounds the quantity choices below.
        api("app_helpbuy", "token", hostToken, "type", "insert", "vid_id", "5", "purchasing_title", "Mango box",
                "purchasing_taxprice", "250", "purchasing_amount", "5");

        MainActivity main = start("buyer", "buyer123");
        open(main, "Denim auction");
        ActivityLiveIshowlife live = watch();
        LiveProductFragment agent = panel(live, LiveProductFragment.class);
        click(agent.openListButton);
        // Opening the list shows the purchasing area.
        assertEquals(View.VISIBLE, agent.purchasingLayout.getVisibility());
        click(row(agent.purchasingList, "Mango box").findViewById(R.id.product_layout));
        until("the offer's detail", () -> agent.purchasingTitle.getText().toString().equals("Mango box"));
        assertEquals("$250", agent.purchasingSpecialMoney.getText().toString());

        click(agent.purchasingCountLayout);
        AlertDialog amounts = (AlertDialog) dialog();
        // The quantity dialog lists 5 choices, one for each of the 5 available.
        assertEquals(5, amounts.getListView().getCount());
        // List index 1 is the second choice, so the count reads 2.
        shadowOf(amounts).clickOnItem(1);
        assertEquals("2", agent.purchasingCountText.getText().toString());
        click(agent.buyNowButton);

        PaymentFragment payment = panel(live, PaymentFragment.class);
        // 2 × 250 gives the 500 the payment panel must show.
        assertTrue(texts(payment.getView()).toString(), texts(payment.getView()).toString().contains("500"));
        click(row(payment.getView(), "信用卡付款").findViewById(R.id.payment_way_linearlayout));
        click(payment.getView().findViewById(R.id.next_step));
        BasicInfoFragment info = panel(live, BasicInfoFragment.class);
        info.nameInput.setText("Leo Wang");
        info.phoneInput.setText("0987-654-321");
        click(info.submitButton);

        panel(live, CreditCardFragment.class);
        JSONObject order = backend.find("orders", "order_kind", "helpbuy");
        assertEquals("500", order.optString("order_total_price"));
        assertEquals("0", order.optString("order_payment_status"));
        // Buying 2 of the 5 leaves 3 on the offer.
        assertEquals("3", backend.find("purchasing", "purchasing_title", "Mango box").optString("purchasing_amount"));
        assertTrue(Backend.closeBilling(order.optString("order_id")));
        OrderCompleteFragment done = panel(live, OrderCompleteFragment.class);
        until("order shown", () -> done.orderIdView.getText().toString().equals(order.optString("order_id")));
        // The completion panel shows the same 500 total as the order.
        assertEquals("500", done.total.getText().toString());
    }
}
