/*
 * Works the same way as the first detail button: a tap passes the ProductItem captured at
 * construction to the activity's openChatRoom.
 */
package app.listeners.product;

import android.view.View;

import app.shop.ui.ProductItem;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplicationDetail;

public class ReturnDetailButtonTwoListener implements View.OnClickListener
{
	public final ActivityReturnApplicationDetail activity;
	public final ProductItem order;

	public ReturnDetailButtonTwoListener(ActivityReturnApplicationDetail activity, ProductItem order)
	{
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(View view)
	{
		activity.openChatRoom(order);
	}
}
