/*
 * Runs against a LoadEvaluationsTask and the JSONObject it received, and writes the parsed
 * evaluations into the task's ActivityProductEvaluation instead of returning them. On each
 * non-empty run the evaluations field is replaced with a new list, and setupRecyclerView is
 * reached only after every entry has parsed.
 */
package app.product.handlers;

import android.view.View;

import java.util.ArrayList;

import app.shop.ui.ProductEvaluation;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProductEvaluation;

/**
 * 評價排名解析處理器（Runnable）
 * <p>
 * 解析 {@link tw.com.velmedor.ishowlife.Activity.Product.ActivityProductEvaluation.LoadEvaluationsTask} 取得的回應：
 * - `item_ranking` 陣列為 0 時顯示無評價提示。
 * - 否則組裝 `List<ProductEvaluation>` 後呼叫外層 `setupRecyclerView()`。
 */
public class ParseRankingTask implements Runnable {
    /**
     * Used only to reach the owning ActivityProductEvaluation through task.evaluation.
     */
    public final ActivityProductEvaluation.LoadEvaluationsTask task;
    public final JSONObject response;

    public ParseRankingTask(ActivityProductEvaluation.LoadEvaluationsTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // 無評價處理（UI 顯示提示）
            if (response.getJSONArray("item_ranking").length() == 0) {
                // On an empty array the evaluations list and the RecyclerView are not touched. The
                // hint is only made visible here, never hidden again.
                task.evaluation.noProductEvaluation.setVisibility(View.VISIBLE);    // 顯示提示視圖

            } else {
                // 有評價：組裝資料清單
                task.evaluation.evaluations = new ArrayList<>();    // 初始化評價清單

                // The array is looked up again for the loop bound and each field. For example, 3
                // rankings create 3 ProductEvaluation objects in array order.
                for (int i = 0; i < response.getJSONArray("item_ranking").length(); i++) {
                    // Argument order must match the ProductEvaluation constructor, the same order
                    // LoadProductDetailsTask uses.
                    task.evaluation.evaluations.add(
                            new ProductEvaluation(
                                    response.getJSONArray("item_ranking").getJSONObject(i).getString("ranking_id"),
                                    response.getJSONArray("item_ranking").getJSONObject(i).getString("ranking_authoruser_id"),
                                    response.getJSONArray("item_ranking").getJSONObject(i).getString("ranking_vote_up"),
                                    response.getJSONArray("item_ranking").getJSONObject(i).getString("ranking_date"),
                                    response.getJSONArray("item_ranking").getJSONObject(i).getString("ranking_body"),
                                    response.getJSONArray("item_ranking").getJSONObject(i).getString("profile_photo"),
                                    response.getJSONArray("item_ranking").getJSONObject(i).getString("user_username")
                            )
                    );
                }

                // Reached only after the whole loop. A missing key in any entry skips RecyclerView
                // setup, while evaluations keeps the entries parsed before it.
                task.evaluation.setupRecyclerView();            // 設定 RecyclerView 與適配器
            }
        } catch (JSONException e) {
            e.printStackTrace();                        // 解析失敗：列印堆疊（不再向上拋出）
        }
    }
}
