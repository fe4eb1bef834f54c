/*
 * Sizes a chat image once its row is laid out. On the first pre-draw it records the view's
 * measured width in ChatRoomAdapter, then either scales the item's local bitmap to fit or loads
 * the URL with Glide. Finally it removes itself from the view tree observer.
 */
package app.shop.ui;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final ChatRoomAdapter chatAdapter;
    private final RecyclerView.ViewHolder holder;
    private final String imageUrl;
    private final int position;

    public ImagePreDrawListener(ChatRoomAdapter chatAdapter, RecyclerView.ViewHolder holder, String imageUrl, int position) {
        this.chatAdapter = chatAdapter;
        this.holder = holder;
        this.imageUrl = imageUrl;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        try {

            // The width goes into a static shared by every ChatRoomAdapter, so the last measured view
            // sets it for all rows.
            ChatRoomAdapter.setImageWidth(((ChatRoomAdapter.ImageHolder) holder).chatImage.getWidth());

            // An empty URL means the image exists only as the item's in-memory bitmap.
            if (imageUrl.isEmpty()) {
                Bitmap bitmap = ((BitmapItem) ChatRoomAdapter.getItems(chatAdapter).get(position)).bitmap;
                int bitmapHeight = bitmap.getHeight();
                int imageEachWidth = bitmap.getWidth();
                // Keeps the aspect ratio, multiplying before dividing to avoid integer truncation:
                // width 600 with a 1200x800 bitmap gives 600*800/1200 = 400.
                final int imageHeight = ChatRoomAdapter.imageWidth * bitmapHeight / imageEachWidth;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, ChatRoomAdapter.imageWidth, imageHeight, true);
                ((ChatRoomAdapter.ImageHolder) holder).chatImage.setImageBitmap(scaledBitmap);
            } else {
                com.bumptech.glide.Glide.with(ChatRoomAdapter.getActivity(chatAdapter)).load(imageUrl).into(((ChatRoomAdapter.ImageHolder) holder).chatImage);
            }

        } catch (Exception e) {
            // Any failure is printed and swallowed, such as division by a zero-width bitmap. The
            // finally block still unregisters the listener, so it never runs twice.
            e.printStackTrace();
        } finally {
            ((ChatRoomAdapter.ImageHolder) holder).chatImage.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning false cancels this draw pass, so the view is redrawn with the new image.
        return false;
    }
}
