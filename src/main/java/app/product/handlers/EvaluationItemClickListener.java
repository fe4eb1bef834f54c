package app.product.handlers;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener.ItemClickListener;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProductEvaluation;

/**
 * 商品評價項目點擊監聽器。
 * 負責處理商品評價列表中評價項目的點擊與長按事件。
 */
public class EvaluationItemClickListener implements ItemClickListener {

    public final ActivityProductEvaluation evaluation;

    /**
     * 建構函數。
     *
     * @param evaluation 關聯的 ActivityProductEvaluation 實例。
     */
    public EvaluationItemClickListener(ActivityProductEvaluation evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * 當評價項目被點擊時觸發。
     * 無特定行為。
     *
     * @param view 點擊的 View。
     * @param position 點擊項目的位置。
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * 當評價項目被長按時觸發。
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
