/*
 * Reads the owner's responseJson and reaches the scanning fragment through the chain
 * socketListener.connectTask.qrCodeFragment.
 */
package app.data;

import android.app.Dialog;
import android.view.View;

import com.ishowlife.cn.R;

import org.json.JSONException;

import android.support.v4.app.FragmentTransaction;

/**
 * OK handler for ResultDialogTask. On type "success" it commits a transaction with a new
 * HomeFragment tagged "home". Scanning is enabled again on every path.
 */
public class HomeNavigateListener implements View.OnClickListener {
    public final ResultDialogTask owner;
    public final Dialog dialog;
    public HomeNavigateListener(ResultDialogTask owner, Dialog d){this.owner=owner; this.dialog=d;}
    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog closes even when the JSON lookup below fails.
        dialog.dismiss();

        try {
            // getString throws JSONException when "type" is missing, which skips navigation but
            // still reaches the scanEnabled reset after the catch.
            if (owner.responseJson.getString("type").toString().equals("success")) {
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
