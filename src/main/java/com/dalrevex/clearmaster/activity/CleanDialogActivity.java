package com.dalrevex.clearmaster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrevex.clearmaster.R;
import com.obrinex.fraud.utils.PageJumper;

/** 解锁后由清理服务弹出的小窗，按钮打开给定的清理页 deeplink */
public class CleanDialogActivity extends Activity {

    private static final String EXTRA_DEEP_LINK = "deep_link";

    public static void showCleanDialog(Context context, String deepLink) {
        Intent intent = new Intent(context, CleanDialogActivity.class);
        intent.putExtra(EXTRA_DEEP_LINK, deepLink);
        // NEW_TASK is required to start an activity from a non-Activity context such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_dialog);
        findViewById(R.id.clean_dialog_ok).setOnClickListener(v -> {
            // Finishes after the jump so the dialog does not stay behind the opened page.
            PageJumper.jump(this, getIntent().getStringExtra(EXTRA_DEEP_LINK));
            finish();
        });
    }
}
