/*
 * Posts a chat request to the talk endpoint as multipart form data, either reading the whole
 * conversation with a receiver or sending that receiver one text or image message. onPreExecute
 * shows a loading dialog for reads only. doInBackground fills status, message and sentText from
 * the JSON reply, and for a read it rebuilds the chat room's static message list. onPostExecute
 * then acts on those fields on the UI thread: a successful send appends a local item, scrolls to
 * it and starts a push notification task, and image sends are also relayed over the room's socket.
 * Any action other than "send" with a true status ends by rebuilding the recycler view.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Html;

import com.ishowlife.cn.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;

import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.BitmapItem;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

@SuppressLint("StaticFieldLeak")
public class ChatTalkTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public String action, receiver, text;
    public boolean isTextMessage;
    public Bitmap image;

    public ByteArrayOutputStream bos;
    public InputStream in;

    /**
     * Both are set by doInBackground from the reply's "status" and "message" keys and read in
     * onPostExecute. If the request or the JSON parse fails before "status" is read, status keeps
     * its default false and the error dialog is shown.
     */
    public String message;
    public boolean status;

    public ProgressDialog progressDialog;

    /**
     * Holds the "text" value of a send reply's data object and is used as the socket relay payload
     * for image sends. It stays null for reads.
     */
    public String sentText;

    /**
     * Used for reads: isTextMessage, text and image keep their defaults, which is fine because a
     * read adds no content part.
     */
    public ChatTalkTask(Activity activity, String action, String receiver) {
        this.activity = activity;
        this.action = action;
        this.receiver = receiver;
    }

    /**
     * Used for text sends: with isTextMessage true, text goes into a "text" part and is also shown
     * locally.
     */
    public ChatTalkTask(Activity activity, String action, String receiver, boolean isTextMessage, String text) {
        this.activity = activity;
        this.action = action;
        this.receiver = receiver;
        this.isTextMessage = isTextMessage;
        this.text = text;
    }

    /**
     * Used for image sends: with isTextMessage false, the bitmap is uploaded as a JPEG and shown
     * locally.
     */
    public ChatTalkTask(Activity activity, String action, String receiver, boolean isTextMessage, Bitmap image) {
        this.activity = activity;
        this.action = action;
        this.receiver = receiver;
        this.isTextMessage = isTextMessage;
        this.image = image;
    }

    /**
     * The argument is unused, because doInBackground returns null. The results travel through the
     * status, message and sentText fields instead.
     */
    @Override
    public void onPostExecute(String inputStream) {

        // The dialog is only created for reads in onPreExecute, so dismissing it for a send would
        // hit a null field.
        if (action.equals("read")) {
            progressDialog.dismiss();
        }

        if (!status) {
            showErrorDialog();
        } else if (action.equals("send")) {
            if (isTextMessage) {
                // The local item has an empty subject and date, and true in the author position,
                // matching how a read marks messages with pm_author.
                ActivityChatRoom.messageList.add(new BitmapItem("", text, "", true, "message", null));
                // The new item is the last one, so its position is the count minus one, e.g. 5
                // items gives position 4.
                ActivityChatRoom.messageAdapter.notifyItemInserted(ActivityChatRoom.messageAdapter.getItemCount() - 1);
            } else {
                ActivityChatRoom.messageList.add(new BitmapItem("", "", "", true, "image", image));
                ActivityChatRoom.messageAdapter.notifyItemInserted(ActivityChatRoom.messageAdapter.getItemCount() - 1);
                // Only image sends are relayed over the socket, and they carry the text the server
                // returned rather than the local text. The relay runs off the UI thread, as it
                // sleeps first.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        sendTalkRequest(sentText, receiver);
                    }
                });
            }
            // Scrolls to the item just added, for text and image sends alike.
            ActivityChatRoom.recyclerView.scrollToPosition(ActivityChatRoom.messageAdapter.getItemCount() - 1);
            // The recipient is AppConfig.chatTargetUserId, which FetchUserIdTask sets to null when
            // its lookup fails.
            new SendPushNotificationTask(activity, AppConfig.userId, AppConfig.chatTargetUserId).execute();
        } else {
            // After a read, doInBackground has already replaced the static list with a new object,
            // so the view is rebuilt rather than notified of single inserts.
            ActivityChatRoom.initRecyclerView();
        }

    }

    @Override
    public void onPreExecute() {

        // Only reads get a modal, indeterminate loading dialog; sends run without one.
        if (action.equals("read")) {
            progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading_text), true);
        }

    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpClient = new DefaultHttpClient();
        try {

            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_talk));

            MultipartEntity reqEntity = new MultipartEntity();
            // The token part is built without an explicit charset, unlike the type and to parts.
            reqEntity.addPart("token", new StringBody(AppConfig.token));
            reqEntity.addPart("type", new StringBody(action, Charset.forName("UTF-8")));
            reqEntity.addPart("to", new StringBody(receiver, Charset.forName("UTF-8")));

            // Reads send only token, type and to; content parts are added for sends alone.
            if (!action.equals("read")) {
                if (isTextMessage) {
                    reqEntity.addPart("text", new StringBody(text, Charset.forName("UTF-8")));
                } else {
                    bos = new ByteArrayOutputStream();
                    // The bitmap is compressed to JPEG at quality 100 in memory, then wrapped as a
                    // stream body named image.jpg.
                    image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    in = new ByteArrayInputStream(bos.toByteArray());
                    reqEntity.addPart("upload_image", new InputStreamBody(in, "image.jpg"));
                }
            }

            httpPost.setEntity(reqEntity);

            HttpResponse response = httpClient.execute(httpPost);

            String inputStream = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

            AppLog.debug("ChatListApi", inputStream);

            JSONObject responseObject = new JSONObject(inputStream);

            // getBoolean and getString throw when a key is missing, which ends in the catch block
            // with status unchanged.
            status = responseObject.getBoolean("status");
            message = responseObject.getString("message");

            if (action.equals("read")) {
                if (status) {

                    // A new list replaces the static one instead of clearing it, so entries from
                    // an earlier read are dropped.
                    ActivityChatRoom.messageList = new ArrayList<>();

                    for (int i = 0, count = responseObject.getJSONArray("data").length(); i < count; i++) {

                        String pm_type = responseObject.getJSONArray("data").getJSONObject(i).getString("pm_type");

                        // pm_body arrives as HTML and is converted to its plain-text form before
                        // being stored.
                        String pm_body = String.valueOf(Html.fromHtml(responseObject.getJSONArray("data").getJSONObject(i).getString("pm_body")));

                        String pm_subject = responseObject.getJSONArray("data").getJSONObject(i).getString("pm_subject");

                        String pm_date = responseObject.getJSONArray("data").getJSONObject(i).getString("pm_date");

                        boolean pm_author = responseObject.getJSONArray("data").getJSONObject(i).getBoolean("pm_author");

                        // pm_type "0" becomes a text item; any other value becomes an image item
                        // with no bitmap attached.
                        if (pm_type.equals("0")) {
                            ActivityChatRoom.messageList.add(new BitmapItem(pm_subject, pm_body, pm_date, pm_author, "message", null));
                        } else {
                            ActivityChatRoom.messageList.add(new BitmapItem(pm_subject, pm_body, pm_date, pm_author, "image", null));
                        }

                    }

                    // The parsed order is flipped before display, so a reply ordered c, b, a is
                    // shown as a, b, c.
                    Collections.reverse(ActivityChatRoom.messageList);
                }
            } else if (action.equals("send")) {
                sentText = responseObject.getJSONObject("data").getString("text");
            }

        } catch (Exception exception) {
            AppLog.error("InputStream", exception.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        // Always returns null; callers read the result fields instead.
        return null;
    }

    /**
     * Waits 500 ms, then sends a JSON envelope of type "talk_user_text_request" over the chat
     * room's socket, with a data object holding token, text, type 1 and receiver. Any exception,
     * including an interrupted sleep or a missing socket, is only printed.
     */
    public final void sendTalkRequest(String text, String receiver) {

        try {

            Thread.sleep(500);

            JSONObject data = new JSONObject();

            data.put("token", AppConfig.token);
            data.put("text", text);
            data.put("type", 1);
            data.put("receiver", receiver);

            JSONObject result = new JSONObject();

            result.put("type", "talk_user_text_request");
            result.put("data", data);

            ActivityChatRoom.socketClient.sendText(result.toString());

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Shows the message parsed from the reply; it is null when no reply was parsed.
     */
    public final void showErrorDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.show();

    }

}
