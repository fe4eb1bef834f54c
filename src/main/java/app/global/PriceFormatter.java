/*
 * Static helpers shared across the app. They cover country-specific price text, login and language
 * data kept in the "login" preferences, locale switching, image picking, saving and compression,
 * video and YouTube setup, share intents, click throttling, time formatting and restarting. Most
 * methods read or write static AppConfig fields, so call order matters. applyLocale loads LANG
 * and, for any language other than "tw", overwrites AppConfig.COUNTRY, which formatPrice later
 * reads. Two static fields hold shared state: cameraPrefs is filled by CameraClickListener, and
 * lastClickTime is kept by isDoubleClick.
 */
package app.global;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ishowlife.cn.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.shop.ui.CommentAdapter;

import tw.com.velmedor.ishowlife.Activity.ActivitySplash;
import tw.com.velmedor.ishowlife.Tool.CustomMediaController;
import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class PriceFormatter {

    /**
     * Time in milliseconds of the last click that isDoubleClick accepted. It starts at 0, so the
     * first check always passes.
     */
    public static long lastClickTime;

    /**
     * Assigned by CameraClickListener just before the camera starts, so it stays null until the
     * camera option has been chosen once.
     */
    public static SharedPreferences cameraPrefs;

    /**
     * The branch depends on AppConfig.COUNTRY. "tw" uses Taiwan grouping: "1234.5" becomes
     * "$1,234.5". "vn" and "vi" use Italian grouping with dots: "1234567" becomes "1.234.567₫".
     * "id" gives "Rp 1.234.567". Any other country returns "". Only the tw branch maps an empty
     * price to "$0"; the other branches pass text to Double.parseDouble, which throws
     * NumberFormatException on empty or non-numeric input.
     */
    public static String formatPrice(String price) {

        if (AppConfig.COUNTRY.equals("tw")) {

            if (price.isEmpty()) return "$0";

            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.TAIWAN);
            return "$" + numberFormat.format(Double.parseDouble(price));

        } else if (AppConfig.COUNTRY.equals("vn") || AppConfig.COUNTRY.equals("vi")) {

            NumberFormat numberFormat2 = NumberFormat.getNumberInstance(Locale.ITALIAN);
            return numberFormat2.format(Double.parseDouble(price)) + "₫";

        } else if(AppConfig.COUNTRY.equals("id")){

            NumberFormat numberFormat2 = NumberFormat.getNumberInstance(Locale.ITALIAN);
            return "Rp " + numberFormat2.format(Double.parseDouble(price));

        }else{

            return "";
        }
    }

    public static String format(String price) { return formatPrice(price); }

    public static String formatPriceId(String price) { return formatPrice(price); }

    /**
     * Returns false and leaves every other AppConfig field untouched when TOKEN is missing or
     * empty. Otherwise it copies LOCAL, LOCAL_30 (into baseUrl), TYPE and isSexy into AppConfig
     * and returns true.
     */
    public static boolean loadLoginInfo(Context context) {

        SharedPreferences loginInfo = context.getSharedPreferences("login", 0);

        AppConfig.token = loginInfo.getString("TOKEN", "");

        if (AppConfig.token.isEmpty()) {
            return false;
        } else {
            AppConfig.LOCAL = loginInfo.getString("LOCAL", "");
            AppConfig.baseUrl = loginInfo.getString("LOCAL_30", "");

            SharedPreferences shareResources = context.getSharedPreferences("login", 0);
            AppConfig.loginType = shareResources.getString("TYPE", "");

            // Only the exact string "true" sets the flag; a missing key or any other value clears
            // it.
            if (shareResources.getString("isSexy", "").equals("true")) {
                AppConfig.isSexy = true;
            } else {
                AppConfig.isSexy = false;
            }
        }

        return true;
    }

    /**
     * Falls back to "tw" when no LANG has been saved. The result is stored in AppConfig.userLang
     * as well as returned.
     */
    public static String loadLanguage(Context context) {

        SharedPreferences language = context.getSharedPreferences("login", 0);

        AppConfig.userLang = language.getString("LANG", "tw");

        return AppConfig.userLang;
    }

    /**
     * Gallery is the positive button and camera the negative one. The two request codes let
     * onActivityResult tell which source produced the image.
     */
    public static void showImageChooser(Activity activity, int galleryRequestCode, int cameraReqeustCode) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.choose_image));

        builder.setPositiveButton(activity.getResources().getString(R.string.gallery), new ChooseAlbumListener(activity, galleryRequestCode));
        builder.setNegativeButton(activity.getResources().getString(R.string.camera), new CameraClickListener(activity, cameraReqeustCode));

        builder.show();
    }

    /**
     * The adapter is built from AppConfig.commentList, so that list must be filled before the list
     * is expected to show items. Disabling nested scrolling lets the list move with its scrolling
     * parent.
     */
    public static void setupRecyclerView(final Activity activity, final RecyclerView recyclerView) {

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new CommentAdapter(AppConfig.commentList, activity));
    }

    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {

        try {
            Calendar calendar = Calendar.getInstance();
            // The file name carries the date and time to the second, so two saves within the same
            // second target the same file.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd kk:mm:ss");
            String date_ = simpleDateFormat1.format(calendar.getTime());

            // The DCIM/Camera folder must already exist. If it does not, FileOutputStream throws,
            // and the catch below shows the failure toast.
            File filenew = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/", "ishowLife" + date_ + ".jpg");
            FileOutputStream fileoutputstreamnew = new FileOutputStream(filenew);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileoutputstreamnew);
            fileoutputstreamnew.flush();

            // The toast only reflects whether the file exists after writing. Exceptions are
            // printed and show the failure toast.
            if (filenew.exists()) {

                Toast.makeText(context, context.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
            }

            fileoutputstreamnew.close();

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The adapter must already be set, because notifyDataSetChanged is called on it. Notifying
     * forces the items to lay out again, and scheduleLayoutAnimation makes that next layout play
     * the loaded animation.
     */
    public static void setLayoutAnimation(RecyclerView recyclerView, NamedResource namedResource) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), namedResource.getResourceId());
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Only the given view gets the listener, not its children. Skipping EditText stops a tap on a
     * text field from hiding the keyboard it just opened.
     */
    public static void setTouchHideKeyboard(View view, Activity activity) {
        //set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new HideKeyboardTouchListener(activity));
        }
    }

    public static void setupYouTubePlayer(final YouTubePlayerView youTubePlayerView, String videoId) {
        // The player is initialised with the video id through ReadyPublisher, then switched to
        // full screen. The UI calls that follow hide the YouTube button, current time and seek
        // bar, and show the live-video UI, full-screen button and title.
        youTubePlayerView.initialize(new ReadyPublisher(videoId), true);

        youTubePlayerView.enterFullScreen();

        youTubePlayerView.getPlayerUIController().showYouTubeButton(false);
        youTubePlayerView.getPlayerUIController().showCurrentTime(false);
        youTubePlayerView.getPlayerUIController().showSeekBar(false);
        youTubePlayerView.getPlayerUIController().enableLiveVideoUI(true);
        youTubePlayerView.getPlayerUIController().showFullscreenButton(true);
        youTubePlayerView.getPlayerUIController().showVideoTitle(true);
    }

    public static void setupVideoView(CustomVideoView customVideoView, CustomVideoView.VideoViewCallback videoViewCallback, String url) {
        customVideoView.setVideoPath(url);
        // AppConfig.currentPosition is taken as seconds and converted to milliseconds. The cast
        // applies before the multiplication, so any fractional part is dropped: 12.7 becomes 12,
        // then 12000 ms.
        customVideoView.seekTo((int) AppConfig.currentPosition * 1000);
        customVideoView.requestFocus();
        customVideoView.setVideoViewCallback(videoViewCallback);
    }

    public static void setupVideoViewWithController(CustomVideoView customVideoView, CustomVideoView.VideoViewCallback videoViewCallback, CustomMediaController mediaController, String url) {
        // The controller is attached before the path is set. Apart from that, the steps match
        // setupVideoView, including the resume position from AppConfig.currentPosition.
        customVideoView.setMediaController(mediaController);
        customVideoView.setVideoPath(url);
        customVideoView.seekTo((int) AppConfig.currentPosition * 1000);
        customVideoView.requestFocus();
        customVideoView.setVideoViewCallback(videoViewCallback);
    }

    /**
     * For "tw" the context comes back unchanged and AppConfig.COUNTRY is left alone. On API 17 and
     * later, the locale takes effect only through the returned context, so callers must use the
     * result. Below 17, the existing resources are updated in place.
     */
    public static Context applyLocale(Context context) {
        loadLanguage(context);

        // Written at error level, and only when debug logging is on.
        AppLog.logError("Utilities", "LANG=" + AppConfig.userLang);

        if (!AppConfig.userLang.equals("tw")) {

            // Copying the language into COUNTRY makes formatPrice follow it; for example, "id"
            // selects the rupiah format.
            AppConfig.COUNTRY = AppConfig.userLang;

            Locale newLocale = new Locale(AppConfig.userLang);
            Locale.setDefault(newLocale);
            Configuration configuration = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= 17) {
                configuration.setLocale(newLocale);
                context = context.createConfigurationContext(configuration);
            } else {
                configuration.locale = newLocale;
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            }
        }

        return context;
    }

    public static Context wrapContext(Context context) { return applyLocale(context); }

    public static Context wrap(Context context) { return applyLocale(context); }

    public static void applyLanguage(Context context) { applyLocale(context); }

    /**
     * The country saved with the login info under "country", "tw" when none was saved.
     */
    public static String getCountry(Context context) {
        return context.getSharedPreferences("login", 0).getString("country", "tw");
    }

    /**
     * Clears only the in-memory fields. TOKEN stays in the "login" preferences, so a later
     * loadLoginInfo restores the login.
     */
    public static void resetUserInfo() {

        AppConfig.token = "";
        AppConfig.username = "";
        AppConfig.userId = "";
        AppConfig.nickname = "";
        AppConfig.address = "";
        AppConfig.phone = "";
        AppConfig.email = "";
        AppConfig.gender = "";
        AppConfig.birthday = "";
        AppConfig.avatar = "";
    }

    /**
     * Besides the share fields, this also clears AppConfig.loginType.
     */
    public static void resetShareInfo() {

        AppConfig.loginType = "";
        AppConfig.shareTitle = "";
        AppConfig.shareContent = "";
        AppConfig.shareUrl = "";
        AppConfig.shareImage = "";
        AppConfig.shareId = "";
        AppConfig.shareTag = "";
    }

    /**
     * The chooser has an empty title; the subject is always "Share" and the body is the given
     * text.
     */
    public static void shareText(Activity activity, String text) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(sharingIntent, ""));
    }

    public static void share(Activity activity, String text) { shareText(activity, text); }

    /**
     * Rejected clicks do not move lastClickTime, so the window is measured from the last accepted
     * click. For example, with an accepted click at t=0, a call at 600 ms returns true, and a call
     * at 1000 ms returns false and sets lastClickTime to 1000.
     */
    public static boolean isDoubleClick() {

        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // 判斷多次點擊事件，這裡設置為1秒
        if (timeD < 1000) {
            return true;
        }

        lastClickTime = currentTime;
        return false;
    }

    /**
     * The loop's first pass re-encodes at quality 100 again before stepping down to 90, 80 and so
     * on. It stops once the size divided by 1024 is no more than 1024, so 1,049,600 bytes (1025)
     * still loops. Only JPEG quality changes; the pixel dimensions stay the same. If the quality
     * drops below 0, Bitmap.compress throws IllegalArgumentException.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {//圖片壓縮

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        //CompressFormat.JPEG品質壓縮方法，100表示不壓縮，數據儲存到byteArrayOutputStream中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //循環判斷壓縮後的圖片是否大於1024k,大於則繼續壓縮
        while (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//每次都减少10
            options -= 10;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());//將壓縮後的圖片保存到ByteArrayInputStream
        Bitmap mBitmap = BitmapFactory.decodeStream(bais, null, null);//把ByteArrayInputStream數據生成圖片
        return mBitmap;
    }

    public static Bitmap processBitmap(Bitmap bitmap) { return compressBitmap(bitmap); }

    @SuppressLint("NewApi")
    public static void hideKeyboard(Activity activity) {

        InputMethodManager in = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // nothing focused means there is no keyboard to hide
        if (currentFocus == null) {
            return;
        }
        // Flag 0 hides the keyboard without any extra condition.
        in.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long MillisecondTime, int kind) {

        if (kind == 2) {

            long millisecondTime = MillisecondTime * 1000;

            SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            Date recordDate = new Date(millisecondTime);

            String date = transFormat.format(recordDate);

            return date;

        } else if (kind == 0) {

            long time = MillisecondTime * 1000 / 1000;

            long second = time % 60;
            long minute = time / 60;

            String temp = "";

            long hour = (long) (minute / 60) % 24;

            String tempHour = String.valueOf(hour);
            if (hour < 10) {
                tempHour = "0" + tempHour;
            }

            long tempMin = minute % 60;
            long tempSecond = second;

            String tempMinute = String.valueOf(tempMin);
            if (tempMin < 10) {

                tempMinute = "0" + tempMinute;
            }

            String tempSec = String.valueOf(tempSecond);
            if (tempSecond < 10) {

                tempSec = "0" + tempSec;
            }

            temp = tempHour + ":" + tempMinute + ":" + tempSec;

            return temp;

        } else {

            return null;
        }
    }

    public static void openLine(Activity activity, String link) {
        Uri uri = Uri.parse("line://msg/text/" + Uri.encode(link));
        try {
            Intent newIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(newIntent);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.open_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareFacebookLink(Activity activity, String url) {
        // When the share dialog cannot show, the method returns without any message. The title and
        // description are always "ishowlife"; only the URL varies.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle("ishowlife")
                    .setContentDescription("ishowlife")
                    .setContentUrl(Uri.parse(url))
                    .build();
            new ShareDialog(activity).show(content);
        }
    }

    public static void copyToClipboard(Activity activity, String url) {
        // Below API 11 the deprecated text-only clipboard is used; newer versions store a
        // plain-text ClipData. The confirmation toast shows in both cases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            @SuppressWarnings("deprecation")
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(url);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Text Label", url);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(activity, activity.getString(R.string.copylinks), Toast.LENGTH_SHORT).show();
    }

    /**
     * The alarm that relaunches ActivitySplash 300 ms later must be set before System.exit ends
     * the process. FLAG_CANCEL_CURRENT replaces any pending intent left from an earlier restart
     * under the same request code.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = new Intent(context, ActivitySplash.class);
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 300, mPendingIntent);
        System.exit(0);
    }

    /**
     * Writes only country, LOCAL, LOCAL_30 and TOKEN. TYPE, isSexy and LANG, which other methods
     * read from the same file, are not written here.
     */
    public static void saveLoginInfo(Context context) { //保存登入時的資訊

        SharedPreferences login = context.getSharedPreferences("login", 0);
        SharedPreferences.Editor loginInfo = login.edit();

        loginInfo.putString("country", AppConfig.COUNTRY);
        loginInfo.putString("LOCAL", AppConfig.LOCAL);
        loginInfo.putString("LOCAL_30", AppConfig.baseUrl);
        loginInfo.putString("TOKEN", AppConfig.token);


        loginInfo.commit();
    }

    /**
     * LANG is read back by loadLanguage, and so by applyLocale, to choose the locale on the next
     * start.
     */
    public static void saveLanguage(Context context) { //保存語言背景

        SharedPreferences loginInfo = context.getSharedPreferences("login", 0);
        SharedPreferences.Editor language = loginInfo.edit();

        language.putString("LANG", AppConfig.userLang);
        language.commit();
    }
}
