package app.listeners.product;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivitySellerOrder;

/**
 * Keeps the picked date as the end of the search range, as yyyy-MM-dd, and shows it.
 */
public class SellerOrderEndDateListener implements DatePickerDialog.OnDateSetListener {

    public final ActivitySellerOrder activity;

    public SellerOrderEndDateListener(ActivitySellerOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.year = year;
        // DatePicker months are zero-based
        activity.month = month + 1;
        activity.day = dayOfMonth;
        activity.selectedEndDate = String.format("%d-%02d-%02d", activity.year, activity.month, activity.day);
        activity.endTime = activity.selectedEndDate;
        activity.endDateText.setText(activity.selectedEndDate);
    }
}
