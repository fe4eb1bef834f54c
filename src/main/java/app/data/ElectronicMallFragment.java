/*
 * Seller menu screen: onCreateView inflates the layout, bindViews looks up ten row views, and
 * setClickListeners makes this fragment the listener for each row. Every tap therefore arrives in
 * onClick, which dispatches on the view id. Most rows start a seller activity. The
 * return-application, return-inquiry and manage-video rows instead show an alert whose message
 * joins two string resources with a space and whose OK button only dismisses it. The store row
 * passes the username and nickname held in AppConfig as extras. MainActivity.entryPage is set to
 * "my_store" both when the view is created and on every resume.
 */
package app.data;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ishowlife.cn.R;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ActivityEditShop;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditSellerBank;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageLive;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityPendingOrder;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivitySellerOrder;

public class ElectronicMallFragment extends Fragment implements View.OnClickListener {
    /**
     * Message of the most recently built notice dialog. Each of the three dialog rows overwrites
     * it just before showing its alert, so it only reflects the last tap.
     */
    public String DIALOG;

    public View rootView;
    public LinearLayout pendingOrdersButton;
    public LinearLayout orderTrackingButton;
    public LinearLayout returnApplicationButton;
    public LinearLayout returnInquiryButton;
    public LinearLayout updateInformationButton;
    public LinearLayout updateBankButton;
    public LinearLayout gotoStoreButton;
    public LinearLayout manageProductButton;
    public LinearLayout manageLiveButton;
    public LinearLayout manageVideoButton;

    /**
     * Must run before setClickListeners, which dereferences these fields. Each lookup is cast to
     * LinearLayout, so a view with one of these ids but of another type throws ClassCastException,
     * and a missing id leaves the field null.
     */
    public final void bindViews(View view) {
        pendingOrdersButton = (LinearLayout) view.findViewById(R.id.pending_orders);
        orderTrackingButton = (LinearLayout) view.findViewById(R.id.order_tracking);
        returnApplicationButton = (LinearLayout) view.findViewById(R.id.return_application);
        returnInquiryButton = (LinearLayout) view.findViewById(R.id.return_inquiry);
        updateInformationButton = (LinearLayout) view.findViewById(R.id.update_information);
        updateBankButton = (LinearLayout) view.findViewById(R.id.update_bank_information);
        gotoStoreButton = (LinearLayout) view.findViewById(R.id.goto_store);
        manageProductButton = (LinearLayout) view.findViewById(R.id.manage_product);
        manageLiveButton = (LinearLayout) view.findViewById(R.id.manage_live);
        manageVideoButton = (LinearLayout) view.findViewById(R.id.manage_video);
    }

    /**
     * Registers the fragment itself for all ten rows; a row left null by bindViews makes this
     * throw NullPointerException.
     */
    public void setClickListeners() {
        pendingOrdersButton.setOnClickListener(this);
        orderTrackingButton.setOnClickListener(this);
        returnApplicationButton.setOnClickListener(this);
        returnInquiryButton.setOnClickListener(this);
        updateInformationButton.setOnClickListener(this);
        updateBankButton.setOnClickListener(this);
        gotoStoreButton.setOnClickListener(this);
        manageProductButton.setOnClickListener(this);
        manageLiveButton.setOnClickListener(this);
        manageVideoButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; the
        // container only supplies layout parameters.
        rootView = inflater.inflate(R.layout.activity_electronic_mall, container, false);
        // Also set again in onResume, so the marker is restored when the user comes back to this
        // screen from another page.
        MainActivity.entryPage = "my_store";
        bindViews(rootView);
        setClickListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.entryPage = "my_store";
    }

    /**
     * Click Listeners
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        AlertDialog.Builder builder;
        // Ids not listed here reach default and do nothing; every listed id belongs to a row
        // registered in setClickListeners.
        switch (view.getId()) {
            case R.id.pending_orders:
                intent = new Intent(getActivity(), ActivityPendingOrder.class);
                startActivity(intent);
                break;
            case R.id.order_tracking:
                intent = new Intent(getActivity(), ActivitySellerOrder.class);
                startActivity(intent);
                break;
            case R.id.return_application:
                // The message is the go_web text, one space, then the row's own text: a prefix A
                // and row text B give "A B".
                DIALOG = getResources().getString(R.string.go_web) + " "
                        + getResources().getString(R.string.electronic_mall_return_application);

                builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(DIALOG);
                DialogInterface.OnClickListener return_application_dialog_listener = new ReturnApplicationDialogListener(this);
                // The OK listener only dismisses the dialog, so this row shows information and
                // starts nothing.
                builder.setPositiveButton("ok", return_application_dialog_listener);
                builder.show();
                break;
            case R.id.return_inquiry:
                DIALOG = getResources().getString(R.string.go_web) + " "
                        + getResources().getString(R.string.electronic_mall_return_inquiry);

                builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(DIALOG);
                DialogInterface.OnClickListener return_inquiry_dialog_listener = new ReturnInquiryDialogListener(this);
                builder.setPositiveButton("ok", return_inquiry_dialog_listener);
                builder.show();
                break;
            case R.id.update_information:
                intent = new Intent(getActivity(), ActivityEditShop.class);
                startActivity(intent);
                break;
            case R.id.update_bank_information:
                intent = new Intent(getActivity(), ActivityEditSellerBank.class);
                startActivity(intent);
                break;
            case R.id.goto_store:
                intent = new Intent(getActivity(), ActivityStoreDetail.class);
                // Read at tap time from the shared AppConfig fields, so the values current at the
                // moment of the tap are the ones sent.
                String username = AppConfig.username;
                String nickname = AppConfig.nickname;
                intent.putExtra("user_username", username); // 傳送賣家名稱
                intent.putExtra("profile_nickname", nickname); // 傳送賣家名稱
                startActivity(intent);
                break;
            case R.id.manage_product:
                intent = new Intent(getActivity(), ActivityManageProduct.class);
                startActivity(intent);
                break;
            case R.id.manage_live:
                intent = new Intent(getActivity(), ActivityManageLive.class);
                startActivity(intent);
                break;
            case R.id.manage_video:
                // Same pattern as the two return rows, with the manage-video text after the go_web
                // prefix.
                DIALOG = getResources().getString(R.string.go_web) + " "
                        + getResources().getString(R.string.electronic_mall_manage_video);

                builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(DIALOG);
                DialogInterface.OnClickListener video_dialog_listener = new ManageVideoDialogListener(this);
                builder.setPositiveButton("ok", video_dialog_listener);
                builder.show();
                break;

            default:
                break;
        }
    }
}
