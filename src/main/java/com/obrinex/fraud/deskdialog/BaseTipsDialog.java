package com.obrinex.fraud.deskdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obrinex.fraud.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.UUID;

/**
 * 弹窗样式的提示页：先解析 Intent 再建界面，收 EventBus 事件，每次打开一个 sessionId，
 * 返回键和 Home 键交给子类上报。
 */
public abstract class BaseTipsDialog extends Activity {

    protected String sessionId;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh id is made on every create, so all reports from one opening share it.
        // onNewIntent keeps the same id.
        sessionId = UUID.randomUUID().toString();
        // Parsed before setContentView and initView, so subclasses can build their views from the
        // intent's data.
        parseIntent(getIntent());
        setContentView(getLayoutId());
        initView();
        // Registered last and unregistered in onDestroy. A subclass must declare a @Subscribe
        // method, or EventBus throws on register.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // This only re-parses; initView does not run again, so subclasses must refresh their views
        // themselves.
        parseIntent(intent);
    }

    protected void parseIntent(Intent intent) {
    }

    protected void initView() {
    }

    protected void onHomeKeyPressed() {
    }

    protected void onBackKeyPressed() {
    }

    protected String getDialogName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        onBackKeyPressed();
        super.onBackPressed();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        onHomeKeyPressed();
    }

    /** 上报参数，每次一份新的 */
    protected HashMap<String, String> getReportParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        params.put("dialog_name", getDialogName());
        return params;
    }

    /** 显示弹窗出自哪个应用 */
    protected void showChannel(TextView view) {
        view.setText(getString(R.string.tips_dialog_channel, getApplicationInfo().loadLabel(getPackageManager())));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
