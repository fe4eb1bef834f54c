/*
 * Runnable that sets LiveDonateFragment.isLiveOn, disconnects the web socket of the fragment
 * reached through listener.linkTask, and then branches on DonateVideoFragment.needsRefresh. When
 * it is false, a LiveDonateFragment with the user's details replaces player_linearlayout; when it
 * is true, the activity's back action runs.
 */
package app.live.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ishowlife.cn.R;

import app.global.AppConfig;

public class OpenDonationRunnable implements Runnable {
	
	public final LiveCreditCardSocketListener listener;
	
	public OpenDonationRunnable(LiveCreditCardSocketListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		LiveDonateFragment.isLiveOn = true;
         
         // Disconnected before either branch, so the socket is closed whether the screen changes
         // or goes back.
         listener.linkTask.fragment.webSocket.disconnect();
         if (!DonateVideoFragment.needsRefresh) {

             Bundle bundle = new Bundle();
             bundle.putString("host", AppConfig.host);
             bundle.putString("token", AppConfig.token);
             bundle.putString("nickname", AppConfig.nickname);
             bundle.putString("photo", AppConfig.photo);
             // The "amount" key carries LiveDonateFragment.liveHostName and "said" carries
             // liveTitle; the other keys come from AppConfig.
             bundle.putString("amount", LiveDonateFragment.liveHostName);
             bundle.putString("said", LiveDonateFragment.liveTitle);
             Fragment liveDonate = new LiveDonateFragment();
             liveDonate.setArguments(bundle);

             android.support.v4.app.FragmentTransaction transaction = listener.linkTask.fragment.getActivity().getSupportFragmentManager().beginTransaction();
             transaction.replace(R.id.player_linearlayout, liveDonate);
             transaction.commit();

         }
         else {
             listener.linkTask.fragment.getActivity().onBackPressed();
         }
	}
}
