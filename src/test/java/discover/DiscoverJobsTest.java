/*
 * Drives the discover screens through the app's own launch path: the home tabs and product lists,
 * the more-videos page with its sort and filters, an outside banner, the shop tab's category, sort
 * and paging, the two search pages, and a store page with follow and share. A single backend
 * serves the class. Tests that need more data add rows to its tables and record them in `added`,
 * and an @After step removes exactly those objects again. Helpers walk view trees to read texts in
 * row order, find a view by its text, and tap a row either through its click listener or with a
 * touch on its RecyclerView.
 */
package discover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ishowlife.cn.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import run.AppRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.HomeFragment;
import app.data.ItemGridFragment;
import app.data.ListProductFragment;
import app.data.RecyclerFragment;
import app.data.StoreFragment;
import app.global.LoginDialog;
import app.global.PriceFormatter;
import backend.Backend;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;
import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;
import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearch;
import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The discover jobs (home, more videos, shop, search, store page), from the launcher through the app's own classes. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // a tall screen: every row of these short lists is laid out
public class DiscoverJobsTest {
    static Backend backend;
    /**
     * JUnit creates a new instance for each test, so this list holds only the rows the current
     * test added.
     */
    final List<JSONObject> added = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Backend.stop();
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshProcess() {
        // The app keeps login and entry state in static fields, so they are reset to act like a
        // freshly started process.
        PriceFormatter.resetUserInfo();
        MainActivity.entryPage = "";
        // Resets the home page's category to 0 between tests.
        HomeFragment.category = "0";
    }

    @After
    public void dropAddedItems() {
        // Rows are edited under the backend's monitor, the same lock that categoryFirst and
        // addItem take when adding.
        synchronized (backend) {
            // JSONObject does not override equals, so removeAll drops exactly the objects this
            // test added, never a seed row that looks the same.
            backend.t("items").removeAll(added);
            backend.t("cats").removeAll(added);
        }
    }

    @Test
    public void homeShowsProductsAndCategoriesAndRefreshes() {
        MainActivity main = start();
        List<String> t = Host.texts(main);
        // new products tab: hot (most sold first), then recommended; category tab: the stand-in's top categories
        assertTrue(t.indexOf("Pineapple Cake Box") >= 0 && t.indexOf("Pineapple Cake Box") < t.indexOf("Cotton T-shirt"));
        assertTrue(t.contains("Clothing") && t.contains("Food"));
        // The slider row is visible in the list, meaning the recommended products' banner was
        // built.
        assertEquals(View.VISIBLE, ListProductFragment.recyclerView.findViewById(R.id.sliderLayout).getVisibility()); // the recommended products' banner
        // Sold 99 times, the new shirt goes ahead of the cakes in the most-sold ordering once the
        // list reloads.
        addItem("Linen Shirt", "4", "99", "2024-05-01 09:00:00");
        ListProductFragment page = fragment(HomeFragment.instance, ListProductFragment.class);
        // Calls the swipe-refresh listener directly, so the list is fetched again without a
        // gesture.
        page.refreshListener.onRefresh();
        Host.settle(15000);
        t = Host.texts(main);
        assertTrue(t.indexOf("Linen Shirt") >= 0 && t.indexOf("Linen Shirt") < t.indexOf("Pineapple Cake Box"));
        // tap falls back to a touch on the list when the row has no click listener.
        tap(ListProductFragment.recyclerView, "Pineapple Cake Box");
        Activity product = Host.follow(5000);
        assertTrue(product instanceof ActivityProduct);
        assertEquals("2", product.getIntent().getStringExtra("item_id"));
    }

