package photo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.PermissionManager;

import com.jph.takephoto.model.TResult;

/**
 * The hosting activity must forward onCreate, onActivityResult and onSaveInstanceState.
 * TakePhotoActivity calls each of them before its own super call.
 */
public interface TakePhotoCallbacks
{
    /**
     * 设置压缩参数
     *
     * @param config
     */
    void compress(CompressConfig config, boolean file);

    /**
     * 裁剪
     *
     * @param imageUri
     * @param options
     */
    void crop(Uri imageUri, CropOptions options);

    /**
     * 重裁剪
     *
     * @param imageUri
     * @param options
     */
    void cropWithUri(Uri imageUri, CropOptions options);

    /**
     * 完善获取图片功能
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode,Intent data);

    /**
     * 读取TakePhoto设置
     */
    void onCreate(Bundle savedInstanceState);

    /**
     * 处理申请权限结果
     *
     * @param permissionType
     */
    void handlePermission(PermissionManager.TPermissionType permissionType);

    /**
     * 设置参数
     *
     * @param options
     */
    void setOptions(TakePhotoOptions options);

    /**
     * TakePhotoActivity calls this before super.onSaveInstanceState.
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 获取图片结果回调接口
     */
    interface TakeResultListener
    {
        void onTakeSuccess(TResult result);

        /**
         * Unlike onTakeSuccess, a failure also carries a message.
         */
        void onTakeFail(TResult takeResult, String msg);

        void onTakeCancel();
    }

}
