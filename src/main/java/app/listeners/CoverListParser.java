/*
 * Fills the change-cover activity's covers list from a cover-list reply, pairing each entry's
 * cover_filename with its cover_photo, and records the current cover as the selected one.
 */
package app.listeners;

import java.util.ArrayList;

import app.shop.ui.CategoryPair;
import app.shop.ui.CoverAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.ActivityChangeCover;

public class CoverListParser implements Runnable {

    private final ActivityChangeCover.LoadCoverListTask task;
    private final JSONObject json;

    public CoverListParser(final ActivityChangeCover.LoadCoverListTask task,
                    final JSONObject json) {
        this.task = task;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // The list is replaced first, so a false status or a missing key leaves it empty, or
            // partly filled if parsing stops partway through data.
            task.activity.covers = new ArrayList<>();
            if (json.getBoolean("status")) {
                CoverAdapter.selectedCover = json.getString("cover");
                for (int i = 0; i < json.getJSONArray("data").length(); i++) {
                    task.activity.covers.add(new CategoryPair(
                            json.getJSONArray("data").getJSONObject(i).getString("cover_filename"),
                            json.getJSONArray("data").getJSONObject(i).getString("cover_photo")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
