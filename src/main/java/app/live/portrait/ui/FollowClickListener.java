/*
 * Toggles following the channel's user. If the button text equals the follow string it sends
 * "add", otherwise "delete". The request goes through FollowUserTask with the shared token and
 * channelId.
 */
package app.live.portrait.ui;

import android.view.View;

import com.ishowlife.cn.R;

import app.api.task.FollowUserTask;
import app.global.AppConfig;

public class FollowClickListener implements View.OnClickListener {

    public final LiveProductFragment fragment;

    public FollowClickListener(LiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until checkProductsLoaded returns true.
        if (!fragment.checkProductsLoaded()) {
            return;
        }

        String relation;
        // The relation is taken from the label alone, so the button text is what decides the
        // request; followView is also handed to the task.
        if (fragment.followView.getText().toString().equals(
                fragment.getResources().getString(R.string.follow))) {
            relation = "add";
        }
        else {
            relation = "delete";
        }

        FollowUserTask followTask = new FollowUserTask(fragment.getActivity(), AppConfig.token,
                fragment.channelId, relation, null, fragment.followView, false);
        followTask.execute();
    }
}
