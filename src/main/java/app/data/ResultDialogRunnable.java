package app.data;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and shows a result dialog from a JSON with "data" and "type". It creates views, so it
 * must run on the UI thread.
 */
public class ResultDialogRunnable implements Runnable {
    public final SocketListener socketListener;
    public final JSONObject result;
    public ResultDialogRunnable(SocketListener socketListener, JSONObject result){
        this.socketListener = socketListener;
        this.result = result;
    }
    @Override
    public void run() {
        final Dialog dialog = new Dialog(socketListener.connectTask.qrCodeFragment.getActivity());
        dialog.setContentView(R.layout.custom_clean_dialog);

        // set the custom dialog components - text, image and button
        TextView text = (TextView) dialog.findViewById(R.id.title);
        // A missing "data" leaves the title with its layout text; the dialog still shows.
        try {
            text.setText(result.getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView welcome = (TextView) dialog.findViewById(R.id.desc);
        try {
            // Only type "success" shows the welcome text; any other value shows the error text.
            welcome.setText(result.getString("type").toString().equals("success") ? socketListener.connectTask.qrCodeFragment.getActivity().getResources().getString(R.string.welcome) : socketListener.connectTask.qrCodeFragment.getActivity().getResources().getString(R.string.error));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ImageView dialogClose = (ImageView) dialog.findViewById(R.id.close_dialog);
        // if decline button is clicked, close the custom dialog
        dialogClose.setOnClickListener(new DismissRefreshListener(this, dialog));

        // if button is clicked, close the custom dialog
        TextView dialogButton = (TextView) dialog.findViewById(R.id.check);
        // Both handlers enable scanning again; only this one can commit a transaction.
        dialogButton.setOnClickListener(new WelcomeNavigateListener(this, dialog));
        dialog.show();
    }
}
