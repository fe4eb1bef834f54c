/*
 * Tests the buyer's order history and the item-return flow from the member tab. Orders are created
 * directly through the backend's app_cart_ordercreate call, which skips the checkout screens, and
 * each test then opens ActivityProfileOrder, ActivityProfileOrderDetail, ActivityReturnOrder,
 * ActivityOrderReturnProduct or ActivityReturnInquiry through clicks or direct launches. The order
 * detail read back from app_shopdetail_detail checks what the return form sent. The backend lives
 * for the whole class, so each order is located by the id its creation returned.
 */
package buy;

import android.app.Dialog;

import com.ishowlife.cn.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import run.AppRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnInquiry;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnOrder;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityOrderReturnProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrder;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrderDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs: follow my orders; return an ordered item and check the return's status. */
@RunWith(AppRunner.class)
public class OrderTest {

    /**
     * One backend per class, restarted from seed data before the first test.
     */
    @BeforeClass
    public static void seedData() {
        Shop.freshBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** An order of two cake boxes, cash on delivery, placed through the stand-in; returns its id. */
    static String order(String remark) throws Exception {
        // Emptying first makes the order hold exactly the two cake boxes, whatever earlier tests
        // left in the cart.
        Shop.emptyCart();
        Shop.api("update_cart", "type", "insert", "item_id", "2", "style", "Box of 12", "amt", "2");
        // Creating the order from the cart on the backend turns the two boxes into one $700 order
        // for store 1. The order_id it returns is the key the tests use to find the order's row
        // and detail.
        return Shop.api("app_cart_ordercreate", "store_id", "1", "name", "Leo Wang", "phone", "0987-654-321",
                "address", "8 River Lane, Taichung", "payment", "5", "remark", remark).getString("order_id");
    }

    /** MainActivity's member tab, then one of its rows. */
    static void member(ActivityController<MainActivity> main, int row) {
        // The member tab must be shown first, because the row ids are looked up inside
        // MainActivity's current layout.
        Shop.click(main.get().findViewById(R.id.bottom_member));
        Shop.click(main.get().findViewById(row));
    }

    @Test
    public void followMyOrders() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        // The remark given here is the one that later appears as the order note.
        String id = order("Leave at the door");
        member(main, R.id.trade_detail);
        ActivityProfileOrder orders = Shop.follow(ActivityProfileOrder.class);
        // Shop.row finds the view that shows the order id and climbs to its RecyclerView item, so
        // the checks look at that order's row only.
        android.view.View row = Shop.row(orders.orderRecyclerView, id);
        assertTrue(Shop.texts(row).contains("$700"));
        assertTrue(Shop.texts(row).contains(orders.getString(R.string.cash_on_delivery)));
        Shop.click(row.findViewById(R.id.order_detail));
        ActivityProfileOrderDetail detail = Shop.follow(ActivityProfileOrderDetail.class);
        assertEquals(id, Shop.text(detail, R.id.order_num));
        assertEquals("Mia's Closet", Shop.text(detail, R.id.store_name));
        assertEquals("Leo Wang", Shop.text(detail, R.id.pick_up_person));
        assertEquals("Leave at the door", Shop.text(detail, R.id.order_note));
        // A freshly created order is in the not-shipped state.
        assertEquals(detail.getString(R.string.not_ship), Shop.text(detail, R.id.order_status));
        assertEquals("$700", Shop.text(detail, R.id.order_total));
        assertTrue(Shop.texts(detail.detailRecyclerView).contains("Pineapple Cake Box"));
    }

    @Test
    public void returnAnOrderedItemAndCheckTheReturn() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        String id = order("");
        // Opening the detail page directly with the order_id extra skips the order list, since
        // that navigation is covered above.
        ActivityProfileOrderDetail detail = (ActivityProfileOrderDetail) run.Host.launch(
                new android.content.Intent(main.get(), ActivityProfileOrderDetail.class).putExtra("order_id", id));
        Shop.settle();
        // return_product opens the list of the order's items that can be returned.
        Shop.click(detail, R.id.return_product);
        ActivityReturnOrder pick = Shop.follow(ActivityReturnOrder.class);
        Shop.click(Shop.row(pick.returnRecyclerView, "Pineapple Cake Box").findViewById(R.id.button));
        ActivityOrderReturnProduct ret = Shop.follow(ActivityOrderReturnProduct.class);
        // Tapping layout_arrived marks the goods as received, which the backend stores as
        // orderitem_arrival 1.
        Shop.click(ret, R.id.layout_arrived);
        Shop.type(ret, R.id.edit_reason, "The box was crushed");
        Shop.click(ret, R.id.confirm);
        // The confirmation is a plain Dialog, not an AlertDialog, so it is taken from ShadowDialog
        // and its check view is clicked by id.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Shop.click(confirm.findViewById(R.id.check));
        assertEquals("Your request was sent to the shop", ShadowToast.getTextOfLatestToast());
        // After the request is sent, the return form closes itself.
        assertTrue(ret.isFinishing());
        // The order has a single line, the cake boxes, so index 0 is the line that was returned.
        JSONObject line = Shop.api("app_shopdetail_detail", "order_id", id).getJSONObject("order").getJSONArray("order_items").getJSONObject(0);
        // Status 1 on the line is the state the return request leaves it in, together with the
        // reason and the arrival flag sent.
        assertEquals("1", line.getString("orderitem_status"));
        assertEquals("The box was crushed", line.getString("orderitem_cancel_reason"));
        assertEquals("1", line.getString("orderitem_arrival"));

        // The returns row on the member tab opens the return inquiry list.
        member(main, R.id.returns);
        ActivityReturnInquiry inquiry = Shop.follow(ActivityReturnInquiry.class);
        // Rows there are found by the order item id and must carry the parent order id and the
        // product title.
        android.view.View row = Shop.row(inquiry.returnRecyclerView, line.getString("orderitem_id"));
        assertTrue(Shop.texts(row).contains(id));
        assertTrue(Shop.texts(row).contains("Pineapple Cake Box"));
    }
}
