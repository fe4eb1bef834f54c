/*
 * Takes the date chosen in a DatePickerDialog and stores its day, month and year on the donate
 * fragment, then shows each one in its own text view.
 */
package app.live.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class DonateDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final DonateVideoFragment donateFragment;
    public final TextView yearView, monthView, dayView;

    public DonateDateSetListener(DonateVideoFragment donateFragment, TextView yearView, TextView monthView, TextView dayView) {
        this.donateFragment = donateFragment;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        donateFragment.day = day;
        // DatePicker months run from 0 to 11, so one is added here; choosing March arrives as 2
        // and is stored and shown as 3.
        donateFragment.month = month + 1;
        donateFragment.birthYear = year;

        yearView.setText(String.valueOf(donateFragment.birthYear));
        monthView.setText(String.valueOf(donateFragment.month));
        dayView.setText(String.valueOf(donateFragment.day));
    }
}
