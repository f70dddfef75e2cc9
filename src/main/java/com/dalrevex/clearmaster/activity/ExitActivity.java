package com.dalrevex.clearmaster.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.clearmaster.R;
import com.obrinex.fraud.utils.RxBus;

/** 退出确认：退出时发出 exit_app，首页收到后结束 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_ok).setOnClickListener(v -> {
            // "exit_app" must match the home page's subscription key exactly, or nothing closes.
            RxBus.getInstance().post("exit_app", true);
            finish();
        });
        findViewById(R.id.exit_cancel).setOnClickListener(v -> finish());
    }
}
