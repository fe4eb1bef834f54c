/*
 * Drives the account features end to end under Robolectric through AppRunner, tapping views as a
 * person would. Each test calls start(), which seeds SharedPreferences, launches the launcher
 * activity and follows it to MainActivity. The test then opens the drawer or dialogs and checks
 * the results: AppConfig's static session fields, the saved preferences, toasts and dialogs, and
 * the records of the Backend server. One Backend runs for the whole class, and freshProcess()
 * clears the app's static state before each test. Host.settle() waits out asynchronous work, while
 * frame() moves the clock on and draws, because the host draws nothing unless asked.
 */
package account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginResult;
import com.ishowlife.cn.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import run.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.data.HomeFragment;
import app.global.AgreementDialog;
import app.global.AppConfig;
import app.global.FacebookLoginCallback;
import app.global.FacebookProfileCallback;
import app.global.LoginDialog;
import app.global.PriceFormatter;
import backend.Backend;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.ActivityForgetPwd;
import tw.com.velmedor.ishowlife.Activity.ActivityRegister;
import tw.com.velmedor.ishowlife.Activity.ActivitySplash;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start and the account jobs, each from the launcher through the app's own classes against the backend stand-in. */
@RunWith(AppRunner.class)
public class AccountJobsTest {
    /**
     * One server instance serves every test in the class. Tests read its tokens map (token to user
     * id) and query its tables with find().
     */
    static Backend backend;
    /**
     * Key and value pairs that start() writes into the "login" preferences, using the same keys
     * Host.savedLogin() uses.
     */
    static final String[] BUYER = {"TYPE", "ishowlife", "ACCOUNT", "buyer", "PASSWORD", "buyer123"};

