/*
 * Drives the app through donations and concert tickets against a new backend for each test, using
 * the Live helpers to launch screens, tap views and run the main looper until a condition holds.
 * Each test first sets up a video or live through the app_editlive API with the seller's token. It
 * then signs in as the buyer, opens the item from the seller's store page and works the panel
 * shown beside the player. Payment is completed by closing billing on the order number the backend
 * recorded. The test then checks the backend row, the card page URL, the panel, the chat or the
 * receipt.
 */
package livebuy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.ishowlife.cn.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.live.ui.ConcertFragment;
import app.live.ui.CreditCardFragment;
import app.live.ui.DonateVideoFragment;
import app.live.ui.LiveDonateFragment;
import backend.Backend;
import run.AppRunner;
import run.Host.Client;
import tw.com.velmedor.ishowlife.Activity.ActivityConcertPayDetail;
import tw.com.velmedor.ishowlife.Activity.ActivityPay;
import tw.com.velmedor.ishowlife.Activity.ActivityPayMoney;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

import static livebuy.Live.*;
import static run.Host.api;
import static run.Host.token;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Giving and tickets inside a live or video: donations to a crowdfunding live or video, a concert ticket. */
@RunWith(AppRunner.class)
public class GiveAndTicketTest {
    /**
     * Reassigned before every test; the tests read donation and concert-order rows through it.
     */
    static Backend backend;
    /**
     * The seller's token, sent as the "token" argument of api calls and of the seller's socket
     * client.
     */
    String host;

    @Before
    public void freshBackend() throws Exception {
        // Stopping first means every test starts on a new backend, not on rows left by the
        // previous test.
        Backend.stop();
        backend = Backend.start();
        host = token("seller", "seller123");
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend left running by the last test's setup.
        Backend.stop();
    }

    /** Fills the donor form of the app's info dialog and sends it. */
    static void donorForm(String name) {
        // If no showing dialog has the donate_name field, form stays null and the next line fails
        // with a NullPointerException.
        Dialog form = null; // the open form (a birthday's picker may have come after it)
        // Keeps the last matching dialog in the shown list, so a form from an earlier pass that is
        // no longer showing is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.donate_name) != null) form = d;
        ((EditText) form.findViewById(R.id.donate_name)).setText(name);
        ((EditText) form.findViewById(R.id.donate_id)).setText("A123456789");
        ((EditText) form.findViewById(R.id.donate_phone)).setText("0987-654-321");
        ((EditText) form.findViewById(R.id.donate_add)).setText("8 River Lane, Taichung");
        ((EditText) form.findViewById(R.id.donate_permanent_address)).setText("8 River Lane, Taichung");
        // Tapping the birthdate field opens a DatePickerDialog, read back as the latest dialog.
        click(form.findViewById(R.id.donate_birthdate));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May.
        birthday.updateDate(1990, 4, 1);
        click(birthday.getButton(AlertDialog.BUTTON_POSITIVE));
        // Sent only after the birthday is set, because the form is submitted with every field
        // filled.
        click(form.findViewById(R.id.send_donation));
    }

