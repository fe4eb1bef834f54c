/*
 * Photo picker grid backed by the device's MediaStore image table. onCreate first configures the
 * shared Universal Image Loader singleton. It then queries every external image path into
 * AlbumPhoto entries, all unselected, and binds them to a GridView through AlbumAdapter. Finally
 * it attaches the close and confirm listeners. The order matters: init hands imageLoader to the
 * adapter and the scroll listener, and onClick uses the views that init looks up.
 */
package tw.com.velmedor.ishowlife.Activity.Chat;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.chat.media.AlbumAdapter;
import app.chat.media.AlbumCloseListener;
import app.chat.media.AlbumConfirmListener;
import app.chat.media.AlbumPhoto;
import app.global.PriceFormatter;

public class ActivityChatAlbum extends AppCompatActivity {
    public GridView gridView;
    public AlbumAdapter albumAdapter;
    public ImageLoader imageLoader;
    public LinearLayout backLayout;
    public TextView uploadText;

    /**
     * Builds the loader configuration and initialises the ImageLoader singleton. Any exception is
     * only printed, and imageLoader then stays null for the adapter.
     */
    public final void initImageLoader() {
        try {

            // Cache directory is created under the app's own cache storage, in a folder named
            // .multipleImage/Cache.
            File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(), ".multipleImage/Cache");

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.imageScaleType(ImageScaleType.EXACTLY);
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. A 1000x1000 thumbnail
            // then takes about 2 MB instead of 4 MB.
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            DisplayImageOptions displayOptions = builder.build();

            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getBaseContext());
            configBuilder.defaultDisplayImageOptions(displayOptions);
            // The disk cache has no size limit, while the weak memory cache lets the garbage
            // collector drop decoded bitmaps under pressure.
            configBuilder.diskCache(new UnlimitedDiskCache(cacheDir));
            configBuilder.memoryCache(new WeakMemoryCache());
            ImageLoaderConfiguration configuration = configBuilder.build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_album);
        initImageLoader();
        init();
        onClick();
    }

    /**
     * Returns every image path on external storage with the highest _ID first. A failed query, a
     * null cursor or zero rows all yield an empty list instead of an exception.
     */
    public final ArrayList<AlbumPhoto> loadImages() {
        ArrayList<AlbumPhoto> photos = new ArrayList<>();
        try {
            String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID}; // 要取得的資料欄位
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // 從SD卡取得圖片
                    projection, // 要取得的資料欄位，若未指定則傳null值會取得所有欄位資料，效能較差
                    null, // for where clause
                    null, // for where clause
                    MediaStore.Images.Media._ID // order
            );
            if (cursor != null) {
                try {
                    // An empty cursor skips the loop entirely. The cursor is closed in finally
                    // even when reading a row throws.
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            photos.add(new AlbumPhoto(imagePath, false));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The query sorts by ascending _ID, so reversing puts the largest IDs first. For IDs 1, 2,
        // 3 the grid shows 3, 2, 1.
        Collections.reverse(photos);
        return photos;
    }

    public final void init() {

        // Runs the MediaStore query on the calling (main) thread before any view is bound.
        ArrayList<AlbumPhoto> Photos = loadImages();

        backLayout = findViewById(R.id.chat_album_back_linearLayout);
        uploadText = findViewById(R.id.chat_album_text_upload);
        gridView = findViewById(R.id.chat_album_gridView);

        gridView.setFastScrollEnabled(true);
        albumAdapter = new AlbumAdapter(this, imageLoader, Photos);

        // Pauses image loading while the grid scrolls and while it flings, then resumes when it
        // stops.
        PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(imageLoader, true, true);
        gridView.setOnScrollListener(pauseOnScrollListener);
        gridView.setAdapter(albumAdapter);

    }

    /**
     * Must run after init, because backLayout and uploadText are null until init finds them.
     */
    public final void onClick() {
        AlbumCloseListener albumCloseListener = new AlbumCloseListener(this);
        backLayout.setOnClickListener(albumCloseListener);
        AlbumConfirmListener confirmListener = new AlbumConfirmListener(this);
        uploadText.setOnClickListener(confirmListener);
    }


}
