package com.cmcm.cmgame.activity;

import android.os.Bundle;

import com.cmcm.cmgame.gamedata.GameDataManager;

/** 游戏列表类页面的基类：进来时备好用户 token，刷新游戏配置 */
public class BaseGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before loading config, because later server requests use the token.
        GameDataManager.prepare();
        GameDataManager.loadConfig();
    }
}
