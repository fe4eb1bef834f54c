/*
 * Mutable record of one order: order id, date, product title, item id and status strings. The
 * constructor takes itemId first.
 */
package app.shop.ui;

public class OrderRecord {
	public String orderId; // 訂單編號
	public String date; // 日期
	public String title; // 商品名稱
	public String itemId; // 項目ID
	public String status; // 狀態

	public OrderRecord(String itemId, String orderId, String date, String title, String status) {
		this.orderId = orderId;
		this.date = date;
		this.title = title;
		this.itemId = itemId;
		this.status = status;
	}
}
