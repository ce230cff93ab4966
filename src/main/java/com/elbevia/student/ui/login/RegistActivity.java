/*
 * Runs the sign-up screen: the user enters a phone number, asks for an SMS code, types a password
 * and registers. Each tap on the code or register button starts an AsyncLoad with an action code
 * and this activity as listener. getData checks the inputs, calls appContext and leaves its
 * outcome in errorMess, name, password and logininfo. Update then reads those fields to show a
 * toast, start the resend countdown or return the login details to the caller. A Runnable posted
 * on the code button drives the countdown, and a TextWatcher keeps Chinese characters and text
 * over 18 characters out of the password field.
 */
package com.elbevia.student.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.BaseActivity;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.student.util.UserModel;
import com.elbevia.t_base.common.DialogUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistActivity extends BaseActivity implements AsyncLoad.TaskListener, View.OnClickListener {
    private ImageView headerLeftImg;
    private TextView headerTitleTxt;
    private Button headerRightBtn;

    private Button registBtn;
    private EditText account;
    private EditText pass;
    private EditText yzm;
    private Button getYzmBtn;
    private TextView registAgreement;
    /**
     * Countdown step, built in getControls; it reposts itself every second until index reaches
     * zero, and onDestroy removes it.
     */
    private Runnable mRunnable;

    /**
     * Seconds left before another code may be requested; set back to 60 when the countdown ends.
     */
    private int index = 60;
    /**
     * Outcome text shared by getData and Update. Null means success, but a code request that
     * succeeds stores a fixed success message here, so Update takes its non-null branch for it.
     */
    private String errorMess;

    private String name;

    private String password;
    private UserModel logininfo;
    /**
     * Region code sent with registerNew, chosen in onCreate from the app's current city.
     */
    private String areaCode;

    private CheckBox registCb;

    private ImageView check;
    /**
     * True while the password is masked; the eye icon flips it.
     */
    private boolean showFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist);

        // Each city is matched with and without its 市 suffix; any other city falls back to the
        // same code as the first branch.
        if (appContext.getCity().equals("杭州市") || appContext.getCity().equals("杭州")) {
            areaCode = "3301";
        } else if (appContext.getCity().equals("上海市") || appContext.getCity().equals("上海")) {
            areaCode = "31";
        } else {
            areaCode = "3301";
        }

        headerTitleTxt = (TextView) findViewById(R.id.head_view_title);
        headerTitleTxt.setText("用户注册");
        headerRightBtn = (Button) findViewById(R.id.header_right_btn);
        headerRightBtn.setVisibility(View.GONE);
        headerRightBtn.setText("登录");
        // The login button is hidden, but it is still wired, so onClick would finish the screen if
        // the button were ever shown.
        headerRightBtn.setOnClickListener(this);

        headerLeftImg = (ImageView) findViewById(R.id.but_header_back);
        headerLeftImg.setOnClickListener(this);

        check = (ImageView) findViewById(R.id.check);
        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showFlag) {
                    // 显示密码
                    pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    check.setImageResource(R.drawable.eye2);
                    showFlag = false;
                } else {
                    // 隐藏密码
                    pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    check.setImageResource(R.drawable.eye);
                    showFlag = true;
                }
            }
        });

        registCb = (CheckBox) findViewById(R.id.regist_cb);
        // getControls looks up views in the layout, so it must run after setContentView.
        getControls();
    }

    private void getControls() {
        getYzmBtn = (Button) findViewById(R.id.regist_edit_messageverify_btn);
        registBtn = (Button) findViewById(R.id.regist_btn);
        account = (EditText) findViewById(R.id.regist_edit_phone);
        pass = (EditText) findViewById(R.id.regist_edit_password);
        yzm = (EditText) findViewById(R.id.regist_edit_messageverify);
        registAgreement = (TextView) findViewById(R.id.regist_agreement);
        // 下划线
        registAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        getYzmBtn.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        registAgreement.setOnClickListener(this);
        // 短信验证码获取设置按钮
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: after a code is sent index is 60, so the first tick shows 59 and the
                // 60th shows 0. The 61st tick, about 61 seconds after the request, re-enables the
                // button and resets index.
                if (index == 0) {
                    getYzmBtn.setText("重发验证码");
                    getYzmBtn.setBackgroundResource(R.drawable.btn_identify);
                    getYzmBtn.setEnabled(true);
                    index = 60;
                } else {
                    index--;
                    getYzmBtn.setText(index + "秒后重发");
                    getYzmBtn.postDelayed(mRunnable, 1000);
                }
            }
        };

        pass.addTextChangedListener(new TextWatcher() {

            // se holds the text as it was before the latest edit, captured in beforeTextChanged,
            // so a rejected edit can be undone.
            String se = "";
            String regEx = "[\u4e00-\u9fa5]";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ss = new String(s.toString());
                // 过滤中文字符
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(ss);
                // Rejecting an edit restores the previous text. That setText fires the watcher
                // again, but the restored text was accepted before, so it stays.
                if (m.find()) {
                    pass.setText(se);
                    ToastUtils.showToast(RegistActivity.this, "不允许输入中文！");
                } else if (ss.length() > 18) {
                    pass.setText(se);
                    ToastUtils.showToast(RegistActivity.this, "密码最多18位字符");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                se = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void getData(int action, int whatRefresh) {
        // Cleared first so that a message left by an earlier action does not make Update treat
        // this one as failed.
        errorMess = null;
        name = account.getText().toString();
        password = pass.getText().toString();
        String yzCode = yzm.getText().toString();
        NoDataModel entity;

        switch (action){
            case AsyncCfg.CHECKPHONE:
                if (name.equals("")) {
                    errorMess = "手机号不能为空！";
                } else {
                    if (!StringUtils.isMobileNO(name)) {
                        errorMess = "手机号码格式不对！";
                    } else {
                        // 获取验证码
                        entity = appContext.checkPhone(name, "1");
                        if (entity.isSuccess()) {
                            errorMess = "验证码发送成功";
                        } else {
                            errorMess = entity.getDesc();
                        }
                    }
                }

                break;

            case AsyncCfg.REGISTERNEW:
                // Registration checks run in this order: phone empty, phone format, code empty,
                // password empty, length, agreement. Only the first failure is reported, and the
                // server is called only when all of them pass.
                if (name.equals("")) {
                    errorMess = "手机号不能为空！";
                } else {
                    if (!StringUtils.isMobileNO(name)) {
                        errorMess = "手机号码格式不对！";
                    } else {
                        if (yzCode.equals("")) {
                            errorMess = "验证码不能为空！";
                        } else {
                            if (password.equals("")) {
                                errorMess = "密码不能为空！";
                            } else {
                                // Both bounds are inclusive: 6 and 18 characters pass, while 5
                                // characters gives the length message.
                                if ((password.length() >= 6) && (password.length() <= 18)) {
                                    if (registCb.isChecked()) {
                                        logininfo = appContext.registerNew(name, password, yzCode, areaCode);
                                        // On failure the server's desc becomes the message. On
                                        // success errorMess stays null and logininfo is kept for
                                        // Update.
                                        if (!logininfo.isSuccess()) {
                                            errorMess = logininfo.getDesc();
                                        }
                                    } else {
                                        errorMess = "未勾选“老师来了注册协议”";
                                    }
                                } else {
                                    errorMess = "密码长度必须在6-18位";
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void Update(int action, int whatRefresh) {
        // A successful registration comes through here. A sent code comes through the else branch
        // because its message is non-null.
        if (errorMess == null) {
            switch (action){
                case AsyncCfg.REGISTERNEW:
                    ToastUtils.showToast(this, "注册成功");
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("password", password);
                    // The caller gets the phone, password and user data with RESULT_OK. Leaving by
                    // back or the header does not set this result.
                    intent.putExtra("logininfo", logininfo);
                    // 设置结果，并进行传送
                    this.setResult(RESULT_OK, intent);
                    this.finish();
                    break;
            }
        } else {
            switch (action){
                case AsyncCfg.CHECKPHONE:
                    // The countdown starts only for the fixed success message; the toast below is
                    // shown for success and errors alike.
                    if (errorMess.equals("验证码发送成功")) {
                        getYzmBtn.setEnabled(false);
                        // The first tick runs after one second, so the label changes from then on.
                        getYzmBtn.postDelayed(mRunnable, 1000);
                        getYzmBtn.setBackgroundResource(R.drawable.identify_button_3);
                    }
                    break;
            }
            ToastUtils.showToast(this, errorMess);

        }
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, not else-if, but each view matches at most one of them.
        if (v == headerRightBtn || v == headerLeftImg) {
            this.finish();
        }

        // Each tap starts a new AsyncLoad; the button is disabled only once Update sees that a
        // code was sent.
        if (v == getYzmBtn) {
            MobclickAgent.onEvent(this, "get_security_code");
            new AsyncLoad(this, this, AsyncCfg.CHECKPHONE).execute(1);
        }

        if (v == registBtn) {
            MobclickAgent.onEvent(this, "regist");
            new AsyncLoad(this, this, AsyncCfg.REGISTERNEW).execute(1);
        }

        if (v == registAgreement) {
            startActivity(new Intent().setClass(this, AgreementActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 按返回键时确认是否放弃当前操作
        // Back is consumed, and returning true stops the default handling from closing the screen
        // at once. The screen closes only if the dialog's positive button is chosen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showDialog(RegistActivity.this, "确定放弃当前操作吗？", new DialogUtils.DialogCallback() {

                @Override
                public void PositiveButton(int which) {
                    RegistActivity.this.finish();
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the runnable does not touch the button after the activity
        // is gone.
        getYzmBtn.removeCallbacks(mRunnable);
        super.onDestroy();
    }

}
