/*
 * Turns a managed-product list response into SalesRecord rows on ActivityManageProduct, then calls
 * setupRecyclerView. A successful response always yields a fresh list: the real items plus an
 * optional "load_more" row, or a single "no_item" row when the item array is empty. A failed
 * status shows the server message in the task's alert dialog.
 */
package app.listeners.product;

import java.util.ArrayList;

import app.shop.ui.SalesRecord;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;

public class ProductListResponseTask implements Runnable
{
	public final ActivityManageProduct.LoadManagedProductsTask loadTask;
	public final JSONObject response;

	public ProductListResponseTask(ActivityManageProduct.LoadManagedProductsTask loadTask, JSONObject response)
	{
		this.loadTask = loadTask;
		this.response = response;
	}

	@Override
	public void run()
	{
		try
		{
			if(response.getString("status").toString().equals("true"))
			{
				// Both branches create a new list, so rows from earlier responses never carry
				// over.
				if(response.getJSONArray("item").length() > 0)
				{
					ActivityManageProduct.setProductList(loadTask.activity, new ArrayList<SalesRecord>());

					for(int i = 0; i < response.getJSONArray("item").length(); i++)
					{
						// Each row takes the title, first image, status, id, tax price, special
						// price and category id, in that order.
						ActivityManageProduct.getProductList(loadTask.activity).add(new SalesRecord(response.getJSONArray("item").getJSONObject(i).getString("item_title"),
								response.getJSONArray("item").getJSONObject(i).getString("image_1"), response.getJSONArray("item").getJSONObject(i).getString("item_status"),
								response.getJSONArray("item").getJSONObject(i).getString("item_id"), response.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
								response.getJSONArray("item").getJSONObject(i).getString("item_special_price"), response.getJSONArray("item").getJSONObject(i).getString("item_cat_id")));
					}

					// More pages exist: append a placeholder row for loading the next page
					if(!response.getString("total_page").toString().equals("1"))
					{
						// Any total_page other than the exact string "1", including "0", adds this
						// row; its other six fields hold the text "null".
						ActivityManageProduct.getProductList(loadTask.activity).add(new SalesRecord("load_more", "null", "null", "null", "null", "null", "null"));
					}
				}
				else
				{
					ActivityManageProduct.setProductList(loadTask.activity, new ArrayList<SalesRecord>());

					// An empty item array gives exactly one row, titled "no_item", in place of
					// products.
					ActivityManageProduct.getProductList(loadTask.activity).add(new SalesRecord("no_item", "null", "null", "null", "null", "null", "null"));
				}

				// The list is complete before setupRecyclerView runs, so that call sees every row,
				// including any marker row.
				loadTask.activity.setupRecyclerView();

				// On the success path the progress dialog is dismissed here.
				loadTask.progressDialog.dismiss();
			}
			else
			{
				// The message key must also be present; if it is missing, the catch below
				// dismisses the progress dialog instead.
				loadTask.alertDialog.setMessage(response.getString("message").toString());
				loadTask.alertDialog.show();
			}
		}
		catch(JSONException e)
		{
			// A missing or mistyped key stops the rest of the run; a stack trace is printed and
			// the progress dialog is dismissed.
			e.printStackTrace();
			loadTask.progressDialog.dismiss();
		}
	}
}
