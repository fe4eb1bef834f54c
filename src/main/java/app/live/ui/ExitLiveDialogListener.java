package app.live.ui;

import android.content.DialogInterface;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ExitLiveDialogListener implements DialogInterface.OnClickListener {

    public final PaidNoticeRunnable paidNoticeRunnable;

    public ExitLiveDialogListener(PaidNoticeRunnable paidNoticeRunnable) {
        this.paidNoticeRunnable = paidNoticeRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        paidNoticeRunnable.listener.handler.concert.openListIcon.setVisibility(View.GONE);
        ConcertFragment.getDrawerBorder(paidNoticeRunnable.listener.handler.concert).setVisibility(View.GONE);
        paidNoticeRunnable.listener.handler.concert.concertLayout.setVisibility(View.GONE);

        if (MainActivity.liveType.equals("Youtube")) {
            MainActivity.liveExitState = 2;
            ActivityLiveYoutube.youtubePlayer = null;
            paidNoticeRunnable.listener.handler.concert.getActivity().finish();
        } else {
            ((ActivityLiveIshowlife) paidNoticeRunnable.listener.handler.concert.getActivity()).configureVideoView();
        }
    }
}