    @Test
    public void homeVideoTilesOpenPlayerAndMoreVideosSortedAndFiltered() {
        MainActivity main = start();
        ((ViewGroup) HomeFragment.tabs.getChildAt(0)).getChildAt(4).performClick(); // upcoming lives
        Host.settle(10000);
        assertTrue(rows(ItemGridFragment.recyclerView).contains("Friday night sale"));
        ((ViewGroup) HomeFragment.tabs.getChildAt(0)).getChildAt(2).performClick(); // the featured videos tab
        Host.settle(10000);
        RecyclerView home = RecyclerFragment.recyclerView;
        tap(home, "How the cakes are baked");
        // Tapping a recorded video opens the YouTube player activity.
        assertTrue(Host.follow(5000) instanceof ActivityVideoYoutube);
        List<String> t = rows(home);
        // a live, recorded videos, then the concert and the donation sections
        assertTrue(t.toString(), t.containsAll(Arrays.asList("Denim auction", "Autumn shirts try-on", "Harbour jazz night", "Beach clean-up fund")));
        assertTrue(t.indexOf("Harbour jazz night") < t.indexOf("Beach clean-up fund"));
        // the first "more" tile: every live and video
        View more = null;
        // Scrolls one position at a time until a bound row contains the more tile, and takes the
        // first one found.
        for (int i = 0; more == null; i++) {
            home.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            more = home.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_main_new_more_linearLayout);
        }
        more.performClick();
        ActivityMoreVideo videos = (ActivityMoreVideo) Host.follow(5000);
        Host.settle(10000);
        assertTrue(Host.texts(videos).contains("Denim auction"));
        // sort: most viewed first
        videos.findViewById(R.id.vod_sort_linearlayout).performClick();
        // Item 1 of the sort dialog orders by views, so the more-viewed try-on video comes before
        // the outfit video.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.settle(10000);
        t = Host.texts(videos);
        assertTrue(t.indexOf("Autumn shirts try-on") >= 0 && t.indexOf("Autumn shirts try-on") < t.indexOf("Outfit of the day"));
        // category Fashion, type live: only the live auction
        videos.findViewById(R.id.vod_classification_linearlayout).performClick();
        // The first pick filters by the Fashion category and the second by type live, so only the
        // live auction stays.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.settle(10000);
        videos.findViewById(R.id.vod_type_linearlayout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Host.settle(10000);
        t = Host.texts(videos);
        assertTrue(t.toString(), t.contains("Denim auction") && t.contains("Fashion"));
        assertFalse(t.contains("Autumn shirts try-on") || t.contains("How the cakes are baked"));
    }

    @Test
    public void anOutsideBannerOpensItsLink() throws Exception {
        // The toString round trip makes a separate copy of the banner, so its seed state can be
        // put back afterwards.
        JSONObject ad = backend.find("ads", "ad_id", "3"), kept = new JSONObject(ad.toString());
        // ad_isl 0 makes the banner an outside link, and ad_html holds the address it should open.
        ad.put("ad_isl", "0").put("ad_html", "https://shop.example/sale").put("ad_isl_urlget", new org.json.JSONArray());
        try {
            MainActivity main = start();
            ((ViewGroup) HomeFragment.tabs.getChildAt(0)).getChildAt(2).performClick(); // the featured videos tab, its banner first
            Host.settle(10000);
            // Breadth-first search from the slider layout down to the slider library's pager
            // class.
            java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(Arrays.asList(RecyclerFragment.recyclerView.findViewById(R.id.sliderLayout)));
            View pager = views.peek();
            while (!pager.getClass().getSimpleName().equals("InfiniteViewPager")) { // the slider library's pager
                pager = views.poll();
                for (int i = 0; pager instanceof ViewGroup && i < ((ViewGroup) pager).getChildCount(); i++) views.add(((ViewGroup) pager).getChildAt(i));
            }
            while (shadowOf(main).getNextStartedActivity() != null) ;
            ((ViewGroup) pager).getChildAt(0).performClick();
            // Only the started activities left over were drained before the click, so this intent
            // is the one the banner click started.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://shop.example/sale", opened.getDataString());
        } finally {
            // Puts the copy back at the mutated object's index, so the later tests see the
            // original banner.
            backend.t("ads").set(backend.t("ads").indexOf(ad), kept);
        }
    }

