/*
 * Takes the date picked in a DatePickerDialog, stores it on the fragment as day, month and
 * birthYear, and writes each number into its own text view.
 */
package app.live.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    public BirthDateSetListener(LiveDonateFragment fragment, TextView parayear, TextView paramonth, TextView paraday)
    {
        this.fragment = fragment;
        this.yearNum = parayear;
        this.monthNum = paramonth;
        this.dayNum = paraday;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth)
    {
        LiveDonateFragment donateFragment = this.fragment;
        donateFragment.day = dayOfMonth;
        // The picker's month is zero-based. Picking 5 March 2000 gives monthOfYear 2, so month is
        // stored as 3, and the text views show that 1-based value.
        donateFragment.month = (monthOfYear + 1);
        donateFragment.birthYear = year;
        this.yearNum.setText(String.valueOf(donateFragment.birthYear));
        this.monthNum.setText(String.valueOf(this.fragment.month));
        this.dayNum.setText(String.valueOf(this.fragment.day));
    }

    public final LiveDonateFragment fragment;
    public final TextView yearNum;
    public final TextView monthNum;
    public final TextView dayNum;
}
