package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.view.View;

/** 游戏模块页面的基类；子类把自己的点击交给 onClick */
public class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * Empty default, so subclasses can always call super.onClick.
     */
    @Override
    public void onClick(View v) {
    }
}
