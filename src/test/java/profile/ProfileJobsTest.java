/*
 * Robolectric tests drive MainActivity and the profile screens it opens, logged in as the seed
 * buyer or seller, and check both the text on screen and the records the Backend keeps. Before
 * each test, fresh() takes a Backend from Member.fresh(); the Backend is stopped once after the
 * whole class. The static helpers at the end chain the navigation steps: scan feeds a code to the
 * drawer's QR fragment, profileTab selects the member tab, editProfile goes on from that tab to
 * ActivityEditProfile, and submit fills the password form and returns the message shown.
 */
package profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import run.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.QrCodeFragment;
import app.global.AgreementDialog;
import app.global.AppConfig;
import app.global.PriceFormatter;
import backend.Backend;
import tw.com.velmedor.ishowlife.Activity.ActivityChangeCover;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityChangePassword;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityNewSetting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 34 (QR login of a TV box) and jobs 37-40 (profile, password, cover, settings), from MainActivity as the buyer. */
@RunWith(AppRunner.class)
public class ProfileJobsTest {
    /**
     * Replaced before every test by fresh(), so assertions read the Backend handed out for the
     * current test.
     */
    Backend backend;

    @Before
    public void fresh() {
        backend = Member.fresh();
    }

    @AfterClass
    public static void stop() {
        // Backend.stop is static, so this single call after the class shuts the Backend down for
        // all tests at once.
        Backend.stop();
    }

    @Test
    public void qrCodeLogsTvIn() {
        MainActivity main = Member.start("buyer", "buyer123");
        // The code is arbitrary; the title below must echo it, and the ottlogins record is looked
        // up by it.
        Dialog result = scan(main, "STB-0042");
        assertEquals("TV STB-0042 is now signed in as Leo", Member.text(result.getWindow().getDecorView(), R.id.title));
        assertEquals(main.getString(R.string.welcome), Member.text(result.getWindow().getDecorView(), R.id.desc));
        // User id 2 is the buyer logged in above, so the TV login is tied to the phone's member.
        assertEquals("2", backend.find("ottlogins", "ott_code", "STB-0042").optString("ott_user_id"));
    }

    @Test
    public void qrCodeWithExpiredLoginIsRefused() {
        MainActivity main = Member.start("buyer", "buyer123");
        // With no tokens known, the phone's stored token is rejected, so the scan's request fails
        // as if the login had expired.
        backend.tokens.clear();
        Dialog result = scan(main, "STB-0043");
        assertEquals("Please log in on the phone first", Member.text(result.getWindow().getDecorView(), R.id.title));
        assertEquals(main.getString(R.string.error), Member.text(result.getWindow().getDecorView(), R.id.desc));
        // A refused scan must leave no ottlogins record at all.
        assertTrue(backend.t("ottlogins").isEmpty());
        // Once the dialog is closed, the next scan is sent and answered.
        Member.click(result.findViewById(R.id.close_dialog));
        ((QrCodeFragment) main.getSupportFragmentManager().findFragmentByTag("qrcode")).barcodeDetector.scan("STB-0043");
        Member.settle();
        // assertNotSame compares identity: a new dialog proves the second scan was answered, while
        // the old refused dialog still being current would fail.
        assertNotSame(result, Member.dialog());
    }

    @Test
    public void storeOwnersBuyingTabKeepsTheMemberTitle() throws Exception {
        // The nickname is set before start, so the login already sees it.
        backend.find("users", "user_username", "seller").put("profile_nickname", "Mia");
        MainActivity main = Member.start("seller", "seller123");
        // The title is the member_center string with the nickname appended directly, e.g.
        // member_center followed by Mia, with no separator.
        assertEquals(main.getString(R.string.member_center) + "Mia", Member.text(profileTab(main), R.id.translucent_layer));
    }

