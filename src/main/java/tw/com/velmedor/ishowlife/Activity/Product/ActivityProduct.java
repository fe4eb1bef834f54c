/*
 * Shows one product's detail page. On every resume it posts the item id to the item API, rebuilds
 * the shared static image, style and stock lists from the JSON reply, and then fills the image
 * pager. The buy-now and add-to-cart buttons open a freshly inflated bottom sheet whose price,
 * picture and style chips come from PRICE, specialPriceValue, imageUrl and those static lists.
 * Picking a style sets the stock and the quantity, which in turn enable or disable the plus and
 * minus buttons. Three AsyncTask inner classes send form-encoded POSTs to load the item, post a
 * comment and insert into the cart, and each hands its parsed reply to a Runnable run on the UI
 * thread. Actions that need an account first check the saved token and show a login dialog when it
 * is empty.
 */
package tw.com.velmedor.ishowlife.Activity.Product;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ishowlife.cn.R;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.product.handlers.AddCartResponseTask;
import app.product.handlers.AddToCartClickListener;
import app.product.handlers.CancelDialogListener;
import app.product.handlers.CloseDialogListener;
import app.product.handlers.ConfirmDialogListener;
import app.product.handlers.DecreaseQuantityListener;
import app.product.handlers.IncreaseQuantityListener;
import app.product.handlers.LoadProductDetailsTask;
import app.product.handlers.ShowStatusDialogTask;
import app.shop.ui.DialogItemAdapter;
import app.shop.ui.ImagePagerAdapter;
import app.shop.ui.CooperationAdapter;
import app.shop.ui.ProductEvaluation;
import app.shop.ui.QuestionAdapter;
import app.shop.ui.QuestionItem;
import app.shop.ui.ReplyItem;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;
import app.global.LoginDialog;
import app.global.ViewUtils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.ActivityReport;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.MyRecyclerview;

/**
 * Implements View.OnClickListener itself, so the single onClick switch on view id serves every
 * view bound in bindClickListeners.
 */
public class ActivityProduct extends AppCompatActivity implements View.OnClickListener{
    /*
    商品頁面
     */
    public static JSONObject itemJson;
    /**
     * Static, so these lists outlive one activity instance and are shared by all of them.
     * LoadItemTask replaces all three on each load. itemStyles and itemAmounts stay index-aligned:
     * entry i of each comes from the same item_spec object.
     */
    public static ArrayList<String> itemImages = new ArrayList<>();
    public static ArrayList<String> itemStyles = new ArrayList<>();
    public static ArrayList<String> itemAmounts = new ArrayList<>();

    public TextView buyImmediatelyButton;//立即購買
    public TextView putToCartButton;//加入購物車
    public ImageView line;//分享至Line
    public ImageView facebookButton;//分享至facebook
    public ImageView twitterButton;//分享至twitter
    public ImageView reportButton;//檢舉
    public ImageView sendMessageButton;//送出留言
    public ImageView add;//bottomsheet 商品多寡
    public TextView chatButton;//聊天室
    public TextView moreQuestionButton;//前往問題頁面
    public TextView moreEvaluationButton;//前往評論頁面
    public TextView title;//商品名稱
    public TextView topTitle;//商品名稱(上方)
    public TextView noProductQuestion;//沒有問題
    public TextView noProductEvaluation;//沒有評論
    public TextView dialogPutToCartButton;//加入/立即購買

    public TextView price;//原售價
    public TextView specialPrice;//特價
    public TextView itemSpecialPrice;//商品特價
    public TextView itemTaxPrice;//商品加稅售價
    public TextView itemDescription;//商品描述
    public TextView count;//存庫數量

    public TextView deliveryText;
    public TextView cashOnDeliveryText;
    public TextView topUpButton;
    public LinearLayout creditCardLayout;

    public ArrayList<QuestionItem> questionList = new ArrayList<>(); //問題list
    public ArrayList<ProductEvaluation> evaluationList = new ArrayList<>();//評論list
    public ArrayList<ReplyItem> replyList;

    public EditText messageEditText;//輸入留言

