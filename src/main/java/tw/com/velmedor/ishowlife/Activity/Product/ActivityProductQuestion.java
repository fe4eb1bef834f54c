/*
 * Shows the questions on one product and sends new ones from the input field. onCreate reads the
 * "item_id" extra, binds the list, the empty-state text, the input and the send button, and starts
 * LoadQuestionItemTask. That task stores the pdsitem reply in jsonObject and posts
 * ProductCommentLoader to the UI thread. Tapping send first requires a token, opening a
 * LoginDialog backed by the Facebook CallbackManager if there is none, then asks through an
 * AlertDialog. SubmitQuestionTask posts the typed text to pdscomments, passes the reply to
 * ShowQuestionMessageTask, and reloads the list after every attempt.
 */
package tw.com.velmedor.ishowlife.Activity.Product;

import app.base.BaseActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.product.handlers.QuestionCancelListener;
import app.product.handlers.QuestionCloseListener;
import app.product.handlers.ConfirmQuestionListener;
import app.product.handlers.QuestionItemClickListener;
import app.product.handlers.ShowQuestionMessageTask;
import app.product.handlers.ProductCommentLoader;
import app.shop.ui.QuestionAdapter;
import app.shop.ui.QuestionItem;
import app.shop.ui.ReplyItem;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;
import app.global.LoginDialog;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityProductQuestion
extends BaseActivity
implements View.OnClickListener {
    /**
     * Written on the background thread by LoadQuestionItemTask just before ProductCommentLoader is
     * posted. Each reload replaces it.
     */
    public JSONObject jsonObject;
    public ArrayList<ReplyItem> questions;
    /**
     * Created in onCreate and passed to every LoginDialog. onActivityResult forwards results to
     * it.
     */
    public CallbackManager callbackManager;
    /**
     * Replaced with a fresh list in onCreate. setupRecyclerView passes this list to
     * QuestionAdapter.
     */
    public ArrayList<QuestionItem> comments = new ArrayList<>();
    public String itemId;
    public EditText messageInput;
    public TextView noProductQuestion;
    public RecyclerView recyclerView;
    public ImageView sendButton;

    public void Back(View view) {
        this.finish();
    }

    /**
     * Login is judged only by whether AppConfig.token is empty. An empty token shows a LoginDialog
     * and returns false so the caller stops. Any other value returns true without asking the
     * server.
     */
    public final boolean checkLoggedIn() {
        if (AppConfig.token.isEmpty()) {
            new LoginDialog(this, this.callbackManager).show();
            return false;
        }
        return true;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(PriceFormatter.wrapContext(context));
    }

    public void init() {
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerview);
        this.noProductQuestion = (TextView)this.findViewById(R.id.no_product_question);
        this.messageInput = (EditText)this.findViewById(R.id.enter_message);
        this.sendButton = (ImageView)this.findViewById(R.id.send_message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded after the base class handles the result, so a login started from LoginDialog
        // can deliver its outcome to the CallbackManager.
        this.callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder;
        // Only the send button is handled here; clicks from other views do nothing.
        if (view.getId() == R.id.send_message) {
            // The login check runs before the text check, so a user without a token gets the login
            // dialog even with text typed.
            if (!this.checkLoggedIn()) {
                return;
            }
            // The text is not trimmed. For example, two spaces have length 2 and lead to the
            // confirm dialog.
            if (this.messageInput.getText().toString().isEmpty()) {
                // Empty input gets a single ok button wired to QuestionCancelListener.
                builder = new AlertDialog.Builder(this).setMessage(R.string.add_comment_text).setPositiveButton("ok", new QuestionCancelListener(this));
            } else {
                // Non-empty input gets a confirm dialog. Its ok button goes to
                // ConfirmQuestionListener and its negative button to QuestionCloseListener.
                builder = new AlertDialog.Builder(this).setMessage(R.string.add_check_comment).setPositiveButton("ok", new ConfirmQuestionListener(this)).setNegativeButton("cancle", new QuestionCloseListener(this));
            }
            builder.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_product_question);
        AppConfig.inForeground = true;
        // Set before any task starts, since every task sends it as item_id.
        this.itemId = this.getIntent().getStringExtra("item_id");
        this.comments = new ArrayList<>();
        // Created before the click listener is attached, so checkLoggedIn never hands LoginDialog
        // a null manager.
        this.callbackManager = CallbackManager.Factory.create();
        this.init();
        // Runs after init because it needs sendButton.
        this.setupListeners();
        // The list loads here once, and again after every submit attempt.
        new LoadQuestionItemTask().execute(new String[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    public void setupListeners() {
        // The activity itself is the listener, so taps reach onClick.
        this.sendButton.setOnClickListener(this);
    }

    public void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        QuestionAdapter questionAdapter = new QuestionAdapter(this.comments, this);
        this.recyclerView.setAdapter(questionAdapter);
        // Item taps go to QuestionItemClickListener. Otherwise the setup matches the evaluation
        // list: fixed size, no nested scrolling, vertical layout.
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new QuestionItemClickListener(this)));
    }

    /**
     * Uses the same pdsitem endpoint and fields as the evaluation screen, but keeps the response
     * on the activity. It returns null on success and a non-null value on failure.
     */
    public class LoadQuestionItemTask
    extends AsyncTask<String, Void, String> {
        /**
         * The outer activity, used as the context for the failure toast.
         */
        public final ActivityProductQuestion activity = ActivityProductQuestion.this;
        public ProgressDialog progressDialog;

        public LoadQuestionItemTask() {
        }

        @Override
        public void onPostExecute(String result) {
            // A null result means the reply was parsed and ProductCommentLoader was posted. ""
            // means an exception was caught.
            this.progressDialog.dismiss();
            if (result != null) {
                Toast.makeText(this.activity, "Failed to load questions.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public String doInBackground(String ... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(AppConfig.LOCAL + ActivityProductQuestion.this.getResources().getString(R.string.api_app_pdsitem));
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("item_id", ActivityProductQuestion.this.itemId));
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                }
                catch (UnsupportedEncodingException unsupportedEncodingException) {
                    unsupportedEncodingException.printStackTrace();
                }
                try {
                    String response = EntityUtils.toString(httpClient.execute(httpPost).getEntity(), "UTF-8");
                    AppLog.debug("ItemImageApi", response);
                    // Stored on the activity before runOnUiThread, because ProductCommentLoader
                    // receives only this task and not the JSON object.
                    ActivityProductQuestion.this.jsonObject = new JSONObject(response);
                    ActivityProductQuestion.this.runOnUiThread(new ProductCommentLoader(this));
                    return null;
                }
                catch (ClientProtocolException clientProtocolException) {
                    clientProtocolException.printStackTrace();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            catch (Exception exception) {
                AppLog.error("InputStream", exception.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }
            // Reached only after an exception.
            return "";
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = ProgressDialog.show(ActivityProductQuestion.this, null, ActivityProductQuestion.this.getResources().getString(R.string.loading_text), true);
        }
    }

    /**
     * Posts token, item_id and the typed content to the pdscomments endpoint. When it finishes it
     * clears the input if the send went through, and reloads the question list.
     */
    public class SubmitQuestionTask
    extends AsyncTask<String, Void, String> {
        public final ActivityProductQuestion question = ActivityProductQuestion.this;
        public ProgressDialog progressDialog;

        public SubmitQuestionTask() {
        }

        @Override
        public void onPostExecute(String result) {
            this.progressDialog.dismiss();
            // This runs after doInBackground has read messageInput for the content field, so the
            // clear cannot empty the request. After a failed send the typed text is kept.
            if (result == null) {
                ActivityProductQuestion.this.messageInput.setText("");
            }
            // A new load task runs after both success and failure, so the list is fetched from the
            // server again after every send attempt.
            new LoadQuestionItemTask().execute(new String[0]);
        }

        @Override
        public String doInBackground(String ... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(AppConfig.LOCAL + ActivityProductQuestion.this.getResources().getString(R.string.api_app_pdscomments));
                // The three fields exceed this initial capacity of 2; the ArrayList grows on the
                // third add.
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                AppLog.debug("Item_Id", ActivityProductQuestion.this.itemId);
                nameValuePairs.add(new BasicNameValuePair("item_id", ActivityProductQuestion.this.itemId));
                // The content is read from the EditText at request time and sent exactly as typed.
                nameValuePairs.add(new BasicNameValuePair("content", ActivityProductQuestion.this.messageInput.getText().toString()));
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                }
                catch (UnsupportedEncodingException unsupportedEncodingException) {
                    unsupportedEncodingException.printStackTrace();
                }
                try {
                    String response = EntityUtils.toString(httpClient.execute(httpPost).getEntity(), "UTF-8");
                    AppLog.debug("AddCommentsApi", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // ShowQuestionMessageTask receives this task and the parsed reply on the UI
                    // thread. The null return then lets onPostExecute clear the input.
                    ActivityProductQuestion.this.runOnUiThread(new ShowQuestionMessageTask(this, jsonObject));
                    return null;
                }
                catch (ClientProtocolException clientProtocolException) {
                    clientProtocolException.printStackTrace();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            catch (Exception exception) {
                AppLog.error("InputStream", exception.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }
            // Returned only after an exception. Being non-null, it keeps the typed text in
            // onPostExecute.
            return "failed";
        }

        @Override
        public void onPreExecute() {
            // Uses the add_comment string for its message, where the two load dialogs use
            // loading_text.
            this.progressDialog = ProgressDialog.show(ActivityProductQuestion.this, null, ActivityProductQuestion.this.getResources().getString(R.string.add_comment), true);
        }
    }

}
