/*
 * Click handler that flips the shared static LiveDonateFragment.isDonateOpen flag and mirrors it
 * in the amount views. Opening shows the toggle image and copies amountInput's text into
 * amountEdit. Closing hides the image and clears amountEdit.
 */
package app.live.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class AmountToggleClickListener implements View.OnClickListener {
    public AmountToggleClickListener(LiveDonateFragment fragment, ImageView amountToggleImage, EditText amountEdit, EditText amountInput)
    {
        this.fragment = fragment;
        this.amountToggleImage = amountToggleImage;
        this.amountEdit = amountEdit;
        this.amountInput = amountInput;
    }

    @Override
    public void onClick(View view)
    {
        // isDonateOpen must be non-null before the first click, because it is unboxed here.
        if (LiveDonateFragment.isDonateOpen.booleanValue())
        {
            LiveDonateFragment.isDonateOpen = Boolean.valueOf(false);
            this.amountToggleImage.setVisibility(View.GONE);
            this.amountEdit.setText("");
            return;
        }
        LiveDonateFragment.isDonateOpen = Boolean.valueOf(true);
        this.amountToggleImage.setVisibility(View.VISIBLE);
        this.amountEdit.setText(this.amountInput.getText().toString());
    }

    public final LiveDonateFragment fragment;
    public final ImageView amountToggleImage;
    public final EditText amountEdit;
    public final EditText amountInput;
}
