/*
 * Activity that only sets the login layout on creation and holds an attempt counter starting at
 * zero.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.ishowlife.cn.R;

public class ActivityLogin extends Activity {

    public int loginAttempts = 0;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

    }

}
