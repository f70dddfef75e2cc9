package com.dalrevex.clearmaster.activity.detail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.utils.CleanPolicy;

/** 设置：常驻通知开关（清理服务下次启动时按它显示或收起通知） */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.settings_back).setOnClickListener(v -> finish());
        CompoundButton notify = findViewById(R.id.settings_notify_switch);
        // The state is set before the listener is attached, so showing the saved value does not
        // write it back.
        notify.setChecked(CleanPolicy.getInstance().isNotifyEnabled());
        notify.setOnCheckedChangeListener((button, checked) -> CleanPolicy.getInstance().setNotifyEnabled(checked));
    }
}
