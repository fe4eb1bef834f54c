/*
 * Opens the chat room for one return order when its button is tapped, passing the ProductItem
 * captured at construction to the detail activity.
 */
package app.listeners.product;

import android.view.View;

import app.shop.ui.ProductItem;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplicationDetail;

public class ReturnDetailButtonOneListener implements View.OnClickListener
{
	public final ActivityReturnApplicationDetail activity;
	public final ProductItem order;

	public ReturnDetailButtonOneListener(ActivityReturnApplicationDetail activity, ProductItem order)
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
