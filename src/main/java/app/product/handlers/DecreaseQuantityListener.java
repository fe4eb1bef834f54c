package app.product.handlers;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

/**
 * 數量減號點擊事件監聽器。
 * 負責處理使用者點擊「-」號減少購買數量時的行為。
 */
public class DecreaseQuantityListener implements View.OnClickListener {
    
    public final ActivityProduct product;
    
    /**
     * 建構函數。
     * 
     * @param product ActivityProduct 實例，用於存取 UI 元件與更新數量。
     */
    public DecreaseQuantityListener(ActivityProduct product) {
        this.product = product;
    }

    /**
     * 當數量減號按鈕被點擊時觸發。
     * 減少數量顯示，並呼叫 updateQuantityButtons()。
     * 
     * @param v 被點擊的 View。
     */
    @Override
    public void onClick(View v) {
        // 將當前數量文字轉換為整數並減 1
        int currentValue = Integer.valueOf(ActivityProduct.getCountEditText(product).getText().toString());
        // Integer.valueOf above throws NumberFormatException if the field is empty or not an
        // integer. No lower bound is applied in this method.
        int newValue = currentValue - 1;

        // 更新數量顯示
        ActivityProduct.getCountEditText(product).setText(String.valueOf(newValue));

        // Runs after the new text is set, so the buttons are updated from the new quantity.
        product.updateQuantityButtons();
    }
}
