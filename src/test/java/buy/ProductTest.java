/*
 * Exercises the product page, ActivityProduct: its price and store fields, the style bottom sheet
 * behind put-to-cart and buy-now, the age gate on the adult-only item, the question box, and the
 * links to the Q&A and review pages. Product pages are opened by Shop.open with an item_id extra.
 * The effects are checked on the backend: cart lines through Shop.inCart, comments through
 * app_pdsitem. Item data is shared across the class, so cart counts are compared with a baseline,
 * and the one test that edits an item puts it back in a finally block.
 */
package buy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ishowlife.cn.R;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import run.AppRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.cart.payment.callbacks.CartFragment;
import app.data.HomeFragment;
import app.data.ListProductFragment;
import backend.Backend;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProductEvaluation;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProductQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs: view a product (age gate of category 117) and put it in the cart or buy it now; ask about it and read the Q&A; read its reviews. */
@RunWith(AppRunner.class)
public class ProductTest {

    /**
     * One backend for the whole class, started from seed data.
     */
    @BeforeClass
    public static void seedData() {
        Shop.freshBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void viewAProductAddItToTheCartAndBuyNow() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        // The cart is not emptied here, so the counts before acting are the baseline the checks
        // below add to.
        int m = Shop.inCart("1", "M"), s = Shop.inCart("1", "S");
        // MainActivity is paused while the product page is on top, so the resume below makes it
        // read the cart again and switch tabs.
        main.pause();
        ActivityProduct p = Shop.open(main.get(), "1");
        assertEquals("Cotton T-shirt", Shop.text(p, R.id.title));
        assertEquals("NT$450", Shop.text(p, R.id.item_special_price));
        assertEquals("NT$590", Shop.text(p, R.id.item_taxprice));
        assertEquals(p.getString(R.string.delivery) + " NT$60", Shop.text(p, R.id.delivery));
        assertEquals("Mia's Closet", Shop.text(p, R.id.store_name));
        // The pager's adapter has two pages, one for each picture of the T-shirt.
        assertEquals(2, p.imageViewPager.getAdapter().getCount());

        // Put to cart: style M (4 in stock), count 2.
        Shop.click(p, R.id.put_to_cart);
        // Picking M in the bottom sheet puts that style's stock into the sheet's count view.
        Shop.clickText(p.bottomSheetView, "M");
        assertEquals("4", ((TextView) p.bottomSheetView.findViewById(R.id.count)).getText().toString());
        // One click on add raises the chosen count to 2, which is what put_to_cart then sends.
        Shop.click(p.bottomSheetView.findViewById(R.id.add_linearlayout));
        Shop.click(p.bottomSheetView.findViewById(R.id.put_to_cart));
        assertEquals("Added to the cart", Shop.message());
        // With a baseline of m, one put of count 2 makes the M total m + 2, even if earlier runs
        // left M lines in the cart.
        assertEquals(m + 2, Shop.inCart("1", "M"));

        // Buy now (first style, count 1): the page closes and the main screen comes back on its cart tab.
        Shop.click(p, R.id.buy_immediately);
        // In the buy-now sheet the same put_to_cart button buys the first style, S, at count 1 and
        // closes the product page.
        Shop.click(p.bottomSheetView.findViewById(R.id.put_to_cart));
        assertTrue(p.isFinishing());
        assertEquals(s + 1, Shop.inCart("1", "S"));
        main.resume();
        Shop.settle();
        // The cart fragment ends up in MainActivity's container linearlayout, proving buy-now
        // switched the main screen to its cart tab.
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.linearlayout) instanceof CartFragment);
        assertTrue(Shop.texts(CartFragment.cartRecyclerView).contains("Cotton T-shirt"));
    }

    @Test
    public void theBuyButtonsNeedALoadedItemAndOpenForOneWithoutStyles() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        main.pause();
        // An item that failed to load opens no sheet.
        ActivityProduct p = Shop.open(main.get(), "99");
        Shop.click(p, R.id.buy_immediately);
        // No bottom sheet was created, so the buy button does nothing for an unloaded item.
        assertNull(p.bottomSheetDialog);
        // An item without styles opens its sheet too.
        org.json.JSONObject cake = Backend.start().find("items", "item_id", "2");
        JSONArray styles = cake.getJSONArray("item_spec");
        cake.put("item_spec", new JSONArray());
        try {
            p = Shop.open(main.get(), "2");
            Shop.click(p, R.id.put_to_cart);
            assertTrue(p.bottomSheetDialog.isShowing());
        } finally {
            // The styles go back in a finally block, because the other tests and classes on this
            // backend expect the cake's Box of 12 style.
            cake.put("item_spec", styles);
        }
    }

    @Test
    public void anAdultsOnlyProductAsksForTheAgeOnceAndRemembersIt() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        // The first tap on the gown tile shows the sex_warning alert instead of opening the
        // product.
        Shop.click(gown());
        assertEquals(main.get().getString(R.string.sex_warning), Shop.message());
        Shop.press(DialogInterface.BUTTON_POSITIVE);
        // Shop.next waits up to 5 s for the app to start ActivityProduct and checks that it was
        // asked for item 4.
        assertEquals("4", Shop.next(ActivityProduct.class, 5000).getStringExtra("item_id"));
        // The accepted answer is stored as the string true under isSexy in the login preferences,
        // which is what the next start reads.
        assertEquals("true", main.get().getSharedPreferences("login", Context.MODE_PRIVATE).getString("isSexy", ""));

        // The next start of the app remembers the answer: the tile opens the page at once.
        Shop.start();
        // gown scrolls the home list again for the new MainActivity, because Shop.start built a
        // fresh one.
        View tile = gown();
        // The latest alert before the tap is kept, so the same-object check below proves the
        // second tap showed no new alert.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Shop.click(tile);
        assertEquals("4", Shop.next(ActivityProduct.class, 5000).getStringExtra("item_id"));
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void askAQuestionAndReadTheQuestions() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        ActivityProduct p = Shop.open(main.get(), "2");
        // nanoTime makes the question unique, so the contains checks cannot match a question left
        // by an earlier test.
        String question = "Does it keep a week? " + System.nanoTime();
        Shop.type(p, R.id.enter_message, question);
        Shop.click(p, R.id.send_message);
        // The first positive press confirms sending; the second dismisses the success alert.
        Shop.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Question sent to the shop", Shop.message());
        Shop.press(DialogInterface.BUTTON_POSITIVE);
        // After a successful send, the message box is cleared.
        assertEquals("", Shop.text(p, R.id.enter_message));
        // comments joins every comment_body of item 2 with newlines, so the new question is found
        // wherever it sits in the list.
        assertTrue(comments("2").contains(question));

        Shop.click(p, R.id.more_question);
        ActivityProductQuestion qa = Shop.follow(ActivityProductQuestion.class);
        assertTrue(Shop.texts(qa.recyclerView).contains(question));
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        ActivityProduct p = Shop.open(main.get(), "2");
        // The comment count before the click lets the check below prove that no comment was
        // stored.
        int before = Shop.api("app_pdsitem", "item_id", "2").getJSONArray("item_comment").length();
        Shop.click(p, R.id.send_message);
        // With the box empty, send_message only shows the add_comment_text alert.
        assertEquals(p.getString(R.string.add_comment_text), Shop.message());
        Shop.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(before, Shop.api("app_pdsitem", "item_id", "2").getJSONArray("item_comment").length());
    }

    @Test
    public void readAProductsReviews() throws Exception {
        ActivityController<MainActivity> main = Shop.start();
        ActivityProduct p = Shop.open(main.get(), "1");
        // more_evaluation opens the reviews page, whose list carries a seed review with its
        // reviewer's name.
        Shop.click(p, R.id.more_evaluation);
        ActivityProductEvaluation e = Shop.follow(ActivityProductEvaluation.class);
        assertTrue(Shop.texts(e.recyclerView).contains("Fits well, nice fabric."));
        assertTrue(Shop.texts(e.recyclerView).contains("buyer"));
    }

    /** The adult-only product's tile in the home page's product list (scrolled to). */
    static View gown() {
        // Starts at 1 and compares listItems at position minus 1. For example, if item 4 is at
        // index 2 of listItems, the loop ends with position 3.
        int position = 1; // the list's products follow its slider row
        while (!HomeFragment.listItems.get(position - 1).itemId.equals("4")) position++;
        // The row is only laid out once it is scrolled into view, and settle lets the layout pass
        // run before the row is looked up.
        ListProductFragment.recyclerView.scrollToPosition(position);
        Shop.settle();
        // The tap target is product_linearlayout inside the row that shows the gown's title, not
        // the row itself.
        return Shop.row(ListProductFragment.recyclerView, "Silk Night Gown").findViewById(R.id.product_linearlayout);
    }

    /**
     * Lists item comments as plain text for contains checks; the newline keeps one body from
     * running into the next.
     */
    static String comments(String itemId) throws Exception {
        JSONArray a = Shop.api("app_pdsitem", "item_id", itemId).getJSONArray("item_comment");
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < a.length(); i++) all.append(a.getJSONObject(i).getString("comment_body")).append('\n');
        return all.toString();
    }
}
