/*
 * Shows a product detail dialog. onCreate sets the layout, then init finds the views, fills the
 * title, description, image and prices, and primes the style and count pickers. onClick then
 * attaches the listeners, and loadSelectedItem reads the ids from AppConfig. The listeners receive
 * this dialog and work through its public fields, such as countChoices and the id strings.
 * ensureLoggedIn returns true when a token exists; otherwise it shows a login dialog for the
 * current player and returns false.
 */
package app.live.portrait.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.global.AppConfig;
import app.global.LoginDialog;
import app.global.PriceFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitIshowLife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitYoutube;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitIshowLife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitYoutube;

/**
 * Product detail dialog for the entry at position in AppConfig.orderItems, with style and count
 * pickers and an add-to-cart button.
 */
public class ProductDialog extends AlertDialog {

    public Activity activity;
    public ProductCallback listener;
    /**
     * videoId, channelId and productId stay null until loadSelectedItem runs as the last step of
     * onCreate.
     */
    public String title, desc, imageUrl, originalPrice, specialPrice, productId, videoId, channelId;
    public String[] style, count;
    public int position;
    public TextView titleView, descView, originalPriceView, specialPriceView, styleView, countView;
    public ImageView closeImage, image;
    public Button addToCartButton;
    public LinearLayout styleLayout, countLayout;
    /**
     * Only countChoices is created here. styles and counts come from the constructor and must be
     * non-empty, because init reads element 0 of each.
     */
    public ArrayList<String> styles, counts, countChoices = new ArrayList<String>();

    public ProductDialog(Activity activity, String title, String desc, String imageUrl, int position, String originalPrice, String specialPrice, ArrayList<String> styles, ArrayList<String> counts, ProductCallback listener) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.position = position;
        this.originalPrice = originalPrice;
        this.specialPrice = specialPrice;
        this.styles = styles;
        this.counts = counts;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order is needed: findViewById in init requires the layout set by setContentView, and
        // onClick attaches to views that init has found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portrait_item_recycler_dialog);
        init();
        onClick();
        loadSelectedItem();
    }

    public final void loadSelectedItem() {

        // Reads the first entry of AppConfig.videoList, so that list must be non-empty. position
        // must be a valid index into AppConfig.orderItems.
        videoId = AppConfig.videoList.get(0).vidId;
        channelId = AppConfig.videoList.get(0).userId;
        productId = AppConfig.orderItems.get(position).orderNo;

    }

    public final void init() {
        styleLayout = (LinearLayout) findViewById(R.id.portrait_item_recycler_dialog_style_linearLayout);
        countLayout = (LinearLayout) findViewById(R.id.portrait_item_recycler_dialog_count_linearLayout);
        titleView = (TextView) findViewById(R.id.portrait_item_recycler_dialog_title);
        descView = (TextView) findViewById(R.id.portrait_item_recycler_dialog_desc);
        originalPriceView = (TextView) findViewById(R.id.portrait_item_recycler_dialog_original_price);
        specialPriceView = (TextView) findViewById(R.id.portrait_item_recycler_dialog_special_price);
        styleView = (TextView) findViewById(R.id.portrait_item_recycler_dialog_style);
        countView = (TextView) findViewById(R.id.portrait_item_recycler_dialog_count);
        closeImage = (ImageView) findViewById(R.id.portrait_item_recycler_dialog_close_image);
        image = (ImageView) findViewById(R.id.portrait_item_recycler_dialog_image);
        addToCartButton = (Button) findViewById(R.id.portrait_item_recycler_dialog_add_to_cart_button);

        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        titleView.setText(title);
        descView.setText(desc);
        DrawableTypeRequest request;
        // An empty imageUrl loads the background drawable, center-cropped.
        if (imageUrl.isEmpty()) {
            request = Glide.with(activity).load(R.drawable.background);
            request.centerCrop();
        } else {
            request = Glide.with(activity).load(imageUrl);
        }
        request.into(image);

        //region set price
        String originalPriceText = PriceFormatter.formatPrice(originalPrice);
        String specialPriceText = PriceFormatter.formatPrice(specialPrice);

        // A special price of "0" leaves the struck-through view without text and shows the
        // original price as the main price. Otherwise both prices are shown.
        if (specialPrice.equals("0")) {
            specialPriceView.setText(originalPriceText);
        } else {
            originalPriceView.setText(originalPriceText);
            specialPriceView.setText(specialPriceText);
        }
        //endregion

        styleView.setText(styles.get(0));
        countView.setText("1");

        // counts.get(0) must be an integer string, or parseInt throws NumberFormatException. "35"
        // gives choices "1" to "20", "3" gives "1" to "3", and "0" gives none.
        fillCountChoices(Integer.parseInt(counts.get(0)));

    }

    public final void fillCountChoices(int count) {
        // Cleared first, so a repeat call replaces the choices instead of adding to them.
        countChoices.clear();

        // Offer at most 20 choices.
        count = count < 20 ? count : 20;

        for (int i = 1; i <= count; i++) {
            countChoices.add(String.valueOf(i));
        }
    }

    public final void onClick() {

        styleLayout.setOnClickListener(new ListDialogClickListener(this));
        countLayout.setOnClickListener(new ListDialogOpener(this));
        closeImage.setOnClickListener(new DismissClickListener(this));
        addToCartButton.setOnClickListener(new SubmitClickListener(this));

    }

    public final boolean ensureLoggedIn() {

        // Both values are read before the token check, so videoList must be non-empty even for a
        // logged-in user.
        String platform = AppConfig.videoList.get(0).type;
        String streamType = AppConfig.videoList.get(0).status;

        // Any non-empty token counts as logged in.
        if (!AppConfig.token.isEmpty()) {
            return true;
        }

        // Not logged in: open the login dialog matching the current player.
        (streamType.equals("2")
                ? (platform.equals("youtube") ? new LoginDialog(activity, ActivityLivePortraitYoutube.callbackManager, 1, listener) : new LoginDialog(activity, ActivityLivePortraitIshowLife.callbackManager, 1, listener))
                : (platform.equals("youtube") ? new LoginDialog(activity, ActivityVideoPortraitYoutube.callbackManager, listener) : new LoginDialog(activity, ActivityVideoPortraitIshowLife.callbackManager, listener))
        ).show();
        return false;
    }
}