    @Test
    public void editProfileIsSavedAndShownAgain() throws Exception {
        // Puts a photo in the album so the gallery pick later in the test has an image.
        Member.photoInAlbum();
        ActivityEditProfile edit = editProfile(Member.start("buyer", "buyer123"));
        View screen = edit.getWindow().getDecorView();
        assertEquals("Leo", Member.text(screen, R.id.edit_nickname));
        // The screen shows the birth date with slashes; the Backend keeps dashes, as the later
        // 1996-01-05 check shows.
        assertEquals("1995/09/30", Member.text(screen, R.id.birthdate));
        assertEquals(edit.getString(R.string.profile_male), Member.text(screen, R.id.gender_textview));

        Member.type(edit, R.id.edit_nickname, "Leo W.");
        Member.type(edit, R.id.edit_address, "9 Lake Street, Tainan");
        Member.click(edit.findViewById(R.id.gender_linearlayout));
        ((android.support.v7.app.AlertDialog) Member.dialog()).getListView().performItemClick(null, 2, 2);
        Member.click(edit.findViewById(R.id.edit_birthday));
        DatePickerDialog date = (DatePickerDialog) Member.dialog();
        // Picker months count from 0, so month 0 is January and the stored date becomes
        // 1996-01-05.
        date.updateDate(1996, 0, 5);
        Member.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        Member.click(edit.findViewById(R.id.upload_image));
        // The image-source dialog's positive button is taken as the gallery choice.
        Member.press(android.R.id.button1); // gallery
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The pick is answered by hand with a media content URI, as the gallery would return it.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Member.click(edit.findViewById(R.id.save_changes));

        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
        JSONObject me = backend.find("users", "user_id", "2");
        assertEquals("1996-01-05", me.optString("profile_birthday"));
        assertEquals("2", me.optString("profile_gender"));
        // profile_photo is a full URL starting with Backend.FILES; stripping that prefix gives the
        // key under which the uploaded file sits in backend.files.
        assertTrue(backend.files.containsKey(me.optString("profile_photo").substring(Backend.FILES.length())));
        assertEquals("Leo W.", AppConfig.nickname); // the re-login's
        assertEquals(me.optString("profile_photo"), AppConfig.photo);

        // Reopening the editor from the current main screen checks that every saved value is
        // loaded again, including the address that was not asserted above.
        edit = editProfile(Member.main.get());
        screen = edit.getWindow().getDecorView();
        assertEquals("Leo W.", Member.text(screen, R.id.edit_nickname));
        assertEquals("9 Lake Street, Tainan", Member.text(screen, R.id.edit_address));
        assertEquals("1996/01/05", Member.text(screen, R.id.birthdate));
        assertEquals(edit.getString(R.string.profile_female), Member.text(screen, R.id.gender_textview));
    }

    @Test
    public void profileWithTakenEmailIsRefused() throws Exception {
        MainActivity main = Member.start("buyer", "buyer123");
        backend.find("users", "user_id", "2").put("profile_birthday", ""); // a member who never gave one
        ActivityEditProfile edit = editProfile(main);
        Member.type(edit, R.id.edit_email, "seller@shop.example");
        Member.click(edit.findViewById(R.id.save_changes));
        // The e-mail belongs to another account, so the save is refused with this message.
        assertEquals("This e-mail is already registered", Member.message());
        // After the refusal, user 2's stored e-mail must be unchanged.
        assertEquals("buyer@mail.example", backend.find("users", "user_id", "2").optString("user_email"));
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        MainActivity main = Member.start("buyer", "buyer123");
        Member.click(profileTab(main).findViewById(R.id.change_pwd));
        ActivityChangePassword change = Member.follow(ActivityChangePassword.class);
        // The same screen takes all three tries: wrong old password, then a mismatched repeat, and
        // only the third, with both right, succeeds.
        assertEquals("The old password is wrong", submit(change, "buyer999", "fresh456", "fresh456"));
        assertEquals("The new passwords do not match", submit(change, "buyer123", "fresh456", "fresh457"));
        assertEquals("Password changed", submit(change, "buyer123", "fresh456", "fresh456"));
        Member.press(android.R.id.button1);
        // Confirming the success alert closes the password screen.
        assertTrue(change.isFinishing());

        // Clears the user info left from the first login, so the next start logs in again with the
        // given password.
        PriceFormatter.resetUserInfo();
        Member.start("buyer", "buyer123");
        // The old password no longer works, so no token is set.
        assertEquals("", AppConfig.token);
        Member.start("buyer", "fresh456");
        // The new password yields a token that the Backend maps to user 2.
        assertEquals("2", backend.tokens.get(AppConfig.token));
    }