    @BeforeClass
    public static void startBackend() {
        // stop() runs before start() so a server still running from an earlier run is shut down
        // before this class starts its own.
        Backend.stop();
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Each test is a fresh start of the app: the process-wide state it keeps in static fields begins empty. */
    @Before
    public void freshProcess() {
        PriceFormatter.resetUserInfo();
        PriceFormatter.resetShareInfo();
        // Cleared together with the PriceFormatter state because all three are static and would
        // otherwise carry over from the previous test's activities.
        MainActivity.entryPage = "";
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp") // the home banner shows above the products
    public void startWithoutLoginShowsHome() {
        // Terms are agreed but no login is saved, so the app reaches home with an empty token.
        MainActivity main = start(true);
        assertEquals("", AppConfig.token);
        assertTrue(Host.texts(main).toString(), Host.texts(main).contains("Pineapple Cake Box"));
    }

    @Test
    public void startWithSavedLoginLogsIn() {
        start(true, BUYER);
        // The token the app now holds must map to user "2" in the backend's tokens, which shows
        // the saved login was sent during startup.
        assertEquals("2", backend.tokens.get(AppConfig.token));
        assertEquals("buyer", AppConfig.username);
    }

    @Test
    public void logInWithAccountAndPassword() {
        MainActivity main = start(true);
        LoginDialog login = openLogin(main);
        // An empty password is rejected without a server call; the app shows a toast and no dialog
        // appears.
        signIn(login, "buyer", "");
        assertEquals(main.getString(R.string.login_empty_error), ShadowToast.getTextOfLatestToast());
        // A wrong password reaches the server, whose message appears in a new dialog, and no token
        // is stored.
        signIn(login, "buyer", "wrong");
        assertTrue(Host.texts(ShadowDialog.getLatestDialog()).contains("Wrong account or password"));
        assertEquals("", AppConfig.token);
        // The same dialog is reused for the valid login. Success must save the account, close the
        // dialog and fill the drawer's profile name.
        signIn(login, "buyer", "buyer123");
        assertEquals("2", backend.tokens.get(AppConfig.token));
        assertEquals("buyer", prefs("login").getString("ACCOUNT", ""));
        assertFalse(login.isShowing());
        openDrawer(main);
        assertEquals("Leo", main.profileText.getText().toString());
    }

    @Test
    public void logInWithFacebook() throws Exception {
        Host.facebook();
        MainActivity main = start(true);
        LoginDialog login = openLogin(main);
        // The Facebook button starts FacebookActivity for a result. The test only checks the
        // intent and never runs that activity.
        login.findViewById(R.id.sign_in_fb).performClick();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Facebook's service can't be reached here: the profile its Graph request returns is handed over.
        AccessToken token = new AccessToken("fb-token", "0", "10001", Collections.singleton("email"), null, null, null, null, null);
        // The profile callback hands the Graph JSON to the login callback, which logs in against
        // the backend asynchronously, hence the settle that follows.
        new FacebookProfileCallback(new FacebookLoginCallback(login), new LoginResult(token, token.getPermissions(), Collections.<String>emptySet()))
                .onCompleted(new JSONObject("{id:'10001', name:'Amy Lin', email:'amy@mail.example', gender:'female'}"), null);
        Host.settle(10000);
        // The token must belong to the user the backend stored with this fb_id, whether that user
        // was created or found.
        assertEquals(backend.find("users", "fb_id", "10001").optString("user_id"), backend.tokens.get(AppConfig.token));
        assertEquals("Amy Lin", AppConfig.nickname);
        assertEquals("10001", prefs("login").getString("ID", ""));
    }

    @Test
    public void createAccountThenLogIn() {
        MainActivity main = start(true);
        LoginDialog login = openLogin(main);
        login.findViewById(R.id.join_ishow).performClick();
        // follow() launches the activity that join_ishow started; a null or other activity would
        // fail the cast.
        ActivityRegister register = (ActivityRegister) Host.follow(5000);
        register.findViewById(R.id.show_agreement).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.close_dialog).performClick();
        // The agreement dialog is closed first so the checkbox tap reaches the register screen.
        register.findViewById(R.id.agree_checkbox_layout).performClick();
        type(register, R.id.edit_account, "newbie");
        type(register, R.id.edit_pwd, "pw12345");
        type(register, R.id.edit_comfirm_pwd, "pw12345");
        type(register, R.id.edit_email, "newbie@mail.example");
        register.findViewById(R.id.complete_register).performClick();
        Host.settle(10000);
        assertEquals(main.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // The login dialog from before registering is still available, and the new account must
        // log in with the values just registered.
        signIn(login, "newbie", "pw12345");
        assertEquals("newbie", AppConfig.username);
    }

    @Test
    public void askForNewPassword() {
        MainActivity main = start(true);
        openLogin(main).findViewById(R.id.forgot_pwd).performClick();
        ActivityForgetPwd forget = (ActivityForgetPwd) Host.follow(5000);
        type(forget, R.id.edit_email, "buyer@mail.example");
        forget.findViewById(R.id.request_pwd).performClick();
        Host.settle(10000);
        assertEquals("密碼已寄至您的信箱", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        // A non-empty reset_token on the user's record proves the request reached the backend and
        // was not only acknowledged locally.
        assertFalse(backend.find("users", "user_email", "buyer@mail.example").optString("reset_token").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp") // the home banner shows above the products
    public void acceptTermsIsKept() {
        // With no "agree" preference, the terms AlertDialog is the latest dialog once startup
        // settles.
        MainActivity main = start(false);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.register_fb_title), shadowOf(terms).getTitle().toString());
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(15000);
        assertFalse(terms.isShowing());
        assertEquals("true", prefs("ishowlife").getString("agree", ""));
        assertTrue(Host.texts(main).contains("Pineapple Cake Box"));
    }

    @Test
    public void logOutClearsSession() {
        MainActivity main = start(true, BUYER);
        openDrawer(main);
        // Logging out takes three taps in order: the logout entry in settings, the check in the
        // dialog it opens, then the positive button of the confirming AlertDialog.
        main.findViewById(R.id.setting).performClick();
        Host.settle(3000);
        main.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.check).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(5000);
        assertEquals("", AppConfig.token);
        // Logout must remove the saved login, so the next start would not log in again.
        assertFalse(prefs("login").contains("TYPE"));
        openDrawer(main);
        assertEquals(View.VISIBLE, main.loginLayout.getVisibility());
    }

    @Test
    public void switchRegionLogsInAgainAndReloadsHome() {
        MainActivity main = start(true, BUYER);
        String token = AppConfig.token;
        HomeFragment home = HomeFragment.instance;
        main.findViewById(R.id.location_earth).performClick();
        // Choosing a region makes the app log in again: the token changes but still maps to user
        // "2", the country preference is saved, and a new HomeFragment instance replaces the old
        // one and is resumed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // Việt nam
        Host.settle(15000);
        assertNotEquals(token, AppConfig.token);
        assertEquals("2", backend.tokens.get(AppConfig.token));
        assertEquals("vi", prefs("Location").getString("country", ""));
        assertNotSame(home, HomeFragment.instance);
        assertTrue(HomeFragment.instance.isResumed());
    }

    /** Launches the launcher activity with the given saved login (key, value pairs) and follows it to MainActivity. */
    static MainActivity start(boolean agreedBefore, String... savedLogin) {
        Context app = RuntimeEnvironment.getApplication();
        if (agreedBefore) app.getSharedPreferences("ishowlife", 0).edit().putString("agree", "true").commit();
        SharedPreferences.Editor login = app.getSharedPreferences("login", 0).edit();
        // Odd-length input throws ArrayIndexOutOfBoundsException; no pairs leaves the login file
        // untouched.
        for (int i = 0; i < savedLogin.length; i += 2) login.putString(savedLogin[i], savedLogin[i + 1]);
        login.commit();
        // The launcher must be ActivitySplash, which starts MainActivity on its own. follow()
        // waits up to 15 s for it, and settle() then lets home load.
        Activity splash = Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof ActivitySplash);
        Activity main = Host.follow(15000);
        Host.settle(15000);
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    static LoginDialog openLogin(MainActivity main) {
        openDrawer(main);
        // loginLayout is the drawer entry shown while logged out; a different latest dialog would
        // fail the cast to LoginDialog.
        main.loginLayout.performClick();
        Host.settle(2000);
        return (LoginDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the toolbar's logo, and the side drawer slides open. */
    static void openDrawer(MainActivity main) {
        frame(main); // a slide under way (an entry's tap closes the drawer) ends first
        main.findViewById(R.id.logo).performClick();
        frame(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
    }

    /** A second passes and the screen draws a frame, which moves the drawer's slide on (the host draws only when asked). */
    static void frame(MainActivity main) {
        // idleFor() moves the looper clock on by a second and runs delayed messages. The draw
        // forces a frame, and idle() runs whatever that frame posted. createBitmap needs the decor
        // view already laid out with a non-zero size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = main.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void signIn(Dialog login, String account, String password) {
        ((EditText) login.findViewById(R.id.edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        // Every sign-in waits up to 10 s for the server round trip before the caller checks
        // toasts, dialogs or AppConfig.
        login.findViewById(R.id.sign_in).performClick();
        Host.settle(10000);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE, the same files the app itself reads and writes by these names.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }
}
