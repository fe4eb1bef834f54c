/*
 * Builds and shows the reply dialog for a websocket response. It runs on the UI thread, where
 * SocketListener posts it. The title shows the response's "data" text, and the description shows a
 * welcome or error string depending on "type". The close icon and the check text get
 * DismissListener and HomeNavigateListener, both given this task and the dialog.
 */
package app.data;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultDialogTask implements Runnable {
    public final SocketListener socketListener;
    public final JSONObject responseJson;

    public ResultDialogTask(SocketListener socketListener, JSONObject responseJson) {
        this.socketListener = socketListener;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(socketListener.connectTask.qrCodeFragment.getActivity());
        dialog.setContentView(R.layout.custom_clean_dialog);

        TextView text = (TextView) dialog.findViewById(com.facebook.R.id.title);
        // Each field is read in its own try, so a missing "data" still lets the description be
        // set.
        try {
            text.setText(responseJson.getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView desc = (TextView) dialog.findViewById(R.id.desc);
        try {
            // SocketListener posts this task for "success" replies, which pick the welcome string.
            if (responseJson.getString("type").toString().equals("success")) {
                desc.setText(socketListener.connectTask.qrCodeFragment.getActivity().getResources().getString(R.string.welcome));
            } else {
                desc.setText(socketListener.connectTask.qrCodeFragment.getActivity().getResources().getString(R.string.error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ImageView imageView = (ImageView) dialog.findViewById(R.id.close_dialog);
        imageView.setOnClickListener(new DismissListener(this, dialog));

        TextView tv = (TextView) dialog.findViewById(R.id.check);
        tv.setOnClickListener(new HomeNavigateListener(this, dialog));

        dialog.show();
    }
}
