/*
 * Base Activity that wires the TakePhoto library into the activity lifecycle. getTakePhoto lazily
 * builds a TakePhotoCallbacksImpl bound through TakePhotoInvocationHandler, and onCreate,
 * onSaveInstanceState and onActivityResult forward to it before calling super. Permission checks
 * go through invoke, which stores the pending InvokeParam when the check must wait, and
 * onRequestPermissionsResult hands that stored parameter to PermissionManager. The take-result
 * callbacks are empty so subclasses override only what they need.
 */
package photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;


/**
 * @功能:  拍照的Activity基类
 */
public class TakePhotoActivity extends Activity implements TakePhotoCallbacks.TakeResultListener, InvokeListener {

    public TakePhotoCallbacks takePhoto;

    @Override
    public void onTakeSuccess(TResult result) {
    }

    @Override
    public void onTakeFail(TResult result, String msg) {
    }

    @Override
    public void onTakeCancel() {
    }

    public InvokeParam invokeParam;

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            // Kept only on WAIT so onRequestPermissionsResult can pass this same call to
            // handlePermissionsResult after the user answers; other types are returned without
            // touching the field.
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * Manipulation after taking the image
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Get TakePhoto objects in subclasses
     *
     * @return TakePhoto
     */
    public TakePhotoCallbacks getTakePhoto()
    {
        if (takePhoto == null)
        {
            // Created once and cached; this activity serves as both context and
            // TakeResultListener, and the bound proxy is cast back to TakePhotoCallbacks.
            takePhoto = (TakePhotoCallbacks) TakePhotoInvocationHandler.of(this).bind(new TakePhotoCallbacksImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        getTakePhoto().onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults), invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        getTakePhoto().onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }
}
