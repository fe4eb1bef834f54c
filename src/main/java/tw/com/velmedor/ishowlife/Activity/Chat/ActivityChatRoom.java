/*
 * One-to-one chat room for the user named in the launching intent. onCreate reads the username and
 * nickname, binds the views, and starts tasks to fetch the user id, update the talk and mark
 * messages read. Each onResume opens a WebSocket on a background task and sends a talk_user_link
 * message with AppConfig.token, and each onPause disconnects it. The resumed flag guards the gap
 * between the two. Camera and gallery results are decoded at half size, rotated for gallery EXIF
 * orientation, and sent through ChatTalkTask. Static fields let the static initRecyclerView reach
 * this screen's list, view and adapter.
 */
package tw.com.velmedor.ishowlife.Activity.Chat;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.File;
import java.util.ArrayList;

import app.api.task.ChatTalkTask;
import app.api.task.FetchUserIdTask;
import app.api.task.TalkUpdateTask;
import app.chat.media.ChatPickerListener;
import app.chat.media.ChatPollRunnable;
import app.chat.media.ChatSendListener;
import app.chat.media.ChatSocketListener;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.shop.ui.BitmapItem;
import app.shop.ui.ChatRoomAdapter;

import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class ActivityChatRoom extends AppCompatActivity {


    /**
     * Static so that initRecyclerView and code outside this class can rebuild or update the list
     * without an instance reference.
     */
    public static ChatRoomAdapter messageAdapter;
    public static LinearLayoutManager layoutManager;
    public EditText messageInput;
    public ImageView sendButton, uploadImageButton;
    public TextView titleText;
    public boolean sending = false;
    public Handler handler = new Handler();
    /**
     * Written on the main thread in onPause and onResume, and read on the socket task's background
     * thread in connectSocket, hence volatile.
     */
    public volatile boolean resumed = true;

    public String username;
    public String nickname;
    /**
     * Gallery and camera results are told apart only by these two codes in onActivityResult.
     */
    public final int galleryRequestCode = 1;
    public final int cameraRequestCode = 0;
    public Runnable pollRunnable = new ChatPollRunnable(this);

    /**
     * Holds the most recent socket. Each connectSocket call replaces it, and onPause disconnects
     * whichever one it holds.
     */
    public static WebSocket socketClient;
    public static ArrayList<BitmapItem> messageList;
    public static RecyclerView recyclerView;
    public static Activity activity;

    /**
     * RESULT_OK lets the chat list screen that launched this room with its request code reload its
     * list.
     */
    public void Back(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Blocking connect, called from ConnectSocketTask off the main thread. Any failure, including
     * a refused connection, is only printed, and no retry happens until the next onResume.
     */
    public void connectSocket() {
        WebSocketFactory socketFactory = new WebSocketFactory();

        try {
            WebSocket socket = socketFactory.createSocket("wss://chat.example");
            socketClient = socket;
            socket.addListener(new ChatSocketListener(ActivityChatRoom.this));
            socket.connect();
            // If the screen paused while connect() was blocking, onPause may have run before this
            // socket was stored or connected. The socket is therefore closed here instead of
            // subscribing.
            if (!resumed) {
                socket.disconnect();
                return;
            }

            // Sends {"type":"talk_user_link","data":{"token":<AppConfig.token>}} as a single text
            // frame.
            JSONObject subData = new JSONObject();
            subData.put("token", AppConfig.token);

            JSONObject data = new JSONObject();
            data.put("type", "talk_user_link");
            data.put("data", subData);

            socket.sendText(data.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        recyclerView = findViewById(R.id.recyclerview);
        titleText = findViewById(R.id.chat_title);
        titleText.setText(nickname);
        messageInput = findViewById(R.id.enter_message);
        sendButton = findViewById(R.id.send);
        // Stored statically for initRecyclerView, which has no instance of its own.
        activity = this;
        uploadImageButton = findViewById(R.id.chat_upload_image);
    }

    public final void setClickListeners() {
        ChatSendListener chatSendListener = new ChatSendListener(this);
        sendButton.setOnClickListener(chatSendListener);
        ChatPickerListener chatPickerListener = new ChatPickerListener(this);
        uploadImageButton.setOnClickListener(chatPickerListener);
    }


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        AppConfig.inForeground = true;
        Intent intent = getIntent();
        // Either extra is null if the launcher omitted it. username is then passed on as null to
        // every task below.
        username = intent.getStringExtra("user_username");
        nickname = intent.getStringExtra("profile_nickname");

        AppLog.log("user_username", username);
        init();
        setClickListeners();
        // The three tasks start together and run independently; nothing here waits for one before
        // starting the next.
        new FetchUserIdTask(ActivityChatRoom.this, username).execute();
        new TalkUpdateTask(ActivityChatRoom.this, username).execute();
        new ChatTalkTask(ActivityChatRoom.this, "read", username).execute();
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
        // Cleared before the disconnect so that a connectSocket still blocking on the background
        // thread sees it and drops its socket.
        resumed = false;

        if (socketClient != null) socketClient.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
        resumed = true;
        // A new task and a new socket on every resume, since onPause always disconnects the
        // previous one.
        new ConnectSocketTask().execute();

    }


    /**
     * Decodes the file at half width and half height in RGB_565. A 4000x3000 photo becomes
     * 2000x1500 at 2 bytes per pixel, about 6 MB instead of 48 MB. Returns null if the file cannot
     * be decoded.
     */
    public final Bitmap decodeSampledBitmap(String imagePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera branch: the capture path is read from the take_camera_pic preferences. A missing
        // uri gives an empty path, the decode returns null, and the toast below is shown.
        if (resultCode == RESULT_OK && requestCode == cameraRequestCode) {
            SharedPreferences cameraPreferences = getSharedPreferences("take_camera_pic", MODE_PRIVATE);
            String picturePath = cameraPreferences.getString("uri", "");
            Bitmap bitmap = decodeSampledBitmap(picturePath);
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
                return;
            }

            // The matrix is left as identity, so createBitmap produces an unrotated copy of the
            // decoded image.
            Matrix matrix = new Matrix();
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);


            String type = "send";
            new ChatTalkTask(ActivityChatRoom.this, type, username, false, rotatedBitmap).execute();

            // Remove the temporary camera capture from DCIM
            String setPath = String.valueOf(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM));
            File fileD = new File(setPath);
            File[] files = fileD.listFiles();

            for (File f : files != null ? files : new File[0]) {
                String name = f.getName();
                if (name.equals("test.jpg")) {
                    f.delete();
                    break;
                }
            }
        }

        else if (resultCode == RESULT_OK && requestCode == galleryRequestCode) {
            try {
                if (data != null) {
                    String picturePath = data.getStringExtra("path");
                    Bitmap bitmap = decodeSampledBitmap(picturePath);
                    ExifInterface ei = new ExifInterface(picturePath);
                    // A missing orientation tag defaults to 1, which is normal and means no
                    // rotation.
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    int rotateImage = 0;
                    // Only the three pure rotations are handled. Mirrored or transposed
                    // orientations fall to default and are sent unrotated.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotateImage = 90;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotateImage = 180;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotateImage = 270;
                            break;

                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            rotateImage = 0;
                    }
                    android.graphics.Matrix matrix = new android.graphics.Matrix();
                    // For ORIENTATION_ROTATE_90, a 4000x3000 file decodes to 2000x1500 and the
                    // rotated copy is 1500x2000.
                    matrix.postRotate(rotateImage);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);

                    String type = "send";
                    new ChatTalkTask(ActivityChatRoom.this, type, username, false, rotatedBitmap).execute();

                } else {
                    Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Rebuilds the adapter from messageList. recyclerView and activity must already be set by
     * init, and messageList must be assigned first.
     */
    public static void initRecyclerView() {

        layoutManager = new LinearLayoutManager(activity);
        // Stacking from the end lays the list out from the bottom, so the newest messages sit next
        // to the input box.
        layoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new ChatRoomAdapter(messageList, activity);
        recyclerView.setAdapter(messageAdapter);

        recyclerView.scrollToPosition(messageAdapter.getItemCount()-1);
    }

    /**
     * Moves the blocking socket connect off the main thread. The result is unused, and the task
     * always returns null.
     */
    public class ConnectSocketTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            connectSocket();
            return null;
        }
    }
}
