/*
 * Keeps the app's shared state as public static fields with no methods, so any class reads and
 * writes them directly through AppConfig. Each value lives as long as the class stays loaded and
 * returns to the initializer shown here whenever the class is loaded again. No field is written in
 * this class after initialization; among the classes shown, ReadyCallback reads volume when a
 * player becomes ready. Nothing orders the writes, so a reader sees whatever another class stored
 * last, or the default here if nothing has.
 */
package app.global;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.shop.ui.CategoryItem;
import app.shop.ui.NameValue;
import app.shop.ui.LiveChatMessage;
import app.shop.ui.VideoShopItem;
import app.shop.ui.OrderItemDetail;
import app.shop.ui.ProductData;
import app.shop.ui.LiveRoomProductInfo;
import app.shop.ui.LiveSetupProductItem;
import app.shop.ui.UserInfo;

import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class AppConfig {
  /**
   * Strings with an initializer start as the empty string, so equals and length work before any
   * assignment; those without one, such as videoPath, roadCode or notifyText, stay null until some
   * class sets them.
   */
  public static String ACTION = "";

  /**
   * ReadyCallback passes this as the second argument of loadVideo when a player reports ready, so
   * the value at that moment is what the player receives; it starts at 0.
   */
  public static float volume;
  public static boolean isMuted;
  public static boolean isAutoPlay;
  public static boolean isRefreshing;

  /**
   * One shared view reference: each assignment replaces the previous one, and the view stays
   * reachable from here until it is replaced or cleared.
   */
  public static CustomVideoView videoView;
  /**
   * Paging begins at index 0 with a size of 1 until a caller changes them.
   */
  public static int pageIndex = 0;
  public static int pageSize = 1;

  public static int retryCount = 0;
  /**
   * The JSON holders start null, so readers must check before calling into them.
   */
  public static JSONObject DATA;
  public static JSONObject settingsData;
  public static JSONObject sessionData;

  public static String COUNTRY = "";
  public static String LANGUAGE = "";
  public static String LOCAL = "";

  public static boolean isRegistered;
  public static String email;
  public static String phoneNumber;
  public static String nickname;

  /**
   * Defaults to "tw", while COUNTRY, LANGUAGE, LOCAL and deviceCountry start empty.
   */
  public static String countryCode = "tw";
  /**
   * Each list is built once at class load and shared; adding or clearing changes it for every
   * reader, while assigning a new list leaves anyone still holding the old reference with the old
   * contents.
   */
  public static ArrayList<UserInfo> menuItems = new ArrayList<>();
  public static ArrayList<OrderItemDetail> photoItems = new ArrayList<>();
  public static ArrayList<VideoShopItem> videoItems = new ArrayList<>();
  public static ArrayList<LiveRoomProductInfo> bannerItems = new ArrayList<>();
  public static ArrayList<LiveRoomProductInfo> adItems = new ArrayList<>();
  public static ArrayList<LiveChatMessage> categoryItems = new ArrayList<>();
  public static ArrayList<String> nameList = new ArrayList<>();
  public static ArrayList<String> idList = new ArrayList<>();
  public static ArrayList<String> urlList = new ArrayList<>();
  public static ArrayList<String> pathList = new ArrayList<>();
  public static ArrayList<String> tagList = new ArrayList<>();
  public static ArrayList<String> keywordList = new ArrayList<>();
  public static ArrayList<NameValue> eventItems = new ArrayList<>();
  public static ArrayList<CategoryItem> noticeItems = new ArrayList<>();
  public static ArrayList<LiveSetupProductItem> commentItems = new ArrayList<>();
  public static ArrayList<VideoShopItem> orderItems = new ArrayList<>();

  /**
   * Order and payment identifiers start empty, so an unset id compares equal to "" rather than
   * being null.
   */
  public static String orderId = "";
  public static String orderNo = "";
  public static String paymentId = "";
  /**
   * Kept as a string beginning at "0", so arithmetic on it needs parsing first.
   */
  public static String balance = "0";
  public static String videoPath;
  public static String videoUrl;

  public static String address = "";
  public static String roadName = "";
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
  /**
   * Unlike the three paths above, qrCodePath and thumbPath start null.
   */
  public static String qrCodePath;
  public static String thumbPath;

  public static String coverPath;

  /**
   * A bitmap held here stays in memory for as long as the field points at it.
   */
  public static Bitmap coverBitmap;

  public static String unitCode;

  public static String unitName = "";
  public static String username = "";

  public static String messageText = "";
  public static String notifyText;

  /**
   * Ints and booleans without an initializer start at 0 and false, matching those given explicit
   * false values below.
   */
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

  /**
   * Preference handles stay null until some class assigns them; nothing here opens them.
   */
  public static SharedPreferences preferences;
  public static boolean isReady2 = false;

  /**
   * Set true in onCreate and onResume of every screen and false in onPause; a push is shown only
   * while it is false.
   */
  public static boolean inForeground;

  /**
   * Every login and profile string from token to deviceCountry starts empty rather than null.
   */
  public static String token = "";
  public static String baseUrl = "";
  public static String userLang = "";
  public static String loginType = "";
  public static String platform = "";
  public static String platformId = "";
  public static String account = "";
  public static String password = "";
  public static String userId = "";
  public static String userName = "";
  public static String realName = "";
  public static String phone = "";
  public static String telephone = "";
  public static String gender = "";
  public static String birthday = "";
  public static String photo = "";
  public static String photoCover = "";
  public static String avatar = "";
  public static String storeStatus = "";
  public static String facebookId = "";
  public static String facebookEmail = "";
  public static String facebookName = "";
  public static String facebookGender = "";
  public static String deviceCountry = "";
  public static boolean isSexy;
  public static boolean isTestAccount;
  public static SharedPreferences locationPrefs;

  public static String shareTitle = "";
  public static String shareContent = "";
  public static String shareImage = "";
  public static String shareId = "";
  public static String shareTag = "";

  /**
   * The video opened last: videoList holds its entry, the fields below are copied from it by the
   * screen that shows it. videoType stays null until a video has been opened.
   */
  public static ArrayList<OrderItemDetail> videoList = new ArrayList<>();
  public static String vidId = "";
  public static String videoTitle = "";
  public static String videoType;
  public static String pluginType = "";
  public static String host = "";
  public static String coverImageUrl = "";
  public static String currentCoverUrl = "";
  public static String currentStreamTitle = "";
  public static String currentRoomId = "";
  public static String currentPage = "";
  public static float currentPosition;
  public static boolean fullScreen;
  public static boolean dataReady;
  public static boolean donateMode;
  public static boolean isConcertPlugin;
  public static boolean alreadyPaid;
  public static boolean isActivityDestroyed;
  public static boolean closeRequested;
  /**
   * Concert, donation and bidding values such as previewSec and concertPrice are strings starting
   * empty, so numeric use needs parsing.
   */
  public static String previewSec = "";
  public static String cfWarning = "";
  public static String concertPrice = "";
  public static String concertPeriod = "";
  public static String concertOpening = "";
  public static String concertPreviewTime = "";
  public static String donatePrecautions = "";
  public static String biddingDuration = "";
  public static boolean isBidding;
  /**
   * Order counts and the total start at 0 as plain ints.
   */
  public static int orderItemCount;
  public static int remainingItems;
  public static int totalAmount;
  public static String socketMode = "";
  public static ArrayList<LiveRoomProductInfo> pushedItems = new ArrayList<>();
  public static ArrayList<LiveRoomProductInfo> vidItems = new ArrayList<>();
  public static ArrayList<LiveChatMessage> liveChatEntries = new ArrayList<>();
  public static ArrayList<ProductData> selectedProducts = new ArrayList<>();
  public static ArrayList<ProductData> infoEditBiddings = new ArrayList<>();
  public static ArrayList<ProductData> bidProductList = new ArrayList<>();
  public static ArrayList<LiveSetupProductItem> liveProducts = new ArrayList<>();
  /**
   * These lists hold Object, so readers must cast each element to the type its writer stored.
   */
  public static ArrayList<Object> chosenProducts = new ArrayList<>();
  public static ArrayList<Object> orderList = new ArrayList<>();
  public static ArrayList<Object> orderItemList = new ArrayList<>();
  public static ArrayList<Object> orderDetailList = new ArrayList<>();
  public static ArrayList<UserInfo> commentList = new ArrayList<>();

  /**
   * Stays null until a response is stored, like the two JSON fields after it.
   */
  public static JSONObject categoryJson;
  public static JSONObject categoryResponse;
  public static JSONObject productListJson;
  /**
   * Category and sort lists start empty, so indexing into them before they are filled throws
   * IndexOutOfBoundsException.
   */
  public static ArrayList<NameValue> categories = new ArrayList<>();
  public static ArrayList<CategoryItem> subCategories = new ArrayList<>();
  public static ArrayList<String> categoryNames = new ArrayList<>();
  public static ArrayList<String> subCategoryNames = new ArrayList<>();
  public static ArrayList<String> storeCatIds = new ArrayList<>();
  public static ArrayList<String> liveCategories = new ArrayList<>();
  public static ArrayList<String> sortOptions = new ArrayList<>();
  public static ArrayList<String> sortNames = new ArrayList<>();
  public static ArrayList<String> sortTypeList = new ArrayList<>();
  public static ArrayList<String> mediaTypeList = new ArrayList<>();
  public static ArrayList<String> videoCategoryNames = new ArrayList<>();
  public static ArrayList<String> videoTypeNames = new ArrayList<>();
  public static ArrayList<String> videoSortNames = new ArrayList<>();
  public static String categoryId = "";
  public static String selectedCategoryId = "";
  public static String selectedMainCategory = "";
  public static String subCategoryTitle = "";
  public static String sortTitle = "";
  public static int categorySelectionState;
  public static int selectedLivePosition;

  public static int cartCount;
  public static String chatTargetUserId = "";
  public static Bitmap imageBitmap;
  public static String selectedImagePath = "";
  public static String currentCover = "";
  public static String orderRefreshFlag = "";
  public static String orderBackFlag = "";
  public static String returnResult = "";
  public static boolean reloadHome;
  public static boolean notificationShown;
}
