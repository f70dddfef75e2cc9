package com.obrinex.fraud.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.obrinex.fraud.utils.PageJumper;

/**
 * 清理流程页的基类：记下启动时带来的 finishDeepLink，流程结束（finish）时打开它。
 */
public class BaseFinishIntentActivity extends BaseHomeKeyReceiverActivity {

    protected String finishDeepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, and finish then just closes the page.
        finishDeepLink = getIntent().getStringExtra("finishDeepLink");
    }

    @Override
    public void finish() {
        if (!TextUtils.isEmpty(finishDeepLink)) {
            PageJumper.jump(this, finishDeepLink);
            // Cleared so that a second finish call does not open the link again.
            finishDeepLink = null;
        }
        super.finish();
    }
}
