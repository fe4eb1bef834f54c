/*
 * Shows the payment page for one order in a WebView and links the current user over a WebSocket.
 * onCreateView reads order_id, and initWebView builds the page URL from it and loads it.
 * initWebView then starts LinkUserTask, which connects on a background thread and sends one
 * live_user_link message. Socket events go to LiveCreditCardSocketListener, and onDestroyView
 * disconnects the socket and removes refreshTask from the handler.
 */
package app.live.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocketException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.SoftKeyboardResizer;

@SuppressLint("SetJavaScriptEnabled")
public class CreditCardFragment extends Fragment implements View.OnClickListener {
	
	public View rootView;
	public Fragment fragment;
	
	public String pendingLabel;

	public boolean paused = false;
	public boolean loaded = false;

	public WebView webView;
	public String url;
	public String orderId = "";
	public int resultCode = 0;

    public int time;
	public Handler handler;

	public CreditCardFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_credit_card, container, false);
		
		AppConfig.currentPage = "web_socket";
		
		Bundle bundle = getArguments();

		// getArguments is null when no arguments were set, so a bundle is required here. A missing
		// key leaves orderId null, and the URL then reads "orderId=null".
		orderId = bundle.getString("order_id");
		
		fragment = this;

		initWebView(rootView);
		setupListeners();

		SoftKeyboardResizer.assistActivity(getActivity());

		return rootView;
	}

	public void setupListeners() {

	}

	public void initWebView(View rootView) {
		
		webView = (WebView) rootView.findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// A plain WebViewClient keeps the pages this view navigates to inside this WebView.
		webView.setWebViewClient(new WebViewClient());

		// Values "4", "5" and "6" add a plugin parameter equal to pluginType; for example "5" ends
		// the URL with "&plugin=5". Any other value leaves the parameter out.
		if (AppConfig.pluginType.equals("4")) {
			url = "https://pay.example/billingEPOS_payment.php?orderId=" + orderId + "&phone=1&plugin=4";
		} else if (AppConfig.pluginType.equals("5")) {
			url = "https://pay.example/billingEPOS_payment.php?orderId=" + orderId + "&phone=1&plugin=5";
		} else if (AppConfig.pluginType.equals("6")) {
			url = "https://pay.example/billingEPOS_payment.php?orderId=" + orderId + "&phone=1&plugin=6";
		} else {
			url = "https://pay.example/billingEPOS_payment.php?orderId=" + orderId + "&phone=1";
		}

		webView.loadUrl(url);

		AppLog.debug("Vid_username", AppConfig.username);

		new LinkUserTask().execute();

		handler = new Handler();
	}

	public class LinkUserTask extends AsyncTask<String, String, Void> {
		public final CreditCardFragment fragment = CreditCardFragment.this;

		@Override
		public Void doInBackground(String... urls) {

			String serverUrl = "wss://ws.example";

			com.neovisionaries.ws.client.WebSocketFactory factory = new com.neovisionaries.ws.client.WebSocketFactory();

			try {
				webSocket = factory.createSocket(serverUrl);

				// The listener is added before connect so it is notified from the moment the
				// connection opens.
				webSocket.addListener(new LiveCreditCardSocketListener(this));

				try {
					webSocket.connect();

					// The sent text has the shape
					// {"type":"live_user_link","data":{"host":username,"token":token}}. org.json
					// drops a key whose value is null, so a null token leaves that key out.
					JSONObject dataJson = new JSONObject();

					try {
						dataJson.put("host", AppConfig.username);
						dataJson.put("token", AppConfig.token);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					JSONObject linkUserJson = new JSONObject();

					try {
						linkUserJson.put("type", "live_user_link");
						linkUserJson.put("data", dataJson);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					webSocket.sendText(linkUserJson.toString());

				} catch (WebSocketException e) {
					// When connect fails nothing is sent, but webSocket still holds the
					// unconnected socket.
					e.printStackTrace();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			return null;
		}
	}

	/**
	 * Written on the LinkUserTask background thread and read by onDestroyView on the main thread.
	 * It stays null until createSocket returns.
	 */
	public com.neovisionaries.ws.client.WebSocket webSocket;

	/**
	 * There is one instance per fragment, because removeCallbacks removes only posts of this same
	 * object.
	 */
	public final Runnable refreshTask = new RefreshRunnable(this);

	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch(i) {

        default:
            break;
		}
	}

	public final void replaceFragment(Fragment fragment, int fill, Bundle bundle) {
        fragment.setArguments(bundle);
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(fill, fragment);
        transaction.commit();
    }

	@Override
	public void onResume() {
		super.onResume();

		AppLog.debug("resume", "我回來了");

		// A resultCode of 1 on resume closes this screen through the activity's back handling.
		if (resultCode == 1)
			getActivity().onBackPressed();
	}

	@Override
	public void onDestroyView() {
		// loaded keeps the close handler from reconnecting; the poll that reopens the socket is
		// removed too.
		loaded = true;
		// Both can still be null if the view is destroyed before LinkUserTask or initWebView has
		// assigned them.
		if (webSocket != null) {
			webSocket.disconnect();
		}
		if (handler != null) {
			handler.removeCallbacks(refreshTask);
		}
		super.onDestroyView();
	}



}
