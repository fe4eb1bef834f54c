/*
 * Click handler that opens a DatePickerDialog over the fragment's activity, starting at the given
 * calendar's date, and hands the picked date to dateListener.
 */
package app.live.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class BirthDatePickerClickListener implements View.OnClickListener {
    public BirthDatePickerClickListener(LiveDonateFragment fragment, DatePickerDialog.OnDateSetListener dateListener, Calendar calendar)
    {
        this.fragment = fragment;
        this.dateListener = dateListener;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View view)
    {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, which is the
        // form the dialog takes.
        new DatePickerDialog(this.fragment.getActivity(), dateListener, calendar.get(1), calendar.get(2), calendar.get(5)).show();
    }

    public final LiveDonateFragment fragment;
    public final DatePickerDialog.OnDateSetListener dateListener;
    public final Calendar calendar;


}
