/*
 * Presents the seller's store menu and sends each tapped row to its screen. onCreate binds the ten
 * row layouts and makes the activity their shared click listener, and onClick switches on the
 * tapped view's id. Seven rows start another activity; the store row also passes the username and
 * nickname held in AppConfig. Return application, return inquiry and manage video instead show an
 * alert that joins the go_web string with the item's name. Each of these three alerts uses its own
 * dismiss listener class on the ok button.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ishowlife.cn.R;

import app.global.AppConfig;
import app.global.PriceFormatter;

import app.listeners.product.MallInfoDismissListener;
import app.listeners.product.MallNoticeDismissListener;
import app.listeners.product.MallPromptDismissListener;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ActivityEditShop;

public class ActivityElectronicMall extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout pendingOrdersLayout;
    public LinearLayout orderTrackingLayout;
    public LinearLayout returnApplicationLayout;
    public LinearLayout returnInquiryLayout;
    public LinearLayout updateInformationLayout;
    public LinearLayout updateBankLayout;
    public LinearLayout gotoStoreLayout;
    public LinearLayout manageProductLayout;
    public LinearLayout manageLiveLayout;
    public LinearLayout manageVideoLayout;

    /**
     * Holds the text of the most recently built alert. It is rebuilt on each tap of the three
     * alert rows and is null until one of them is tapped.
     */
    public String DIALOG;

    @SuppressWarnings("UnusedDeclaration")
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(PriceFormatter.wrapContext(base));
    }

    @Override
    public void onClick(View v) {

        // Declared once and assigned in each case that starts an activity; the three alert cases
        // never use it.
        Intent toWhere;
        switch (v.getId()) {
            case R.id.pending_orders:
                toWhere = new Intent(ActivityElectronicMall.this, ActivityPendingOrder.class);
                startActivity(toWhere);
                break;
            case R.id.order_tracking:
                toWhere = new Intent(ActivityElectronicMall.this, ActivitySellerOrder.class);
                startActivity(toWhere);
                break;
            case R.id.return_application:
                // Example: the message is the go_web string and the item's string joined by a
                // single space.
                DIALOG = getResources().getString(R.string.go_web) + " " + getResources().getString(R.string.electronic_mall_return_application);
                AlertDialog.Builder toWebMessage = new AlertDialog.Builder(ActivityElectronicMall.this);
                toWebMessage.setMessage(DIALOG);
                // Each alert row uses a different listener class, so what happens on ok depends on
                // which row opened the alert.
                toWebMessage.setPositiveButton("ok", new MallNoticeDismissListener(this));
                toWebMessage.show();
                break;
            case R.id.return_inquiry:
                DIALOG = getResources().getString(R.string.go_web) + " " + getResources().getString(R.string.electronic_mall_return_inquiry);
                AlertDialog.Builder toWebPrompt = new AlertDialog.Builder(ActivityElectronicMall.this);
                toWebPrompt.setMessage(DIALOG);
                toWebPrompt.setPositiveButton("ok", new MallPromptDismissListener(this));
                toWebPrompt.show();
                break;
            case R.id.update_information:
                toWhere = new Intent(ActivityElectronicMall.this, ActivityEditShop.class);
                startActivity(toWhere);
                break;
            case R.id.update_bank_information:
                toWhere = new Intent(ActivityElectronicMall.this, ActivityEditSellerBank.class);
                startActivity(toWhere);
                break;
            case R.id.goto_store:
                toWhere = new Intent(ActivityElectronicMall.this, ActivityStoreDetail.class);
                // Opens the store screen for the user whose username and nickname AppConfig
                // currently holds.
                toWhere.putExtra("user_username", AppConfig.username);
                toWhere.putExtra("profile_nickname", AppConfig.nickname);
                startActivity(toWhere);
                break;
            case R.id.manage_product:
                toWhere = new Intent(ActivityElectronicMall.this, ActivityManageProduct.class);
                startActivity(toWhere);
                break;
            case R.id.manage_live:
                toWhere = new Intent(ActivityElectronicMall.this, ActivityManageLive.class);
                startActivity(toWhere);
                break;
            case R.id.manage_video:
                DIALOG = getResources().getString(R.string.go_web) + " " + getResources().getString(R.string.electronic_mall_manage_video);
                AlertDialog.Builder message = new AlertDialog.Builder(ActivityElectronicMall.this);
                message.setMessage(DIALOG);
                message.setPositiveButton("ok", new MallInfoDismissListener(this));
                message.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the app as on screen; onPause clears the flag and onResume sets it again.
        AppConfig.inForeground = true;
        setContentView(R.layout.activity_electronic_mall);

        // init must run before setListeners, which calls methods on the fields init fills.
        init();
        setListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    /**
     * Has the public, View-taking form a layout's onClick attribute needs, and simply closes the
     * menu.
     */
    public void Back(View view){
        finish();
    }

    public void init(){
        pendingOrdersLayout = (LinearLayout)findViewById(R.id.pending_orders);
        orderTrackingLayout = (LinearLayout)findViewById(R.id.order_tracking);
        returnApplicationLayout = (LinearLayout)findViewById(R.id.return_application);
        returnInquiryLayout = (LinearLayout)findViewById(R.id.return_inquiry);
        updateInformationLayout = (LinearLayout)findViewById(R.id.update_information);
        updateBankLayout = (LinearLayout)findViewById(R.id.update_bank_information);
        gotoStoreLayout = (LinearLayout)findViewById(R.id.goto_store);
        manageProductLayout = (LinearLayout)findViewById(R.id.manage_product);
        manageLiveLayout = (LinearLayout)findViewById(R.id.manage_live);
        manageVideoLayout = (LinearLayout)findViewById(R.id.manage_video);
    }

    /**
     * Registers this activity for all ten rows, and onClick has a case for each of their ids.
     */
    public void setListeners(){
        pendingOrdersLayout.setOnClickListener(this);
        orderTrackingLayout.setOnClickListener(this);
        returnApplicationLayout.setOnClickListener(this);
        returnInquiryLayout.setOnClickListener(this);
        updateInformationLayout.setOnClickListener(this);
        updateBankLayout.setOnClickListener(this);
        gotoStoreLayout.setOnClickListener(this);
        manageProductLayout.setOnClickListener(this);
        manageLiveLayout.setOnClickListener(this);
        manageVideoLayout.setOnClickListener(this);
    }
}
