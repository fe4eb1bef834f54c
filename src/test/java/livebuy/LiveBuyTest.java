package livebuy;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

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
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

import static livebuy.Live.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Buying inside a live: the in-player cart and checkout, the auction, the purchasing agent. */
@RunWith(AppRunner.class)
public class LiveBuyTest {
    static Backend backend;

    @Before
    public void freshBackend() {
        Backend.stop();
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The seller's live sells the shirt: cart → payment (card) → buyer details → card page; unpaid until billing closes. */
    @Test
    public void buyStraightFromLive() throws Exception {
        String host = token("seller", "seller123");
        api("app_editlive", "token", host, "type", "update", "vid_id", "5", "vid_title", "Denim auction", "vid_plugin", "1", "item_id[]", "1");
        api("app_pushitem", "token", host, "viditem_id", "1");

        MainActivity main = start("buyer", "buyer123");
        open(main, "Denim auction");
        ActivityLiveIshowlife live = watch();
        LiveProductFragment products = panel(live, LiveProductFragment.class);
        RecyclerView list = live.findViewById(R.id.product_list);
        click(list.getChildAt(0).findViewById(R.id.product_layout));
        click(live.findViewById(R.id.add_to_cart));
        click(live.findViewById(R.id.checkout));

        CartFragment cart = panel(live, CartFragment.class);
        assertTrue(texts(cart.getView()).toString(), texts(cart.getView()).contains("Cotton T-shirt"));
        click(cart.getView().findViewById(R.id.make_sure));

        PaymentFragment payment = panel(live, PaymentFragment.class);
        assertTrue(texts(payment.getView()).contains("Credit card"));
        click(payment.getView().findViewById(R.id.next_step));

        BasicInfoFragment info = panel(live, BasicInfoFragment.class);
        assertEquals("8 River Lane, Taichung", info.addressInput.getText().toString());
        click(info.submitButton);
        assertEquals("Not finished", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(backend.t("orders").isEmpty());

        info.nameInput.setText("Leo Wang");
        info.phoneInput.setText("0987-654-321");
        info.remarkInput.setText("Ring twice");
        click(info.submitButton);
        CreditCardFragment card = panel(live, CreditCardFragment.class);
        JSONObject order = backend.find("orders", "order_user_id", "2");
        assertEquals("0", order.optString("order_payment_status"));
        assertEquals("Ring twice", order.optString("order_remark"));
        assertEquals("1", order.optString("order_paymethod"));
        assertTrue(shadowOf(card.webView).getLastLoadedUrl().contains("orderId=" + order.optString("order_id")));

        assertTrue(Backend.closeBilling(order.optString("order_id")));
        OrderCompleteFragment done = panel(live, OrderCompleteFragment.class);
        until("order shown", () -> done.orderIdView.getText().toString().equals(order.optString("order_id")));
        assertEquals("1", order.optString("order_payment_status"));
        assertEquals(order.optString("order_total_price"), done.total.getText().toString());
        assertEquals("Credit card", done.paymentView.getText().toString());
    }
}
