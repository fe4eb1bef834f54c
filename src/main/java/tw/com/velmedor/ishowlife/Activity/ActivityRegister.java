/*
 * Registration form. Tapping the agreement circle flips agreed and swaps its image. The complete
 * button requires agreed and then matching password fields before running SignupTask with the
 * account, password and email; otherwise it shows an alert. show_agreement opens an
 * AgreementDialog, and the close icon finishes the screen.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import app.api.task.SignupTask;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AgreementDialog;

public class ActivityRegister extends AppCompatActivity implements View.OnClickListener{

    public String account, password, confirmPassword, email;

    /**
     * Starts false, so registering is refused until the agreement circle is tapped.
     */
    public boolean agreed;

    public TextView showAgreementText, completeRegisterButton;
    public EditText accountEdit, pwdEdit, emailEdit, confirmPwdEdit;
    public ImageView agreeCheckbox;
    public RelativeLayout agreeCheckboxLayout;

    public final void bindViews(){
        showAgreementText = (TextView)findViewById(R.id.show_agreement);
        completeRegisterButton = (TextView)findViewById(R.id.complete_register);

        accountEdit = (EditText)findViewById(R.id.edit_account);
        pwdEdit = (EditText)findViewById(R.id.edit_pwd);
        emailEdit = (EditText)findViewById(R.id.edit_email);
        confirmPwdEdit = (EditText)findViewById(R.id.edit_comfirm_pwd);

        agreeCheckboxLayout = (RelativeLayout)findViewById(R.id.agree_checkbox_layout);
        agreeCheckbox = (ImageView)findViewById(R.id.agree_checkbox);
    }

    public final void bindListeners(){
        showAgreementText.setOnClickListener(this);
        completeRegisterButton.setOnClickListener(this);
        agreeCheckboxLayout.setOnClickListener(this);
        // The close icon is wired without a field; its click finishes the screen.
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Context context = PriceFormatter.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.show_agreement:
                AgreementDialog agreementDialog = new AgreementDialog(this);
                agreementDialog.show();
                break;

            case R.id.complete_register:

                AlertDialog.Builder builder;
                // The agreement check comes first; the two password fields are compared only once
                // agreed is true.
                if (agreed){
                    account = accountEdit.getText().toString();
                    password = pwdEdit.getText().toString();
                    confirmPassword = confirmPwdEdit.getText().toString();

                    email = emailEdit.getText().toString();
                    // Exact, case-sensitive match; two empty fields also match and go on to
                    // SignupTask.
                    if (password.equals(confirmPassword)){
                        // SignupTask gets this activity with the account, password and email read
                        // just above; the confirmation value is not passed on.
                        SignupTask signupTask = new SignupTask(this, account, password, email);
                        signupTask.execute();
                    }else{
                        builder = new AlertDialog.Builder(ActivityRegister.this)
                                .setMessage(getResources().getString(R.string.register_wrong_confirm_pwd) );
                        builder.show();
                    }
                }else{
                    builder = new AlertDialog.Builder(ActivityRegister.this)
                            .setMessage(getResources().getString(R.string.register_notify_agree) );
                    builder.show();
                }

                break;

            case R.id.agree_checkbox_layout:
                // Each tap flips agreed and swaps the circle between oval_gray for off and
                // oval_orange for on.
                if (agreed) {
                    agreed = false;
                    agreeCheckbox.setImageResource(R.drawable.oval_gray);
                } else {
                    agreed = true;
                    agreeCheckbox.setImageResource(R.drawable.oval_orange);
                }
                break;

            case R.id.img_close:
                // Falls through into default, which only breaks.
                finish();

            default: break;
        }

    }

    /**
     * -----生命週期------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // inForeground is set true here and on resume, and false on pause.
        AppConfig.inForeground = true;

        bindViews();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }
}
