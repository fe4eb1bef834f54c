/*
 * Shows a title-less dialog whose text view displays the contents of the agreement_cn.txt asset,
 * with a close image that dismisses it. onCreate inflates the custom_dialog layout, then
 * inintViews binds the views and loads the text, and setListeners wires the close button. That
 * order matters because setListeners uses the closeButton field that inintViews fills. The owning
 * Activity is kept so the dialog can reach its asset manager.
 */
package app.global;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.InputStream;

public class AgreementDialog extends Dialog implements View.OnClickListener {


    public Activity activity;
    public ImageView closeButton;

    public AgreementDialog(Activity activity) {
        super(activity);
        this.activity=activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because the platform rejects
        // window feature requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        inintViews();
        setListeners();
    }

    public final void setListeners() {
        closeButton.setOnClickListener(this);
    }

    public final void inintViews() {
        this.closeButton = (ImageView) this.findViewById(R.id.close_dialog);
        String text= readAssetText("agreement_cn.txt");
        TextView textView=(TextView) findViewById(com.facebook.R.id.text);
        // The scrolling movement method lets a long agreement scroll inside the text view itself,
        // without a surrounding scroll container.
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setText(text);
    }



    //read txt in the assets directory (UTF-8).
    public String readAssetText(String filename) {
        InputStream is = null;
        // When an IOException is caught, text keeps this initial value, so the caller gets an
        // empty string rather than an exception.
        String text = "";
        int size = 0;
        try {
            // filename is relative to the assets directory
            is = activity.getAssets().open(filename);

            // get the size
            size = is.available();
            byte[] buffer = new byte[size];

            // read
            is.read(buffer);
            is.close();

            // final
            text = new String(buffer);

        } catch (IOException e) {

        }

        return text;
    }





}
