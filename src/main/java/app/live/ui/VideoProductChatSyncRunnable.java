/*
 * Replays timed chat entries as the video plays, on the fragment's handler once a second. It reads
 * the current playback position and, when the position has moved back, clears and refills the
 * pending product items. It then moves each pending item whose status time has passed into the
 * chat adapter and reposts fragment.refreshRunnable.
 */
package app.live.ui;

import app.global.AppConfig;
import app.shop.ui.ChatAdapter;
import app.shop.ui.LiveChatMessage;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

public class VideoProductChatSyncRunnable implements Runnable {
	
	public final VideoProductFragment fragment;
	
	public VideoProductChatSyncRunnable(VideoProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		float currentPos;
		// YouTube positions come from ActivityVideoYoutube.unitScale; otherwise milliseconds are
		// divided by 1000 as ints, so 12500 ms gives 12.
		if(AppConfig.videoType.equals("youtube")){
			currentPos = ActivityVideoYoutube.unitScale;
		}else{
			currentPos = AppConfig.videoView.getCurrentPosition()/1000;	
		}
	    
	     
	    //check if user has seeked back. If it did, then refresh the chat using local chatItems
	    if(fragment.panelHeight > currentPos){
	    	 fragment.chatItems.clear();
	    	 fragment.productItems.clear();
             // Refills pending items from AppConfig.liveChatEntries so anything before the new position
             // is emitted again.
             fragment.productItems.addAll(AppConfig.liveChatEntries);
             fragment.chatAdapter.notifyDataSetChanged();
	     }	     

	    // The stored position is what the next run compares against.
	    fragment.panelHeight = currentPos;
	    
	    if (fragment.productItems.size() > 0) {
            for (int u=0;u< fragment.productItems.size();u++) {
                if (currentPos > Float.parseFloat(fragment.productItems.get(u).status)) {
                	String orderId = fragment.productItems.get(u).orderId;
                	String title = fragment.productItems.get(u).title;
                	String img = fragment.productItems.get(u).imageUrl;
                	String amount = fragment.productItems.get(u).amount;
                	String quantity = fragment.productItems.get(u).quantity;
                	String status = fragment.productItems.get(u).status;
                	int pos = fragment.chatAdapter.getItemCount();
        			// addChatMessage is used only when the adapter's lastPosition is its final
        			// item; otherwise addQuietMessage.
        			if (ChatAdapter.lastPosition + 1 == pos) {
        				fragment.addChatMessage(orderId, title, img, amount, quantity, status, "", "chat");
        		    } else {
        		    	fragment.addQuietMessage(orderId, title, img, amount, quantity, status, "", "chat");
        		    }
                    // Decrementing u rechecks the item that shifts into slot u.
                    fragment.productItems.remove(u);
                    u--;
                }
            }
	    }
	    fragment.handler.postDelayed(fragment.refreshRunnable, 1000);
	}
}
