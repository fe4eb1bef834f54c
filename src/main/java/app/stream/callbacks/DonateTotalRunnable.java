/*
 * Fills the shared donorCount and donateTotal labels from a donation response. When "status" is
 * "true", the count is the length of the "data" array and the total is the sum of each entry's
 * "cfdonate_amount". For any other status, both labels show "0".
 */
package app.stream.callbacks;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class DonateTotalRunnable implements Runnable {
    
    public final ActivityStream.FetchDonateTask task;
    
    public final JSONObject donateJson;
    
    public DonateTotalRunnable(ActivityStream.FetchDonateTask task, JSONObject donateJson) {
        this.task = task;
        this.donateJson = donateJson;
    }
    
    @Override
    public void run() {
        try {
            // getString throws if "status" is absent; in that case both labels are left as they
            // were.
            String status = donateJson.getString("status");
            
            if (status != null && status.equals("true")) {
                ActivityStream.donorCountText.setText(String.valueOf(donateJson.getJSONArray("data").length()));
                int total = 0;
                // For example, amounts "100" and "250" give a count of 2 and a total of "$350".
                // Integer.valueOf throws NumberFormatException for a non-integer amount, and this
                // catch only handles JSONException.
                for (int j = 0; j < donateJson.getJSONArray("data").length(); j++) {
                    total = total + Integer.valueOf(donateJson.getJSONArray("data").getJSONObject(j).getString("cfdonate_amount"));
                }
                ActivityStream.donateTotalText.setText("$" + String.valueOf(total));
            } else {
                ActivityStream.donorCountText.setText("0");
                ActivityStream.donateTotalText.setText("0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
