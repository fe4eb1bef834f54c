/*
 * Loads an existing bidding product by item_id and lets the user edit its name, description, image
 * and two prices, then submits the changes. onCreate builds the form and starts LoadBidListTask,
 * which posts a "list" request; when the status is "true" it posts an EditBiddingProductLoader to
 * the UI thread. Tapping the image checks permissions and offers gallery (PageLoadTask) or camera
 * (CameraListener). Those results come back to onActivityResult as request 1 or 0. Done copies the
 * fields into members, which SubmitProductTask reads through getters. It sends them as a multipart
 * "update" request, and a "true" status finishes with RESULT_OK.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.listeners.product.CameraListener;
import app.listeners.product.EditBiddingProductLoader;
import app.listeners.product.PageLoadTask;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEditBiddingProduct extends Activity implements OnClickListener {
	
	/**
	 * The same four permissions that checkPermissions tests; all four are requested together with
	 * request code 1.
	 */
	public static String[] permissions = {
		Manifest.permission.CAMERA,
		Manifest.permission.RECORD_AUDIO,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.GET_ACCOUNTS
			};
	/**
	 * Only checkPermissions writes this flag, and the image tap reads it right after that call.
	 */
	private Boolean permissionsGranted = false;
	
	
	private EditText productNameEdit;
	private EditText productDescEdit;
	
	private ImageView biddingImage;
	
	private EditText startPriceEdit;
	private EditText increasePriceEdit;
	
	private LinearLayout backButton;
	
	private TextView done;
	
	/**
	 * Holds the last picked image after scaling and rotation (camera) or compression (gallery).
	 */
	private Bitmap selectedBitmap;
	/**
	 * Read from the "item_id" intent extra in onCreate and sent with both the list and update
	 * requests.
	 */
	private String itemId;
	/**
	 * These four strings are copied from the edit fields on Done, before SubmitProductTask starts,
	 * so the background thread reads values fixed at tap time.
	 */
	private String title;
	private String desc;
	private String startPriceText;
	private String increasePriceText;
	
	/**
	 * Both are cleared at the start of every onActivityResult.
	 */
	private Bitmap bitmap;
	private String imagePath;
	
	/**
	 * Parsed server replies: listResult comes from LoadBidListTask and updateResult from
	 * SubmitProductTask. Each stays null until a reply parses as JSON.
	 */
	private JSONObject listResult;	
	private JSONObject updateResult;
	
	private String lastMessage;
	
	public ImageView getBiddingImage(){
		return biddingImage;
	}
	
	public EditText getProductNameEdit(){
		return productNameEdit;
	}
	
	public EditText getProductDescEdit(){
		return productDescEdit;		
	}
	
	public EditText getStartPriceEdit(){
		return startPriceEdit;	
	}
	
	public EditText getIncreasePriceEdit(){
		return increasePriceEdit;
	}
	
	public String getItemId(){
		return itemId;
	}
	
	public String getItemTitle(){
		return title;
	}
	
	public String getDesc(){
		return desc;
	}
	
	public String getStartPriceText(){
		return startPriceText;
	}
	
	public String getIncreasePriceText(){
		return increasePriceText;
	}
	
	public JSONObject getUpdateResult(){
		return updateResult;
	}
	
	public JSONObject getListResult(){
		return listResult;
	}
	
	public String getLastMessage(){
		return lastMessage;
	}
	
	/**
	 * Returns its argument, so a caller can store and use the message in one expression.
	 */
	public String setLastMessage(String message){
		lastMessage = message;
		return message;
	}
	
	/**
	 * Needs the view fields from init; all three views are handled by onClick.
	 */
	public void bindClickListeners() {
		backButton.setOnClickListener(this);
		done.setOnClickListener(this);
		biddingImage.setOnClickListener(this);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		// The activity's base context is whatever PriceFormatter.wrapContext returns for the
		// system one.
		super.attachBaseContext(PriceFormatter.wrapContext(base));
	}
	
	/**
	 * Grants are checked one by one, but a single missing one triggers a request for all four. The
	 * user's answer arrives later, so this call always leaves the flag false in that case.
	 */
	public void checkPermissions(){
		
		int cameraPermission = ContextCompat.checkSelfPermission(ActivityEditBiddingProduct.this, Manifest.permission.CAMERA);
		int recordPermission = ContextCompat.checkSelfPermission(ActivityEditBiddingProduct.this, Manifest.permission.RECORD_AUDIO);
		int writtenPermission = ContextCompat.checkSelfPermission(ActivityEditBiddingProduct.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int accountPermission = ContextCompat.checkSelfPermission(ActivityEditBiddingProduct.this, Manifest.permission.GET_ACCOUNTS);
		
		if(cameraPermission == PackageManager.PERMISSION_GRANTED 
				&& recordPermission == PackageManager.PERMISSION_GRANTED
				&& writtenPermission == PackageManager.PERMISSION_GRANTED 
				&& accountPermission == PackageManager.PERMISSION_GRANTED) {
			
			permissionsGranted = true;
			
		} else {
			
			permissionsGranted = false;
			ActivityCompat.requestPermissions( this , permissions,1);
			
		}
				
	}
	
	/**
	 * Must run after setContentView, since every lookup is by id in the inflated layout.
	 */
	public void init() {
		
		backButton = (LinearLayout) findViewById(R.id.back);

		biddingImage = (ImageView) findViewById(R.id.bidding_img);
		
		productNameEdit = (EditText) findViewById(R.id.product_name);
		productDescEdit = (EditText) findViewById(R.id.product_desc);
		
		startPriceEdit = (EditText) findViewById(R.id.product_start_price);
		increasePriceEdit = (EditText) findViewById(R.id.product_increase_price);
		
		done = (TextView) findViewById(R.id.done);		
		
		bindClickListeners();
	}
	
	/**
	 * The positive button opens the gallery path and the negative button the camera path; both
	 * listeners receive this activity.
	 */
	private void showImageChooser() {
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		
		alertDialog.setMessage(getResources().getString(R.string.choose_image));
		
		//Gallery Button				
		alertDialog.setPositiveButton(
						getResources().getString(R.string.gallery),
						new PageLoadTask(ActivityEditBiddingProduct.this)
						);
		
		//Camera Button		
		alertDialog.setNegativeButton(
						getResources().getString(R.string.camera),
						new app.listeners.product.CameraListener(ActivityEditBiddingProduct.this)
						);
				
		alertDialog.show();
	}
	
	@Override
	public void onActivityResult(int request, int result, Intent data) {
		
		super.onActivityResult(request, result, data);
		
		// Reset before branching, so a cancelled or unknown result leaves both null.
		bitmap = null;
		imagePath = null;
		
		// Camera path: the capture is looked up as a file named temp.jpg directly in the external
		// storage root.
		if (result == Activity.RESULT_OK && request == 0) { //Use camera to take a picture
			
			File f = new File(Environment.getExternalStorageDirectory().toString());
            for (File temp : f.listFiles()) {
                if (temp.getName().equals("temp.jpg")) {
                    f = temp;
                    break;
                }
            }
            
            if (!f.exists()) { 
            	
                Toast.makeText(getBaseContext(),"Error while capturing image", Toast.LENGTH_LONG).show();

                return;

            }
            
            try {
            	
            	bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                // Stretched to the view's current pixel size, so aspect ratio is not kept. A
                // zero-size view makes this throw, and the outer catch leaves the old image in
                // place.
                bitmap = Bitmap.createScaledBitmap(bitmap, biddingImage.getWidth(), biddingImage.getHeight(), true);
                
                // Angle comes from the EXIF orientation tag, e.g. ROTATE_90 gives 90; if reading
                // EXIF fails, the angle stays 0 and the image is still shown.
                int angle = 0;

                try {

                	ExifInterface exif = new ExifInterface(f.getAbsolutePath());

                	int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

	                switch (orientation) {
	
		                case ExifInterface.ORIENTATION_ROTATE_90:
						
		                angle = 90;
		            
		                break;
		            
		                case ExifInterface.ORIENTATION_ROTATE_180:
		            
		                angle = 180;
		            
		                break;
		            
		                case ExifInterface.ORIENTATION_ROTATE_270:
		            
		                angle = 270;
		            
		                break;
		            
		                // NORMAL falls through to default, so mirrored or transposed tags also
		                // give 0.
		                case ExifInterface.ORIENTATION_NORMAL:
		            
		                default:
		            
		                angle = 0;
		            
		                break;
	            
	                }
                	
                } catch (Exception e) {
				
                	e.printStackTrace();

                }

                Matrix matrix = new Matrix();
                
                // For 90 or 270 the rotated bitmap swaps dimensions, e.g. a 300x200 scaled image
                // becomes 200x300.
                matrix.postRotate(angle);
				
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                biddingImage.setImageBitmap(bitmap);
                selectedBitmap = bitmap;
                
            } catch (Exception e) {
            	            	
            	e.printStackTrace();
            
            }
            
        } else if (result == Activity.RESULT_OK && request == 1) {
        	
            // Gallery path (request 1): the full-size image is read through the content resolver
            // and then size-limited by compressBitmap.
            if (data != null) {
            	
                if (data != null) {
               
                	Uri selectedImageUri = data.getData();

                    try {
                    
                    	Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), selectedImageUri);

                    	// compressBitmap runs twice, so the view and selectedBitmap get separately
                    	// decoded copies.
                    	biddingImage.setImageBitmap(compressBitmap(bitmap));
                        selectedBitmap = compressBitmap(bitmap);
                    
                    } catch (IOException e) {
                    
                    	e.printStackTrace();
                   
                    }
                    
                }
                
            }
            
        }
		
	}
	
	/**
	 * Encodes to JPEG, lowers quality until the bytes fit about 1 MB, then decodes back. Pixel
	 * dimensions are unchanged; only JPEG quality loss remains.
	 */
	private static Bitmap compressBitmap(Bitmap selectedBitmap) {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		
		selectedBitmap.compress(CompressFormat.JPEG, 100, byteArrayOutputStream);
		
		// Quality for the next pass: the first loop pass re-encodes at 100 again, then 90, 80 and
		// so on.
		int quotient = 100; 

	    // Integer division means 1,048,576 bytes gives 1024 and stops, while 1,049,600 bytes gives
	    // 1025 and loops.
	    while(byteArrayOutputStream.toByteArray().length/1024 > 1024){ //循環判斷如果壓縮後圖片是否大於1Mb,大於繼續壓縮        
	    	
	    	byteArrayOutputStream.reset();//重置byteArrayOutputStream即清空byteArrayOutputStream        
	    	
	    	selectedBitmap.compress(CompressFormat.JPEG, quotient, byteArrayOutputStream);//這裡壓縮quotient%，把壓縮後的數據存放到byteArrayOutputStream中                 
	    		    		
	    	quotient -= 10;//每次都减少10
	    
	    }
	    
	    ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());//把壓縮後的數據byteArrayOutputStream存放到ByteArrayInputStream中        
    
	    // Decoded with default options, so the result is a new bitmap independent of the input.
	    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, null);//把ByteArrayInputStream數據生成圖片				
	    
	    return bitmap;
	    
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
			case R.id.back:
				
				finish();
				
				break;
				
			case R.id.done:
				
				// The field text is snapshotted here so the background task sees the values as
				// they were on tap.
				title = productNameEdit.getText().toString();
				desc = productDescEdit.getText().toString();
				startPriceText = startPriceEdit.getText().toString();
				increasePriceText = increasePriceEdit.getText().toString();
				
				// Submits whatever the view currently shows, not selectedBitmap. The drawable must
				// be a BitmapDrawable, since any other type throws ClassCastException here.
				Bitmap bitmap = ((BitmapDrawable) biddingImage.getDrawable()).getBitmap();
				
				SubmitProductTask submit = new SubmitProductTask() ;
				
				submit.execute(bitmap);
				
				break;
				
			case R.id.bidding_img:
				
				// With a permission missing, the first tap only shows the system prompt, and the
				// chooser opens on a later tap once the flag is true.
				checkPermissions();
				
				if(permissionsGranted){
					
					showImageChooser();
					
				}
				
				break;							
				
		}
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Set before super.onCreate so the keyboard stays hidden when the form first appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		super.onCreate(savedInstanceState);
				
		final View contentViewGroup = LayoutInflater.from(this).inflate(
				R.layout.activity_create_bidding_product, null);
			
		setContentView(contentViewGroup);

		// Set true here and in onResume; only onDestroy clears it in this class.
		AppConfig.inForeground = true;
				
		init();
		
		// Read after init but before the list task starts, which sends it via getItemId; a missing
		// extra yields null.
		itemId = getIntent().getStringExtra("item_id");
		
		LoadBidListTask loadBidListTask = new LoadBidListTask();
		 
		loadBidListTask.execute(); 
					
	}	
	
	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		
		AppConfig.inForeground = false;
	
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		ShortcutBadger.removeCount(this);
		
		AppConfig.inForeground = true;
		
	}
	
	/**
	 * Exposes the outer activity through the public activity field; the whole task is handed to
	 * EditBiddingProductLoader on success.
	 */
	public class LoadBidListTask extends AsyncTask<String, Void, String> {
		public final ActivityEditBiddingProduct activity = ActivityEditBiddingProduct.this;

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			
			// The dialog is dismissed in onPostExecute whatever happens, since doInBackground
			// always returns null.
			progressDialog = ProgressDialog.show(ActivityEditBiddingProduct.this,
					null, getResources().getString(R.string.loading_text), true);
			
		}

		@Override
		protected void onPostExecute(String result) {
			
			progressDialog.dismiss();

		}

		@Override
		protected String doInBackground(String... q) {

			try {
				
				HttpClient httpclient = new DefaultHttpClient();
				
				HttpPost httpPost = new HttpPost(AppConfig.LOCAL 
						+ getResources().getString(R.string.api_app_pdscreate));

				List<NameValuePair> params = new ArrayList<NameValuePair>(2);
				
				// Form-urlencoded UTF-8 body: token, type "list" and item_id.
				params.add(new BasicNameValuePair("token", AppConfig.token));
				params.add(new BasicNameValuePair("type", "list"));
				params.add(new BasicNameValuePair("item_id", getItemId()));
				

				try {
					
					httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
					
				} catch (UnsupportedEncodingException e) {
					
					e.printStackTrace();
					
				}

				try {
					
					HttpResponse response = httpclient.execute(httpPost);

					String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

					AppLog.debug("PdsBidListApi", result);
					// Parsed on the background thread. The loader is posted only when status is
					// the string "true"; any other status leaves the form as laid out. A JSON
					// error reaches the outer catch and is logged.
					listResult = new JSONObject(result);
					
					if (getListResult().getString("status").toString().equals("true")) {
								
						runOnUiThread(new EditBiddingProductLoader(LoadBidListTask.this));							
						
					} 

				} catch (ClientProtocolException e) {
				
					e.printStackTrace();
				
				} catch (IOException e) {
				
					e.printStackTrace();
				
				} finally {
					
					// Runs in finally so the connection manager is released even when execution or
					// parsing throws.
					httpclient.getConnectionManager().shutdown();
					
				}

			} catch (Exception e) {
				
				AppLog.error("InputStream", e.getLocalizedMessage());

			}

			return null;

		}
		
	}
	
	/**
	 * Uploads the edited fields and, when given, the displayed image as a multipart "update"
	 * request. The result is stored in updateResult for onPostExecute to act on.
	 */
	private class SubmitProductTask extends AsyncTask<Bitmap, Void, Void> {

		  ProgressDialog progressDialog;
		  InputStream is;
		  AlertDialog.Builder alertDialog;
		  ByteArrayOutputStream bos;

		  @Override
		  protected void onPreExecute() {
		   progressDialog = ProgressDialog.show(ActivityEditBiddingProduct.this,
		     null, getResources().getString(R.string.upload_product), true);
		   alertDialog = new AlertDialog.Builder(ActivityEditBiddingProduct.this);

		  }

		  @Override
		  protected void onProgressUpdate(Void... progress) {
		   super.onProgressUpdate(progress);

		  }

		  @Override
		  protected void onPostExecute(Void result) {

		   progressDialog.dismiss();

		   // A null result means no reply was parsed, and the screen stays open with no message.
		   if (getUpdateResult() == null) {
		    return;
		   }

		   try {
		    // Success finishes with RESULT_OK for the caller; any other status shows the server's
		    // "message" in a dialog.
		    if (getUpdateResult().getString("status").toString().equals("true")) {

		     setResult(RESULT_OK);
		     finish();

		    } else {
		     alertDialog.setMessage(getUpdateResult().getString("message").toString());

		     alertDialog.show();

		    }

		   } catch (JSONException e) {
		    e.printStackTrace();
		   }

		   super.onPostExecute(result);
		  }

		  @Override
		  protected Void doInBackground(Bitmap... params) {
		   Bitmap bitmap = null;

		   // A null bitmap sends the request without an image part, since is stays null.
		   if (params[0] != null) {
		    bitmap = params[0];
		    bos = new ByteArrayOutputStream();
		    // Re-encoded at full quality; compressBitmap's size limit is not applied here.
		    bitmap.compress(CompressFormat.JPEG, 100, bos);
		    is = new ByteArrayInputStream(bos.toByteArray());
		   }

		   CloseableHttpClient httpclient = new DefaultHttpClient();
		   try {

		    HttpPost httppost = new HttpPost(AppConfig.LOCAL
		      + getResources().getString(R.string.api_app_pdscreate));

		    MultipartEntity entity = new MultipartEntity();

		    // Text parts: token, type "update", item_id, title and description.
		    entity.addPart("token", new StringBody(AppConfig.token));
		    entity.addPart("type", new StringBody("update", Charset.forName("UTF-8")));
		    entity.addPart("item_id",
					new StringBody(getItemId(), Charset.forName("UTF-8")));
			entity.addPart("item_title",
					new StringBody(getItemTitle(), Charset.forName("UTF-8")));
			entity.addPart("item_desc",
					new StringBody(getDesc(), Charset.forName("UTF-8")));			
			if (is != null) {
				// The image part is named smallImgFile[], with a file name built from the current
				// time in milliseconds plus ".jpg".
				entity.addPart("smallImgFile[]", new InputStreamBody(is, System.currentTimeMillis() + ".jpg"));
			}
		    // item_allow_bid and delivery are always "1"; the start price goes in item_taxprice
		    // and the increase in item_special_price.
		    entity.addPart("item_allow_bid",
					new StringBody("1", Charset.forName("UTF-8")));
		    entity.addPart("delivery",
					new StringBody("1", Charset.forName("UTF-8")));
		    entity.addPart("item_taxprice",
					new StringBody(getStartPriceText(), Charset.forName("UTF-8")));
		    entity.addPart("item_special_price",
					new StringBody(getIncreasePriceText(), Charset.forName("UTF-8")));

		    httppost.setEntity(entity);

		    HttpResponse response = null;

		    try {
		     response = httpclient.execute(httppost);
		     String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

		     AppLog.debug("CreateChannelApi : ", result);
		     // Assigned before "message" is read, so a reply without that key still reaches
		     // onPostExecute; the JSONException is only printed.
		     updateResult = new JSONObject(result);
			 AppLog.debug("CreateChannelApi : ", getUpdateResult().getString("message"));
		    } catch (ClientProtocolException e) {
		     e.printStackTrace();
		    } catch (IOException e) {
		     e.printStackTrace();
		    } catch (JSONException e) {
		     e.printStackTrace();
		    }
		    // Logged only when execute returned; a thrown request leaves response null.
		    if (response != null) {
		     AppLog.info("ActivityEditLive", "response " + response.getStatusLine().toString());
		    }

		   } catch (UnsupportedEncodingException e1) {
		    e1.printStackTrace();
		   } finally {
		    try {
		     httpclient.close();
		    } catch (IOException e) {
		     e.printStackTrace();
		    }
		   }

		   // Streams are closed after the client, once the request body has been sent or has
		   // failed.
		   if (is != null) {
		    try {
		     is.close();
		    } catch (IOException e) {
		     e.printStackTrace();
		    }
		   }

		   if (bos != null) {
		    try {
		     bos.close();
		    } catch (IOException e) {
		     e.printStackTrace();
		    }
		   }

		   return null;
		  }

		 }

}
