/*
 * Runnable that disconnects the fragment's web socket and shows an OrderCompleteFragment for that
 * fragment's orderId. The id goes in a bundle under "order_id", and the fragment's own
 * replaceFragment receives the new screen, the chosen container and the bundle.
 */
package app.live.ui;

import android.os.Bundle;

import com.ishowlife.cn.R;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class OpenOrderRunnable implements Runnable {
	
	public final LiveCreditCardSocketListener listener;
	
	public OpenOrderRunnable(LiveCreditCardSocketListener listener) {
		this.listener = listener;
	}
	 
	@Override
	public void run() {
		listener.linkTask.fragment.webSocket.disconnect();
		Bundle bundle = new Bundle();
		bundle.putString("order_id", listener.linkTask.fragment.orderId);
		OrderCompleteFragment donateComplete;
		// Same container choice as the cart screen, e.g. dataReady true, contentType "Video" and
		// platform "Ishowlife" give video_ishow_portrait_frame_linearLayout; dataReady false
		// always uses player_linearlayout.
		if (!AppConfig.dataReady) {
			donateComplete = new OrderCompleteFragment();
			listener.linkTask.fragment.replaceFragment(donateComplete, R.id.player_linearlayout, bundle);
		} else{
			if(MainActivity.contentType.equals("Live")){
				if(MainActivity.platform.equals("Ishowlife")){
					donateComplete = new OrderCompleteFragment();
					listener.linkTask.fragment.replaceFragment(donateComplete, R.id.live_ishow_portrait_frame_linearLayout, bundle);
				}else{
					donateComplete = new OrderCompleteFragment();
					listener.linkTask.fragment.replaceFragment(donateComplete, R.id.live_youtube_portrait_frame_linearLayout, bundle);
				}
			}else{
				if(MainActivity.platform.equals("Ishowlife")){
					donateComplete = new OrderCompleteFragment();
					listener.linkTask.fragment.replaceFragment(donateComplete, R.id.video_ishow_portrait_frame_linearLayout, bundle);
				}else{
					donateComplete = new OrderCompleteFragment();
					listener.linkTask.fragment.replaceFragment(donateComplete, R.id.video_youtube_portrait_frame_linearLayout, bundle);
				}
			}
		}
	}
}
