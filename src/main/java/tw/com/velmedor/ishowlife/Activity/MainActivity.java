/*
 * Hosts the main screen: a toolbar, a side drawer, a bottom navigation bar and one fragment
 * container whose content replaceFragment swaps. onCreate finds the views, computes screen-based
 * sizes into static fields, wires the click and navigation listeners and shows the home fragment.
 * Most of that setup uses views that init must have found first. Shared state lives in public
 * static fields that other classes can read or set, such as the last instance, the entry page tag,
 * the back-press counters and the sizes; onBackPressed and onResume act on them. Login-gated
 * actions go through ensureLoggedIn, and its dialog's results come back through onActivityResult.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.muddzdev.styleabletoast.StyleableToast;

import java.util.Locale;

import app.shatter.CartNotifier;

import app.listeners.LanguageDialogClickListener;
import app.listeners.MainNavReselectListener;
import app.listeners.MainNavSelectListener;
import app.listeners.MainPanelListener;
import app.listeners.ResetFlagRunnable;
import app.cart.payment.callbacks.CartFragment;
import app.api.task.UpdateCartTask;
import app.data.ElectronicMallFragment;
import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.data.QrCodeFragment;
import app.data.SettingsFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.LoginDialog;
import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChat;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ActivityEditShop;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageLive;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;
import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;

/**
 * Implements both the drawer item listener and a single click listener, so every view bound in
 * bindClickListeners is routed through onClick by view id.
 */
