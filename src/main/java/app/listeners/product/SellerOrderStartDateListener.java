package app.listeners.product;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivitySellerOrder;

/**
 * Keeps the picked date as the start of the search range, as yyyy-MM-dd, and shows it.
 */
public class SellerOrderStartDateListener implements DatePickerDialog.OnDateSetListener {

    public final ActivitySellerOrder activity;

    public SellerOrderStartDateListener(ActivitySellerOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.year = year;
        // DatePicker months are zero-based
        activity.month = month + 1;
        activity.day = dayOfMonth;
        activity.selectedStartDate = String.format("%d-%02d-%02d", activity.year, activity.month, activity.day);
        activity.startTime = activity.selectedStartDate;
        activity.startDateText.setText(activity.selectedStartDate);
    }
}
