/*
 * Fills the product screen from the static ActivityProduct.itemJson, which must already hold the
 * loaded item before run is called. It reads the item object for prices, title, description,
 * delivery fee, top-up hint, payment options, store name and share URL. These are written as plain
 * fields on the activity, or as text and visibility on its views through ActivityProduct's static
 * getters. It then rebuilds the question preview from item_comment and the evaluation list from
 * item_ranking, passing each to the activity's setup method. Any missing key or wrong type throws
 * JSONException, which ends run at that point and leaves later sections as they were.
 */
package app.product.handlers;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.View;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.shop.ui.ProductEvaluation;
import app.shop.ui.QuestionItem;
import app.shop.ui.ReplyItem;

import org.json.JSONException;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

// 載入商品詳細資訊工作
public class LoadProductDetailsTask implements Runnable {
    /**
     * The LoadItemTask whose product activity receives every value; here the task is only a path
     * to task.product.
     */
    public final ActivityProduct.LoadItemTask task;

    public LoadProductDetailsTask(ActivityProduct.LoadItemTask task) {
        this.task = task;
    }

    /**
     * Lint's SetTextI18n warning is suppressed because several labels are built by concatenating
     * resource strings with prices and amounts.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        try {
            // The raw item_taxprice and item_special_price strings are stored on the activity
            // unformatted; the same keys are read again further down for formatted display.
            task.product.PRICE = ActivityProduct.itemJson.getJSONObject("item").getString("item_taxprice");
            task.product.specialPriceValue =  ActivityProduct.itemJson.getJSONObject("item").getString("item_special_price");


            // Only the first image URL is kept, and with an empty itemImages list imageUrl is left
            // unchanged.
            if (ActivityProduct.itemImages.size() != 0) {
                task.product.imageUrl = ActivityProduct.itemImages.get(0);
            }

            // 設置商品標題
            String titleText = ActivityProduct.itemJson.getJSONObject("item").getString("item_title");
            // The one title string is written to both the main title view and the top title view.
            task.product.title.setText(titleText);
            ActivityProduct.getTopTitle(task.product).setText(titleText);

            // 設置商品描述
            String description = ActivityProduct.itemJson.getJSONObject("item").getString("item_desc");
            AppLog.log("desc", description);
            // Line breaks are normalised in two passes: real CR LF pairs become LF, then the
            // two-character backslash-n sequence becomes a real newline. For example, the
            // characters a, CR, LF, b, backslash, n, c become the three lines a, b and c.
            String decodedDescription = description.replace("\r\n", "\n");
            AppLog.log("html_desc", decodedDescription);
            String formattedDescription = decodedDescription.replace("\\n", "\n");
            ActivityProduct.getItemDescription(task.product).setText(formattedDescription);

            // 設置價格信息
            String specialPrice = ActivityProduct.itemJson.getJSONObject("item").getString("item_special_price");
            String currencySymbol = ActivityProduct.itemJson.getJSONObject("item").getString("local_currency_symbol");
            String originalPrice = ActivityProduct.itemJson.getJSONObject("item").getString("item_taxprice");
            // Only entry "1" of item_delivery supplies the fee; a missing key throws here and
            // stops run before any price view is set.
            String deliveryFee = ActivityProduct.itemJson.getJSONObject("item").getJSONObject("item_delivery").getString("1");

            // 依據國家顯示不同貨幣格式
            String priceText;
            String specialPriceText;
            String deliveryText;
            // When AppConfig.COUNTRY is "tw" the server's symbol is simply prefixed, so "$" and
            // "500" give "$500". Any other country formats each amount with
            // PriceFormatter.formatPriceId and does not use local_currency_symbol.
            if (AppConfig.COUNTRY.equals("tw")) {
                priceText = currencySymbol + originalPrice;
                specialPriceText = currencySymbol + specialPrice;
                deliveryText = currencySymbol + deliveryFee;
            } else {
                priceText = PriceFormatter.formatPriceId(originalPrice);
                specialPriceText = PriceFormatter.formatPriceId(specialPrice);
                deliveryText = PriceFormatter.formatPriceId(deliveryFee);
            }

            // 根據是否有特價來顯示價格
            if (specialPrice.equals("0")) {
                // Only the exact string "0" means no discount: the regular price goes into the
                // special-price view and the tax-price view is left untouched. Any other value,
                // such as "0.00", takes the else branch, which shows the special price and the
                // regular price struck through.
                ActivityProduct.getItemSpecialPrice(task.product).setText(priceText);
            } else {
                ActivityProduct.getItemSpecialPrice(task.product).setText(specialPriceText);
                ActivityProduct.getItemTaxPrice(task.product).setText(priceText);
                // ORing in STRIKE_THRU_TEXT_FLAG keeps the view's existing paint flags and adds
                // the strike-through line.
                ActivityProduct.getItemTaxPrice(task.product).setPaintFlags(
                        ActivityProduct.getItemTaxPrice(task.product).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // 設置運費信息
            ActivityProduct.getDeliveryText(task.product).setText(task.product.getResources().getString(R.string.delivery) + " " + deliveryText);

            // 依 item_topup 顯示門檻金額
            ActivityProduct.getTopUpButton(task.product).setVisibility(View.GONE);
            // The button was just hidden, so it ends hidden unless item_topup is exactly "1" and
            // the parsed store_topup_price is positive.
            if (ActivityProduct.itemJson.getJSONObject("item").getString("item_topup").equals("1")) {
                // store_topup_price must be an integer string. Otherwise the top-up hint stays
                // hidden.
                int topUpPrice;
                try {
                    topUpPrice = Integer.valueOf(ActivityProduct.itemJson.getJSONObject("item").getString("store_topup_price"));
                } catch (NumberFormatException e) {
                    topUpPrice = 0;
                }
                // For example, "200" shows the over string, 200 and the topup string joined by
                // spaces, while "0" or "-5" parse but fail this test and stay hidden.
                if (topUpPrice > 0) {
                    ActivityProduct.getTopUpButton(task.product).setVisibility(View.VISIBLE);
                    ActivityProduct.getTopUpButton(task.product).setText(
                            task.product.getResources().getString(R.string.over) + " " + topUpPrice + " " +
                                    task.product.getResources().getString(R.string.topup));
                }
            }

            // 設置支付方式
            if (ActivityProduct.itemJson.getJSONObject("item").getJSONObject("payments").getBoolean("1")) {
                // Payment keys are numbered: "1" drives the credit-card layout here and "5" the
                // cash-on-delivery text below. getBoolean throws if either is absent, ending run
                // before the store name, share URL and lists are set.
                ActivityProduct.getCreditCardLayout(task.product).setVisibility(View.VISIBLE);
            } else {
                ActivityProduct.getCreditCardLayout(task.product).setVisibility(View.GONE);
            }
            if (ActivityProduct.itemJson.getJSONObject("item").getJSONObject("payments").getBoolean("5")) {
                ActivityProduct.getCashOnDeliveryText(task.product).setVisibility(View.VISIBLE);
            } else {
                ActivityProduct.getCashOnDeliveryText(task.product).setVisibility(View.GONE);
            }

            // 設置商店名稱
            String storeName = ActivityProduct.itemJson.getJSONObject("item").getString("store_name");
            ActivityProduct.getStoreName(task.product).setText(storeName);

            // 設置分享URL
            task.product.shareUrl = ActivityProduct.itemJson.getJSONObject("item").getString("item_url");

            // 設置問題列表
            int commentCount = ActivityProduct.itemJson.getJSONArray("item_comment").length();
            // With no comments the hint shows and the more button hides, while questionList and
            // setupQuestionList are left untouched.
            if (commentCount == 0) {
                ActivityProduct.getNoProductQuestion(task.product).setVisibility(View.VISIBLE);
                ActivityProduct.getMoreQuestionButton(task.product).setVisibility(View.GONE);
            } else {
                ActivityProduct.getNoProductQuestion(task.product).setVisibility(View.GONE);
                ActivityProduct.getMoreQuestionButton(task.product).setVisibility(View.VISIBLE);


                // A fresh list replaces the previous one, so running again after a reload does not
                // append to old entries.
                ActivityProduct.setQuestionList(task.product, new ArrayList<>());

                // Math.min caps the preview at three, so 7 comments give 3 items and 2 comments
                // give 2.
                for (int i = 0; i < (Math.min(commentCount, 3)); i++) {
                    // replyList is reassigned for every comment, so each QuestionItem gets its own
                    // list; a comment without replies gets an empty one.
                    if (ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").length() == 0) {
                        task.product.replyList = new ArrayList<>();
                        String commentId = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("comment_id");
                        String authorUserId = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("comment_authoruser_id");
                        String commentDate = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("comment_date");
                        String commentBody = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("comment_body");
                        String profilePhoto = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("profile_photo");
                        String userUsername = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("user_username");
                        task.product.questionList.add(new QuestionItem(commentId, authorUserId, commentDate, commentBody, profilePhoto, userUsername, task.product.replyList));
                    } else {
                        task.product.replyList = new ArrayList<>();
                        // Only the last entry of comment_reply is used, so a comment with 3
                        // replies reads index 2 and its QuestionItem carries a one-element reply
                        // list.
                        int replyIndex = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").length() - 1;
                        String replyId = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(replyIndex).getString("comment_id");
                        String replyAuthorUserId = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(replyIndex).getString("comment_authoruser_id");
                        String replyCommentDate = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(replyIndex).getString("comment_date");
                        String replyCommentBody = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(replyIndex).getString("comment_body");
                        String replyProfilePhoto = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(replyIndex).getString("profile_photo");
                        String replyStoreName = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(replyIndex).getString("store_name");
                        task.product.replyList.add(new ReplyItem(replyId, replyAuthorUserId, replyCommentDate, replyCommentBody, replyProfilePhoto, replyStoreName));

                        String commentId = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("comment_id");
                        String authorUserId = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("comment_authoruser_id");
                        String commentDate = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("comment_date");
                        String commentBody = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("comment_body");
                        String profilePhoto = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("profile_photo");
                        String userUsername = ActivityProduct.itemJson.getJSONArray("item_comment").getJSONObject(i).getString("user_username");
                        task.product.questionList.add(new QuestionItem(commentId, authorUserId, commentDate, commentBody, profilePhoto, userUsername, task.product.replyList));
                    }
                }
                // Runs only when at least one comment exists, and only after questionList is
                // complete.
                task.product.setupQuestionList();
            }

            // 設置評價列表
            int rankingCount = ActivityProduct.itemJson.getJSONArray("item_ranking").length();
            // Unlike questions, every item_ranking entry is added, with no cap of three.
            if (rankingCount == 0) {
                ActivityProduct.getNoProductEvaluation(task.product).setVisibility(View.VISIBLE);
                ActivityProduct.getMoreEvaluationButton(task.product).setVisibility(View.GONE);
            } else {
                ActivityProduct.getNoProductEvaluation(task.product).setVisibility(View.GONE);
                ActivityProduct.getMoreEvaluationButton(task.product).setVisibility(View.VISIBLE);
                // Reset to a new list for the same reason as the question list.
                ActivityProduct.setEvaluationList(task.product,new ArrayList<>());
                for (int i = 0; i < rankingCount; i++) {
                    String rankingId = ActivityProduct.itemJson.getJSONArray("item_ranking").getJSONObject(i).getString("ranking_id");
                    String authorUserId = ActivityProduct.itemJson.getJSONArray("item_ranking").getJSONObject(i).getString("ranking_authoruser_id");
                    String voteUp = ActivityProduct.itemJson.getJSONArray("item_ranking").getJSONObject(i).getString("ranking_vote_up");
                    String rankingDate = ActivityProduct.itemJson.getJSONArray("item_ranking").getJSONObject(i).getString("ranking_date");
                    String rankingBody = ActivityProduct.itemJson.getJSONArray("item_ranking").getJSONObject(i).getString("ranking_body");
                    String profilePhoto = ActivityProduct.itemJson.getJSONArray("item_ranking").getJSONObject(i).getString("profile_photo");
                    String username = ActivityProduct.itemJson.getJSONArray("item_ranking").getJSONObject(i).getString("user_username");
                    ActivityProduct.getEvaluationList(task.product).add(new ProductEvaluation(rankingId, authorUserId, voteUp, rankingDate, rankingBody, profilePhoto, username));
                }
                task.product.setupEvaluationList();
            }

            // 檢查是否為商家自己的商品
            task.product.storeUsername = ActivityProduct.itemJson.getJSONObject("item").getString("user_username");
            // The chat button is hidden when the item's user_username equals AppConfig.username
            // and shown otherwise; storeUsername stays on the activity either way.
            if (task.product.storeUsername.equals(AppConfig.username)) {
                task.product.chatButton.setVisibility(View.GONE);
            } else {
                task.product.chatButton.setVisibility(View.VISIBLE);
            }

            // storeNickname reuses store_name, the same value shown in the store name view. It is
            // the last field set, so any earlier JSONException leaves it unchanged.
            task.product.storeNickname = ActivityProduct.itemJson.getJSONObject("item").getString("store_name");
        } catch (JSONException e) {
            // A parse failure is only printed; the screen keeps whatever sections were filled
            // before the failing key.
            e.printStackTrace();
        }
    }
}
