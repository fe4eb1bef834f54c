/*
 * Sets up one photo pick-and-crop request through the given callbacks. takePhoto makes a
 * timestamped output file in a temp folder on external storage, applies compression and picker
 * options, then starts a crop with square options. Row 0 goes through cropWithUri and any other
 * row goes through crop. The compression and option steps run before the crop call so they are in
 * place when it starts.
 */
package app.global;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

import photo.activity.TakePhotoCallbacks;

public class TakePhotoHelper {
    public View view;


    public TakePhotoHelper(View view) {
        this.view = view;
        init();
    }

    public final void init() {
      
    }
    public static TakePhotoHelper forView(View view) {
        return new TakePhotoHelper(view);
    }

    public void takePhoto(int row, TakePhotoCallbacks tpc) {
        // The millisecond timestamp gives each request its own file name, so requests made at
        // least a millisecond apart do not write to the same file.
        File file=new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        applyCompressConfig(tpc);
        applyPhotoOptions(tpc);
        if(row==0){
             tpc.cropWithUri(imageUri,buildCropOptions());
        }else{
             tpc.crop(imageUri,buildCropOptions());
        }
    }

    public final CropOptions buildCropOptions() {
                CropOptions.Builder builder=new CropOptions.Builder();
            // Equal X and Y aspects of 93 give a square crop frame, and setWithOwnCrop(true)
            // selects the library's own cropping screen.
            builder.setAspectX(93);
            builder.setAspectY(93);
            builder.setWithOwnCrop(true);
        return builder.create();
    }

    public final void applyCompressConfig(TakePhotoCallbacks tpc) {
        CompressConfig.Builder builder = new CompressConfig.Builder();
        // Output is capped at 100 * 1024 = 102400 bytes and 500 pixels, with raw reservation
        // disabled.
        builder.setMaxSize(100 * 1024);
        builder.setMaxPixel(500);
        builder.enableReserveRaw(false);
        tpc.compress(((CompressConfig.Builder) builder).create(),false);

    }


    public final void applyPhotoOptions(TakePhotoCallbacks tpc) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        tpc.setOptions(builder.create());
    }



}
