/*
 * Asks for a phone number. When the trimmed entry is not blank, it stores the number through
 * PreferenceUtil, opens ReportBikeNewActivity and finishes itself. A blank entry only shows a
 * toast for 1500 ms and keeps this screen open.
 */
package com.az.tutu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.az.tutu.R;
import com.az.tutu.utils.CommonUtil;
import com.az.tutu.utils.PreferenceUtil;
import com.az.tutu.utils.Toast;

/**
 * 登录界面：保存手机号后回到反馈界面（短信、密码校验属于登录服务，不在此处）
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText edTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edTel = (EditText) findViewById(R.id.ed_tel_login);
        findViewById(R.id.btn_login_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String tel = edTel.getText().toString().trim();
        if (tel.equals("")) {
            Toast.makeText(this, "请输入手机号", 1500).show();
            return;
        }
        PreferenceUtil.getInstance(this).setUserTel(tel);
        // Passing true finishes this screen, so back from the report screen does not return to
        // login.
        CommonUtil.gotoActivity(this, ReportBikeNewActivity.class, true);
    }
}
