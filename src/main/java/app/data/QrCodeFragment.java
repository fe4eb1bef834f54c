/*
 * Scans a QR code with the camera and sends it over a websocket as a login request; the server's
 * reply is shown in a dialog. The camera feeds BarcodeDetector, which calls receiveDetections. The
 * first detection builds requestJson and either sends it on the open socket or starts ConnectTask,
 * whose SocketListener sends it from onConnected. The fields connected, paused and scanEnabled are
 * shared with SocketListener. onPause sets paused and then disconnects, so the listener skips its
 * reconnect. Otherwise, onDisconnected starts reconnectTask on a new thread.
 */
package app.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.global.AppConfig;
import app.global.AppLog;

import com.facebook.FacebookSdk;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class QrCodeFragment extends Fragment implements View.OnClickListener, Detector.Processor {
    public WebSocket ws;
    public SurfaceView surfaceView;


    public BarcodeDetector barcodeDetector;
    public CameraSource cameraSource;
    /**
     * SocketListener sets this true in onConnected and false in onDisconnected. receiveDetections
     * reads it to choose between sending now and opening a connection.
     */
    public Boolean connected = false;
    /**
     * True from onPause, and only when a socket exists, until onResume. SocketListener reconnects
     * only while it is false.
     */
    public Boolean paused = false;
    /**
     * Cleared on the first detection, so repeated frames of the same code send only one request,
     * and set again when the result dialog is closed or the connection fails.
     */
    public boolean scanEnabled = true;
    /**
     * Rebuilt on each accepted scan and kept here so onConnected can send it once the socket
     * opens.
     */
    public JSONObject requestJson = new JSONObject();
    public WebSocketFactory factory;
    /**
     * Started on a new thread by SocketListener.onDisconnected when the fragment is not paused.
     */
    public final Runnable reconnectTask = new CameraStartRunnable(this);

    /**
     * Multiplies by the display density. For example, 44dp at density 3.0 gives 132.0px.
     */
    public static float dpToPx(float dp, Context context) {
        float density = getScreenDensity(context);
        return dp * density;
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    // Accessors used by the socket callbacks
    public static Boolean setConnected(QrCodeFragment fragment, Boolean connected) {
        fragment.connected = connected;
        return connected;
    }

    public static Boolean getPaused(QrCodeFragment fragment) {
        return fragment.paused;
    }

    public static Runnable getReconnectTask(QrCodeFragment fragment) {
        return fragment.reconnectTask;
    }

    public static void sendPendingRequest(QrCodeFragment fragment) {
        fragment.sendRequest();
    }

    public QrCodeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_qrcode, container, false);
        MainActivity.entryPage = "qrcode";

        bindViews(rootView);
        barcodeDetector = new BarcodeDetector.Builder(getActivity()).setBarcodeFormats(0).build();
        // The detector delivers its results to this fragment's receiveDetections.
        barcodeDetector.setProcessor(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        // The preview height is the screen height minus 44dp. On a 1080x1920 screen at density
        // 3.0, that requests a 1080x1788 preview.
        int margin = (int) dpToPx(44, getActivity());
        h -= margin;
        cameraSource = new CameraSource.Builder(FacebookSdk.getApplicationContext(), barcodeDetector)
                .setRequestedPreviewSize(w, h)
                .setAutoFocusEnabled(true)
                .build();

        // The camera is started and stopped through this surface callback, not in onCreateView.
        surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));

        setupListeners();

        return rootView;
    }

    public void bindViews(View v) {
        surfaceView = (SurfaceView) v.findViewById(R.id.surfaceView);


    }

    public void setupListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void onPause() {
        super.onPause();
        if (ws != null) {
            // paused is set before disconnect so that onDisconnected sees it and skips the
            // reconnect.
            paused = true;
            ws.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared so later drops reconnect again. No socket is opened here; the next scan does
        // that.
        paused = false;
    }

    @Override
    public void receiveDetections(Detector.Detections detections) {

        SparseArray<Barcode> qrcodes = detections.getDetectedItems();
        // Frames with no codes are ignored. The raw values of all codes seen in one frame are
        // joined with no separator, so "A" and "B" become "AB".
        if (qrcodes.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < qrcodes.size(); i++) {

                stringBuilder.append(qrcodes.valueAt(i).rawValue);
            }
            if (scanEnabled) {
                scanEnabled = false;
                try {
                    requestJson = new JSONObject();
                    requestJson.put("type", "ott_stb_code_login_request");
                    // The code is written into the shared AppConfig.DATA object, which is then
                    // nested under "data". Each later scan overwrites its "code".
                    AppConfig.DATA.putOpt("code", stringBuilder.toString());
                    requestJson.put("data", AppConfig.DATA);
                } catch (JSONException e) {
                    // On a JSON error the flow still continues and sends requestJson with whatever
                    // fields were already put.
                    e.printStackTrace();
                }
                AppLog.log("QRCODE", stringBuilder.toString());
                // Without a connection, the request waits in requestJson until
                // SocketListener.onConnected sends it.
                if (!connected) {
                    new ConnectTask().execute();
                } else {
                    sendRequest();
                }
            }
        }

    }

    /**
     * Needs ws to be set. Both callers reach it only after ConnectTask has created the socket:
     * directly once connected is true, or from onConnected.
     */
    public final void sendRequest() {
        AppLog.log("getView", requestJson.toString());
        ws.sendText(requestJson.toString());
    }

    @Override
    public void release() {
        AppLog.log("QRCode Release", "release");
        barcodeDetector.release();
    }

    class ConnectTask extends AsyncTask<String, String, Void> {
        // Outer fragment, reached from the socket callbacks
        public final QrCodeFragment qrCodeFragment = QrCodeFragment.this;

        public ConnectTask() {
        }

        /**
         * Runs off the UI thread because connect() blocks until the handshake ends. Each run makes
         * a new factory, socket and listener and replaces ws.
         */
        @Override
        public Void doInBackground(String... strings) {
            try {
                factory = new WebSocketFactory();
                ws = factory.createSocket("wss://socket.service.example");
                ws.addListener(new SocketListener(this));

                // Success is reported through SocketListener.onConnected, not through this task's
                // result, which is always null.
                ws.connect();
            } catch (IOException e) {
                e.printStackTrace();
                scanEnabled = true;
            } catch (WebSocketException e) {
                e.printStackTrace();
                scanEnabled = true;
            }
            return null;
        }
    }

}
