/*
 * Full-screen viewer for a single chat image, taken from shared state in AppConfig. A non-empty
 * AppConfig.imageUrl is loaded into the ScaleImageView with Glide. An empty URL makes it show the
 * in-memory AppConfig.imageBitmap. The return and save controls are wired after init, which finds
 * their views.
 */
package tw.com.velmedor.ishowlife.Activity.Chat;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import com.bumptech.glide.Glide;

import app.chat.media.ImageCloseListener;
import app.chat.media.ImageSaveListener;
import app.global.AppConfig;
import app.global.PriceFormatter;

public class ActivityChatImage extends AppCompatActivity {

    public ScaleImageView scaleImageView;
    public LinearLayout returnLayout;
    public TextView saveText;


    public final void setClickListeners() {

        ImageCloseListener imageCloseListener = new ImageCloseListener(this);
        returnLayout.setOnClickListener(imageCloseListener);
        ImageSaveListener imageSaveListener = new ImageSaveListener(this);
        saveText.setOnClickListener(imageSaveListener);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    public final void init() {
        scaleImageView = findViewById(R.id.chat_scale_image);

        // AppConfig.imageUrl must not be null here. An empty string selects the bitmap path, so
        // whoever opens this screen must set exactly one of the two sources.
        if (AppConfig.imageUrl.isEmpty()) {
            scaleImageView.setImageBitmap(AppConfig.imageBitmap);
        } else {
            Glide.with(this).load(AppConfig.imageUrl).into(scaleImageView);
        }


        returnLayout = findViewById(R.id.chat_image_return_layout);
        // Raises the return bar above the image view so it stays visible and clickable over the
        // picture.
        returnLayout.bringToFront();

        saveText = findViewById(R.id.chat_image_save_text);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_image);
        init();
        setClickListeners();
    }
}
