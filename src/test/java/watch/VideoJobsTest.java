/*
 * Robolectric tests of recorded videos opened from the seller's store video tab. They cover the
 * playback source, view count, comments, likes, follows, sharing, reports, the fullscreen product
 * panel, the YouTube and portrait players, and the lists of liked videos and followed stores. One
 * backend serves the class. Before each test login data is reset and portrait forced, and after
 * each the favs, follows and cart tables are emptied. Tests log in through the Watch helpers, as
 * the buyer except in likeNeedsLogin; the buyer's user id is 2 in the table checks, and most tests
 * open video 1, Autumn shirts try-on.
 */
package watch;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ishowlife.cn.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import run.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import app.global.AppConfig;
import app.global.LoginDialog;
import app.global.PriceFormatter;
import backend.Backend;
import tw.com.velmedor.ishowlife.Activity.ActivityReport;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitIshowLife;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityFollowing;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityLikedVideos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static run.Host.api;
import static watch.Watch.*;

/** Watching recorded videos from the home page, with comments, likes, follows, reports and the product panel. */
@RunWith(AppRunner.class)
public class VideoJobsTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Stopped first so that a backend left running by an earlier test class is not still up
        // when this one starts.
        Backend.stop();
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshProcess() {
        PriceFormatter.resetUserInfo();
        // Every test starts in portrait whatever an earlier one left, since
        // fullscreenProductPanelAddsToCart turns the screen to +land.
        RuntimeEnvironment.setQualifiers("+port");
    }

    /** Each test starts from the seed's likes, follows and carts. */
    @After
    public void dropAdded() {
        synchronized (backend) {
            // Only these three tables are cleared. Comments, reports and view counts a test adds
            // stay for later tests, which is why watchRecordedVideo reads the count before it
            // opens the video.
            for (String t : new String[]{"favs", "follows", "cart"}) backend.t(t).clear();
        }
    }

    /** The buyer opens a home tile: the player gets the video, the view count rises, and comments, like, follow and share work. */
    @Test
    public void watchRecordedVideo() {
        MainActivity main = start("buyer", "buyer123");
        // app_updateViewCount adds one per opening; with 10 views stored, both the table and the
        // screen must then show 11.
        int views = Integer.parseInt(backend.find("vids", "vid_id", "1").optString("vid_views"));
        click(tile(storeVideos(main), "Autumn shirts try-on").findViewById(R.id.live_linearlayout));
        ActivityVideoIshowlife video = follow(ActivityVideoIshowlife.class);
        assertEquals(String.valueOf(views + 1), backend.find("vids", "vid_id", "1").optString("vid_views"));
        assertEquals(String.valueOf(views + 1), text(video, R.id.video_ishow_watch_count_text));
        // Once the surface comes up, the player must have been given video 1's file, v1.mp4 under
        // Backend.FILES.
        surface(AppConfig.videoView);
        assertEquals(DataSource.toDataSource(Backend.FILES + "v1.mp4"), shadowOf(AppConfig.videoView.mediaPlayer).getDataSource());

        click(video.findViewById(R.id.video_ishow_message_linearLayout));
        // Tapping with the field empty posts nothing and asks for a comment with
        // add_video_comment_text. The second tap, with text, posts through app_vidcomments.
        assertEquals(video.getString(R.string.add_video_comment_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) video.findViewById(R.id.video_ishow_comment_edit)).setText("Love the blue one");
        click(video.findViewById(R.id.video_ishow_message_linearLayout));
        // One row is kept for the text, and the comment list must show it without the video being
        // reopened.
        assertEquals(1, backend.where("vidcomments", "comment_body", "Love the blue one").size());
        shows(video.findViewById(R.id.video_ishow_comment_recyclerView), "Love the blue one");

        click(video.findViewById(R.id.video_ishow_icon_like));
        assertEquals(1, backend.where("favs", f -> f.optString("fav_user_id").equals("2") && f.optString("fav_vid_id").equals("1")).size());
        // The icon's tag becomes 1 for a liked video.
        assertEquals(1, video.findViewById(R.id.video_ishow_icon_like).getTag());

        click(video.findViewById(R.id.video_ishow_sub_linearLayout));
        assertEquals(video.getString(R.string.sub_has_word), text(video, R.id.video_ishow_sub_text));
        assertEquals(1, backend.where("follows", "follow_user_id", "2").size());

        click(video.findViewById(R.id.video_ishow_icon_line));
        // The share icon starts a chooser whose wrapped intent, under EXTRA_INTENT, carries
        // share_url followed by the video id 1.
        Intent share = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(video.getString(R.string.share_url) + "1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A viewer who is not logged in is asked to log in before liking; nothing is kept. */
    @Test
    public void likeNeedsLogin() {
        // With no account the saved-login start leaves the app logged out.
        MainActivity main = start(null, null);
        click(tile(storeVideos(main), "Autumn shirts try-on").findViewById(R.id.live_linearlayout));
        ActivityVideoIshowlife video = follow(ActivityVideoIshowlife.class);
        click(video.findViewById(R.id.video_ishow_icon_like));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
        // Empty, since dropAdded cleared favs after the previous test and the refused like stored
        // nothing.
        assertTrue(backend.t("favs").isEmpty());
    }

    /** Report a video: the stand-in's categories are listed, the chosen one is kept with the video. */
    @Test
    public void reportVideo() {
        MainActivity main = start("buyer", "buyer123");
        click(tile(storeVideos(main), "Autumn shirts try-on").findViewById(R.id.live_linearlayout));
        ActivityVideoIshowlife video = follow(ActivityVideoIshowlife.class);
        click(video.findViewById(R.id.video_ishow_icon_warning));
        ActivityReport report = follow(ActivityReport.class);
        assertEquals(3, report.adapter.getItemCount());
        shows(report.recyclerView, "Spam or advertising", "Inappropriate content");
        // Position 1 is the second category, which the report must keep as report_id 2.
        click(report.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.report_checkbox_layout));
        click(report.findViewById(R.id.send_report_button));
        // Sending asks for confirmation. The positive button sends the report, and settle lets the
        // reply finish the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        JSONObject kept = backend.find("reports", "report_vid_id", "1");
        assertEquals("2", kept.optString("report_id"));
        assertTrue(report.isFinishing());
    }

    /** Fullscreen turns the screen and shows the product panel; a product is added to the cart from it. */
    @Test
    public void fullscreenProductPanelAddsToCart() {
        MainActivity main = start("buyer", "buyer123");
        click(tile(storeVideos(main), "Autumn shirts try-on").findViewById(R.id.live_linearlayout));
        ActivityVideoIshowlife video = follow(ActivityVideoIshowlife.class);
        // On video 1 this button goes fullscreen and sets AppConfig.fullScreen; on a portrait
        // video it opens the portrait player instead, as youtubeAndPortraitVideos shows.
        click(video.findViewById(R.id.video_ishow_open_list_img));
        assertTrue(AppConfig.fullScreen);
        // rotate recreates the last launched activity under +land, so the old reference is
        // replaced with the new instance.
        video = (ActivityVideoIshowlife) rotate(true);
        RecyclerView products = video.findViewById(R.id.product_list);
        click(products.getChildAt(0).findViewById(R.id.product_layout));
        assertEquals("Cotton T-shirt", text(video, R.id.product_title));
        click(video.findViewById(R.id.add_to_cart));
        // The row ties user 2, item 1 and video 1. dropAdded emptied the cart after the previous
        // test, so cart_count must read 1.
        assertEquals(1, backend.where("cart", c -> c.optString("cart_user_id").equals("2") && c.optString("cart_item_id").equals("1")
                && c.optString("cart_vid_id").equals("1")).size());
        assertEquals(video.getString(R.string.addCartSuccess), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("1", text(video, R.id.cart_count));
    }

    /** A YouTube video plays its id in the YouTube player; a portrait video opens the portrait player. */
    @Test
    public void youtubeAndPortraitVideos() {
        MainActivity main = start("buyer", "buyer123");
        click(tile(storeVideos(main), "How the cakes are baked").findViewById(R.id.live_linearlayout));
        ActivityVideoYoutube yt = follow(ActivityVideoYoutube.class);
        YouTubePlayerView player = yt.findViewById(R.id.video_youtube_player_view);
        // The video's id is served as vid_location (vidRow copies vid_url there) and must reach
        // the YouTube player unchanged.
        assertEquals("ytdemo00001", player.youTubePlayer.videoId);
        yt.finish();

        click(tile(storeVideos(main), "Outfit of the day").findViewById(R.id.live_linearlayout));
        ActivityVideoIshowlife video = follow(ActivityVideoIshowlife.class);
        // Outfit of the day first opens in ActivityVideoIshowlife; the list button then moves it
        // to the portrait player, which must play v3.mp4.
        click(video.findViewById(R.id.video_ishow_open_list_img));
        ActivityVideoPortraitIshowLife portrait = follow(ActivityVideoPortraitIshowLife.class);
        surface(portrait.videoView);
        assertEquals(DataSource.toDataSource(Backend.FILES + "v3.mp4"), shadowOf(portrait.videoView.mediaPlayer).getDataSource());
    }

    /** Liked videos are listed in ActivityLikedVideos (member tab) and in the sub tab. */
    @Test
    public void likedVideosAreListed() throws Exception {
        MainActivity main = start("buyer", "buyer123");
        // The like is made straight through the API for video 2, How the cakes are baked, so only
        // the two lists are under test.
        api("app_user_vidCollect", "token", AppConfig.token, "type", "add", "vid_id", "2");
        click(main.findViewById(R.id.bottom_member));
        click(main.findViewById(R.id.liked_videos));
        ActivityLikedVideos liked = follow(ActivityLikedVideos.class);
        shows(liked.getWindow().getDecorView(), "How the cakes are baked");
        liked.finish();
        click(main.findViewById(R.id.bottom_sub));
        click(main.findViewById(R.id.like_video));
        shows(main.getWindow().getDecorView(), "How the cakes are baked");
    }

    /** Followed stores are listed (Me → feed: ActivityFollowing, the Following tab not opened first); unfollowing one there takes it off that list. */
    @Test
    public void followedStoresListedAndUnfollowed() throws Exception {
        MainActivity main = start("buyer", "buyer123");
        // A follow_id is looked up as a user id first, so 1 follows user 1, listed under the store
        // name Mia's Closet.
        api("app_follow_user", "token", AppConfig.token, "type", "add", "follow_id", "1");
        click(main.findViewById(R.id.bottom_member));
        click(main.findViewById(R.id.feed));
        ActivityFollowing following = follow(ActivityFollowing.class);
        shows(following.recyclerView, "Mia's Closet");
        // manage_following is tapped before the row's img_like; the unfollow happens only after
        // the confirm dialog's positive button.
        click(following.findViewById(R.id.manage_following));
        click(following.recyclerView.getChildAt(0).findViewById(R.id.img_like));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, backend.where("follows", "follow_user_id", "2").size());
        // The screen's list must drop the store too, not just the follows table.
        assertFalse(texts(following.recyclerView).contains("Mia's Closet"));
    }
}
