package com.cmcm.cmgame.misc;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.cmcm.cmgame.common.log.Logger;

/**
 * 一局游戏的时长和点击数：onPause 停止计时，回来后下一次触摸接着计；结束时记日志。
 */
public class GamePlayMonitor {

    private static final GamePlayMonitor INSTANCE = new GamePlayMonitor();

    private String gameId;
    /**
     * Zero means paused. The next touch for this game restarts timing.
     */
    private long activeSince;
    private long playTime;
    private int touchCount;

    public static GamePlayMonitor getInstance() {
        return INSTANCE;
    }

    public void onGameStart(String gameId, String source) {
        this.gameId = gameId;
        activeSince = SystemClock.elapsedRealtime();
        playTime = 0;
        touchCount = 0;
    }

    public void onTouch(MotionEvent event, String gameId, String source) {
        // Touches for another game, or before any start, are ignored.
        if (this.gameId == null || !this.gameId.equals(gameId)) {
            return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchCount++;
        }
        if (activeSince == 0) {
            activeSince = SystemClock.elapsedRealtime();
        }
    }

    public void onPause() {
        if (activeSince > 0) {
            playTime += SystemClock.elapsedRealtime() - activeSince;
            activeSince = 0;
        }
    }

    public void onGameEnd(String gameId, String source) {
        if (this.gameId == null || !TextUtils.equals(this.gameId, gameId)) {
            return;
        }
        // Adds the running stretch before logging. Playing 40 s, pausing, then playing 20 s more
        // logs 60 s.
        onPause();
        Logger.info("gamesdk_monitor", "game " + gameId + " from " + source + " played "
                + playTime / 1000 + " s, " + touchCount + " touches");
        // Cleared, so a second end for the same game logs nothing.
        this.gameId = null;
    }
}
