/*
 * Builds one ProductItem from a return-detail response and stores it as the only entry of a new
 * details list on the return-detail activity. The order fields go into the ProductItem, each order
 * item becomes an ImageEntry in its options list, and an order fee is copied onto its price.
 */
package app.listeners.product;

import java.util.ArrayList;

import app.shop.ui.ImageEntry;
import app.shop.ui.ProductItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplicationDetail;

public class ReturnDetailLoader implements Runnable
{
	public final ActivityReturnApplicationDetail.LoadReturnDetailTask loadTask;
	public final JSONObject responseJson;

	public ReturnDetailLoader(ActivityReturnApplicationDetail.LoadReturnDetailTask loadTask, JSONObject responseJson)
	{
		this.loadTask = loadTask;
		this.responseJson = responseJson;
	}

	@Override
	public void run()
	{
		try
		{
			// Any status other than "true" leaves details as it was.
			if(responseJson.getString("status").equals("true"))
			{
				loadTask.activity.details = new ArrayList<>();

				JSONObject returnObject = responseJson.getJSONObject("data");
				// The total price is read with getInt, so a value that cannot be read as an int
				// throws and ends the run before details gets an entry.
				ProductItem entry =
						new ProductItem(returnObject.getString("orderitem_id_num"),
								returnObject.getString("order_datecreated"), returnObject.getString("order_num"), returnObject.getString("buyer_username"),
								returnObject.getString("profile_nickname"), returnObject.getString("orderitem_arrival_lang"),
								returnObject.getString("orderitem_item_id_encry"), returnObject.getInt("orderitem_total_price"),
								returnObject.getString("local_currency_symbol"));

				ArrayList<ImageEntry> cartList = new ArrayList<>();
				JSONArray items = returnObject.getJSONArray("order_items");

				for(int j = 0; j < items.length(); j++)
				{
					JSONObject itemObject = items.getJSONObject(j);

					cartList.add(new ImageEntry(itemObject.getString("image_1"), itemObject.getString("orderitem_item_title"),
							itemObject.getString("orderitem_num"), itemObject.getInt("orderitem_total_price")));

					// The fee is set on every pass, so price ends up with the last item's
					// order_fee; with no items it keeps whatever the constructor set.
					entry.price = itemObject.getString("order_fee");
				}

				// The entry is added to details only after every item has parsed, so a
				// JSONException leaves the new details list empty.
				entry.options = cartList;
				loadTask.activity.details.add(entry);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
}