    @Test
    public void changeMemberCover() {
        MainActivity main = Member.start("buyer", "buyer123");
        // The logo opens the drawer, whose setting entry leads to the cover option.
        Member.click(main.findViewById(R.id.logo));
        Member.click(main.findViewById(R.id.setting));
        Member.click(main.findViewById(R.id.change_member_cover));
        ActivityChangeCover cover = Member.follow(ActivityChangeCover.class);
        RecyclerView list = cover.findViewById(R.id.change_cover);
        // Two covers are offered; only the second row shows its select mark because the buyer's
        // current cover is c2.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.select).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.select).getVisibility()); // c2, the buyer's
        // Tapping the first row moves the mark to it.
        Member.click(list.getChildAt(0).findViewById(R.id.cover_linearlayout));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.select).getVisibility());
        Member.click(cover.findViewById(R.id.save_changes));
        assertEquals("Cover changed", Member.message());
        Member.press(android.R.id.button1);
        assertTrue(cover.isFinishing());
        // Saving stores the key c1 for user 2, while the app keeps the full file URL cover1.png
        // under Backend.FILES.
        assertEquals("c1", backend.find("users", "user_id", "2").optString("cover_filename"));
        assertEquals(Backend.FILES + "cover1.png", AppConfig.currentCover);
    }

    @Test
    public void settingsShowVersionPatentAgreement() {
        MainActivity main = Member.start("buyer", "buyer123");
        Member.click(main.findViewById(R.id.logo));
        Member.click(main.findViewById(R.id.setting));
        View screen = main.getWindow().getDecorView();
        // The settings in the drawer and ActivityNewSetting below must show the same version text.
        assertEquals("Ver:1.0", Member.text(screen, R.id.version_text));
        Member.click(main.findViewById(R.id.show_patent));
        Dialog patent = Member.dialog();
        assertEquals(main.getString(R.string.patent_title), Member.text(patent.getWindow().getDecorView(), R.id.title));
        assertEquals(main.getString(R.string.patent_desc), Member.text(patent.getWindow().getDecorView(), R.id.desc));
        Member.click(patent.findViewById(R.id.check));
        // The check button of the patent dialog dismisses it.
        assertFalse(patent.isShowing());

        // The member tab's setting button opens a separate settings activity, not the drawer's
        // settings.
        Member.click(profileTab(main).findViewById(R.id.setting));
        ActivityNewSetting settings = Member.follow(ActivityNewSetting.class);
        assertEquals("Ver:1.0", Member.text(settings.getWindow().getDecorView(), R.id.version_text));
        Member.click(settings.findViewById(R.id.show_agreement));
        assertTrue(Member.dialog() instanceof AgreementDialog && Member.dialog().isShowing());
        Member.click(Member.dialog().findViewById(R.id.close_dialog));
        Member.click(settings.findViewById(R.id.logout));
        Dialog clean = Member.dialog();
        assertEquals(main.getString(R.string.logout_check), Member.text(clean.getWindow().getDecorView(), R.id.desc));
        // Closing the logout confirmation cancels the logout: the saved account and the token must
        // both stay.
        Member.click(clean.findViewById(R.id.close_dialog));
        assertFalse(clean.isShowing());
        assertEquals("buyer", RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("ACCOUNT", ""));
        assertNotEquals("", AppConfig.token);
    }

    /** The logo opens the drawer, its qrcode → QrCodeFragment; the camera's barcode detector sees this code. Returns the result dialog. */
    static Dialog scan(MainActivity main, String code) {
        Member.click(main.findViewById(R.id.logo));
        Member.click(main.findViewById(R.id.qrcode));
        QrCodeFragment qr = (QrCodeFragment) main.getSupportFragmentManager().findFragmentByTag("qrcode");
        // The detector gets the code directly instead of a camera frame; settle lets the request
        // run and its dialog come up.
        qr.barcodeDetector.scan(code);
        Member.settle();
        return Member.dialog();
    }

    /** The member tab (ProfileFragment)'s view. */
    static View profileTab(MainActivity main) {
        // bottomNav is a static field of MainActivity; settle lets the fragment transaction finish
        // before the fragment is looked up by its tag.
        MainActivity.bottomNav.setSelectedItemId(R.id.bottom_member);
        Member.settle();
        return main.getSupportFragmentManager().findFragmentByTag("profile").getView();
    }

    /**
     * Taps edit_account on the member tab and returns the ActivityEditProfile that the tap
     * started.
     */
    static ActivityEditProfile editProfile(MainActivity main) {
        Member.click(profileTab(main).findViewById(R.id.edit_account));
        return Member.follow(ActivityEditProfile.class);
    }

    /**
     * Each call overwrites all three fields, so one screen can take several tries; the submit
     * button's id is return_product, and the message shown afterwards is returned.
     */
    static String submit(ActivityChangePassword change, String old, String password, String again) {
        Member.type(change, R.id.old_password, old);
        Member.type(change, R.id.new_password, password);
        Member.type(change, R.id.new_password_again, again);
        Member.click(change.findViewById(R.id.return_product));
        return Member.message();
    }
}
