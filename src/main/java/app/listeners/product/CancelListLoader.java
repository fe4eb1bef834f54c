/*
 * Turns a cancellation-list JSON response into ProductDetails entries on the return-application
 * activity's returnItems list. The loader holds the task and the response, and run() reads them
 * once and writes only to the task's activity.
 */
package app.listeners.product;

import java.util.ArrayList;

import app.shop.ui.ProductDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplication;

public class CancelListLoader implements Runnable
{
	public final ActivityReturnApplication.LoadReturnListTask loadTask;
	public final JSONObject responseJson;

	public CancelListLoader(ActivityReturnApplication.LoadReturnListTask loadTask, JSONObject responseJson)
	{
		this.loadTask = loadTask;
		this.responseJson = responseJson;
	}

	@Override
	public void run()
	{
		try
		{
			// Only a status string of exactly "true" rebuilds the list; any other value leaves
			// returnItems as it was.
			if(responseJson.getString("status").equals("true"))
			{
				// The list is replaced before parsing, so a JSONException partway leaves only the
				// entries read up to that point.
				loadTask.activity.returnItems = new ArrayList<>();

				JSONArray returnArray = responseJson.getJSONArray("data");
				for(int i = 0; i < returnArray.length(); i++)
				{
					JSONObject returnItem = returnArray.getJSONObject(i);
					ProductDetails entry =
							new ProductDetails(returnItem.getString("order_id"),
									returnItem.getString("orderitem_id"), returnItem.getString("orderitem_cancel_date"), returnItem.getString("orderitem_item_title"),
									returnItem.getString("orderitem_cancel_reason"), returnItem.getString("buyer_username"),
									returnItem.getString("profile_nickname"), returnItem.getString("orderitem_total_price"));

					loadTask.activity.returnItems.add(entry);
				}
			}
		}
		catch(JSONException e)
		{
			// A missing or mistyped key ends the run here with only a printed trace.
			e.printStackTrace();
		}
	}
}
