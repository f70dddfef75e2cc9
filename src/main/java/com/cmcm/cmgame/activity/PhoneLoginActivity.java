package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.utils.PreferenceUtils;

/**
 * 绑定手机号：记下打码后的号码（key_masked_mobile），游戏页据此提示已绑定。
 */
public class PhoneLoginActivity extends BaseActivity {

    private EditText phoneView;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhoneLoginActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        phoneView = new EditText(this);
        phoneView.setHint(R.string.cmgame_sdk_phone_hint);
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(phoneView);
        Button bindButton = new Button(this);
        bindButton.setText(R.string.cmgame_sdk_bind_phone);
        bindButton.setOnClickListener(this);
        layout.addView(bindButton);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneView.getText().toString().trim();
        // After trimming, only exactly 11 digits starting with 1 pass. Anything else keeps the
        // page open.
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(this, R.string.cmgame_sdk_phone_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // Keeps the first three and last four digits, so 13812345678 becomes 138****5678. The full
        // number is never stored.
        PreferenceUtils.putString("key_masked_mobile", phone.substring(0, 3) + "****" + phone.substring(7));
        // RESULT_OK is set only for a valid number. Leaving with Back keeps the canceled result.
        setResult(RESULT_OK);
        finish();
    }
}