    public ImageView minusImage;//bottomsheet 購買數量減少
    public EditText countEditText;//bottomsheet 購買數量

    public ImageView itemImage;//bottomsheet 商品圖片
    public String itemId;//商品ID
    public static String selectedStyle;//選擇的款式

    public ImagePagerAdapter pagerAdapter;
    public ViewPager imageViewPager;//圖片viewpager

    public LinearLayout minusLinearLayout;
    public LinearLayout addLinearLayout;
    /**
     * Static, and reset to 0 in each onCreate; nothing else in this class reads or writes it.
     */
    public static int selectedIndex;
    public ScrollView scrollView;

    public RecyclerView cooperationRecyclerView;//評論recyclerview
    public RecyclerView questionRecyclerView;//問題recyclerview
    public BottomSheetDialog bottomSheetDialog;
    public View bottomSheetView;//bottomsheet page view
    public MyRecyclerview dialogRecyclerView;//款式recyclerview

    public CallbackManager callbackManager;
    public TextView storeName;
    public String storeUsername;
    public String storeNickname;

    /**
     * Both flags are set together by the buy-now and add-to-cart clicks. AddToCartTask reads
     * buyNowFlag to skip its success alert in buy-now mode.
     */
    public Boolean buyNowFlag = false;//是否為立即購買模式
    public boolean buyNowMode = false;//真正判斷是否為立即購買模式

    public String imageUrl;
    /**
     * Not assigned in this class. The buy buttons return early while PRICE is null, and Dialoginit
     * reads all three values.
     */
    public String PRICE;
    public String specialPriceValue;
    /**
     * Static flag read in onResume; when true, the activity finishes right after starting its
     * reload. It is never reset here, so once it is true every later instance also finishes on
     * resume.
     */
    public static boolean shouldFinish = false;

    public String shareUrl;

    /**
     * These static helpers take an activity instance and read or replace one of its fields. Each
     * setter stores the list it was given, not a copy, and returns that same list.
     */
    public static TextView getTopTitle(ActivityProduct product) {
        return product.topTitle;
    }

    public static ArrayList<QuestionItem> setQuestionList(ActivityProduct product, ArrayList<QuestionItem> questionList) {
        product.questionList = questionList;
        return questionList;
    }

    public static TextView getItemDescription(ActivityProduct product) {
        return product.itemDescription;
    }

    public static ArrayList<ProductEvaluation> setEvaluationList(ActivityProduct product, ArrayList<ProductEvaluation> evaluationList) {
        product.evaluationList = evaluationList;
        return evaluationList;
    }

    public static TextView getItemSpecialPrice(ActivityProduct product) {
        return product.itemSpecialPrice;
    }

    public static TextView getItemTaxPrice(ActivityProduct product) {
        return product.itemTaxPrice;
    }

    public static TextView getDeliveryText(ActivityProduct product) {
        return product.deliveryText;
    }

    public static TextView getTopUpButton(ActivityProduct product) {
        return product.topUpButton;
    }

    public static LinearLayout getCreditCardLayout(ActivityProduct product) {
        return product.creditCardLayout;
    }

    public static TextView getCashOnDeliveryText(ActivityProduct product) {
        return product.cashOnDeliveryText;
    }

    public static TextView getStoreName(ActivityProduct product) {
        return product.storeName;
    }

    public static TextView getNoProductQuestion(ActivityProduct product) {
        return product.noProductQuestion;
    }

    public static boolean isBuyNowMode(ActivityProduct product) {
        return product.buyNowMode;
    }

    public static TextView getMoreQuestionButton(ActivityProduct product) {
        return product.moreQuestionButton;
    }

    public static ArrayList<QuestionItem> getQuestionList(ActivityProduct product) {
        return product.questionList;
    }

    public static TextView getNoProductEvaluation(ActivityProduct product) {
        return product.noProductEvaluation;
    }

    public static TextView getMoreEvaluationButton(ActivityProduct product) {
        return product.moreEvaluationButton;
    }

