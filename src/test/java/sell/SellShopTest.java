package sell;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ishowlife.cn.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import run.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.global.AppConfig;
import app.global.PriceFormatter;
import backend.Backend;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ActivityEditShop;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditSellerBank;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityElectronicMall;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityMallReturnInquiry;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageLive;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityPendingOrder;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplication;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivitySellerOrder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sell jobs 41-43: open and edit a shop, the seller hub, the payout bank account; from the launcher, logged in, against the stand-in. */
@RunWith(AppRunner.class)
public class SellShopTest {
    static Backend backend;

    /** Each test: fresh stand-in data and a fresh start of the app (its process-wide state kept in static fields begins empty). */
    @Before
    public void freshStart() {
        Backend.stop();
        backend = Backend.start();
        PriceFormatter.resetUserInfo();
        MainActivity.entryPage = "";
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void openShopThenEditIt() throws Exception {
        MainActivity main = start("buyer", "buyer123");
        main.findViewById(R.id.logo).performClick(); // the side drawer
        main.findViewById(R.id.my_store).performClick();
        ActivityEditShop shop = open(ActivityEditShop.class);
        assertEquals(shop.getString(R.string.store_detail_become), shop.titleView.getText().toString());
        click(shop, R.id.next_step);
        assertEquals("Please fill in store name", message());
        assertNull(store("2"));

        type(shop, R.id.shop_name, "Leo's Corner");
        type(shop, R.id.free_shipping_threshold, "800");
        type(shop, R.id.about_seller, "Handmade mugs.");
        click(shop, R.id.creditcard_checkbox_layout);
        click(shop, R.id.transfer_checkbox_layout);
        takePicture(shop, R.id.upload_profile_layout, 777);
        takePicture(shop, R.id.upload_cover_layout, 888);
        assertNotNull(shop.profileBitmap);
        assertNotNull(shop.coverBitmap);
        click(shop, R.id.next_step);
        assertTrue(shop.isFinishing());
        JSONObject s = store("2");
        assertEquals("Leo's Corner", s.getString("store_name"));
        assertEquals("800", s.getString("store_topup_price"));
        assertEquals("Handmade mugs.", s.getString("store_desc"));
        assertEquals("[\"1\",\"6\"]", s.getJSONArray("payment").toString());
        assertTrue(s.getString("store_thumb_img").startsWith(Backend.FILES));
        assertTrue(s.getString("store_cover_img").startsWith(Backend.FILES));
        assertEquals("3", AppConfig.storeStatus);

        // Now a seller: my_store opens the hub, whose update_information opens the editor with the shop's values.
        main.findViewById(R.id.logo).performClick(); // the side drawer
        main.findViewById(R.id.my_store).performClick();
        settle();
        main.findViewById(R.id.update_information).performClick();
        shop = open(ActivityEditShop.class);
        assertEquals(shop.getString(R.string.store_detail_edit), shop.titleView.getText().toString());
        assertEquals("Leo's Corner", text(shop, R.id.shop_name));
        assertEquals("800", text(shop, R.id.free_shipping_threshold));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.transfer_checkbox).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.cash_checkbox).getVisibility());
        type(shop, R.id.about_seller, "Handmade mugs and cups.");
        click(shop, R.id.cash_checkbox_layout);
        click(shop, R.id.next_step);
        assertTrue(shop.isFinishing());
        s = store("2");
        assertEquals("Handmade mugs and cups.", s.getString("store_desc"));
        assertEquals("[\"1\",\"5\",\"6\"]", s.getJSONArray("payment").toString());

        // The store page shows the new values.
        main.findViewById(R.id.goto_store).performClick();
        ActivityStoreDetail page = open(ActivityStoreDetail.class);
        assertEquals("buyer", page.getIntent().getStringExtra("user_username"));
        assertEquals(s.getString("store_cover_img"), ActivityStoreDetail.storeCoverImg);
        assertEquals(s.getString("store_thumb_img"), page.thumbUrl);
        click(page.aboutTab);
        assertTrue(Host.texts(page).contains("Handmade mugs and cups."));
    }

    @Test
    public void sellerHubEntriesOpenTheirScreens() {
        MainActivity main = start("seller", "seller123");
        Object[][] hub = {{R.id.pending_orders, ActivityPendingOrder.class}, {R.id.order_tracking, ActivitySellerOrder.class},
                {R.id.update_information, ActivityEditShop.class}, {R.id.update_bank_information, ActivityEditSellerBank.class},
                {R.id.goto_store, ActivityStoreDetail.class}, {R.id.manage_product, ActivityManageProduct.class},
                {R.id.manage_live, ActivityManageLive.class}, {R.id.return_application, R.string.electronic_mall_return_application},
                {R.id.return_inquiry, R.string.electronic_mall_return_inquiry}, {R.id.manage_video, R.string.electronic_mall_manage_video}};
        // The drawer's my_store: ElectronicMallFragment.
        main.findViewById(R.id.logo).performClick(); // the side drawer
        main.findViewById(R.id.my_store).performClick();
        settle();
        for (Object[] entry : hub) opens(main.getWindow().getDecorView(), entry);

        // The member tab: ProfileFragment; its selling tab shows the shop and its own entries.
        main.findViewById(R.id.bottom_member).performClick();
        settle();
        click(main, R.id.profile_selling);
        assertTrue(Host.texts(main).contains(main.getString(R.string.member_center2) + "Mia's Closet"));
        hub[7][1] = ActivityReturnApplication.class;
        hub[8][1] = ActivityMallReturnInquiry.class;
        for (Object[] entry : hub) opens(main.getWindow().getDecorView(), entry);

        // ProfileFragment's open_a_shop, with a shop: ActivityElectronicMall.
        drainStarted();
        main.findViewById(R.id.open_a_shop).performClick();
        ActivityElectronicMall mall = open(ActivityElectronicMall.class);
        hub[7][1] = R.string.electronic_mall_return_application;
        hub[8][1] = R.string.electronic_mall_return_inquiry;
        for (Object[] entry : hub) opens(mall.getWindow().getDecorView(), entry);
    }

    @Test
    public void setPayoutBankAccount() throws Exception {
        MainActivity main = start("seller", "seller123");
        main.findViewById(R.id.logo).performClick(); // the side drawer
        main.findViewById(R.id.my_store).performClick();
        settle();
        main.findViewById(R.id.update_bank_information).performClick();
        ActivityEditSellerBank bank = open(ActivityEditSellerBank.class);
        assertEquals("Harbour Bank", text(bank, R.id.bank_name));
        assertEquals("000123456789", text(bank, R.id.bank_account_number));
        assertEquals(bank.getString(R.string.verify_bank_state) + "Verified", text(bank, R.id.check_state));

        type(bank, R.id.bank_account_number, "");
        click(bank, R.id.complete);
        assertEquals("Please fill in store bank account", message());
        assertFalse(bank.isFinishing());

        type(bank, R.id.bank_name, "Island Bank");
        type(bank, R.id.bank_branch, "Xinyi");
        type(bank, R.id.bank_account_number, "55500011");
        click(bank, R.id.complete);
        assertTrue(bank.isFinishing());
        JSONObject kept = store("1").getJSONObject("bank");
        assertEquals("Island Bank", kept.getString("store_bank_name"));
        assertEquals("Xinyi", kept.getString("store_bank_branchname"));
        assertEquals("55500011", kept.getString("store_bank_account"));
        assertEquals("Mia Chen", kept.getString("store_bank_username"));

        main.findViewById(R.id.update_bank_information).performClick();
        bank = open(ActivityEditSellerBank.class);
        assertEquals("55500011", text(bank, R.id.bank_account_number));
        assertEquals(bank.getString(R.string.verify_bank_state) + "Under review", text(bank, R.id.check_state));
    }

    // ---------------------------------------------------------------- helpers (SellProductTest uses them too)

    /** The app's saved-login start: ActivitySplash → LoginTask → MainActivity (terms agreed before). */
    static MainActivity start(String account, String password) {
        // The device has granted what the app asks for (camera, storage, accounts).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        Host.savedLogin(account, password);
        Activity main = Host.follow(15000);
        settle();
        assertTrue(main instanceof MainActivity);
        assertEquals(account, AppConfig.username);
        return (MainActivity) main;
    }

    /** Lets the app's tasks run, with the clock moving so that layout passes and posted work happen. */
    static void settle() {
        for (int i = 0; i < 3; i++) {
            Host.settle(15000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Launches the next activity the app starts, which must be of this class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> type) {
        Activity a = Host.follow(10000);
        assertNotNull("nothing started", a);
        assertEquals(type, a.getClass());
        settle();
        return (T) a;
    }

    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Clicks a hub entry: it starts its screen (a class) or shows the "use the website" prompt (a string id). */
    static void opens(View root, Object[] entry) {
        drainStarted();
        root.findViewById((Integer) entry[0]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (entry[1] instanceof Class) {
            assertNotNull(((Class<?>) entry[1]).getSimpleName(), started);
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        } else {
            Context c = root.getContext();
            assertNull(started);
            assertEquals(c.getString(R.string.go_web) + " " + c.getString((Integer) entry[1]), message());
            alert().dismiss();
        }
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        settle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Types into a field as a person does: the view must be one a person can type into. */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The alert (not a progress dialog) the app showed last and still shows. */
    static Dialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && !(d instanceof ProgressDialog)
                    && (d instanceof android.app.AlertDialog || d instanceof android.support.v7.app.AlertDialog)) return d;
        }
        return null;
    }

    static String message() {
        Dialog d = alert();
        assertNotNull("no alert", d);
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the alert. */
    static void press(int which) {
        Dialog d = alert();
        click(d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which));
    }

    /** Picks the list item that shows this text in the alert. */
    static void choose(String item) {
        android.app.AlertDialog d = (android.app.AlertDialog) alert();
        int at = Arrays.asList(shadowOf(d).getItems()).indexOf(item);
        assertTrue(item + " not offered", at >= 0);
        shadowOf(d).clickOnItem(at);
        settle();
    }

    /** A small PNG the test hands to the picture devices (camera, gallery). */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xff8800);
        ImageIO.write(img, "png", file);
        return file;
    }

    /** The shop's image chooser, camera: the camera device writes its picture where the app asked, then reports done. */
    static void takePicture(ActivityEditShop shop, int layout, int requestCode) throws Exception {
        Robolectric.buildContentProvider(MediaStand.class).create(MediaStore.AUTHORITY);
        click(shop, layout);
        press(android.content.DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult asked = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        picture(new File(Environment.getExternalStorageDirectory(), "tempIshowLife.jpg"));
        shadowOf(shop).receiveResult(asked.intent, Activity.RESULT_OK, null);
        settle();
    }

    /** The device's media store, as far as a camera request needs it: the scan of the output file finds nothing to convert. */
    public static class MediaStand extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Hands a finished screen's result back to the screen that started it, which then comes back to the front, as the system does. */
    static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(parent);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        system.callActivityOnResume(parent);
        settle();
    }

    /** The list row (item view of the innermost RecyclerView) that shows this text. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps a list child as a finger would (the app's RecyclerItemClickListener reads touches). */
    static void tap(RecyclerView list, int position) {
        View v = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(v);
        float x = v.getX() + v.getWidth() / 2f, y = v.getY() + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The stand-in's shop of a user (null when none). */
    static JSONObject store(String userId) {
        synchronized (backend) {
            return backend.find("stores", "store_user_id", userId);
        }
    }
}
