package photo.activity;

import com.jph.takephoto.model.TImage;

import photo.activity.d_2;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.model.TResult;
import photo.res.PhotoResources;

import java.util.ArrayList;

/**
 * @功能:压缩图片完的回调
 */
public class ImageCompressCallback implements CompressImage.CompressListener {
    public final d_2 owner;
    public final TResult result;
    public final String[] message;

    public ImageCompressCallback(d_2 owner, TResult result, String[] message) {
        super();
        this.owner = owner;
        this.result = result;
        this.message = message;
    }

    @Override
    public void onCompressSuccess(ArrayList<TImage> images) {
        // Images go to the owner only when isEnableReserveRaw() is false. The result is reported either way.
        if (!d_2.a(this.owner).isEnableReserveRaw()) {
            d_2.a(this.owner, images);
        }

        // Success is reported with an empty message array.
        d_2.a(this.owner, this.result, new String[0]);
        // b(owner) is dismissed only when it exists and the activity is not finishing.
        if (null != d_2.b(this.owner) &&
                !d_2.c(this.owner).getActivity().isFinishing()) {
            d_2.b(this.owner).dismiss();
        }

    }

    @Override
    public void onCompressFailed(ArrayList<TImage> images, String msg) {
        if (!d_2.a(this.owner).isEnableReserveRaw()) {
            d_2.a(this.owner, images);
        }

        // The failure result is rebuilt from the images. message[0] is used only when present,
        // otherwise an empty string.
        d_2.a(this.owner, TResult.of(images), String.format(d_2.c(this.owner).getActivity().getResources()
                        .getString(PhotoResources.tip_compress_failed), this.message.length > 0 ? this.message[0] : "", msg, this.result.getImage().getOriginalPath()));

        if (null != d_2.b(this.owner) &&
                !d_2.c(this.owner).getActivity().isFinishing()) {
            d_2.b(this.owner).dismiss();
        }

    }

}
