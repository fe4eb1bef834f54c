/*
 * Runnable that logs a debug line and redraws FollowingFragment's shared follower adapter.
 */
package app.data;

import app.global.AppLog;

public final class AdapterRefresher implements Runnable {

    @Override
    public void run() {
        AppLog.debug("ActivityFollowing", "Runnable");
        FollowingFragment.followerAdapter.notifyDataSetChanged();
    }
}