    public static ArrayList<ProductEvaluation> getEvaluationList(ActivityProduct product) {
        return product.evaluationList;
    }

    public static EditText getCountEditText(ActivityProduct product) {
        return product.countEditText;
    }

    public static Boolean getBuyNowFlag(ActivityProduct product) {
        return product.buyNowFlag;
    }

    public static BottomSheetDialog getBottomSheetDialog(ActivityProduct product) {
        return product.bottomSheetDialog;
    }

    public static TextView getTitleText(ActivityProduct product) {
        return product.title;
    }

    /**
     * Posts the comment text with the token and item id. onPreExecute and onPostExecute do
     * nothing, so the only feedback comes from the Runnable built from the reply.
     */
    public class PostCommentTask extends AsyncTask<String, Void, String> {
        /**
         * Gives the Runnables this task is passed to a way to reach the enclosing activity.
         */
        public final ActivityProduct product = ActivityProduct.this;
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(final String result) {
        }

        @Override
        public String doInBackground(String... strings) {

            HttpClient httpclient = new DefaultHttpClient();
            try {
                // The endpoint is AppConfig.LOCAL followed by a path from string resources; the
                // other two tasks build their URLs the same way.
                HttpEntityEnclosingRequestBase httpost = new HttpPost(AppConfig.LOCAL+getResources().getString(R.string.api_app_pdscomments));
//綁定參數
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                AppLog.log("Item_Id",itemId);
                nameValuePairs.add(new BasicNameValuePair("item_id", itemId));
                // messageEditText is read here on the background thread, so the text sent is
                // whatever the field holds when this line runs.
                nameValuePairs.add(new BasicNameValuePair("content", messageEditText.getText().toString()));

                try {
                    // If UTF-8 were unsupported, the request would go out with no body, because
                    // the catch only prints the stack trace.
                    httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //執行http任務
                try {
                    // Any HTTP status is accepted. The body is parsed as JSON regardless, and a
                    // non-JSON body throws a JSONException that reaches the outer catch and is
                    // only logged.
                    HttpResponse response = httpclient.execute(httpost);

                    //取出回應字串
                    String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

                    AppLog.log("AddCommentsApi", result);
                    JSONObject jsonObject = new JSONObject(result);
                    // ShowStatusDialogTask receives this task and the parsed reply and runs on the
                    // main thread.
                    runOnUiThread(new ShowStatusDialogTask(this, jsonObject));

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                AppLog.logError("InputStream",e.getLocalizedMessage());
            } finally {
                // A new client is built for each request, so shutting down its connection manager
                // here releases its connections whether the request succeeded or threw.
                httpclient.getConnectionManager().shutdown();
            }

            // Always returns null; results reach the screen only through the shared fields and the
            // posted Runnable.
            return null;
        }
    }

    /**
     * Fetches the item by itemId, fills itemJson and the three static lists, then posts
     * LoadProductDetailsTask and rebuilds the pager.
     */
    public class LoadItemTask extends AsyncTask<String, Void, String> {
        public final ActivityProduct product = ActivityProduct.this;
        @Override
        public void onPostExecute(final String result) {
            // Runs even when the request or parsing failed. The pager is then rebuilt from
            // whatever itemImages holds: the previous load's list if the failure came before the
            // lists were replaced, or a partly filled list if it came while filling them.
            setupImagePager();
        }

        @Override
        public String doInBackground(String... strings) {

            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpEntityEnclosingRequestBase httpost = new HttpPost(AppConfig.LOCAL+getResources().getString(R.string.api_app_pdsitem));
//綁定參數
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("item_id", itemId));

                try {
                    httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //執行http任務
                try {
                    HttpResponse response = httpclient.execute(httpost);

                    //取出回應字串
                    String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

                    AppLog.log("ItemImageApi", result);
                    // itemJson is static, so every reader sees the last reply loaded by any
                    // instance.
                    itemJson = new JSONObject(result);

                    // New lists are created rather than the old ones cleared, so adapters still
                    // holding the old lists keep their old contents.
                    itemImages = new ArrayList<>();
                    itemStyles = new ArrayList<>();
                    itemAmounts = new ArrayList<>();
                    // Expects item.item_img to be an array of strings; a missing key throws and
                    // aborts the rest of the load.
                    int itemImgCount = itemJson.getJSONObject("item").getJSONArray("item_img").length();
                    for (int i = 0; i < itemImgCount; i++) {
                        String item = itemJson.getJSONObject("item").getJSONArray("item_img").getString(i);
                        itemImages.add(item);
                        AppLog.log("item_img",item);
                    }
                    // For item_spec [{style:"Red",amt:"3"},{style:"Blue",amt:""}] this yields
                    // itemStyles [Red, Blue] and itemAmounts ["3", ""]. An empty amt, or one that
                    // arrives as the text "null", is later treated by selectStyle as out of stock.
                    int styleCount = itemJson.getJSONObject("item").getJSONArray("item_spec").length();
                    for (int i = 0; i < styleCount; i++) {
                        String style = itemJson.getJSONObject("item").getJSONArray("item_spec").getJSONObject(i).getString("style");
                        String amt = itemJson.getJSONObject("item").getJSONArray("item_spec").getJSONObject(i).getString("amt");
                        itemStyles.add(style);
                        itemAmounts.add(amt);
                    }
                    // Posted to the main thread before doInBackground returns, so it is queued
                    // ahead of setupImagePager in onPostExecute.
                    runOnUiThread(new LoadProductDetailsTask(this));

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                AppLog.logError("InputStream",e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }
    }

    /**
     * Sends a cart insert for itemId, selectedStyle and the quantity typed in the sheet, showing a
     * blocking progress dialog while it runs.
     */
    public class AddToCartTask extends AsyncTask<String, Void, String> {
        public final ActivityProduct product = ActivityProduct.this;

        public String message;//提示加入是否成功
        /**
         * status defaults to false and is never assigned inside this class, so the alert in
         * onPostExecute appears only once something has set it true.
         */
        public boolean status;
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // Indeterminate progress dialog with no title, shown before the request starts.
            progressDialog = ProgressDialog.show(ActivityProduct.this, null, getResources().getString(R.string.add_to_cart_text), true);
        }

        @Override
        public void onPostExecute(final String result) {
            // The sheet returned by getBottomSheetDialog, which is the one from the latest buy
            // click, is closed whatever the outcome.
            progressDialog.dismiss();
            getBottomSheetDialog(ActivityProduct.this).dismiss();
            // In buy-now mode no alert appears here. In add-to-cart mode, message is shown only
            // when status is true.
            if (status&&!getBuyNowFlag(ActivityProduct.this)) {
                new AlertDialog.Builder(ActivityProduct.this)
                        .setMessage(message)
                        .show();
            }
        }

        @Override
        public String doInBackground(String... strings) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpEntityEnclosingRequestBase httpost = new HttpPost(AppConfig.LOCAL+getResources().getString(R.string.api_update_cart));
//綁定參數
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("type", "insert"));
                AppLog.log("Item_Id",itemId);
                nameValuePairs.add(new BasicNameValuePair("item_id", itemId));
                AppLog.log("style",selectedStyle);
                // selectedStyle is reset to an empty string whenever a sheet opens and is set only
                // by selectStyle, so a product without styles sends an empty style.
                nameValuePairs.add(new BasicNameValuePair("style",selectedStyle));
                // amt is the raw text of countEditText, for example "2", with no check here
                // against the stock.
                nameValuePairs.add(new BasicNameValuePair("amt", getCountEditText(ActivityProduct.this).getText().toString()));

                try {
                    httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //執行http任務
                try {
                    HttpResponse response = httpclient.execute(httpost);

                    //取出回應字串
                    String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

                    AppLog.log("AddCartApi", result);
                    JSONObject jsonObject = new JSONObject(result);
                    // AddCartResponseTask receives this task and the parsed reply on the main
                    // thread.
                    runOnUiThread(new AddCartResponseTask(this, jsonObject));
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                AppLog.logError("InputStream",e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup through this activity, including the getResources calls inside the
        // tasks, goes through the context returned by PriceFormatter.wrapContext.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // inForeground is set true here and in onResume, and false in onPause.
        AppConfig.inForeground = true;
        Intent intent = getIntent();
        selectedIndex = 0;
        // itemId comes from the launching intent's item_id extra and is null if that extra is
        // missing; it is sent with every request.
        itemId = intent.getStringExtra("item_id");

        // Created before any click can happen, so ensureLoggedIn can hand it to LoginDialog, and
        // onActivityResult forwards every result to it.
        callbackManager = CallbackManager.Factory.create();
        questionList = new ArrayList<>();
        evaluationList = new ArrayList<>();
        // init must run first, because bindClickListeners sets listeners on the views that init
        // looks up.
        init();
        bindClickListeners();
    }

    public void Back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The Back handler and the system back key both just finish the activity.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, including the one from the question page started with request
        // code 0.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any launcher badge count on each resume.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;

        // The item reloads on every resume: the first one after onCreate and each return from the
        // question, evaluation, chat or report pages. The task starts even when shouldFinish then
        // closes the activity.
        new LoadItemTask().execute();
        if (shouldFinish){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    /**
     * Expects count to hold either the out-of-stock text or a whole number, and countEditText a
     * whole number; any other text makes Integer.valueOf throw NumberFormatException.
     */
    public void updateQuantityButtons() {
        /*
        if count == 0 '-' button color = white and disable
        if count == count '+' button color = white and disable
         */
        if (count.getText().toString().equals(getResources().getString(R.string.out_of_stock))) {
            count.setText(getResources().getString(R.string.out_of_stock));
            countEditText.setText("0");
            minusImage.setBackgroundResource(R.drawable.subtraction_white_icon);
            minusLinearLayout.setEnabled(false);
            add.setBackgroundResource(R.drawable.addition_white_icon);
            addLinearLayout.setEnabled(false);
        } else {
            int targetValue = Integer.valueOf(count.getText().toString());//商品數量
            int countTextValue = Integer.valueOf(countEditText.getText().toString());//choose amount

            // With stock 5: a quantity of 3 leaves plus orange and enabled; a quantity of 5 turns
            // plus white and disables it, so it cannot be pressed at the stock limit.
            if (countTextValue < targetValue) {
                add.setBackgroundResource(R.drawable.addition_orange_icon);
                addLinearLayout.setEnabled(true);
            } else if (countTextValue >= targetValue) {
                add.setBackgroundResource(R.drawable.addition_white_icon);
                addLinearLayout.setEnabled(false);
            }

            // Minus is active only from 2 upward, so while in stock a quantity of 1 cannot be
            // lowered from here.
            if(countTextValue > 1){
                minusImage.setBackgroundResource(R.drawable.subtraction_orange_icon);
                minusLinearLayout.setEnabled(true);
            }else {
                minusImage.setBackgroundResource(R.drawable.subtraction_white_icon);
                minusLinearLayout.setEnabled(false);
            }
        }
    }

    /**
     * Only looks up page views and sizes the pager. The bottom-sheet views are looked up
     * separately in Dialoginit each time a sheet is inflated.
     */
    public void init() {
        deliveryText = (TextView) findViewById(R.id.delivery);
        imageViewPager = (ViewPager) findViewById(R.id.viewPager);
        reportButton = (ImageView) findViewById(R.id.report);
        sendMessageButton = (ImageView) findViewById(R.id.send_message);
        sendMessageButton.setFocusable(false);
        messageEditText = (EditText) findViewById(R.id.enter_message);
        buyImmediatelyButton = (TextView) findViewById(R.id.buy_immediately);
        putToCartButton = (TextView) findViewById(R.id.put_to_cart);
        storeName = (TextView) findViewById(R.id.store_name);
        moreQuestionButton = (TextView) findViewById(R.id.more_question);
        moreEvaluationButton = (TextView) findViewById(R.id.more_evaluation);
        topTitle = (TextView) findViewById(R.id.title_top);
        title = (TextView)findViewById(R.id.title);
        itemSpecialPrice = (TextView) findViewById(R.id.item_special_price);
        itemTaxPrice = (TextView) findViewById(R.id.item_taxprice);
        itemDescription = (TextView) findViewById(R.id.item_desc);
        noProductQuestion = (TextView) findViewById(R.id.no_product_question);
        noProductEvaluation = (TextView) findViewById(R.id.no_product_evaluation);
        questionRecyclerView = (RecyclerView) findViewById(R.id.question_recyclerview);
        cooperationRecyclerView = (RecyclerView) findViewById(R.id.cooperation_recyclerview);
        line = (ImageView) findViewById(R.id.line);
        facebookButton = (ImageView) findViewById(R.id.fb);
        twitterButton = (ImageView) findViewById(R.id.twitter);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        chatButton = (TextView) findViewById(R.id.chat);
        creditCardLayout = (LinearLayout) findViewById(R.id.creditcard_linearlayout);
        cashOnDeliveryText = (TextView) findViewById(R.id.cash_on_delivery);
        topUpButton = (TextView) findViewById(R.id.topup);
        // On tablets, the pager height is replaced by MainActivity.videoLargeHeight, and
        // requestLayout makes the new height take effect.
        if(MainActivity.isTablet){
            imageViewPager.getLayoutParams().height = MainActivity.videoLargeHeight;
            imageViewPager.requestLayout();
        }
    }

    /**
     * Searches the whole window's view tree for the indicator and sizes it to the current
     * itemImages count, so it must run after the list is filled and the adapter is set.
     */
    public final void setupPageIndicator(int indicatorId) {
        FlycoPageIndicaor pageIndicaor = (FlycoPageIndicaor) ViewUtils.findView(getWindow().getDecorView(), indicatorId);
        pageIndicaor.setViewPager(imageViewPager, itemImages.size());
    }


    public void setupImagePager() {
        // Builds a new adapter on every load, replacing the previous one on the pager.
        pagerAdapter = new ImagePagerAdapter(this, itemImages, false);
        imageViewPager.setAdapter(pagerAdapter);
        setupPageIndicator(R.id.indicator_circle_anim);
    }


    public void bindClickListeners() {
        reportButton.setOnClickListener(this);
        sendMessageButton.setOnClickListener(this);
        buyImmediatelyButton.setOnClickListener(this);
        putToCartButton.setOnClickListener(this);
        storeName.setOnClickListener(this);
        line.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        moreQuestionButton.setOnClickListener(this);
        moreEvaluationButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        findViewById(R.id.other).setOnClickListener(this);
    }

    /**
     * Must run after Dialoginit, because the three views it binds belong to the sheet just
     * inflated. Each listener receives the activity.
     */
    public void bindBottomSheetListeners() {
        dialogPutToCartButton.setOnClickListener(new AddToCartClickListener(this));
        addLinearLayout.setOnClickListener(new IncreaseQuantityListener(this));
        minusLinearLayout.setOnClickListener(new DecreaseQuantityListener(this));
    }

    /**
     * Rebinds the sheet fields to the views of the sheet passed in, so after each buy click these
     * fields point at the newest sheet.
     */
    public void Dialoginit(View view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        dialogPutToCartButton = (TextView) view.findViewById(R.id.put_to_cart);
        price = (TextView) view.findViewById(R.id.price);//原售價
        specialPrice = (TextView) view.findViewById(R.id.special_price);//特價
        count = (TextView) view.findViewById(R.id.count);//商品數量
        itemImage = (ImageView) view.findViewById(R.id.imageView);
        minusImage = (ImageView) view.findViewById(R.id.minus);
        minusImage.setEnabled(false);
        add = (ImageView) view.findViewById(R.id.add);
        countEditText = (EditText) view.findViewById(R.id.count_text);
        minusLinearLayout = (LinearLayout) view.findViewById(R.id.minus_linearlayout);
        addLinearLayout = (LinearLayout) view.findViewById(R.id.add_linearlayout);
        dialogRecyclerView = (MyRecyclerview) view.findViewById(R.id.dialog_recyclerview);
        // PRICE, specialPriceValue and imageUrl must already be set when the sheet opens, so the
        // buy buttons open no sheet while PRICE is null.
        String priceText = PriceFormatter.formatPrice(PRICE);
        String specialPriceText = PriceFormatter.formatPrice(specialPriceValue);

        // With PRICE "100" and specialPriceValue "80", the special field shows the formatted 80
        // and price shows 100 struck through. With "100" and "100", or any PRICE and "0", only the
        // special field is filled, using the formatted PRICE. The comparison is on raw strings, so
        // "100" and "100.00" count as different.
        if (PRICE.equals(specialPriceValue)||specialPriceValue.equals("0")) {
            specialPrice.setText(priceText);
        } else {
            specialPrice.setText(specialPriceText);
            price.setText(priceText);
            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Loads imageUrl as a bitmap, center-cropped into the sheet's image view.
        com.bumptech.glide.BitmapTypeRequest imageRequest = Glide.with(this).load(imageUrl).asBitmap();
        imageRequest.centerCrop();
        imageRequest.into(itemImage);

        //initialize flexbox layout manager
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        dialogRecyclerView.setLayoutManager(layoutManager);

        //initialize style adapter
        DialogItemAdapter itemDialogAdapter = new DialogItemAdapter(itemStyles, this);
        dialogRecyclerView.setAdapter(itemDialogAdapter);
    }

    /**
     * position must be a valid index into both itemStyles and itemAmounts.
     */
    public void selectStyle(int position) {
        selectedStyle = itemStyles.get(position).toString();
        // Example: amt "3" sets count to 3 and the quantity to 1, so updateQuantityButtons enables
        // plus (1 < 3) and disables minus (1 is not above 1). An empty amt or the text "null"
        // shows out of stock with quantity 0 and disables both buttons.
        if(itemAmounts.get(position).toString().isEmpty()||itemAmounts.get(position).toString().equals("null")){
            count.setText(getResources().getString(R.string.out_of_stock));
            countEditText.setText("0");
        }else {
            count.setText(itemAmounts.get(position));
            countEditText.setText("1");
        }
        updateQuantityButtons();
    }

    /**
     * Builds a new adapter over the current questionList on each call, so it has to run after
     * setQuestionList for the new list to show.
     */
    public void setupQuestionList() {
        questionRecyclerView.setFocusable(false);
        questionRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, scroll gestures go to the outer ScrollView instead of the
        // list.
        questionRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager questionLayoutManager = new LinearLayoutManager(this);
        questionRecyclerView.setLayoutManager(questionLayoutManager);

        QuestionAdapter questionAdapter = new QuestionAdapter(questionList, this);
        questionRecyclerView.setAdapter(questionAdapter);
    }

    /**
     * Same setup as setupQuestionList, but over evaluationList, which must be replaced through
     * setEvaluationList first.
     */
    public void setupEvaluationList() {
        cooperationRecyclerView.setFocusable(false);
        cooperationRecyclerView.setHasFixedSize(true);
        cooperationRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager cooperationLayoutManager = new LinearLayoutManager(this);
        cooperationRecyclerView.setLayoutManager(cooperationLayoutManager);

        CooperationAdapter cooperationAdapter = new CooperationAdapter(evaluationList, this);
        cooperationRecyclerView.setAdapter(cooperationAdapter);
    }


    /**
     * Returns false and shows the login dialog when the token is empty. AppConfig.token must not
     * be null, since isEmpty is called on it.
     */
    public final boolean ensureLoggedIn() {
        if (AppConfig.token.isEmpty()) {
            new LoginDialog(ActivityProduct.this, callbackManager).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.chat:
                if (!ensureLoggedIn()) {
                    return;
                }
                intent = new Intent(ActivityProduct.this, ActivityChatRoom.class);
                intent.putExtra("user_username", storeUsername);
                intent.putExtra("profile_nickname", storeNickname);
                startActivity(intent);
                break;
            case R.id.send_message:
                if (!ensureLoggedIn()) {
                    return;
                }
                // An empty comment only shows a prompt. A non-empty one asks for confirmation,
                // with ConfirmDialogListener and CloseDialogListener handling the two buttons.
                if (messageEditText.getText().toString().isEmpty()) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.add_comment_text)
                            .setPositiveButton("ok", new CancelDialogListener(this)).show();
                } else if (!messageEditText.getText().toString().isEmpty()) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.add_check_comment)
                            .setPositiveButton("ok", new ConfirmDialogListener(this))
                            .setNegativeButton("cancle", new CloseDialogListener(this)).show();
                }
                break;
            case R.id.report:
                if (!ensureLoggedIn()) {
                    return;
                }
                intent = new Intent(ActivityProduct.this, ActivityReport.class);
                // The report page receives the share link, not the item id.
                intent.putExtra("reportUrl",shareUrl);
                startActivity(intent);
                break;
            case R.id.buy_immediately:
                // A null PRICE means the item details have not arrived yet, so the tap is ignored
                // without any message.
                if (!ensureLoggedIn() || PRICE == null) {
                    return;
                }
                buyNowMode = true;
                buyNowFlag = true;
                bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
                bottomSheetView = getLayoutInflater().inflate(R.layout.item_product_bottom_sheet, null);
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
                // Resetting the style before setup means a style from an earlier sheet is never
                // reused.
                selectedStyle = "";
                Dialoginit(bottomSheetView);


                // Same sheet layout as add-to-cart; only the button text, the button color and the
                // two flags differ.
                dialogPutToCartButton.setText(getResources().getString(R.string.buy_immediately));
                dialogPutToCartButton.setBackgroundResource(R.color.buy_immediately);

                bindBottomSheetListeners();
                // This must run after Dialoginit, because it writes to count and countEditText,
                // which only exist once the sheet is inflated. A product with no styles leaves the
                // layout's count.
                if (!itemStyles.isEmpty()) selectStyle(0);
                break;
            case R.id.put_to_cart:
                if (!ensureLoggedIn() || PRICE == null) {
                    return;
                }
                buyNowMode = false;
                buyNowFlag = false;
                // Each tap builds a new dialog and view, replacing the fields that pointed at the
                // previous sheet.
                bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
                bottomSheetView = getLayoutInflater().inflate(R.layout.item_product_bottom_sheet, null);
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
                selectedStyle = "";
                Dialoginit(bottomSheetView);


                dialogPutToCartButton.setText(getResources().getString(R.string.put_to_cart));
                dialogPutToCartButton.setBackgroundResource(R.color.chat_message_self_background);

                bindBottomSheetListeners();
                if (!itemStyles.isEmpty()) selectStyle(0);
                break;
            case R.id.store_name:
                intent = new Intent(ActivityProduct.this, ActivityStoreDetail.class);
                intent.putExtra("user_username", storeUsername);
                intent.putExtra("profile_nickname", storeNickname);
                startActivity(intent);
                break;
            case R.id.fb:
                PriceFormatter.shareFacebookLink(this, shareUrl);
                break;
            case R.id.line:
                PriceFormatter.openLine(this, shareUrl);
                break;
            // The Twitter and other-share buttons make the same shareText call with shareUrl.
            case R.id.twitter:
                PriceFormatter.shareText(this, shareUrl);
                break;
            case R.id.other:
                PriceFormatter.shareText(this, shareUrl);
                break;
            case R.id.more_question:
                Intent questionIntent = new Intent(ActivityProduct.this, ActivityProductQuestion.class);
                questionIntent.putExtra("item_id", itemId);
                // Request code 0; its result passes through onActivityResult to callbackManager.
                startActivityForResult(questionIntent,0);
                break;
            case R.id.more_evaluation:
                Intent evaluationIntent = new Intent(ActivityProduct.this, ActivityProductEvaluation.class);
                evaluationIntent.putExtra("item_id", itemId);
                // Started without expecting a result; onResume reloads the item on return
                // regardless.
                startActivity(evaluationIntent);
                break;
        }
    }

}
