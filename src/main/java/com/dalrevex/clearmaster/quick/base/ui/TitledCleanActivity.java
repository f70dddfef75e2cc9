package com.dalrevex.clearmaster.quick.base.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.clearmaster.R;

/**
 * 带 activity_common 标题栏的清理页：返回、关闭和返回键先上报清理结果，再交给流程中的页面处理。
 */
public abstract class TitledCleanActivity extends CleanBaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private ImageView closeButton;

    protected void initTitleBar(int titleRes) {
        setContentView(R.layout.activity_common);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        closeButton = findViewById(R.id.iv_close);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        updateTitle(getString(titleRes));
    }

    @Override
    public void updateTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void refreshTitleColor(int color) {
        titleView.setTextColor(color);
        backButton.setColorFilter(color);
    }

    @Override
    public void showRightButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        reportCleanResult(1);
        backPressed(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportCleanResult(2);
        }
        return super.onKeyDown(keyCode, event);
    }
}