    /** The amount dialog: amount and message, then the named/unnamed choice. */
    static void donate(String amount, String said) {
        // Waits until some dialog is showing, then uses the newest one.
        Dialog amountDialog = dialog();
        ((EditText) amountDialog.findViewById(R.id.donate_amount)).setText(amount);
        ((EditText) amountDialog.findViewById(R.id.comment)).setText(said);
        click(amountDialog.findViewById(R.id.send_donation));
        // The next alert is answered with its positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** A crowdfunding live: 0 is refused, the donor form is checked, the donation waits for the card, then reaches the host and the total. */
    @Test
    public void donateToLive() throws Exception {
        // Plugin 5 is the value the card page URL ends with later, and cf_warning is the text of
        // the warning alert in donateToVideo.
        api("app_editlive", "token", host, "type", "update", "vid_id", "5", "vid_title", "Denim auction", "vid_plugin", "5", "cf_warning", "No refunds");
        // Connects as the host so the test can check what the live socket relays after payment.
        Client seller = new Client("live-ws.example", "live_host_link", "token", host);
        MainActivity main = start("buyer", "buyer123");
        open(main, "Denim auction");
        ActivityLiveIshowlife live = watch();
        LiveDonateFragment panel = panel(live, LiveDonateFragment.class);
        // A total of "0" shows the panel has loaded its data before anything is tapped.
        until("the total", () -> panel.totalAmountTextView.getText().toString().equals("0"));

        click(panel.addDonateImage);
        // An amount of 0 gets through the amount dialog and the donor form; the refusal alert
        // comes only after the form.
        donate("0", "Nothing");
        donorForm("Leo Wang");
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter an amount", shadowOf(refused).getTitle().toString());
        // Dismissing the refusal lets the add button open a new amount dialog.
        click(refused.getButton(AlertDialog.BUTTON_NEGATIVE));
        click(panel.addDonateImage);
        donate("300", "Great show");
        // An empty name raises a toast, and no donation row is written.
        donorForm("");
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.t("donations").isEmpty());
        donorForm("Leo Wang");

        // The card panel replaces the donation panel once the order exists.
        CreditCardFragment card = panel(live, CreditCardFragment.class);
        JSONObject gift = backend.find("donations", "cfdonate_user_id", "2");
        assertEquals("300", gift.optString("cfdonate_amount"));
        assertEquals("Leo Wang", gift.optString("cfdonate_name"));
        // The row exists before payment, with paid still "0".
        assertEquals("0", gift.optString("cfdonate_paid"));
        // The card page URL carries the order number, phone=1 and the plugin set at the top of
        // this test.
        assertTrue(shadowOf(card.webView).getLastLoadedUrl().endsWith("orderId=" + gift.optString("cfinvestor_num") + "&phone=1&plugin=5"));

        // Closing billing marks the order paid; the socket message and the new total follow from
        // it.
        assertTrue(Backend.closeBilling(gift.optString("cfinvestor_num")));
        until("the host hears the donation", () -> seller.heard("\"amount\":\"300\""));
        assertTrue(seller.heard("Great show"));
        // Looked up again because the panel slot now holds a new donation fragment, not the
        // instance read before.
        LiveDonateFragment after = panel(live, LiveDonateFragment.class);
        until("the new total", () -> after.totalAmountTextView.getText().toString().equals("300"));
        until("the donation in the chat", () -> texts(after.chat_list).contains("Great show"));
        // Closes the socket so it does not outlive this test's backend.
        seller.closeBlocking();
    }

    /** A crowdfunding video (landscape panel): a named donation is paid and joins the donor list. */
    @Test
    public void donateToVideo() throws Exception {
        api("app_editlive", "token", host, "type", "update", "vid_id", "1", "vid_title", "Autumn shirts try-on", "vid_plugin", "5", "cf_warning", "No refunds");
        MainActivity main = start("buyer", "buyer123");
        open(main, "Autumn shirts try-on");
        ActivityVideoIshowlife video = follow(ActivityVideoIshowlife.class);
        click(video.findViewById(R.id.video_ishow_open_list_img));
        // Rotating recreates the activity, so the old reference is replaced by the one the
        // controller now holds.
        video = (ActivityVideoIshowlife) rotate(true);
        DonateVideoFragment panel = panel(video, DonateVideoFragment.class);

        click(panel.addDonateImage);
        donate("500", "For the band");
        donorForm("Leo Wang");
        // The warning alert comes after the donor form and shows the cf_warning text set at the
        // top of this test.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No refunds", shadowOf(warning).getMessage().toString());
        click(warning.getButton(AlertDialog.BUTTON_POSITIVE));

        panel(video, CreditCardFragment.class);
        JSONObject gift = backend.find("donations", "cfdonate_user_id", "2");
        assertEquals("500", gift.optString("cfdonate_amount"));
        assertEquals("For the band", gift.optString("cfdonate_said"));
        assertTrue(Backend.closeBilling(gift.optString("cfinvestor_num")));
        DonateVideoFragment after = panel(video, DonateVideoFragment.class);
        until("the donor listed", () -> after.mAdapter != null && after.mAdapter.getItemCount() == 1);
        // The adapter's storeLogo field holds the donor's first name, and storeId holds the
        // amount.
        assertEquals("Leo", after.mAdapter.items.get(0).storeLogo);
        assertEquals("500", after.mAdapter.items.get(0).storeId);
    }

