/*
 * Dialog button handler that opens ActivityChatAlbum for a result under the given requestCode.
 * PriceFormatter.showImageChooser uses it as the gallery choice.
 */
package app.global;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatAlbum;

public final class ChooseAlbumListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public final int requestCode;

    public ChooseAlbumListener(Activity activity, int requestCode) {

        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The clicked button index is ignored, so any button that carries this listener opens the
        // album.
        Intent albumIntent = new Intent(activity, ActivityChatAlbum.class);
        activity.startActivityForResult(albumIntent, requestCode);
    }
}
