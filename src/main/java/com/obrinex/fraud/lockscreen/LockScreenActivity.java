package com.obrinex.fraud.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.obrinex.fraud.Presenter.MemoryPresenter;
import com.obrinex.fraud.R;
import com.obrinex.fraud.listener.memory.MemoryListener;
import com.obrinex.fraud.log.AppLog2;

/**
 * The screen shown over the lock screen after a power, screen or unlock event. Types: 1 charger
 * connected, 2 screen on while charging, 3 screen on when fully charged, 4 charger removed,
 * 5 screen on, 6 unlocked (with the unlock time). It also shows the share of memory in use.
 */
public class LockScreenActivity extends Activity implements MemoryListener {

    public static final String EXTRA_TYPE = "lock_screen_type";
    public static final String EXTRA_UNLOCK_USE_TIME = "unlockUseTime";

    /**
     * True only while an instance is resumed, so a start request during that time is dropped
     * instead of stacking another page.
     */
    private static boolean sShowing;

    public static void startIfNeed(Context context, int type) {
        startIfNeed(context, type, 0L);
    }

    public static void startIfNeed(Context context, int type, long unlockUseTime) {
        if (context == null || sShowing) {
            AppLog2.debug("LockScreenActivity", "skip type = " + type);
            return;
        }
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_UNLOCK_USE_TIME, unlockUseTime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked requires API level 27 or higher.
        setShowWhenLocked(true);
        setContentView(R.layout.activity_lock_screen);
        findViewById(R.id.lock_close).setOnClickListener(v -> finish());
        showState(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showState(intent);
    }

    private void showState(Intent intent) {
        ((TextView) findViewById(R.id.lock_time)).setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
        String[] states = getResources().getStringArray(R.array.lock_screen_states);
        // A missing type defaults to 5, screen on.
        int type = intent.getIntExtra(EXTRA_TYPE, 5);
        // Type is clamped to 1..states.length before indexing. With six states, 0 shows the first
        // state and 9 shows the sixth.
        String state = states[Math.max(1, Math.min(type, states.length)) - 1];
        if (type == 6) {
            // Milliseconds become seconds as a float for the format argument. For example, 2500
            // gives 2.5.
            state = String.format(state, intent.getLongExtra(EXTRA_UNLOCK_USE_TIME, 0L) / 1000f);
        }
        ((TextView) findViewById(R.id.lock_state)).setText(state);
        // This runs again on every new intent; the reading comes back through onMemoryRatio.
        new MemoryPresenter(this, this).reportMemory();
    }

    @Override
    public void onMemoryRatio(long total, long used) {
        if (total > 0) {
            ((TextView) findViewById(R.id.lock_memory)).setText(getString(R.string.lock_screen_memory, used * 100 / total));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sShowing = false;
    }
}