    @Test
    public void shopByCategoryAndSortLoadsMore() {
        // Runs before start so the app's first category load already sees Toys in front.
        categoryFirst();
        MainActivity main = start();
        // 21 snacks in Food, dated 2023-01-01 to 2023-01-21, push the category beyond one page of
        // 20, so the oldest, Snack 1, only comes with the next page.
        for (int i = 1; i <= 21; i++) addItem("Snack " + i, "4", "0", String.format("2023-01-%02d 10:00:00", i));
        // The shop tab loads StoreFragment, whose list header holds the sort action and the
        // category button.
        main.findViewById(R.id.bottom_shop).performClick();
        Host.settle(15000);
        // sort by price, highest first
        StoreFragment.productList.findViewById(R.id.action).performClick();
        // picker waits for the ClassifyDialog and taps the localized highest-price entry.
        tap(picker(), main.getString(R.string.highprice));
        List<String> t = Host.texts(main);
        assertTrue(t.indexOf("Cotton T-shirt") >= 0 && t.indexOf("Cotton T-shirt") < t.indexOf("Pineapple Cake Box"));
        // category Food, newest first: one page of 20, the rest when the list end is reached
        StoreFragment.productList.findViewById(R.id.action).performClick();
        tap(picker(), main.getString(R.string.latest));
        StoreFragment.productList.findViewById(R.id.cat_main).performClick();
        tap(picker(), "Food");
        t = Host.texts(main);
        assertTrue(t.contains("Pineapple Cake Box"));
        assertFalse(t.contains("Cotton T-shirt"));
        // The first scroll to the last row asks for the next page; once it has loaded, the second
        // scroll brings the newly added last rows into view.
        StoreFragment.productList.scrollToPosition(StoreFragment.productAdapter.getItemCount() - 1);
        Host.settle(15000);
        StoreFragment.productList.scrollToPosition(StoreFragment.productAdapter.getItemCount() - 1);
        Host.settle(5000);
        // Snack 1 is the oldest Food item, so with newest first it can only show up after paging.
        assertTrue(Host.texts(main).contains("Snack 1"));
    }

    @Test
    public void searchShopsProductsAndNothing() {
        MainActivity main = start();
        main.findViewById(R.id.goto_search).performClick();
        ActivityNewSearch search = (ActivityNewSearch) Host.follow(5000);
        search("", search);
        assertEquals("請輸入關鍵字", ShadowToast.getTextOfLatestToast());
        // An empty keyword leaves the results list without an adapter, so no search was run.
        assertNull(ActivityNewSearch.recyclerView.getAdapter());
        search("zzz", search);
        // The shop tab shows its result count in brackets; zzz matches no shop.
        assertTrue(Host.texts(search).contains(search.getString(R.string.search_type_shop) + "(0)"));
        // find here does not skip hidden views, so a null result means the store name is nowhere
        // in the window.
        assertNull(find(search.getWindow().getDecorView(), "Mia's Closet"));
        search("e", search);
        search.findViewById(R.id.search_type_product).performClick();
        Host.settle(10000);
        // Searching for e finds the two seed products.
        assertTrue(Host.texts(search).contains(search.getString(R.string.search_type_product) + "(2)"));
        // high_product sorts the product results by price, highest first.
        ActivityNewSearch.recyclerView.findViewById(R.id.high_product).performClick();
        Host.settle(10000);
        List<String> t = Host.texts(search);
        assertTrue(t.indexOf("Cotton T-shirt") >= 0 && t.indexOf("Cotton T-shirt") < t.indexOf("Pineapple Cake Box"));
        search("Mia", search);
        tap(ActivityNewSearch.recyclerView, "Mia's Closet");
        Activity store = Host.follow(5000);
        // A shop result opens the store page with the seller's username as the extra.
        assertEquals("seller", store.getIntent().getStringExtra("user_username"));
        // the older pair: ActivitySearch hands the keyword to ActivitySearchResult
        main.startActivity(new Intent(main, ActivitySearch.class));
        Activity old = Host.follow(5000);
        ((EditText) old.findViewById(R.id.search)).setText("cake");
        old.findViewById(R.id.start_search).performClick();
        Activity result = Host.follow(5000);
        assertTrue(result instanceof ActivitySearchResult);
        Host.settle(10000);
        // The result page lists videos too, so the cake video's title appears for the keyword
        // cake.
        assertTrue(Host.texts(result).contains("How the cakes are baked"));
    }

