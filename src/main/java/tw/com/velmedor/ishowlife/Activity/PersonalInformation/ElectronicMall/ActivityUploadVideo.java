/*
 * Shows the upload-video layout, installs a StrictMode VM policy, and closes when Back is called.
 * init has an empty body.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppConfig;
import app.global.PriceFormatter;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ActivityUploadVideo extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_video);
        AppConfig.inForeground = true;

        // Installs an empty VM policy built before any detection is added.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        builder.detectFileUriExposure();
        init();
    }

    /**
     * Public, void and taking a View, which is the shape a layout's android:onClick attribute
     * needs in order to call it.
     */
    public void Back (View view){
        finish();
    }

    public void init(){

    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    /**
     * Each resume clears the launcher badge count and sets the foreground flag; onPause clears it
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

}
