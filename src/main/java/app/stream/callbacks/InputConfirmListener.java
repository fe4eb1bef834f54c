package app.stream.callbacks;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.global.ScaledTextView;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

/**
 * messageView must be a ScaledTextView, or the cast in onClick throws.
 */
public class InputConfirmListener implements DialogInterface.OnClickListener {
    public final EditText inputField;
    public final TextView messageView;
    public final ActivityStream stream;

    public InputConfirmListener(ActivityStream stream, EditText input_field, TextView message_view) {
        this.stream = stream;
        inputField = input_field;
        messageView = message_view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Non-empty input sets the text, restarts the marquee at ratio 10 and shows the marquee; empty input hides
        // it but keeps the old text.
        if (inputField.getText().toString().length() > 0) {
            messageView.setText(inputField.getText().toString());
            ((ScaledTextView) messageView).startMarquee(10.0f);
            stream.marqueeLayout.setVisibility(View.VISIBLE);
        } else {
            stream.marqueeLayout.setVisibility(View.INVISIBLE);
        }
    }
}
