/*
 * Sends an image to the system crop screen and reports the cropped file to a TakeResultListener.
 * cropWithUri picks a new output file in the activity's external cache directory and starts the
 * crop intent under RC_CROP. onActivityResult later turns that file into a TResult. The output Uri
 * is kept in the Bundle, so the activity must route both onSaveInstanceState and onCreate here for
 * a crop to survive the activity being recreated. compress and setOptions only store their
 * arguments, and the static accessors hand the stored state to other code.
 */
package photo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;

/**
 * @功能: TakePhotoCallbacks的实现, 裁剪图片后把结果交给TakeResultListener
 */
public class TakePhotoCallbacksImpl implements TakePhotoCallbacks {

    /**
     * onActivityResult matches this request code and ignores every other code.
     */
    public static final int RC_CROP = 1008;

    public TContextWrap contextWrap;
    public TakePhotoCallbacks.TakeResultListener listener;
    public CompressConfig compressConfig;
    public CropOptions cropOptions;
    public TakePhotoOptions takePhotoOptions;
    public boolean showCompressDialog;
    public Uri outPutUri;
    public ProgressDialog wailLoadDialog;

    public TakePhotoCallbacksImpl(Activity activity, TakePhotoCallbacks.TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public static CompressConfig getCompressConfig(TakePhotoCallbacksImpl takePhoto) {
        return takePhoto.compressConfig;
    }

    /**
     * Deletes the raw files of images once their compressed copies exist.
     */
    public static void deleteRawFiles(TakePhotoCallbacksImpl takePhoto, ArrayList<TImage> images) {
        // The result of delete is not checked, so a file that is already gone is skipped without
        // notice.
        for (TImage image : images) {
            new File(image.getOriginalPath()).delete();
        }
    }

    /**
     * An empty message array reports success, otherwise the first message is the failure reason.
     */
    public static void handleTakeCallBack(TakePhotoCallbacksImpl takePhoto, TResult result, String... message) {
        // Only message[0] is reported, and any further messages are dropped.
        if (message.length > 0) {
            takePhoto.listener.onTakeFail(result, message[0]);
        } else {
            takePhoto.listener.onTakeSuccess(result);
        }
    }

    public static ProgressDialog getWaitLoadDialog(TakePhotoCallbacksImpl takePhoto) {
        return takePhoto.wailLoadDialog;
    }

    public static TContextWrap getContextWrap(TakePhotoCallbacksImpl takePhoto) {
        return takePhoto.contextWrap;
    }

    @Override
    public void compress(CompressConfig config, boolean file) {
        this.compressConfig = config;
        this.showCompressDialog = file;
    }

    @Override
    public void crop(Uri imageUri, CropOptions options) {
        cropWithUri(imageUri, options);
    }

    @Override
    public void cropWithUri(Uri imageUri, CropOptions options) {
        this.cropOptions = options;
        // The file is named by the current time in milliseconds, so each crop writes to a new
        // file.
        this.outPutUri = Uri.fromFile(new File(contextWrap.getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg"));
        // With the "output" extra, the crop app writes the image to outPutUri rather than
        // returning it in the Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", options.aspectX);
        intent.putExtra("aspectY", options.aspectY);
        intent.putExtra("output", outPutUri);
        contextWrap.getActivity().startActivityForResult(intent, RC_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CROP) {
            return;
        }
        // A result other than OK counts as a cancel. So does a null outPutUri, which happens when
        // no crop was started here and nothing was restored.
        if (resultCode == Activity.RESULT_OK && outPutUri != null) {
            // The image is read from the output file's path; data is not used.
            handleTakeCallBack(this, TResult.of(TImage.of(outPutUri.getPath())));
        } else {
            listener.onTakeCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is null on first creation. The Uri comes back only if
        // onSaveInstanceState ran before the activity was recreated.
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
        }
    }

    @Override
    public void handlePermission(PermissionManager.TPermissionType permissionType) {
        // Only DENIED is reported, with a null result. Every other permission type does nothing
        // here.
        if (PermissionManager.TPermissionType.DENIED.equals(permissionType)) {
            listener.onTakeFail(null, "permission denied");
        }
    }

    @Override
    public void setOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
    }
}
