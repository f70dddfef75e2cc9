package com.cmcm.cmgame;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.cmcm.cmgame.common.log.Logger;
import com.cmcm.cmgame.utils.PreferenceUtils;

/**
 * 累计每个游戏的游玩时长（存 play_time_game_<id>）：两次按下之间不超过 30 秒的时间算在玩。
 */
public class GameTimeTracker {

    /**
     * Longest gap between two presses, in milliseconds. A longer gap counts as idle and adds
     * nothing.
     */
    private static final long IDLE_LIMIT = 30 * 1000;
    private static final GameTimeTracker INSTANCE = new GameTimeTracker();

    private String gameId;
    private long lastTouchTime;

    public static GameTimeTracker getInstance() {
        return INSTANCE;
    }

    public void start(String url, String gameId) {
        this.gameId = gameId;
        // Zero means there has been no press yet, so the first press only sets the starting point.
        lastTouchTime = 0;
        Logger.debug("gamesdk_time", "start " + gameId + " " + url);
    }

    public void onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || TextUtils.isEmpty(gameId)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Presses at 10 s and 25 s add 15000 ms. A further press at 70 s adds nothing and restarts
        // from 70 s.
        if (lastTouchTime > 0 && now - lastTouchTime < IDLE_LIMIT) {
            String key = "play_time_game_" + gameId;
            PreferenceUtils.putLong(key, PreferenceUtils.getLong(key, 0) + now - lastTouchTime);
        }
        lastTouchTime = now;
    }
}
