package app.global;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.shop.ui.CategoryItem;
import app.shop.ui.NameValue;
import app.shop.ui.OrderInfo2;
import app.shop.ui.OrderItem2;
import app.shop.ui.OrderItemDetail;
import app.shop.ui.ProductData;
import app.shop.ui.ProductInfo3;
import app.shop.ui.ProductItem3;
import app.shop.ui.UserInfo;

import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

/**
 * Process-wide state held in static fields; every screen reads and writes the same values for as
 * long as the process lives.
 */
public class AppConfig {
  public static String ACTION = "";

  public static float volume;
  public static boolean isMuted;
  public static boolean isAutoPlay;
  public static boolean isRefreshing;

  public static CustomVideoView videoView;
  public static int pageIndex = 0;
  public static int pageSize = 1;

  public static int retryCount = 0;
  public static JSONObject DATA;
  public static JSONObject settingsData;
  public static JSONObject sessionData;

  /**
   * COUNTRY, LANGUAGE and LOCAL start empty, while countryCode below starts at "tw".
   */
  public static String COUNTRY = "";
  public static String LANGUAGE = "";
  public static String LOCAL = "";

  public static boolean isRegistered;
  public static String email;
  public static String phoneNumber;
  public static String nickname;

  public static String countryCode = "tw";
  /**
   * The lists are created once at class load, so code holding a reference sees later additions and
   * removals.
   */
  public static ArrayList<UserInfo> menuItems = new ArrayList<>();
  public static ArrayList<OrderItemDetail> photoItems = new ArrayList<>();
  public static ArrayList<OrderItem2> videoItems = new ArrayList<>();
  public static ArrayList<ProductInfo3> bannerItems = new ArrayList<>();
  public static ArrayList<ProductInfo3> adItems = new ArrayList<>();
  public static ArrayList<OrderInfo2> categoryItems = new ArrayList<>();
  public static ArrayList<String> nameList = new ArrayList<>();
  public static ArrayList<String> idList = new ArrayList<>();
  public static ArrayList<String> urlList = new ArrayList<>();
  public static ArrayList<String> pathList = new ArrayList<>();
  public static ArrayList<String> tagList = new ArrayList<>();
  public static ArrayList<String> keywordList = new ArrayList<>();
  public static ArrayList<NameValue> eventItems = new ArrayList<>();
  public static ArrayList<CategoryItem> noticeItems = new ArrayList<>();
  public static ArrayList<ProductItem3> commentItems = new ArrayList<>();
  public static ArrayList<ProductData> orderItems = new ArrayList<>();

  /**
   * Strings initialised to "" are never null until reassigned; those without an initialiser start
   * null and need a check before use.
   */
  public static String orderId = "";
  public static String orderNo = "";
  public static String paymentId = "";
  /**
   * balance is kept as text starting at "0" and must be parsed before any arithmetic.
   */
  public static String balance = "0";
  public static String videoPath;
  public static String videoUrl;

  public static String address = "";
  public static String roadName = "";
  /**
   * The code fields start null while most name fields start empty; concatenating a null gives the
   * text "null".
   */
  public static String roadCode;
  public static String streetName;
  public static String streetCode;
  public static String buildingName = "";
  public static String buildingCode;
  public static String streetNumber = "";
  public static String districtName = "";
  public static String districtCode;
  public static String regionName;
  public static String cityName = "";
  public static String cityCode;
  public static String floorName = "";
  public static String roomName = "";
  public static String zipCode = "";

  public static String tempPath = "";
  public static String cachePath = "";
  public static String mediaPath = "";
  public static String qrCodePath;
  public static String thumbPath;

  public static String coverPath;

  /**
   * A static Bitmap stays reachable for the life of the process until it is set to null.
   */
  public static Bitmap coverBitmap;

  public static String unitCode;

  public static String unitName = "";
  public static String username = "";

  public static String messageText = "";
  public static String notifyText;

  public static int selectedIndex;
  public static String titleText;
  public static boolean isFirstRun;
  public static boolean isDebug;
  public static boolean isLoading = false;
  public static boolean isReady = false;
  public static boolean isPaused = false;
  public static boolean isPlaying = false;
  public static boolean isEnabled = false;

  public static String deviceToken;
  public static String imageUrl;
  public static String bannerUrl;
  public static String bannerPath;
  public static String avatarUrl;
  public static String avatarPath;
  public static String qrCodeUrl;
  public static String thumbUrl;
  public static String shareLinkPath;
  public static String shareUrl;

  public static SharedPreferences preferences;
  public static boolean isReady2 = false;
}
