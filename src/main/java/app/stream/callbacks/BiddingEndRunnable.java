/*
 * Callback held by PushBidEndTask that puts the shared bid controls back into their idle state.
 */
package app.stream.callbacks;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

/**
 * Resets the bid button's label and background, then starts a LoadBiddingTask.
 */
public class BiddingEndRunnable implements Runnable {
    
    public final ActivityStream.PushBidEndTask task;
    
    public BiddingEndRunnable(ActivityStream.PushBidEndTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        ActivityStream.startBiddingButton.setText(task.activity.getResources().getString(R.string.edit_bidding_end));
        ActivityStream.startBiddingButton.setBackground(task.activity.getResources().getDrawable(R.drawable.corners));
        // Once biddingStarted is cleared, EndStreamClickListener no longer closes a bid when the
        // stream ends.
        ActivityStream.biddingStarted = false;
        // LoadBiddingTask is an inner class, so it is created through the task's activity
        // instance.
        task.activity.new LoadBiddingTask().execute();
    }
}
