/*
 * Turns a return-inquiry response into OrderRecord entries on the inquiry activity's inquiries
 * list, one for each element of the "data" array.
 */
package app.listeners.product;

import java.util.ArrayList;

import app.shop.ui.OrderRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnInquiry;

public class ReturnInquiryLoader implements Runnable
{
	public final ActivityReturnInquiry.LoadReturnInquiryTask loadTask;
	public final JSONObject responseJson;

	public ReturnInquiryLoader(ActivityReturnInquiry.LoadReturnInquiryTask loadTask, JSONObject responseJson)
	{
		this.loadTask = loadTask;
		this.responseJson = responseJson;
	}

	@Override
	public void run()
	{
		try
		{
			// Any status other than "true" leaves inquiries untouched.
			if(responseJson.getString("status").equals("true"))
			{
				// The list is replaced before parsing, so a bad key partway leaves only the
				// records read before it.
				loadTask.activity.inquiries = new ArrayList<>();

				JSONArray returnArray = responseJson.getJSONArray("data");
				for(int i = 0; i < returnArray.length(); i++)
				{
					JSONObject returnItem = returnArray.getJSONObject(i);
					OrderRecord entry =
							new OrderRecord(returnItem.getString("orderitem_id"), returnItem.getString("order_id"),
									returnItem.getString("orderitem_cancel_date"), returnItem.getString("orderitem_item_title"),
									returnItem.getString("orderitem_status"));

					loadTask.activity.inquiries.add(entry);
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
}
