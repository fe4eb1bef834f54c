package app.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the product question and evaluation screens; each screen handles its own
 * lifecycle on top of AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
