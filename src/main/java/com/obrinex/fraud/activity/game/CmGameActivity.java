package com.obrinex.fraud.activity.game;

import android.text.TextUtils;

import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameSourceReport;

import java.util.List;

/**
 * deeplink cmGameCenterPage 的入口：带 game_id 时打开那个游戏的游戏页，没有或找不到时打开游戏列表。
 */
public class CmGameActivity extends GameCenterActivity {

    @Override
    protected void open() {
        String gameId = getIntent().getStringExtra("game_id");
        // With no game_id, or an empty one, the game list opens instead.
        if (TextUtils.isEmpty(gameId)) {
            super.open();
            return;
        }
        GameDataManager.loadGame(gameId, new GameDataManager.GamesCallback() {
            @Override
            public void onGames(List<GameInfo> games) {
                // The result can arrive after the page has started closing, in which case nothing
                // opens.
                if (isFinishing()) {
                    return;
                }
                if (games == null || games.isEmpty()) {
                    // From inside the callback this reaches GameCenterActivity.open, not the
                    // override.
                    CmGameActivity.super.open();
                } else {
                    // Only the first game returned is opened, reported with source "deeplink".
                    H5PayGameActivity.show(CmGameActivity.this, games.get(0), new GameSourceReport.ReportBean("deeplink"));
                }
            }
        });
    }
}
