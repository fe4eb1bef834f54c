/*
 * Receives item clicks on the return-order list. A plain click does nothing, and a long click only
 * writes the clicked position to the debug log.
 */
package app.listeners.product;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnOrder;

public class ReturnOrderItemClickListener implements RecyclerItemClickListener.ItemClickListener
{
	public final ActivityReturnOrder activity;

	public ReturnOrderItemClickListener(ActivityReturnOrder activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int position)
	{
	}

	@Override
	public void onItemLongClick(View v, int position)
	{
		AppLog.debug("CLICK", "onLongClick position : " + position);
	}
}
