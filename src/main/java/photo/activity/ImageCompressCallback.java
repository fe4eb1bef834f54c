/*
 * Receives the outcome of image compression and finishes the take-photo flow for
 * TakePhotoCallbacksImpl. Both outcomes delete the raw files unless the compress config keeps
 * them, report through handleTakeCallBack, then dismiss the owner's wait dialog. On success the
 * stored result goes out with no message; on failure a result built from the given images goes out
 * with a formatted error.
 */
package photo.activity;

import com.jph.takephoto.model.TImage;

import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.model.TResult;
import photo.res.PhotoResources;

import java.util.ArrayList;

/**
 * @功能:压缩图片完的回调
 */
public class ImageCompressCallback implements CompressImage.CompressListener {
    public final TakePhotoCallbacksImpl owner;
    public final TResult result;
    public final String[] message;

    public ImageCompressCallback(TakePhotoCallbacksImpl owner, TResult result, String[] message) {
        super();
        this.owner = owner;
        this.result = result;
        this.message = message;
    }

    @Override
    public void onCompressSuccess(ArrayList<TImage> images) {
        // The raw files are deleted only when isEnableReserveRaw() is false. The result is reported either way.
        if (!TakePhotoCallbacksImpl.getCompressConfig(this.owner).isEnableReserveRaw()) {
            TakePhotoCallbacksImpl.deleteRawFiles(this.owner, images);
        }

        // The empty array means no message accompanies the success.
        TakePhotoCallbacksImpl.handleTakeCallBack(this.owner, this.result, new String[0]);
        // The wait dialog is dismissed only when it exists and the activity is not finishing.
        if (null != TakePhotoCallbacksImpl.getWaitLoadDialog(this.owner) &&
                !TakePhotoCallbacksImpl.getContextWrap(this.owner).getActivity().isFinishing()) {
            TakePhotoCallbacksImpl.getWaitLoadDialog(this.owner).dismiss();
        }

    }

    @Override
    public void onCompressFailed(ArrayList<TImage> images, String msg) {
        if (!TakePhotoCallbacksImpl.getCompressConfig(this.owner).isEnableReserveRaw()) {
            TakePhotoCallbacksImpl.deleteRawFiles(this.owner, images);
        }

        // The tip_compress_failed format gets three arguments: the first caller message, or an
        // empty string when message is empty, then the compressor's failure text, then the
        // original path of the stored result's image.
        TakePhotoCallbacksImpl.handleTakeCallBack(this.owner, TResult.of(images), String.format(TakePhotoCallbacksImpl.getContextWrap(this.owner).getActivity().getResources()
                        .getString(PhotoResources.tip_compress_failed), this.message.length > 0 ? this.message[0] : "", msg, this.result.getImage().getOriginalPath()));

        if (null != TakePhotoCallbacksImpl.getWaitLoadDialog(this.owner) &&
                !TakePhotoCallbacksImpl.getContextWrap(this.owner).getActivity().isFinishing()) {
            TakePhotoCallbacksImpl.getWaitLoadDialog(this.owner).dismiss();
        }

    }

}
