/*
 * Fills the pending-order detail screen from an order JSON object, gated by a separate status
 * object. Text views are set field by field, the payment text is built from the pay method, and
 * each order item is appended to the activity's items list. A JSONException stops at the first bad
 * key and leaves any views already set as they are.
 */
package app.listeners.product;

import android.widget.TextView;

import com.ishowlife.cn.R;

import app.shop.ui.OrderDetailProductItem;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityPendingOrderDetail;

public class OrderDetailUpdateTask implements Runnable
{
	public final ActivityPendingOrderDetail.FetchOrderDetailTask fetchTask;
	public final JSONObject statusJson;
	public final JSONObject orderJson;

	public OrderDetailUpdateTask(ActivityPendingOrderDetail.FetchOrderDetailTask fetchTask, JSONObject statusJson, JSONObject orderJson)
	{
		this.fetchTask = fetchTask;
		this.statusJson = statusJson;
		this.orderJson = orderJson;
	}

	@Override
	public void run()
	{
		try
		{
			// Only a status of "true" fills the screen; otherwise nothing changes.
			if(statusJson.getString("status").toString().equals("true"))
			{
				fetchTask.activity.orderNumView.setText(orderJson.getString("order_id"));
				fetchTask.activity.orderDateView.setText(orderJson.getString("order_datecreated"));
				fetchTask.activity.memberNameView.setText(orderJson.getString("buyer_username"));

				// Besides being shown, the buyer name is kept on the activity in its username
				// field.
				fetchTask.activity.username = orderJson.getString("buyer_username");

				fetchTask.activity.pickUpNumberView.setText(orderJson.getString("order_phone"));
				fetchTask.activity.pickUpPersonView.setText(orderJson.getString("order_receiver"));

				fetchTask.activity.orderAddressView.setText(orderJson.getString("order_address"));

				// The delivery method always shows the fixed delivery string, whatever the order
				// holds.
				fetchTask.activity.deliveryMethodView.setText(fetchTask.activity.getResources().getString(R.string.delivery));

				String payMethod = orderJson.getString("order_paymethod");
				String payInfo = "";

				// Pay method "1" shows credit card and "5" shows cash on delivery. Any other code
				// shows a five-line transfer block: the transfer label, the bank name, the order's
				// transfer code, the deadline label and the value read from "paydaedline".
				if(payMethod.equals("1"))
				{
					payInfo = fetchTask.activity.getString(R.string.credit_card);
				}
				else if(payMethod.equals("5"))
				{
					payInfo = fetchTask.activity.getString(R.string.cash_on_delivery);
				}
				else
				{
					payInfo += fetchTask.activity.getString(R.string.store_detail_transfer) + "\n";
					payInfo += fetchTask.activity.getString(R.string.taishin_bank) + "\n";
					payInfo += orderJson.getString("order_creditrandcode") + "\n";
					payInfo += fetchTask.activity.getString(R.string.pay_endline) + "\n";
					payInfo += orderJson.getString("paydaedline");
				}

				fetchTask.activity.payInfoView.setText(payInfo);

				// Only a delivery status of "0" reads as not shipped; any other value reads as
				// shipped.
				if(orderJson.getString("order_delivery_status").equals("0"))
				{
					fetchTask.activity.tradingConditionsView.setText(fetchTask.activity.getResources().getString(R.string.not_ship));
				}
				else
				{
					fetchTask.activity.tradingConditionsView.setText(fetchTask.activity.getResources().getString(R.string.ship));
				}

				fetchTask.activity.pickUpNoteView.setText(orderJson.getString("order_remark"));

				// The fee gets a "$" prefix, while the total is shown as the raw string.
				fetchTask.activity.fareView.setText("$" + orderJson.getString("order_fee"));

				fetchTask.activity.orderTotalView.setText(orderJson.getString("order_total_price"));

				// org.json returns a JSON null as the text "null", so a null tracking number
				// leaves the view unchanged.
				if(!orderJson.getString("order_track_number").toString().equals("null"))
					fetchTask.activity.freightNumberView.setText(orderJson.getString("order_track_number"));

				// Items are appended to the existing list, which this run does not clear.
				for(int i = 0; i < orderJson.getJSONArray("order_items").length(); i++)
				{
					JSONObject orderItem = orderJson.getJSONArray("order_items").getJSONObject(i);
					fetchTask.activity.items.add(new OrderDetailProductItem(orderItem.getString("orderitem_id"), orderItem.getString("orderitem_item_img"), orderItem.getString("orderitem_item_title"),
							orderItem.getString("orderitem_item_special_price"), orderItem.getString("orderitem_num"), orderItem.getString("orderitem_status"), orderItem.getString("orderitem_spec")));
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
}
