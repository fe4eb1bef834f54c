/*
 * Second step of checkout: lists the cart's payment methods, shows the order total and moves on to
 * the basic-info step. onCreateView inflates the layout, then binds the views before attaching the
 * listeners, because setListeners uses the bound buttons. It resets the static paymentType to ""
 * and fills the list only when CartFragment.paymentMethods is non-empty. Next is refused with a
 * dialog until paymentType has been set to a non-empty value elsewhere. Back and previous both
 * call the activity's onBackPressed.
 */
package app.live.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import app.shop.ui.PaymentWayAdapter;
import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class PaymentFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public RecyclerView paymentList;
    public RelativeLayout backLayout;
    public static int position;
    public TextView nextButton;

    public TextView total;
    public static String paymentType;

    public ScrollView scrollView;
    public LinearLayout contentLayout;

    /**
     * The adapter receives the shared CartFragment.paymentMethods list and the activity; the
     * layout is a vertical LinearLayoutManager.
     */
    public void setupRecycler() {
        paymentList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        paymentList.setLayoutManager(layoutManager);
        PaymentWayAdapter paymentListAdapter = new PaymentWayAdapter(CartFragment.paymentMethods, getActivity());
        paymentList.setAdapter(paymentListAdapter);
    }

    /**
     * Finds the step's views and writes the total. On tablets it narrows the scroll view and the
     * content area to the cart width.
     */
    public void bindViews(View view) {
        paymentList = view.findViewById(R.id.payment);
        nextButton = view.findViewById(R.id.next_step);
        //總計
        total = view.findViewById(R.id.total);
        // Both values are parsed as ints and then summed, so "500" and "60" give 560 rather than
        // "50060"; text that is not numeric throws NumberFormatException.
        int totalNumber = Integer.valueOf(CartFragment.deliveryTotal)+Integer.valueOf(CartFragment.deliveryFee);
        // The display text is the total label, then the number, then the payment_total string.
        total.setText(getActivity().getResources().getString(R.string.total)+totalNumber+getActivity().getResources().getString(R.string.payment_total));
        backLayout = view.findViewById(R.id.back);


        scrollView = view.findViewById(R.id.scrollview);


        contentLayout = view.findViewById(R.id.content_linearlayout);


        //判斷螢幕狀態
        if (MainActivity.isTablet) {
            // Each width change is followed by requestLayout so the new width takes effect.
            scrollView.getLayoutParams().width = MainActivity.tabletVideoCartWidth;

            scrollView.requestLayout();

            contentLayout.getLayoutParams().width = MainActivity.tabletVideoCartWidth;
            contentLayout.requestLayout();


        }

    }

    /*
    切換Fragment
     */
    public final void replaceFragment(Fragment fragment, int targetViewId) {
        // Replaces whatever fragment occupies targetViewId and commits without adding to the back
        // stack.
        android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        //將fragment加入指定的layout
        fragmentTransaction.replace(targetViewId, fragment);
        fragmentTransaction.commit();
    }

    public void setListeners() {
        nextButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // The previous-step button is looked up from rootView, so this must run after onCreateView
        // has set rootView.
        rootView.findViewById(R.id.prev_step).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                // paymentType is reset to "" in onCreateView, so this branch runs only after some
                // other code has chosen a method.
                if (!paymentType.isEmpty()) {
                    Fragment fragment = null;
                    //判斷螢幕狀態
                    if (!AppConfig.dataReady) {
                        fragment = new BasicInfoFragment();
                        replaceFragment(fragment, R.id.player_linearlayout);

                    } else if (MainActivity.contentType.equals("Live")) {

                        if (MainActivity.platform.equals("Ishowlife")) {
                            fragment = new BasicInfoFragment();
                            replaceFragment(fragment, R.id.live_ishow_portrait_frame_linearLayout);

                        } else {
                            fragment = new BasicInfoFragment();
                            replaceFragment(fragment, R.id.live_youtube_portrait_frame_linearLayout);

                        }
                    } else {
                        if (MainActivity.platform.equals("Ishowlife")) {
                            fragment = new BasicInfoFragment();
                            replaceFragment(fragment, R.id.video_ishow_portrait_frame_linearLayout);

                        } else {
                            fragment = new BasicInfoFragment();
                            replaceFragment(fragment, R.id.video_youtube_portrait_frame_linearLayout);

                        }
                    }
                } else {
                    //請選擇付款方式
                    android.support.v7.app.AlertDialog.Builder paymentDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    paymentDialog.setMessage(R.string.choose_payway);
                    paymentDialog.setPositiveButton("ok", new CloseDialogListener(this));
                    paymentDialog.show();
                }
                break;
            // Previous and back fall through to the same handling.
            case R.id.prev_step:
            case R.id.back:
                getActivity().onBackPressed();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_payment_information, container, false);
        // Records the current page name as it is spelled here.
        AppConfig.currentPage = "peyment_information";
        bindViews(rootView);
        setListeners();
        paymentType = "";
        // With no payment methods, no adapter is attached and the list stays empty.
        if (CartFragment.paymentMethods.size() != 0) {
            setupRecycler();
        }
        return rootView;

    }


}
