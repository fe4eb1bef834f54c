// Stand-in for jph TakePhoto's com.jph.takephoto.permission.PermissionManager: permission state of TakePhoto calls.
package com.jph.takephoto.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

public class PermissionManager {

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    /** The stand-in's TakePhoto calls read a file the caller gives, so none needs a runtime permission. */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // The library returns WAIT after it asks for a missing camera or storage permission, and
        // GRANTED when both are held; this stub never does.
        return TPermissionType.NOT_NEED;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return TPermissionType.GRANTED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, Object listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == TPermissionType.DENIED) {
            if (listener instanceof TakePhoto.TakeResultListener) {
                ((TakePhoto.TakeResultListener) listener).takeFail(null, "permission denied");
            }
            Toast.makeText(activity, "permission denied", Toast.LENGTH_SHORT).show();
        }
    }
}