@SuppressLint("StaticFieldLeak")
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    public AdvanceDrawerLayout drawerLayout;
    public LinearLayout chatLayout, settingLayout, ottLiveLayout, qrcodeLayout;
    public LinearLayout myStoreLayout, loginLayout;
    public CircleImageView profileImage;
    public TextView chatText, qrcodeText, myStoreText, settingText, homeText, profileText, ottLiveText;
    public LinearLayout home, profile;
    public NavigationView navigationView;
    public ImageView menu, logo, searchIcon, cartIcon, myStoreIcon, locationEarth;
    /**
     * Static so goHome and goShop can switch tabs without an instance; it holds the view found by
     * the latest init call.
     */
    public static BottomNavigationView bottomNav;
    public final String TAG = MainActivity.class.getSimpleName();
    public Toolbar toolbar;
    /**
     * Tag of the section last opened from the drawer or home. The setting and my_store taps
     * compare against it to ignore a repeat tap, and back presses on those pages reset it to home.
     */
    public String page = "live";
    /**
     * Stays an empty array unless checkPermissions finds a missing grant; it then holds all three
     * requested permissions.
     */
    @SuppressLint("StaticFieldLeak")
    public static String[] PERMISSIONS = {};
    /**
     * Set by the first back press on the main page; while it is true, a second press leaves to the
     * home screen.
     */
    public boolean exitPending = false;
    /**
     * Width of one live video card, set by initSizes. Unlike the sizes below, it is an instance
     * field, and it feeds itemImageHeight.
     */
    public int itemVideoWidth;

    /**
     * Created in onCreate before any click can show a login dialog. LoginDialog receives it, and
     * onActivityResult forwards results into it.
     */
    public CallbackManager callbackManager;
    /**
     * The most recently created activity. refreshMenuIcon dereferences it, so that call is only
     * valid after onCreate has run.
     */
    public static MainActivity instance;
    public static Context context;
    /**
     * Decides two things: whether onCreate always shows the home fragment (any value but main),
     * and which branch of onBackPressed runs.
     */
    public static String entryPage = "";
    /**
     * Read in onResume: 1 opens a video player chosen by AppConfig.videoType, 2 opens the live
     * player, and any other value opens nothing.
     */
    public static int pendingLiveType = 0;

    /**
     * Replaced with a new CartNotifier each time setupNavigationListeners runs.
     */
    public static CartNotifier cartNotifier;
    
    /**
     * Filled by version(); it stays null if the package lookup fails.
     */
    public static String versionName;
    public static String sharedText;
    public static String sharedExtraText;
    public static int sharedCount;
    
    // Back-press state of the live and store pages
    public static int liveBackCount = 0;  // Live stream page
    public static int storeBackCount = 0; // Electronic mall page
    
    public static boolean flagPending = false;
    public static boolean storeStatusChanged;

    // Kind ("Live"/"Video") and site ("Ishowlife"/"Youtube") of the player last opened
    public static String contentType = "", platform = "";
    public static int selectedTab, selectedItem, tabIndex, pageIndex, videoState, liveState, pageState, liveExitState, payState, entryType;
    
    // Rulers (Screen Dimensions)
    public static boolean isTablet;
    /**
     * Display width in pixels. Every size below is derived from it in initSizes, so all of them
     * are zero until that runs.
     */
    public static int screenWidth;
    public static int sideMargin;
    public static int tabletVideoCartWidth;
    public static int manageLiveSpacing;
    public static int videoTopRowMargin;

    // Video Dimensions
    public static int videoSmallWidth;
    public static int videoSmallHeight;
    public static int videoLargeHeight;
    public static int videoCardHeight;
    
    /**
     * Set to 2 on tablets and 1 on phones in initSizes.
     */
    public static int itemsPerRow;
    public static int itemImageHeight;

    // Product Dimensions
    public static int productCardSmallWidth;
    public static int productCardLargeWidth;
    public static int productColumns;
    /**
     * Despite the name, holds the spacing between product columns: the screen width left over
     * after the columns, split into one more gap than there are columns.
     */
    public static int productItemWidth;
    /**
     * Minimum gap per slot, used only when choosing productColumns.
     */
    public static int productMinSpace;

    // Banner & icons
    public static int bannerHeight;
    /**
     * Height of a banner spanning the screen minus two product gaps, using the same ratio as
     * bannerHeight.
     */
    public static int bannerGridHeight;
    public static int manageLiveItemSize;

    /**
     * Space between the two video columns on tablets; a different dimension resource is read on
     * phones.
     */
    public static int itemColumnMargin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before init finds views. init must run before
        // updateStoreText, bindClickListeners, setupNavigationListeners and the drawer calls,
        // which use those views. callbackManager must exist before any click can open a login
        // dialog.
        super.onCreate(savedInstanceState);
        AppLog.debug(TAG, "onCreate");
        // Set before anything else so static helpers such as refreshMenuIcon can reach this
        // activity.
        instance = this;
        setContentView(R.layout.activity_main_navigation);

        // Check necessary permissions
        checkPermissions();

        // Initialize toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Stores the application context rather than the activity for static use.
        context = getApplicationContext();
        callbackManager = CallbackManager.Factory.create();
        AppConfig.inForeground = true;
        init();
        // The static sizes are computed before the first replaceFragment call below.
        initSizes();
        updateStoreText();
        bindClickListeners();
        setupNavigationListeners();

        e.g.a.a_2.init(getApplicationContext());

        // Side panel menu item click listener
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout.useCustomBehavior(Gravity.START);

        version(); // ===== get version =====

        // Get system default language
        AppConfig.LANGUAGE = Locale.getDefault().getLanguage();

        // Show the home page unless returning to the main page without a pending reload
        if (!entryPage.equals("main")) {
            // The default empty entryPage always lands here. reloadHome is cleared so the flag is
            // spent even though a home fragment was just shown.
            replaceFragment(new HomeFragment(), "home");
            AppConfig.reloadHome = false;
        } else {
            // Returning with entryPage main keeps the current fragments unless reloadHome asks for
            // a fresh home. The flag is cleared before replacing, so it is consumed once.
            if (AppConfig.reloadHome) {
                AppConfig.reloadHome = false;
                replaceFragment(new HomeFragment(), "home");
            }

        }

    }

    /**
     * Gate for login-only actions. An empty AppConfig.userId shows a LoginDialog and returns false
     * so the caller stops; any non-empty id passes without a dialog.
     */
    public final boolean ensureLoggedIn() {
        if (AppConfig.userId.isEmpty()) {
            new LoginDialog(this, callbackManager).show();
            return false;
        }
        return true;
    }

    /**
     * Fills the static size fields from the display width and dimension resources. Ratios are
     * computed as multiply-then-divide in int, so results are truncated, not rounded. It reads
     * resources, so it runs from onCreate onward.
     */
    public final void initSizes() {
        // Detect screen size: tablet or phone
        isTablet = isTabletScreen();

        // Initialize screen widths
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each (int) cast truncates the dimension's pixel value.
        sideMargin = (int) getResources().getDimension(R.dimen.side_margin);
        videoTopRowMargin = (int) getResources().getDimension(R.dimen.videoTopRowMargin);
        tabletVideoCartWidth = (int) getResources().getDimension(R.dimen.tablet_video_cart_width);
        manageLiveSpacing = (int) getResources().getDimension(R.dimen.manage_live_spacing);

        // ===== For Bottom Live Video Grid (Small Cards) =====
        // Base values for a 768px wide screen scaled up
        videoSmallHeight = (screenWidth * 240) / 768;
        // Example at 1080 px width: height 1080*240/768 = 337 (337.5 truncated), width
        // 1080*143/768 = 201.
        videoSmallWidth = (screenWidth * 143) / 768;

        // For Top Live Video Span Card
        videoLargeHeight = (screenWidth * 432) / 768;
        // Example at 1080 px: large height 1080*432/768 = 607, card height 1080*422/768 = 593.
        videoCardHeight = (screenWidth * 422) / 768;

        // ===== For Product Card =====
        int contentWidth = screenWidth - sideMargin * 4;
        // Both product card widths are fractions of the width left after four side margins.
        productCardSmallWidth = (contentWidth * 91) / 294;
        productCardLargeWidth = (contentWidth * 167) / 295;

        // ===== 直播管理=====
        manageLiveItemSize = (screenWidth - manageLiveSpacing) * 60 / 315;

        // ===== Live video card (item_video.xml) column spacing =====
        itemColumnMargin = (int) getResources().getDimension(
                isTablet ? R.dimen.item_video_column_margin_tablet : R.dimen.item_video_column_margin);

        // ===== Live video card (item_video.xml) =====
        // Image aspect ratio is preserved via imageHeight / imageWidth
        int itemVideoMargin = (int) getResources().getDimension(R.dimen.item_video_side_margin_tablet);
        // The tablet side margin is read on phones too; it only affects the tablet card width and
        // the banner width below. The two standard image dimensions give the aspect ratio, and the
        // width must be nonzero or the division below throws ArithmeticException.
        int standardImgHeight = (int) getResources().getDimension(R.dimen.item_video_img_standard_height);
        int standardImgWidth = (int) getResources().getDimension(R.dimen.item_video_img_standard_width);

        // Tablet example at 1600 px with a 16 px column margin and 24 px side margins: (1600 - 16
        // - 48) / 2 = 768 px per card.
        if (isTablet) {
            itemsPerRow = 2;
            int itemWidth = (screenWidth - itemColumnMargin - (itemVideoMargin * 2)) / 2;
            itemVideoWidth = itemWidth;
        } else {
            // Phone example: one card per row spanning the width minus both side margins, so 1080
            // - 2*24 = 1032. With a 320 by 180 standard image, itemImageHeight becomes
            // 1032*180/320 = 580.
            itemsPerRow = 1;
            itemVideoWidth = screenWidth - sideMargin * 2;
        }

        // Calculate native ratio height using xml standard definitions
        itemImageHeight = (itemVideoWidth * standardImgHeight) / standardImgWidth;

        // ===== Shop page =====
        int productWidth = (int) getResources().getDimension(R.dimen.item_product_width);
        productMinSpace = (int) getResources().getDimension(R.dimen.product_minimum_space);

        // Picks the most columns whose widths plus one minimum gap per slot (columns + 1) fit
        // strictly inside the screen. Example with 240 px items and a 20 px minimum gap at 1080
        // px: 4*240 + 5*20 = 1060 < 1080, so 4 columns and a gap of (1080 - 960) / 5 = 24.
        if (screenWidth > productWidth * 4 + productMinSpace * 5) {
            productColumns = 4;
            productItemWidth = (screenWidth - productWidth * 4) / 5;

        } else {
            // The comparison is strict. At exactly 800 px, 3*240 + 4*20 = 800 does not pass, so
            // the same example falls to 2 columns with a gap of (800 - 480) / 3 = 106.
            if (screenWidth > productWidth * 3 + productMinSpace * 4) {
                productColumns = 3;
                productItemWidth = (screenWidth - productWidth * 3) / 4;

            } else {
                // Fallback with no minimum check; on a screen narrower than two items, the gap
                // comes out negative.
                productColumns = 2;
                productItemWidth = (screenWidth - productWidth * 2) / 3;
            }
        }

        // The banner spans the screen minus the tablet side margin on both sides. Its height keeps
        // the ratio of the two banner dimension resources, whose width must be nonzero.
        int bannerWidth = screenWidth - (itemVideoMargin * 2);
        int bannerRatioHeight = (int) getResources().getDimension(R.dimen.banner_ratio_height);
        int bannerRatioWidth = (int) getResources().getDimension(R.dimen.banner_ratio_width);

        bannerHeight = (bannerWidth * bannerRatioHeight) / bannerRatioWidth;

        // The grid banner is narrower by two product gaps, e.g. 1080 - 2*24 = 1032 px in the
        // four-column example.
        int bannerGridWidth = screenWidth - productItemWidth * 2;
        bannerGridHeight = (bannerGridWidth * bannerRatioHeight) / bannerRatioWidth;
    }

    /**
     * Counts large and extra-large screen layouts as tablets, because the size bucket constants
     * increase with screen size.
     */
    public final boolean isTabletScreen() {
        // Standard detection via Configuration
        return (getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    /**
     * A store status that is set and not 1 shows the my-store label; an empty status or 1 shows
     * the become-a-store label. Needs myStoreText from init.
     */
    public void updateStoreText() {
        if (!AppConfig.storeStatus.isEmpty() && !AppConfig.storeStatus.equals("1")) {
            myStoreText.setText(getResources().getString(R.string.my_store));
        }else {
            myStoreText.setText(getResources().getString(R.string.become_store));
        }
    }

    /**
     * Static entry point for callers without a reference; it uses the last created instance.
     */
    public static void refreshMenuIcon() {
        instance.updateMenuIcon();
    }

    /**
     * Uses the same status test as updateStoreText: the stream icon for a set status other than 1,
     * the store icon otherwise. Called from onResume, so the icon follows status changes made
     * while the activity was paused.
     */
    public void updateMenuIcon() {
        if (!AppConfig.storeStatus.isEmpty() && !AppConfig.storeStatus.equals("1")) {
            menu.setImageResource(R.drawable.menu_stream_icon);
        }else {
            menu.setImageResource(R.drawable.menu_store_icon);
        }
    }

    /**
     * Replace current fragment to newly created one
     * 
     * @param fragment New fragment
     * @param name     Fragment name
     */
    public final void replaceFragment(Fragment fragment, String name) {
        // Swaps the content of the R.id.linearlayout container and records each swap on the back
        // stack under one shared name, so super.onBackPressed pops back to the previous fragment.
        // commit schedules the change rather than applying it at once, and throws if called after
        // the activity state is saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.linearlayout, fragment, name);
        transaction.addToBackStack("fragment");
        transaction.commit();
    }

    /**
     * Hook called when a side panel tab is selected; currently does nothing.
     * 
     * @param tv         Text of the selected tab
     * @param linearItem Selected tab layout
     */
    public void highlightTab(TextView tv, LinearLayout linearItem) {

    }

    /**
     * Closes the drawer for any item; returning false leaves the item unselected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // When side panel menu item is clicked, close the panel.
        drawerLayout.closeDrawer(Gravity.START);

        return false;
    }

    public final void setupNavigationListeners() {
        // Must run after init, which finds bottomNav. Tab selections and reselections go to the
        // two listener classes.
        cartNotifier = new CartNotifier(this);

        bottomNav.setOnNavigationItemSelectedListener(new MainNavSelectListener(this));

        bottomNav.setOnNavigationItemReselectedListener(new MainNavReselectListener(this));

    }

    public static void goHome(){
        // Selecting an item in code also notifies the selected listener set in
        // setupNavigationListeners.
        bottomNav.setSelectedItemId(R.id.bottom_home);
    }

    public static void goShop(){
        bottomNav.setSelectedItemId(R.id.bottom_shop);
    }

    // Animation
    public void pushTransition() {
        // Forward slide; the startActivity override applies it after every launch.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void popTransition() {
        // Reverse slide, applied by finish.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    // Close animation
    @Override
    public void finish() {
        // The transition is overridden right after finish so it replaces the default exit
        // animation.
        super.finish();
        popTransition();
    }

    /**
     * Set up listener for panel status
     */
    public final void setupDrawerListener() {
        drawerLayout.addDrawerListener(new MainPanelListener(this));
    }

    public void checkPermissions() {
        // If any one of the three permissions is missing, all three are requested together with
        // request code 1. When all are granted, nothing is requested and PERMISSIONS stays empty.
        int permission0 = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission1 = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.GET_ACCOUNTS);

        if (permission0 != PackageManager.PERMISSION_GRANTED || permission1 != PackageManager.PERMISSION_GRANTED
                || permission2 != PackageManager.PERMISSION_GRANTED) {
            PERMISSIONS = new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.GET_ACCOUNTS, };
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS,
                    1);
        }
    }

    /**
     * Finds every view this activity uses, so it must run after setContentView. The menu button
     * and region globe start invisible.
     */
    public void init() {
        myStoreIcon = findViewById(R.id.image_my_store);
        profileImage = findViewById(R.id.profile_image);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        myStoreLayout = findViewById(R.id.my_store);
        chatLayout = findViewById(R.id.chat);
        qrcodeLayout = findViewById(R.id.qrcode);
        settingLayout = findViewById(R.id.setting);
        chatText = findViewById(R.id.chat_text);
        qrcodeText = findViewById(R.id.qrcode_text);
        myStoreText = findViewById(R.id.my_store_text);
        settingText = findViewById(R.id.setting_text);
        menu = findViewById(R.id.menu);
        menu.setVisibility(View.INVISIBLE);
        logo = findViewById(R.id.logo);
        searchIcon = findViewById(R.id.goto_search);
        profile = findViewById(R.id.profile);
        home = findViewById(R.id.home);
        homeText = findViewById(R.id.home_text);
        profileText = findViewById(R.id.profile_text);

        cartIcon = findViewById(R.id.cart);

        ottLiveLayout = findViewById(R.id.ott_live);
        ottLiveText = findViewById(R.id.ott_live_text);
        locationEarth = findViewById(R.id.location_earth);
        locationEarth.setVisibility(View.INVISIBLE);
        loginLayout = findViewById(R.id.main_login_in_linearLayout);
        bottomNav = findViewById(R.id.main_bottom_navigation_view);
        // A null tint list keeps the icons' own colours, so the on and off images set in
        // updateBottomIcons show as drawn.
        bottomNav.setItemIconTintList(null);

        // Needs drawerLayout, found above.
        setupDrawerListener();

        drawerLayout.setDrawerLockMode(1); // locked closed

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the callback manager, so callbacks registered on it, such as
        // those of the LoginDialog it was passed to, receive their results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void bindClickListeners() {

        // All bound views share this activity's onClick, which dispatches on view id; a bound view
        // with no matching case does nothing on tap.
        chatLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        menu.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        profile.setOnClickListener(this);
        home.setOnClickListener(this);
        cartIcon.setOnClickListener(this);
        qrcodeLayout.setOnClickListener(this);
        logo.setOnClickListener(this);
        ottLiveLayout.setOnClickListener(this);
        myStoreLayout.setOnClickListener(this);
        locationEarth.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        findViewById(R.id.menu_talk).setOnClickListener(this);

    }


    @Override
    public void onBackPressed() {
        // Handle back button press
        if (entryPage.equals("main")) {
            if (exitPending) {
                // Second press within the window: opens the launcher home screen, sending the app
                // to the background without finishing this activity.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } else {

                // First press: sets exitPending and shows a toast. ResetFlagRunnable is posted to
                // run 2000 ms later on this thread's Handler.
                exitPending = true;
                StyleableToast.Builder tDialog = new StyleableToast.Builder(this);
                tDialog.text(getResources().getString(R.string.double_click_exit));
                tDialog.textColor(Color.WHITE);
                tDialog.backgroundColor(Color.parseColor("#FF821E"));
                tDialog.show();

                Handler handler = new Handler();
                handler.postDelayed(new ResetFlagRunnable(this), 2000); // 2 seconds
            }
        } else {
            // Bottom tabs back logic
            if (entryPage.equals("live")) {
                // Live stream page: go home when the counter is set
                if (liveBackCount == 1) {
                    // performClick runs the home case of onClick, which replaces the content with
                    // a new home fragment. The counter is cleared so the next press goes back
                    // normally.
                    home.performClick();
                    liveBackCount = 0;
                    return;
                }
                // When the counter is not set, this pops the fragment back stack, or finishes when
                // the stack is empty.
                super.onBackPressed();
            } else if (entryPage.equals("store")) {
                // Electronic mall page: go home when the counter is set
                if (storeBackCount == 1) {
                    home.performClick();
                    storeBackCount = 0;
                    return;
                }
                super.onBackPressed();
            } else if (entryPage.equals("my_store")) {
                // My store page: 上一頁
                page = "home";
                // page is reset first so the drawer's reselect guard lets this page open again.
                super.onBackPressed();
            } else if (entryPage.equals("setting")) {
                // Settings page: 上一頁
                page = "home";
                super.onBackPressed();
                // Leaving settings while logged out also selects the home tab.
                if (AppConfig.userId.isEmpty())
                    bottomNav.setSelectedItemId(R.id.bottom_home);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // inForeground is true only between onCreate/onResume and onPause.
        AppConfig.inForeground = true;
        // Clears the launcher badge count each time the activity comes forward.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(MainActivity.this);

        // refresh cart page icon
        new UpdateCartTask(MainActivity.this).execute();

        // Check if it is one of the live streams
        if (pendingLiveType == 1) {
            // A null videoType opens nothing. The value youtube picks ActivityVideoYoutube, and
            // any other value picks ActivityVideoIshowlife.
            if (AppConfig.videoType != null) {
                Intent intent = AppConfig.videoType.equals("youtube") ? new Intent(MainActivity.this, ActivityVideoYoutube.class) : new Intent(MainActivity.this, ActivityVideoIshowlife.class);
                MainActivity.this.startActivity(intent);
            }
        } else if (pendingLiveType == 2) {
                Intent intent = new Intent(MainActivity.this, ActivityLiveYoutube.class);
                MainActivity.this.startActivity(intent);
        }

        // One-shot flag: it is consumed and cleared here, then the cart tab is selected, which
        // runs the bottom navigation listener.
        if (ActivityProduct.shouldFinish) {
            ActivityProduct.shouldFinish = false;
            bottomNav.setSelectedItemId(R.id.bottom_cart);
        }

        // Refreshes the menu icon, since the store status may have changed while the activity was
        // paused.
        updateMenuIcon();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.menu_talk:
                if (!checkLogin(this)) {
                    return;
                }
                intent = new Intent(MainActivity.this, ActivityChat.class);
                startActivity(intent);

                break;

            case R.id.chat:

                if (!checkLogin(this)) {
                    drawerLayout.closeDrawer(Gravity.START);
                    return;
                }

                page = "chat";
                highlightTab(chatText, chatLayout);
                drawerLayout.closeDrawer(Gravity.START);
                intent = new Intent(MainActivity.this, ActivityChat.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            case R.id.qrcode:

                // Unlike setting and my_store, this case has no reselect or login check, so each
                // tap adds a new QR code fragment.
                page = "qrcode";
                highlightTab(qrcodeText, qrcodeLayout);
                Fragment qrcodeFragment = new QrCodeFragment();
                replaceFragment(qrcodeFragment, page);
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.setting:

                // Repeat taps are ignored until a back press resets page to home.
                if (page.equals("setting")) {
                    return; // Prevent reselecting
                }
                page = "setting";
                // Settings hides the bottom bar; the home case shows it again.
                bottomNav.setVisibility(View.GONE);
                highlightTab(settingText, settingLayout);
                Fragment settingFragment = new SettingsFragment();

                replaceFragment(settingFragment, page);

                drawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.menu:
                if (!checkLogin(this)) {
                    return;
                }
                // An empty store status or 1 opens the shop editor, otherwise live management,
                // matching updateMenuIcon's icon choice.
                if (AppConfig.storeStatus.isEmpty() || AppConfig.storeStatus.equals("1")) {
                    intent = new Intent(MainActivity.this, ActivityEditShop.class);
                } else {
                    intent = new Intent(MainActivity.this, ActivityManageLive.class);
                }
                startActivity(intent);

                break;
            case R.id.location_earth:
                showLocationDialog();
                break;

            case R.id.cart:

                // Goes through the bottom bar so its listener handles showing the cart.
                bottomNav.setSelectedItemId(R.id.bottom_cart);
                break;

            case R.id.logo:
                // Opens the drawer even though init locks it closed; that lock mode still allows
                // opening from code.
                drawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.ott_live:
                    page = "ott_live";
                    highlightTab(ottLiveText, ottLiveLayout);
                    drawerLayout.closeDrawer(Gravity.START);

                    intent = new Intent(MainActivity.this, ActivityOttLiveMessage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    break;

            case R.id.home:

                page = "home";
                highlightTab(homeText, home);

                // Resets the product list query before the new home fragment is created.
                ProductListFragment.resetQuery();

                bottomNav.setVisibility(View.VISIBLE);
                Fragment homeFragment = new HomeFragment();
                replaceFragment(homeFragment, page);
                drawerLayout.closeDrawer(Gravity.START); // Close side panel

                break;

            case R.id.my_store:

                if (!checkLogin(this)) {
                    drawerLayout.closeDrawer(Gravity.START);
                    return;
                }

                if (page.equals("my_store")) {
                    return; // Prevent reselecting
                }

                // The bottom bar is hidden and page is set before the status check, so the editor
                // path below resets page to home to keep later taps from being ignored.
                bottomNav.setVisibility(View.GONE);
                page = "my_store";
                highlightTab(myStoreText, myStoreLayout);

                // Only a status of exactly 1 opens the editor here; an empty status continues to
                // the mall fragment.
                if (AppConfig.storeStatus.equals("1")) {
                    page = "home";
                    intent = new Intent(MainActivity.this, ActivityEditShop.class);
                    startActivity(intent);
                    drawerLayout.closeDrawer(Gravity.START);
                    return;
                }

                Fragment keepBuyingFragment = new ElectronicMallFragment();
                replaceFragment(keepBuyingFragment, page);
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.main_login_in_linearLayout:

                // The result is ignored: a logged-out user gets the login dialog, and a logged-in
                // user only sees the drawer close.
                checkLogin(this);
                drawerLayout.closeDrawer(Gravity.START);

                break;
            case R.id.goto_search:

                // Search needs no login.
                intent = new Intent(MainActivity.this, ActivityNewSearch.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * Lists the current region first, then three region choices and a return entry.
     * LanguageDialogClickListener receives the tapped position, so reordering items changes which
     * position each choice arrives at.
     */
    public final void showLocationDialog() {
        // Name of the current region
        String str = null;
        // An empty userLang counts as tw.
        if (AppConfig.userLang.isEmpty() || AppConfig.userLang.equals("tw")) {
            str = getResources().getString(R.string.taiwan);
        } else if (AppConfig.userLang.equals("vi")) {
            str = getResources().getString(R.string.vietnam);
        } else if (AppConfig.userLang.equals("id")) {
            str = getResources().getString(R.string.indonesia);
        }
        String[] items = {
                getResources().getString(R.string.main_location_message) + str,
                "台灣",
                "Việt nam",
                "Indonesia",
                getResources().getString(R.string.main_location_return),
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable: back presses and outside taps don't dismiss it, so a list item must be
        // chosen.
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.main_location_title));
        builder.setItems(items, new LanguageDialogClickListener(this));
        builder.show();
    }

    /**
     * Static pass-throughs that take the activity as an argument and return its views or call its
     * instance methods.
     */
    public static LinearLayout getChatLayout(MainActivity mainActivity) {
        return mainActivity.chatLayout;
    }

    public static void replaceFragment(MainActivity mainActivity, Fragment fragment, String page) {
        mainActivity.replaceFragment(fragment, page);
    }

    public static LinearLayout getMyStoreLayout(MainActivity mainActivity) {
        return mainActivity.myStoreLayout;
    }

    public static LinearLayout getSettingLayout(MainActivity mainActivity) {
        return mainActivity.settingLayout;
    }

    /**
     * Gives the same result as ensureLoggedIn, including showing the login dialog when logged out.
     */
    public static boolean checkLogin(MainActivity mainActivity) {
        return mainActivity.ensureLoggedIn();
    }

    public static LinearLayout getLoginLayout(MainActivity mainActivity) {
        return mainActivity.loginLayout;
    }

    public static TextView getMyStoreText(MainActivity mainActivity) {
        return mainActivity.myStoreText;
    }

    public static ImageView getMyStoreIcon(MainActivity mainActivity) {
        return mainActivity.myStoreIcon;
    }

    public static TextView getProfileText(MainActivity mainActivity) {
        return mainActivity.profileText;
    }

    public static CircleImageView getProfileImage(MainActivity mainActivity) {
        return mainActivity.profileImage;
    }

    public static TextView getHomeText(MainActivity mainActivity) {
        return mainActivity.homeText;
    }

    public static LinearLayout getHomeLayout(MainActivity mainActivity) {
        return mainActivity.home;
    }

    public static TextView getSettingText(MainActivity mainActivity) {
        return mainActivity.settingText;
    }

    /**
     * Turns all five bottom icons off, then turns the given item's icon on. The toolbar is shown
     * for every item except the member tab, which hides it. An item outside these five leaves all
     * icons off.
     */
    public void updateBottomIcons(MenuItem item) {

        Menu menu = bottomNav.getMenu();
        menu.findItem(R.id.bottom_home).setIcon(R.drawable.bottom_home_off);
        menu.findItem(R.id.bottom_shop).setIcon(R.drawable.bottom_shop_off);
        menu.findItem(R.id.bottom_cart).setIcon(R.drawable.bottom_cart_off);
        menu.findItem(R.id.bottom_sub).setIcon(R.drawable.bottom_sub_off);
        menu.findItem(R.id.bottom_member).setIcon(R.drawable.bottom_member_off);

        toolbar.setVisibility(View.VISIBLE);
        if (item.getItemId() == R.id.bottom_home) {
            item.setIcon(R.drawable.bottom_home_icon);

        }
        if (item.getItemId() == R.id.bottom_shop) {
            item.setIcon(R.drawable.bottom_shop_icon);

        }
        if (item.getItemId() == R.id.bottom_cart) {
            item.setIcon(R.drawable.bottom_cart_icon);

        }
        if (item.getItemId() == R.id.bottom_sub) {
            item.setIcon(R.drawable.bottom_sub_icon);

        }
        if (item.getItemId() == R.id.bottom_member) {
            item.setIcon(R.drawable.bottom_member_icon);
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * On lookup failure the stack trace is printed and versionName keeps its earlier value.
     */
    public final void version() {
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch from this activity, including those in onClick and onResume, gets the
        // forward slide.
        super.startActivity(intent);
        pushTransition(); // Forward animation
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Reload app language settings
        AppLog.debug(TAG, "attachBaseContext");
        // The base context is replaced by whatever PriceFormatter.applyLocale returns before any
        // resources are read, so strings and resources in this activity resolve through it.
        super.attachBaseContext(PriceFormatter.applyLocale(newBase));
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }
}
