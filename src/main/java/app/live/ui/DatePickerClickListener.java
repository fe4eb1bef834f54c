/*
 * Opens a date picker for DonateVideoFragment when a view is clicked, starting on the date held in
 * the given Calendar and reporting the user's choice to the given listener.
 */
package app.live.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class DatePickerClickListener implements View.OnClickListener {
    public final DonateVideoFragment donateVideoFragment;
    public final DatePickerDialog.OnDateSetListener dateSetListener;
    public final Calendar calendar;

    public DatePickerClickListener(DonateVideoFragment donateVideoFragment, DatePickerDialog.OnDateSetListener dateSetListener, Calendar calendar) {
        this.donateVideoFragment = donateVideoFragment;
        this.dateSetListener = dateSetListener;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so the value
        // passes through unchanged; the chosen date goes only to dateSetListener, not back into
        // calendar.
        new DatePickerDialog(donateVideoFragment.getActivity(), dateSetListener
                , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