    @Test
    public void visitStoreFollowAndShare() {
        // With Toys inserted first, category ids no longer match row positions, so the store
        // page's category filter must pass the id of the row it shows.
        categoryFirst();
        MainActivity main = start();
        Intent open = new Intent(main, ActivityStoreDetail.class).putExtra("user_username", "seller").putExtra("profile_nickname", "Mia's Closet");
        main.startActivity(open);
        ActivityStoreDetail store = (ActivityStoreDetail) Host.follow(5000);
        Host.settle(10000);
        // rows scrolls through the whole list, because the store's header and product rows do not
        // all fit at once.
        List<String> t = rows((RecyclerView) store.findViewById(R.id.recyclerview));
        assertTrue(t.toString(), t.contains("Cotton T-shirt") && t.contains("Pineapple Cake Box"));
        // storeHotline is a static field that the store page sets from the loaded store profile.
        assertEquals("02-2345-6789", ActivityStoreDetail.storeHotline);
        RecyclerView products = store.findViewById(R.id.recyclerview);
        // The category button sits in the header row, which has to be bound before findViewById
        // can reach it.
        products.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        products.findViewById(R.id.cat_main).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3); // Food
        Host.settle(10000);
        t = rows(products);
        assertTrue(t.toString(), t.contains("Pineapple Cake Box") && !t.contains("Cotton T-shirt"));
        // The video tab fills a second list, recyclerview_vod, with the store's videos.
        store.videoTab.performClick();
        Host.settle(10000);
        t = rows((RecyclerView) store.findViewById(R.id.recyclerview_vod));
        assertTrue(t.toString(), t.contains("Autumn shirts try-on"));
        // The about tab shows the store's description text.
        store.aboutTab.performClick();
        Host.settle(3000);
        assertTrue(Host.texts(store).contains("Everyday clothes and island snacks."));
        // logged out, following asks to log in; logged in, it is kept by the stand-in
        store.followLayout.performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        // Logged out, tapping follow only opens LoginDialog.
        assertTrue(login instanceof LoginDialog && login.isShowing());
        ((EditText) login.findViewById(R.id.edit_account)).setText("buyer");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("buyer123");
        // Signing in from the dialog logs the page in, so the next follow tap reaches the backend.
        login.findViewById(R.id.sign_in).performClick();
        Host.settle(10000);
        store.followLayout.performClick();
        Host.settle(10000);
        // where returns the rows of follows whose follow_user_id is 2, the seller, so exactly one
        // row means the follow was stored.
        assertEquals(1, backend.where("follows", "follow_user_id", "2").size());
        assertEquals(View.VISIBLE, store.unfollowLayout.getVisibility());
        // The unfollow layout then takes the place of follow and removes the row again.
        store.unfollowLayout.performClick();
        Host.settle(10000);
        assertEquals(0, backend.where("follows", "follow_user_id", "2").size());
        store.findViewById(R.id.share).performClick();
        // Share starts a chooser, so the real send intent is the one held in its EXTRA_INTENT.
        Intent share = shadowOf(store).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://tw.storefront.example/store.php?user=seller", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---------------------------------------------------------------- helpers

