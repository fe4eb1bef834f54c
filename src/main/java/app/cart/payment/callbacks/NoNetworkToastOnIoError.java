/*
 * Posted by CartLoadTask on an IOException; shows a long toast asking to check the network and
 * restart.
 */
package app.cart.payment.callbacks;

import android.widget.Toast;

public class NoNetworkToastOnIoError implements Runnable {
  public NoNetworkToastOnIoError(CartFragment.CartLoadTask task) {
  }
  @Override
  public void run() {
    Toast.makeText(CartFragment.activity, "尚未偵測到網路，請確認網路連線並重啟APP",Toast.LENGTH_LONG).show();
  }
}
