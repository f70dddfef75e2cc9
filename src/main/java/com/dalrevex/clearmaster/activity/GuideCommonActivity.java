package com.dalrevex.clearmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.clearmaster.R;
import com.obrinex.fraud.utils.PrefUtils;

/** 引导页：显示引导类型，并记下引导已运行及其时间（首页按此决定何时再引导） */
public class GuideCommonActivity extends AppCompatActivity {

    private static final String KEY_GUIDE_TYPE = "guide_type";

    public static void start(Context context, String guideType) {
        Intent intent = new Intent(context, GuideCommonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_GUIDE_TYPE, guideType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_common);
        ((TextView) findViewById(R.id.guide_type)).setText(getIntent().getStringExtra(KEY_GUIDE_TYPE));
        findViewById(R.id.guide_ok).setOnClickListener(v -> finish());
        PrefUtils.setValue(getApplicationContext(), "isRunGuideClean", true, "common");
        PrefUtils.setValue(getApplicationContext(), "lastRunGuideTime", System.currentTimeMillis(), "common");
    }
}
