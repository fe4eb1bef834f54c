package app.product.handlers;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener.ItemClickListener;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProductQuestion;

/**
 * 商品問題項目點擊監聽器。
 * 負責處理商品問題列表中問題項目的點擊與長按事件。
 */
public class QuestionItemClickListener implements ItemClickListener {
    
    public final ActivityProductQuestion question;
    
    /**
     * 建構函數。
     * 
     * @param question 關聯的 ActivityProductQuestion 實例。
     */
    public QuestionItemClickListener(ActivityProductQuestion question) {
        this.question = question;
    }

    /**
     * 當問題項目被點擊時觸發。
     * 無特定行為。
     * 
     * @param view 點擊的 View。
     * @param position 點擊項目的位置。
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * 當問題項目被長按時觸發。
     * 僅記錄位置日誌。
     * 
     * @param view 點擊的 View。
     * @param position 點擊項目的位置。
     */
    @Override
    public void onItemLongClick(View view, int position) {
        // Taps do nothing, and a long press only logs the position. No item is read, so any
        // position is accepted.
        AppLog.log("CLICK", "onLongClick position : " + position);
    }
}