    /** Launches the launcher activity (terms agreed before) and follows it to MainActivity. */
    static MainActivity start() {
        // With no saved account the launch goes through logged out, and the terms were agreed
        // beforehand.
        Host.savedLogin(null, null);
        Activity main = Host.follow(15000);
        Host.settle(15000);
        // Host.follow returns whatever activity the launch ended on; anything other than
        // MainActivity fails here.
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** Puts a category first in the stand-in for this test, so category ids no longer follow the rows. */
    void categoryFirst() {
        synchronized (backend) {
            // The Toys row gets cat_subcat_id 0, the same top-level marker that lets it show among
            // the top categories.
            JSONObject toys = Backend.o("cat_id", "5", "cat_desc", "Toys", "cat_subcat_id", "0");
            backend.t("cats").add(0, toys);
            added.add(toys);
        }
    }

    /** Adds a product of store 1 (a copy of the T-shirt at 99) to the stand-in for this test. */
    void addItem(String title, String cat, String sold, String created) {
        synchronized (backend) {
            try {
                // Copies the seed T-shirt by a JSON round trip, so the seed row stays untouched,
                // then gives the copy its own title, price 99, category, sales count and creation
                // date.
                JSONObject item = new JSONObject(backend.find("items", "item_id", "1").toString())
                        .put("item_title", title).put("item_special_price", "99").put("item_cat_id", cat).put("item_sold", sold).put("item_datecreated", created);
                // backend.add stores the copy in items and returns the stored object, which is
                // what @After removes by identity.
                added.add(backend.add("items", "item_id", item));
            } catch (Exception e) {
                // Rethrows JSON errors unchecked so that callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Types the keyword, runs the search and waits up to 10 s for the results.
     */
    static void search(String keyword, ActivityNewSearch search) {
        ((EditText) search.findViewById(R.id.search)).setText(keyword);
        search.findViewById(R.id.start_search).performClick();
        Host.settle(10000);
    }

    /** The open ClassifyDialog (category / sort picker). */
    static View picker() {
        // Waits for the dialog to open before its static currentDialog field is read.
        Host.settle(2000);
        return app.listeners.ClassifyDialog.currentDialog.getWindow().getDecorView();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        // Compares classes exactly, so a subclass of the wanted fragment type is not returned.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (f.getClass() == type) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of every row of a list in row order, scrolling through it as a person would. */
    static List<String> rows(RecyclerView list) {
        // Keyed by adapter position: a row seen in several scroll positions is stored once, and
        // the TreeMap puts the rows back in list order.
        java.util.TreeMap<Integer, List<String>> rows = new java.util.TreeMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // After each scroll the main looper is run so the rows near position i are bound
            // before they are read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(c), texts);
                // The latest texts for a position replace earlier ones, so each row counts once
                // whatever the window size.
                rows.put(list.getChildAdapterPosition(list.getChildAt(c)), texts);
            }
        }
        List<String> all = new ArrayList<>();
        for (List<String> row : rows.values()) all.addAll(row);
        return all;
    }

    static void texts(View v, List<String> out) {
        // isShown also checks the ancestors, so texts under a hidden parent are left out.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static View find(View v, String text) {
        // Unlike texts, this search also returns views that are not shown.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The first view of a list row that takes clicks, else the row. */
    static View clickable(View row) {
        // A row that has its own listener, or is not a group, is returned as it is.
        if (row.hasOnClickListeners() || !(row instanceof ViewGroup)) return row;
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View c = clickable(((ViewGroup) row).getChildAt(i));
            // A child is taken only if it has a listener; otherwise the search goes on to the next
            // child.
            if (c.hasOnClickListeners()) return c;
        }
        return row;
    }

    /** Taps the row that shows the text: through its click listener, or a touch on its list (RecyclerItemClickListener). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Climbs from the found text view towards the root and stops at the first level that can
        // take the tap.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            // For a list row without its own listener, the first clickable view inside it takes
            // the tap.
            if (v.getParent() instanceof RecyclerView && (v = clickable(v)).hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof RecyclerView) {
                // The centre of the row, in the list's coordinates, since getX and getY are
                // relative to the parent.
                float x = v.getX() + v.getWidth() / 2f, y = v.getY() + v.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                RecyclerView list = (RecyclerView) v.getParent();
                // A down followed by an up at the same point makes a tap that a touch listener on
                // the list, such as RecyclerItemClickListener, recognizes.
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
        }
        // v is null only when the climb reached the root without finding a listener or a list row.
        assertNotNull("nothing takes a tap on " + text, v);
        // Waits up to 15 s so that the screen or data the tap starts has loaded before the test
        // checks it.
        Host.settle(15000);
    }
}
