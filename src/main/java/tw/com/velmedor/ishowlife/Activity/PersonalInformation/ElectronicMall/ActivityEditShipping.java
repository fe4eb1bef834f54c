/*
 * Lets a seller enter or change the shipment tracking number of one order and send it to the
 * server. onCreate reads the order id and a "shipping" extra from the launching intent. "true"
 * selects update mode, pre-fills the saved track number and labels the button for updating; any
 * other value selects first-time shipping. Tapping the button checks the input, and
 * UpdateShippingTask then posts the token, the mode-dependent type, the order id and the typed
 * number. The task hands the parsed JSON reply to ShowStatusDialogRunnable on the UI thread.
 * Leaving by the back key or Back returns RESULT_OK to the caller.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;

import app.listeners.product.NoOpDialogListener;
import app.listeners.product.ShowStatusDialogRunnable;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityEditShipping extends AppCompatActivity implements View.OnClickListener {

	public TextView shippingButton;
	public EditText freightInput;
	/**
	 * Set in onCreate from the intent. type is the request type sent to the shipment API and
	 * follows shippingMode: "updatebank" in update mode, "shipping" otherwise.
	 */
	public String orderId, shippingMode, type, trackNumber;

	@SuppressWarnings("UnusedDeclaration")
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(PriceFormatter.wrapContext(base));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shipping:
				// A blank field, or the literal text "null", counts as empty and shows the
				// not-finished alert instead of sending.
				if (!freightInput.getText().toString().equals("null") && !freightInput.getText().toString().equals("")) {
					new UpdateShippingTask().execute();
				}else{
					AlertDialog.Builder noContent = new AlertDialog.Builder(ActivityEditShipping.this);
					noContent.setMessage(getResources().getString(R.string.not_finish));
					noContent.setPositiveButton("OK", new NoOpDialogListener(ActivityEditShipping.this));
					noContent.show();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_shipping);

		AppConfig.inForeground = true;

		init();
		setListeners();

		Intent intent = getIntent();
		this.orderId = intent.getStringExtra("order_id");
		this.shippingMode = intent.getStringExtra("shipping");
		// Compared as a string, so only the exact value "true" selects update mode; values such as
		// "TRUE" or "1" take the shipping branch.
		if (this.shippingMode.equals("true")) {
			this.type = "updatebank";
			this.trackNumber = intent.getStringExtra("order_track_number");

			freightInput.setText(trackNumber);
			shippingButton.setText(getResources().getString(R.string.update_shipping));
			shippingButton.setBackgroundColor(Color.parseColor("#5F5F5F"));

		} else {
			this.type = "shipping";
			shippingButton.setText(getResources().getString(R.string.pending_orders_shipping));
			shippingButton.setBackgroundColor(Color.parseColor("#D14B4B"));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AppConfig.inForeground = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
		AppConfig.inForeground = true;
	}

	/**
	 * Both ways out report RESULT_OK, so the caller cannot tell from the result code whether an
	 * update was sent.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Public and taking a View, which is the form a layout's onClick attribute needs.
	 */
	public void Back(View view){
		setResult(RESULT_OK);
		finish();
	}

	public void init() {
		shippingButton = (TextView) findViewById(R.id.shipping);
		freightInput = (EditText) findViewById(R.id.enter_freight);
	}

	public void setListeners() {
		shippingButton.setOnClickListener(this);
	}

	/**
	 * All the work happens in doInBackground. With empty onPreExecute and onPostExecute, no
	 * progress dialog is shown and the returned null goes unused.
	 */
	public class UpdateShippingTask extends AsyncTask<String, Void, String> {
		public final ActivityEditShipping activity = ActivityEditShipping.this;

		@Override
		public void onPreExecute() {

		}

		@Override
		public String doInBackground(String... voids) {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_vencenter_shipment));

				List<NameValuePair> nameValue = new ArrayList<NameValuePair>(2);

				nameValue.add(new BasicNameValuePair("token", AppConfig.token));
				nameValue.add(new BasicNameValuePair("type", type));
				nameValue.add(new BasicNameValuePair("order_id", orderId));
				// Read from the EditText when the task runs, so it carries the text as it is at
				// send time.
				nameValue.add(new BasicNameValuePair("track_number", freightInput.getText().toString()));

				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValue, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					HttpResponse response = httpClient.execute(httpPost);
					String result = EntityUtils.toString(response.getEntity(), "UTF-8");
					AppLog.log("VencenterShipmentApi", result);
					JSONObject jsonObject = new JSONObject(result);
					// The dialog has to be shown from the UI thread, so the parsed reply is posted
					// there together with the task. A reply that is not JSON throws before this
					// line and is logged by the outer catch.
					runOnUiThread(new ShowStatusDialogRunnable(UpdateShippingTask.this, jsonObject));


				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				AppLog.logError("InputStream", e.getLocalizedMessage());
			} finally {
				// Shuts the connection manager down whether the request succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		public void onPostExecute(String s) {

		}
	}

}
