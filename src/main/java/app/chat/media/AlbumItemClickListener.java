/*
 * Lets a tap on a photo's image toggle that item's check box, which then runs the box's own change
 * listener as if the box itself were tapped.
 */
package app.chat.media;

import android.view.View;

public class AlbumItemClickListener implements View.OnClickListener {

    public final AlbumAdapter adapter;
    public final AlbumAdapter.ViewHolder holder;

    public AlbumItemClickListener(AlbumAdapter adapter, AlbumAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.setChecked( !holder.checkBox.isChecked() );
    }
}
