/*
 * Shows a search box, a row of tag strings and a search-type picker, and opens
 * ActivitySearchResult with the typed keyword. onCreate finds the views, makes this activity the
 * click listener, loads the labels and tag strings, and gives the tags to a TagFlowLayout through
 * HotSearchTagAdapter. The chosen type is kept as an action string in mSearchAction, which onClick
 * passes with the keyword as intent extras. Static accessors read and write the instance fields of
 * whatever activity they are given.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.global.AppConfig;
import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ActivitySearch extends AppCompatActivity implements View.OnClickListener {

    public EditText mEtxvSearchValue;
    public int mSearchTypeIndex = 0;
    public ImageView mStartSearch;
    public LinearLayout mllBackPressed;
    public LinearLayout mllSearchType;
    public String[] mSearchTypes;
    public TextView mtxvSearchType;
    public TagFlowLayout mTagFlowLayout;
    public String[] mVals;
    /**
     * Sent to ActivitySearchResult as the "searchAction" extra; it starts as "search_videos" in
     * initData and is read back through getSearchAction.
     */
    public String mSearchAction;
    public String[] mSearchTypeActions;
    public String mkeywords;
    /**
     * Static, so every instance shares it; each onCreate reloads it from this activity's
     * resources.
     */
    public static String Search_Live_Video;


    public void initLiveVideoText() {
        Search_Live_Video = getResources().getString(R.string.live_video);

    }

    @Override
    public void attachBaseContext(Context base) {
        // Every getResources() lookup in this activity, including the labels loaded in initData,
        // goes through the context returned by PriceFormatter.applyLocale.
        super.attachBaseContext(PriceFormatter.applyLocale(base));
    }


    /**
     * Runs on each onCreate, so a new screen starts with an empty keyword and the videos action,
     * whatever was chosen before.
     */
    public final void initData() {

        mkeywords = "";
        mSearchAction = "search_videos";
        mVals = new String[]{"聖誕節禮物", "排隊美食", "交換禮物", "底妝刷具", "眉筆評測", "拉拉熊貼紙", "果乾", "熱門", "熱門",
                "咖啡", "日本抹茶", "護唇膏", "小禮服"};

        // Dialog rows appear in this array's order, and the clicked position is what setItems
        // reports to its listener.
        mSearchTypes = new String[]{getResources().getString(R.string.live_and_video),
                getResources().getString(R.string.electronic_mall_ishowlive_store),
                getResources().getString(R.string.store_detail_product)};

        mSearchTypeActions = new String[]{"search_videos", "search_shops", "search_products", "search_stars"};

    }

    /**
     * Must follow setContentView; before it findViewById returns null and setListeners would
     * throw.
     */
    public final void findViews() {
        mEtxvSearchValue = (EditText) findViewById(R.id.search);
        mStartSearch = (ImageView) findViewById(R.id.start_search);
        mllBackPressed = (LinearLayout) findViewById(R.id.back_pressed);
        mllSearchType = (LinearLayout) findViewById(R.id.ll_search_type);
        mtxvSearchType = (TextView) findViewById(R.id.txv_search_type);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);

    }

    /**
     * The activity is the one listener for all three views; onClick tells them apart by view id.
     */
    public final void setListeners() {
        mStartSearch.setOnClickListener(this);
        mllBackPressed.setOnClickListener(this);
        mllSearchType.setOnClickListener(this);

    }

    /**
     * Choosing a row is handled by SearchOptionClickListener and closing the dialog by
     * SearchDialogDismissListener, both constructed with this activity.
     */
    public final void showSearchTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(mSearchTypes, new SearchOptionClickListener(this));

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new SearchDialogDismissListener(this));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_search:
                // The text is read at click time; only an empty string is refused, so input made
                // of spaces alone is still sent.
                mkeywords = mEtxvSearchValue.getText().toString();
                if(mkeywords.isEmpty()){
                    Toast.makeText(ActivitySearch.this,"請輸入關鍵字",Toast.LENGTH_SHORT).show();
                }else{
                    // The extra keys must match the ones ActivitySearchResult.onCreate reads with
                    // getString, or it receives null for that value.
                    Intent intent = new Intent(ActivitySearch.this, ActivitySearchResult.class);
                    Bundle b = new Bundle();
                    b.putString("searchAction", mSearchAction);
                    b.putString("keywords", mkeywords);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            case R.id.back_pressed:
                onBackPressed();
                break;
            case R.id.ll_search_type:
                showSearchTypeDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 預設隱藏鍵盤
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_search);
        // The global auto-play flag is true while this screen is shown and cleared in onPause.
        AppConfig.isAutoPlay = true;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Views are found before the listeners and the tag adapter use them, and initData runs
        // before setAdapter because the adapter is built from mVals.
        findViews();
        setListeners();
        initLiveVideoText();
        initData();
        final LayoutInflater mInflater = LayoutInflater.from(this);
        mTagFlowLayout.setOnTagClickListener(new SearchTagClickListener(this));
        mTagFlowLayout.setAdapter(new HotSearchTagAdapter(this, mVals,
                mInflater));
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.isAutoPlay = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.isAutoPlay = true;
        // shouldFinish is a static flag on ActivityProduct; when it is set, this screen closes
        // itself as soon as it returns to the front.
        if (ActivityProduct.shouldFinish) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // ALWAYS_HIDDEN keeps the keyboard hidden each time the screen starts again, not only on
        // first creation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Each static accessor reads or writes a field of the given instance; the setters return the
     * value they stored.
     */
    public static int setSearchTypeIndex(ActivitySearch search, int index) {
        search.mSearchTypeIndex = index;
        return index;
    }

    public static String getSearchAction(ActivitySearch search) {
        return search.mSearchAction;
    }

    public static String setSearchAction(ActivitySearch search, String action) {
        search.mSearchAction = action;
        return action;
    }


    public static String[] getmVals(ActivitySearch search) {
        return search.mVals;
    }

    public static TagFlowLayout getmTagFlowLayout(ActivitySearch search) {
        return search.mTagFlowLayout;
    }

    public static int getSearchTypeIndex(ActivitySearch search) {
        return search.mSearchTypeIndex;
    }

    public static String[] getSearchTypes(ActivitySearch search) {
        return search.mSearchTypes;
    }

    public static TextView getSearchTypeView(ActivitySearch search) {
        return search.mtxvSearchType;
    }

    public static String[] getSearchActions(ActivitySearch search) {
        return search.mSearchTypeActions;
    }

}
