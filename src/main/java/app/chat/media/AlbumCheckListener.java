/*
 * Keeps the adapter's selected position and the shared AppConfig.selectedImagePath in step with
 * check box changes. Checking a box unchecks the previously selected one, records the new position
 * and publishes that photo's path; unchecking clears both.
 */
package app.chat.media;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.global.AppConfig;

public class AlbumCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AlbumAdapter adapter;
    public final int position;

    public AlbumCheckListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stays empty when the box is unchecked, which AlbumConfirmListener reads as no choice.
        String path = "";

        if ( isChecked ) {
            if (AlbumAdapter.getSelectedPosition(adapter) != -1) {
                CheckBox prev = (CheckBox) AlbumAdapter.getActivity(adapter).findViewById(AlbumAdapter.getSelectedPosition(adapter));
                // Unchecking the old box runs this listener again with isChecked false, which sets
                // the selection to -1 before it is set again below.
                if (prev != null) prev.setChecked(false);
            }
            // The box's id equals its adapter position, as set in AlbumAdapter.getView.
            AlbumAdapter.setSelectedPosition(adapter, buttonView.getId());
            path = ((AlbumPhoto) AlbumAdapter.getPhotos(adapter).get(position)).path;

        } else {
            AlbumAdapter.setSelectedPosition(adapter, -1);
        }
        AppConfig.selectedImagePath = path;
    }
}
