package com.obrinex.fraud.activity.game;

import android.app.Activity;

import com.cmcm.cmgame.activity.CubeActivity;
import com.obrinex.fraud.R;
import com.obrinex.fraud.utils.PageJumper;

/**
 * deeplink gameCenterPage 的入口：打开游戏列表；用户从游戏模块回到这里时打开 finishDeepLink 并关闭。
 */
public class GameCenterActivity extends Activity {

    /**
     * Not saved across recreation, so a recreated page opens the game list again.
     */
    private boolean opened;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume opens the game module. Any later resume means the user came back, so
        // finishDeepLink opens and the page closes.
        if (!opened) {
            opened = true;
            open();
            return;
        }
        PageJumper.jump(this, getIntent().getStringExtra("finishDeepLink"));
        finish();
    }

    protected void open() {
        CubeActivity.start(this, "main", getString(R.string.cmgame_sdk_game_center));
    }
}