    /** A concert video: the free preview counts down the stand-in's seconds, then the ticket is ordered and paid; paid, it plays on. */
    @Test
    public void buyConcertTicket() throws Exception {
        // A static field keeps its value from earlier tests, so it is reset here.
        ActivityVideoIshowlife.pendingRefresh = false; // a fresh process: no landscape visit before
        // A one-minute preview means the countdown starts near 01:00.
        api("app_editlive", "token", host, "type", "update", "vid_id", "1", "vid_title", "Autumn shirts try-on", "vid_plugin", "6",
                "concert_price", "300", "concert_preview_mins", "1", "concert_period", "90", "concert_opening", "20:00");
        MainActivity main = start("buyer", "buyer123");
        open(main, "Autumn shirts try-on");
        ActivityVideoIshowlife video = follow(ActivityVideoIshowlife.class);
        until("the preview countdown", () -> ActivityVideoIshowlife.cutDownText.getText().toString().matches("\\d\\d:\\d\\d"));
        String left = ActivityVideoIshowlife.cutDownText.getText().toString();
        // Either 01:00 or a value already in the 00:5x range is accepted, because the waits above
        // also move the clock.
        assertTrue(left, left.equals("01:00") || left.startsWith("00:5"));
        advance(30000);
        assertTrue(ActivityVideoIshowlife.cutDownText.getText().toString().startsWith("00:2"));
        // 30 s plus 31 s runs past the 60 s preview, and the app then opens the pay screen.
        advance(31000);

        ActivityPay pay = follow(ActivityPay.class);
        assertEquals("300", pay.priceText.getText().toString());
        click(pay.payButton);
        ActivityPayMoney money = follow(ActivityPayMoney.class);
        JSONObject ticket = backend.find("concertorders", "concertorder_user_id", "2");
        assertEquals("0", ticket.optString("concertorder_paid"));
        // Plugin 6 in the URL matches the plugin set for the concert video.
        assertTrue(shadowOf(money.webView).getLastLoadedUrl().endsWith("orderId=" + ticket.optString("concertorder_num") + "&phone=1&plugin=6"));

        assertTrue(Backend.closeBilling(ticket.optString("concertorder_num")));
        ActivityConcertPayDetail receipt = follow(ActivityConcertPayDetail.class);
        assertEquals(ticket.optString("concertorder_id"), receipt.orderIdView.getText().toString());
        // The receipt writes the total as "$ " followed by the concert_price.
        assertEquals("$ 300", receipt.totalView.getText().toString());
        assertEquals("Autumn shirts try-on", receipt.titleView.getText().toString());
        assertEquals("1", ticket.optString("concertorder_paid"));

        // Reopening after payment checks that a paid ticket lifts the preview limit.
        open(main, "Autumn shirts try-on");
        follow(ActivityVideoIshowlife.class);
        advance(61000);
        // After 61 s, more than the preview length, there is no mm:ss countdown, and no pay screen
        // was started.
        assertFalse(ActivityVideoIshowlife.cutDownText.getText().toString().matches("\\d\\d:\\d\\d"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A concert live whose preview is over: the mask asks for a ticket, the ticket is paid by card and its receipt shown. */
    @Test
    public void buyLiveConcertTicket() throws Exception {
        // A preview of 0 minutes means the ticket mask shows at once.
        api("app_editlive", "token", host, "type", "update", "vid_id", "5", "vid_title", "Denim auction", "vid_plugin", "6",
                "concert_price", "450", "concert_preview_mins", "0", "concert_period", "90", "concert_opening", "20:00");
        ShadowChoreographer.setPaused(true); // frames come with the clock: the concert panel's layout listeners lay it out again on every frame
        try {
            MainActivity main = start("buyer", "buyer123");
            open(main, "Denim auction");
            ActivityLiveIshowlife live = watch();
            ConcertFragment concert = panel(live, ConcertFragment.class);
            until("the ticket mask", () -> concert.messageBar.getText().toString().equals("Buy a ticket to watch the whole show"));
            // While the mask is up the player is stopped.
            assertFalse(ActivityLiveIshowlife.videoView.isPlaying());
            concert.chatInput.setText("Front row?");
            click(concert.getView().findViewById(R.id.chat_send));
            // The buyer's own chat line starts with the display name followed by " : ".
            until("one's own chat line", () -> texts(concert.chatList).contains("Leo : "));

            // Paying now swaps the concert panel for the card panel and creates an unpaid order
            // row.
            click(concert.payNowButton);
            CreditCardFragment card = panel(live, CreditCardFragment.class);
            JSONObject ticket = backend.find("concertorders", "concertorder_user_id", "2");
            assertEquals("0", ticket.optString("concertorder_paid"));
            assertTrue(shadowOf(card.webView).getLastLoadedUrl().endsWith("orderId=" + ticket.optString("concertorder_num") + "&phone=1&plugin=6"));
            assertTrue(Backend.closeBilling(ticket.optString("concertorder_num")));
            ActivityConcertPayDetail receipt = follow(ActivityConcertPayDetail.class);
            assertEquals("$ 450", receipt.totalView.getText().toString());
            assertEquals("Denim auction", receipt.titleView.getText().toString());
        } finally {
            // Resumed in finally so later tests get frames again even when an assertion above
            // fails.
            ShadowChoreographer.setPaused(false);
        }
    }
}
