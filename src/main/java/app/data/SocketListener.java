/*
 * Bridges the websocket login to QrCodeFragment through connectTask.qrCodeFragment. onConnected
 * marks the fragment connected and sends its pending requestJson. onTextMessage parses each reply
 * and posts a dialog runnable to the UI thread, chosen by the reply's type. onDisconnected clears
 * connected and, unless the fragment is paused, starts its reconnect task.
 */
package app.data;

import android.app.Activity;

import app.global.AppLog;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the login websocket opened by ConnectTask. It hands server replies to the UI thread
 * and reconnects after drops. The frame and thread callbacks are empty, and the error callbacks only
 * log.
 */
public class SocketListener extends WebSocketAdapter {

    /**
     * The task that opened this socket, kept only to reach its outer fragment.
     */
    public final QrCodeFragment.ConnectTask connectTask;

    public SocketListener(QrCodeFragment.ConnectTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override
    public void onTextMessage(WebSocket websocket, String message) throws JSONException {
        AppLog.logInfo("getLogin", message);
        final JSONObject responseJson = new JSONObject(message);
        // Only "error" and "success" are handled, and any other type is ignored. For example,
        // {"type":"success","data":"..."} leads to ResultDialogTask.
        if (responseJson.getString("type").toString().equals("error")) {
            Activity activity = connectTask.qrCodeFragment.getActivity();
            activity.runOnUiThread(new ResultDialogRunnable(this, responseJson));
        } else if (responseJson.getString("type").toString().equals("success")) {
            Activity activity = connectTask.qrCodeFragment.getActivity();
            activity.runOnUiThread(new ResultDialogTask(this, responseJson));
        }
    }

    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary) {

    }

    @Override
    public void handleCallbackError(WebSocket websocket, Throwable cause) {
        AppLog.log("getPlayer", "handleCallbackError" + cause);
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        // connected is set before the send, so a scan arriving now sends directly and does not
        // start a second ConnectTask.
        connectTask.qrCodeFragment.connected = true;
        AppLog.logInfo("getPlayer", "onConnected");
        // Sends the requestJson stored by receiveDetections for the scan that led to this
        // connection.
        QrCodeFragment.sendPendingRequest(connectTask.qrCodeFragment);
    }

    @Override
    public void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread) {

    }

    @Override
    public void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread) {

    }

    @Override
    public void onTextFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onContinuationFrame(WebSocket websocket, WebSocketFrame frame) {

    }


    @Override
    public void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread) {

    }

    @Override
    public void onBinaryFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState newState) {

    }

    @Override
    public void onCloseFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onPingFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onPongFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onSendingFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onFrameSent(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onFrameUnsent(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onSendingHandshake(WebSocket websocket, String message, List<String[]> groups) {

    }

    @Override
    public void onError(WebSocket websocket, WebSocketException cause) {
        AppLog.log("getPlayer", "onError");
    }

    @Override
    public void onUnexpectedError(WebSocket websocket, WebSocketException cause) {
        AppLog.log("getPlayer", "onUnexpectedError");
    }

    @Override
    public void onTextMessageError(WebSocket websocket, WebSocketException cause, byte[] compressed) {
        AppLog.log("getPlayer", "onTextMessageError");
    }

    @Override
    public void onMessageDecompressionError(WebSocket websocket, WebSocketException cause, byte[] compressed) {
        AppLog.log("getPlayer", "onMessageDecompressionError");
    }

    @Override
    public void onMessageError(WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames) {
        AppLog.log("getPlayer", "onMessageError");
    }

    @Override
    public void onFrameError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) {
        AppLog.log("getPlayer", "onFrameError");
    }

    @Override
    public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) {
        AppLog.log("getPlayer", "onSendError");
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        AppLog.log("getPlayer", "Disconnecting");
        // Cleared first, so the next scan opens a new connection and does not send on the closed
        // socket.
        connectTask.qrCodeFragment.connected = false;
        // Reconnect unless the fragment itself closed the socket on pause
        if (!QrCodeFragment.getPaused(connectTask.qrCodeFragment)) {
            new Thread(QrCodeFragment.getReconnectTask(connectTask.qrCodeFragment)).start();
        }
    }
}
