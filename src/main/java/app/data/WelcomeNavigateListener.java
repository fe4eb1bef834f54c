package app.data;

import android.app.Dialog;
import android.view.View;

import com.ishowlife.cn.R;

import org.json.JSONException;

import android.support.v4.app.FragmentTransaction;

/**
 * OK-button handler. On type "success" it commits a transaction with a new HomeFragment tagged
 * "home". Scanning is enabled again on every path, including a JSON error.
 */
public class WelcomeNavigateListener implements View.OnClickListener {
    public final ResultDialogRunnable owner;
    public final Dialog dialog;
    public WelcomeNavigateListener(ResultDialogRunnable owner, Dialog d){this.owner=owner; this.dialog=d;}
    @Override
    public void onClick(View v) {
        dialog.dismiss();

        try {
            // A missing "type" throws JSONException; the dialog is already dismissed and no
            // transaction is committed.
            if (owner.result.getString("type").toString().equals("success")) {
                final HomeFragment fragment = new HomeFragment();
                owner.socketListener.connectTask.qrCodeFragment.getActivity().getSupportFragmentManager().beginTransaction();
                FragmentTransaction transaction = owner.socketListener.connectTask.qrCodeFragment.getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.linearlayout, fragment, "home");
                transaction.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.socketListener.connectTask.qrCodeFragment.scanEnabled = true;
    }
}
