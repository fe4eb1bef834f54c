/*
 * Drives the seller's product screens through the app's own UI under Robolectric. The tests cover
 * filtering the product list by status, category, keyword and auction, and creating products over
 * two screens with pictures and specifications. They also edit both normal and auction items, and
 * start screens that no other screen opens. freshStart restarts the backend and resets login state
 * before each test, so no test sees another's changes. Results are checked both on screen and in
 * the backend's item records, and multi-screen flows hand results back by hand, child to parent.
 */
package sell;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.ishowlife.cn.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import run.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.global.AppConfig;
import app.global.PriceFormatter;
import app.shop.ui.ProductData;
import backend.Backend;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateBiddingProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProductSecond;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProductThird;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditBidding;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditBiddingProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProductSecond;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProductThird;
import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static sell.SellShopTest.*;

/** Sell jobs 44-46: manage, upload and edit products, as the seller, from the launcher through the app's own screens. */
@RunWith(AppRunner.class)
public class SellProductTest {

    @Before
    public void freshStart() {
        // A fresh backend for each test, because these tests delete, edit and add items that the
        // others list.
        Backend.stop();
        backend = Backend.start();
        // Clears the user info and entry page left by an earlier test's login.
        PriceFormatter.resetUserInfo();
        MainActivity.entryPage = "";
        RuntimeEnvironment.setQualifiers("w411dp-h1600dp"); // a tall phone: the list header and the rows fit on one screen
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void manageProductsByStatusCategoryKeywordAndAuctionThenDeleteOne() throws Exception {
        // Both edits are made while holding the backend object's lock, so any code that also
        // synchronizes on it sees them together.
        synchronized (backend) {
            item("2").put("item_status", "1"); // the cake box is off the shelf
            backend.t("cats").add(0, Backend.o("cat_id", "5", "cat_desc", "Toys", "cat_subcat_id", "0")); // ids no longer follow the rows
        }
        // With the cake box off the shelf, the default list shows it with its switch off, and
        // leaves out the auction jacket until the auction filter is on.
        ActivityManageProduct manage = openManage(start("seller", "seller123"));
        assertTrue(shows(manage, "Cotton T-shirt", "Pineapple Cake Box"));
        assertFalse(shows(manage, "Vintage Denim Jacket"));
        assertFalse(((Switch) row(manage.productRecyclerView, "Pineapple Cake Box").findViewById(R.id.upload_product_whether_state)).isChecked());

        // Choosing off lists only off-shelf items; choosing all afterwards restores the full list.
        click(manage, R.id.product_managment_type_linearlayout);
        choose(manage.getString(R.string.off));
        assertTrue(shows(manage, "Pineapple Cake Box"));
        assertFalse(shows(manage, "Cotton T-shirt"));
        click(manage, R.id.product_managment_type_linearlayout);
        choose(manage.getString(R.string.all));

        // Picking Food then Snacks keeps the cake box, and Clothing then T-shirts keeps only the
        // shirt; the checks also show that names still resolve after the Toys row was put first.
        click(manage, R.id.product_managment_classification_linearlayout);
        choose("Food");
        assertEquals("Food", text(manage, R.id.product_managment_classification));
        assertTrue(shows(manage, "Pineapple Cake Box"));
        assertFalse(shows(manage, "Cotton T-shirt"));
        click(manage, R.id.product_managment_smaller_classification_linearlayout);
        choose("Snacks");
        assertEquals("Snacks", text(manage, R.id.product_managment_smaller_classification));
        assertTrue(shows(manage, "Pineapple Cake Box"));
        click(manage, R.id.product_managment_classification_linearlayout);
        choose("Clothing");
        click(manage, R.id.product_managment_smaller_classification_linearlayout);
        choose("T-shirts");
        assertTrue(shows(manage, "Cotton T-shirt"));
        assertFalse(shows(manage, "Pineapple Cake Box"));
        click(manage, R.id.product_managment_classification_linearlayout);
        choose(manage.getString(R.string.all));

        // The keyword "cot" matches Cotton T-shirt despite the capital letter; an empty keyword
        // searched afterwards restores the list.
        type(manage, R.id.search, "cot");
        click(manage, com.facebook.R.id.search_button);
        assertTrue(shows(manage, "Cotton T-shirt"));
        assertFalse(shows(manage, "Pineapple Cake Box"));
        type(manage, R.id.search, "");
        click(manage, com.facebook.R.id.search_button);

        // With the auction filter on, only bidding items are listed: the jacket appears and the
        // shirt does not.
        auctionFilter(manage, true);
        assertTrue(shows(manage, "Vintage Denim Jacket"));
        assertFalse(shows(manage, "Cotton T-shirt"));
        auctionFilter(manage, false);

        // Deleting asks first with check_delete_cart; confirming removes the item from both the
        // backend and the list.
        click(row(manage.productRecyclerView, "Pineapple Cake Box").findViewById(R.id.product_managment_delete));
        assertEquals(manage.getString(R.string.check_delete_cart), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Pineapple Cake Box deleted", message());
        assertNull(backend.find("items", "item_id", "2"));
        assertFalse(shows(manage, "Pineapple Cake Box"));
        assertTrue(shows(manage, "Cotton T-shirt"));
    }

    /** Two products typed in (one with a special price, one without), one edited: they list for the seller and in a buyer's search. */
    @Test
    public void uploadTwoProductsEditOneThenTheyListForSellerAndBuyer() throws Exception {
        MainActivity main = start("seller", "seller123");
        ActivityManageProduct manage = openManage(main);
        click(manage, R.id.add_new_product);
        ActivityCreateProduct create = open(ActivityCreateProduct.class);
        type(create, R.id.product_name, "Oolong Tea");
        type(create, R.id.product_desc, "Mountain tea, 150 g a tin.");
        type(create, R.id.upload_product_price, "420");
        type(create, R.id.upload_product_special_price, "380");
        click(create, R.id.upload_product_classification_linearlayout);
        choose("Food");
        click(create, R.id.upload_product_classification_smaller_linearlayout);
        choose("Snacks");
        // Without a picture the first screen refuses to continue; the alert is dismissed before
        // the picture is picked.
        click(create, R.id.next_step);
        assertEquals(create.getString(R.string.not_finish), message()); // no picture yet
        alert().dismiss();
        // Slot 0 of the picture grid receives tea.png; the holder's bitmap shows the picked file
        // was loaded.
        pickPicture(create, create.imageRecyclerView, 0, "tea.png");
        assertNotNull(create.imageHolders.get(0).bitmap);
        click(create, R.id.next_step);

        ActivityCreateProductSecond second = open(ActivityCreateProductSecond.class);
        // Row 0 gets 1 tin with count 12; add_specification appends an empty row 1, which blocks
        // next_step until it is filled.
        spec(second.specificationRecyclerView, 0, "1 tin", "12");
        click(second, R.id.add_specification);
        click(second, R.id.next_step);
        assertEquals(second.getString(R.string.not_finish), message()); // the added row is empty
        alert().dismiss();
        spec(second.specificationRecyclerView, 1, "3 tins", "5");
        type(second, R.id.delivery_input, "80");
        // The merge switch turned on is stored as item_merge "1".
        second.mergeSwitch.setChecked(true);
        click(second, R.id.next_step);
        // The second screen's result goes to create first, then create's result to manage,
        // matching the order in which the screens were opened.
        returnResult(create, second);
        returnResult(manage, create);

        JSONObject it = backend.find("items", "item_title", "Oolong Tea");
        // Food with Snacks is saved as category id 4 and a new item starts with status "0"; the
        // specs keep their typed order, and the single picture is stored under Backend.FILES.
        assertEquals("4", it.getString("item_cat_id"));
        assertEquals("0", it.getString("item_status"));
        assertEquals("380", it.getString("item_special_price"));
        assertEquals("[{\"style\":\"1 tin\",\"amt\":\"12\"},{\"style\":\"3 tins\",\"amt\":\"5\"}]", it.getJSONArray("item_spec").toString());
        assertEquals("80", it.getString("item_delivery_fee"));
        assertEquals("1", it.getString("item_merge"));
        assertEquals(1, it.getJSONArray("item_img").length());
        assertTrue(it.getJSONArray("item_img").getString(0).startsWith(Backend.FILES));
        assertTrue(shows(manage, "Oolong Tea"));

        // A second product with no special price: the app sends 0.
        click(manage, R.id.add_new_product);
        create = open(ActivityCreateProduct.class);
        type(create, R.id.product_name, "Jasmine Tea");
        type(create, R.id.product_desc, "Green tea with jasmine, 100 g a tin.");
        type(create, R.id.upload_product_price, "300");
        pickPicture(create, create.imageRecyclerView, 0, "jasmine.png");
        click(create, R.id.next_step);
        assertEquals(create.getString(R.string.not_finish), message()); // no category picked for this one yet
        alert().dismiss();
        click(create, R.id.upload_product_classification_linearlayout);
        choose("Food");
        click(create, R.id.upload_product_classification_smaller_linearlayout);
        choose("Snacks");
        click(create, R.id.next_step);
        second = open(ActivityCreateProductSecond.class);
        spec(second.specificationRecyclerView, 0, "1 tin", "20");
        type(second, R.id.delivery_input, "80");
        click(second, R.id.next_step);
        returnResult(create, second);
        returnResult(manage, create);
        // With the special price left empty, 0 is stored.
        assertEquals("0", backend.find("items", "item_title", "Jasmine Tea").getString("item_special_price"));

        // Edited: its special price field is empty, the price is typed anew.
        click(row(manage.productRecyclerView, "Jasmine Tea").findViewById(R.id.product_managment_create));
        ActivityUploadProduct edit = open(ActivityUploadProduct.class);
        // When editing, the stored special price of 0 appears as an empty field.
        assertEquals("", text(edit, R.id.upload_product_special_price));
        type(edit, R.id.upload_product_price, "320");
        click(edit, R.id.next_step);
        ActivityUploadProductSecond editSecond = open(ActivityUploadProductSecond.class);
        click(editSecond, R.id.next_step);
        returnResult(edit, editSecond);
        returnResult(manage, edit);
        JSONObject jasmine = backend.find("items", "item_title", "Jasmine Tea");
        // Only the price changed: item_taxprice becomes 320 and the special price stays 0.
        assertEquals("320", jasmine.getString("item_taxprice"));
        assertEquals("0", jasmine.getString("item_special_price"));
        assertTrue(shows(manage, "Oolong Tea", "Jasmine Tea"));

        // The store page (hub goto_store), the shop tab and the search show it.
        main.findViewById(R.id.goto_store).performClick();
        ActivityStoreDetail sd = open(ActivityStoreDetail.class);
        ((RecyclerView) sd.findViewById(R.id.recyclerview)).scrollToPosition(2); // past the list's header and search rows
        settle();
        assertTrue(shows(sd, "Oolong Tea"));
        // The shop tab shows its list inside main without starting a new screen, so settling is
        // all that is needed.
        main.findViewById(R.id.bottom_shop).performClick();
        settle();
        assertTrue(shows(main, "Oolong Tea"));
        // The seller's own product search for "oolong" finds the new item.
        main.findViewById(R.id.goto_search).performClick();
        ActivityNewSearch search = open(ActivityNewSearch.class);
        type(search, R.id.search, "oolong");
        click(search, R.id.start_search);
        click(search, R.id.search_type_product);
        assertTrue(shows(search, "Oolong Tea"));

        // A buyer's search lists both.
        main = start("buyer", "buyer123");
        main.findViewById(R.id.goto_search).performClick();
        search = open(ActivityNewSearch.class);
        type(search, R.id.search, "tea");
        click(search, R.id.start_search);
        click(search, R.id.search_type_product);
        assertTrue(shows(search, "Oolong Tea", "Jasmine Tea"));
    }

    @Test
    public void editProductAndAuctionProduct() throws Exception {
        ActivityManageProduct manage = openManage(start("seller", "seller123"));
        click(row(manage.productRecyclerView, "Cotton T-shirt").findViewById(R.id.product_managment_create));
        ActivityUploadProduct edit = open(ActivityUploadProduct.class);
        // The row opens the edit screen with item id "1" in its intent, and every field is filled
        // from that item's record.
        assertEquals("1", edit.getIntent().getStringExtra("item_id"));
        assertEquals("Cotton T-shirt", text(edit, R.id.product_name));
        assertEquals("590", text(edit, R.id.upload_product_price));
        assertEquals("450", text(edit, R.id.upload_product_special_price));
        assertEquals("Clothing", text(edit, R.id.upload_product_classification));
        assertEquals("T-shirts", text(edit, R.id.upload_product_classification_smaller));
        assertNotNull(edit.imageItems.get(1).bitmap); // both pictures downloaded
        type(edit, R.id.product_name, "Organic Cotton T-shirt");
        // Choosing unadded takes the item off the shelf; it is saved as item_status "1" and the
        // row's switch shows off.
        click(edit, R.id.upload_product_whether_added_linearlayout);
        choose(edit.getString(R.string.upload_product_whether_unadded));
        click(edit, R.id.next_step);

        ActivityUploadProductSecond second = open(ActivityUploadProductSecond.class);
        assertEquals("60", text(second, R.id.delivery_input));
        // Row 1 holds style M; only its count changes, to 6, while S keeps 10.
        View m = second.specificationList.getLayoutManager().findViewByPosition(1);
        assertEquals("M", ((TextView) m.findViewById(R.id.upload_product_specification)).getText().toString());
        ((EditText) m.findViewById(R.id.upload_product_count)).setText("6");
        click(second, R.id.next_step);
        returnResult(edit, second);
        returnResult(manage, edit);

        // The title, status and M count changed, while category 3 and both pictures are kept.
        JSONObject it = item("1");
        assertEquals("Organic Cotton T-shirt", it.getString("item_title"));
        assertEquals("1", it.getString("item_status"));
        assertEquals("3", it.getString("item_cat_id"));
        assertEquals("[{\"style\":\"S\",\"amt\":\"10\"},{\"style\":\"M\",\"amt\":\"6\"}]", it.getJSONArray("item_spec").toString());
        assertEquals(2, it.getJSONArray("item_img").length());
        assertFalse(((Switch) row(manage.productRecyclerView, "Organic Cotton T-shirt").findViewById(R.id.upload_product_whether_state)).isChecked());

        // An auction item opens ActivityEditBiddingProduct.
        auctionFilter(manage, true);
        click(row(manage.productRecyclerView, "Vintage Denim Jacket").findViewById(R.id.product_managment_create));
        ActivityEditBiddingProduct bid = open(ActivityEditBiddingProduct.class);
        assertEquals("Vintage Denim Jacket", text(bid, R.id.product_name));
        assertEquals("1000", text(bid, R.id.product_start_price));
        assertEquals("100", text(bid, R.id.product_increase_price));
        type(bid, R.id.product_start_price, "1200");
        // done saves at once and finishes the screen: the start price goes to item_taxprice, the
        // increase stays at 100 in item_special_price, and item_allow_bid stays "1".
        click(bid, R.id.done);
        assertTrue(bid.isFinishing());
        it = item("3");
        assertEquals("1200", it.getString("item_taxprice"));
        assertEquals("100", it.getString("item_special_price"));
        assertEquals("1", it.getString("item_allow_bid"));
        assertEquals("1", it.getString("item_cat_id"));
    }

    /** Screens no other screen starts: each, started, does what its code does. */
    @Test
    public void unlinkedProductScreensWhenStarted() throws Exception {
        MainActivity main = start("seller", "seller123");
        // Host.launch starts the screen directly, since no screen of the app links to it.
        ActivityCreateBiddingProduct create = (ActivityCreateBiddingProduct) Host.launch(new Intent(main, ActivityCreateBiddingProduct.class));
        type(create, R.id.product_name, "Antique Teapot");
        type(create, R.id.product_desc, "Clay, around 1950.");
        type(create, R.id.product_start_price, "500");
        type(create, R.id.product_increase_price, "50");
        // Saving stores an auction item, with the start price in item_taxprice and the increase in
        // item_special_price.
        click(create, R.id.done);
        assertTrue(create.isFinishing());
        JSONObject it = backend.find("items", "item_title", "Antique Teapot");
        assertEquals("1", it.getString("item_allow_bid"));
        assertEquals("500", it.getString("item_taxprice"));
        assertEquals("50", it.getString("item_special_price"));
        // Saved without a photo, it opens for editing from the seller's own list with its words and prices.
        ActivityManageProduct manage = openManage(main);
        auctionFilter(manage, true);
        click(row(manage.productRecyclerView, "Antique Teapot").findViewById(R.id.product_managment_create));
        ActivityEditBiddingProduct bid = open(ActivityEditBiddingProduct.class);
        assertEquals("Antique Teapot", text(bid, R.id.product_name));
        assertEquals("500", text(bid, R.id.product_start_price));

        // Each area screen starts with one row; add_area appends a second, and back finishes the
        // screen.
        for (Class<? extends Activity> areas : new Class[]{ActivityCreateProductThird.class, ActivityUploadProductThird.class}) {
            Activity a = Host.launch(new Intent(main, areas));
            RecyclerView list = a.findViewById(R.id.recyclerview);
            assertEquals(1, list.getAdapter().getItemCount());
            click(a, R.id.add_area);
            assertEquals(2, list.getAdapter().getItemCount());
            click(a, R.id.back);
            assertTrue(a.isFinishing());
        }

        // The list is cleared and given one jacket entry before launch; the screen shows that
        // entry's name as a row and writes its edits back into it.
        AppConfig.infoEditBiddings.clear();
        // The fourth and fifth arguments hold the start price 1000 and the increase 100; they are
        // read back later as storeName and extraInfo.
        AppConfig.infoEditBiddings.add(new ProductData("3", Backend.FILES + "p3.png", "Vintage Denim Jacket", "1000", "100", "", ""));
        ActivityEditBidding bidding = (ActivityEditBidding) Host.launch(new Intent(main, ActivityEditBidding.class));
        settle();
        // Pressing complete before any price is changed shows edit_bidding_first and keeps the
        // screen open.
        click(bidding, R.id.complete);
        assertEquals(bidding.getString(R.string.edit_bidding_first), message());
        press(DialogInterface.BUTTON_POSITIVE);
        View row = row(bidding.biddingRecyclerView, "Vintage Denim Jacket");
        ((EditText) row.findViewById(R.id.edit_bidding_start_price)).setText("900");
        ((EditText) row.findViewById(R.id.edit_bidding_increase_price)).setText("30");
        // Once both prices are changed, complete writes them into the shared entry and finishes
        // with RESULT_OK.
        click(bidding, R.id.complete);
        assertTrue(bidding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bidding).getResultCode());
        assertEquals("900", AppConfig.infoEditBiddings.get(0).storeName);
        assertEquals("30", AppConfig.infoEditBiddings.get(0).extraInfo);
    }

    // ---------------------------------------------------------------- helpers

    static ActivityManageProduct openManage(MainActivity main) {
        main.findViewById(R.id.logo).performClick(); // the side drawer
        // my_store opens a section inside main; settling lets it appear before manage_product is
        // looked up.
        main.findViewById(R.id.my_store).performClick();
        settle();
        main.findViewById(R.id.manage_product).performClick();
        return open(ActivityManageProduct.class);
    }

    /**
     * The auction filter as ProductModeClickListener sets it (its mode dialog, ClassificationClickListener,
     * offers only "general" in these sources), then the list reloads.
     */
    static void auctionFilter(ActivityManageProduct manage, boolean on) {
        // Both static flags are set together, and the page index is reset to 1, so the reload
        // fetches the first page under the new filter.
        ActivityManageProduct.isBidOnly = on;
        ActivityManageProduct.isBidFlag = on;
        AppConfig.pageIndex = 1;
        manage.reloadProducts();
        settle();
    }

    static boolean shows(Activity a, String... texts) {
        // Host.texts gathers the screen's texts; every given text must be among them, so a call
        // with no texts returns true.
        return Host.texts(a).containsAll(java.util.Arrays.asList(texts));
    }

    static JSONObject item(String id) {
        // Returns null when no item has that id, which the delete test relies on.
        return backend.find("items", "item_id", id);
    }

    /** Taps a picture slot, agrees to pick, and the gallery (TakePhoto) hands back a picture file. */
    static void pickPicture(Activity a, RecyclerView grid, int slot, String name) throws Exception {
        // Tapping the slot asks first; the positive answer starts the picker.
        tap(grid, slot);
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult asked;
        // Other started activities are skipped until the ACTION_PICK request; the loop expects the
        // picker to have been started.
        do asked = shadowOf(a).getNextStartedActivityForResult();
        while (!Intent.ACTION_PICK.equals(asked.intent.getAction()));
        // picture() writes the file into the cache directory; its file URI comes back as the
        // result data, as a gallery answer would.
        File png = picture(new File(a.getCacheDir(), name));
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
    }

    /** Types a specification row (style, then count) as a person does. */
    static void spec(RecyclerView rows, int at, String style, String count) {
        // Settling first lets a row added by the previous click be laid out, so findViewByPosition
        // can return it.
        settle();
        View r = rows.getLayoutManager().findViewByPosition(at);
        ((EditText) r.findViewById(R.id.upload_product_specification)).setText(style);
        ((EditText) r.findViewById(R.id.upload_product_count)).setText(count);
    }
}
