/*
 * Runs the phone-cooling flow in the shared title-bar layout. onCreate and onNewIntent both call
 * showFragment. showFragment picks a ProcessAnimFragment of type 4 when
 * CoolingChecker.needsCooling is true and type 6 otherwise, preloads ads under the cooling scene
 * name, then replaces the container. The back icon, the close icon and the hardware back key
 * report a clean result before leaving. Every finish goes through goFinish, which starts
 * MindClearActivity when the tracker has none.
 */
package com.dalrevex.clearmaster.quick.gride;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.obrinex.fraud.callback.NoAdActivity;
import com.obrinex.fraud.callback.TitleBarCallback;
import com.obrinex.fraud.config.AdSceneNames;
import com.obrinex.fraud.utils.ActivityTracker;
import com.obrinex.fraud.utils.ColorHelper;
import com.obrinex.fraud.utils.PrefUtils;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.MindClearActivity;
import com.dalrevex.clearmaster.quick.base.ui.CleanBaseActivity;
import com.dalrevex.clearmaster.quick.fragment.QuickResultFragment;
import com.dalrevex.clearmaster.quick.gride.helper.CoolingChecker;
import com.dalrevex.clearmaster.utils.AdUtils;
import com.dalrevex.clearmaster.utils.EventTracker;
import com.dalrevex.clearmaster.utils.FeatureGate;
import com.dalrevex.clearmaster.utils.FragmentNavigator;
import com.dalrevex.clearmaster.utils.NotificationIds;

import java.util.Collections;

/**
 * Implements the same title-bar callbacks as the acceleration screen so ProcessAnimFragment and
 * result fragments can restyle it.
 */
public class CoolDownActivity extends CleanBaseActivity implements View.OnClickListener, TitleBarCallback, NoAdActivity {

    @Override
    public void updateTitle(String title) {
        // titleView is bound in onCreate before updateTitle is first called there.
        titleView.setText(title);
    }

    @Override
    public void refreshTitleColor(int color) {
        // The back icon's tint follows the title color so both stay readable on the fragment's
        // background.
        titleView.setTextColor(color);
        backButton.setColorFilter(color);
    }

    @Override
    public void showRightButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    private TextView titleView;
    private ImageView backButton;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackPage(this, CoolDownActivity.class);
        setContentView(R.layout.activity_common);
        // Light mode off gives light status-bar icons, and the bar color comes from ColorHelper
        // rather than a theme.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, ColorHelper.getColor(0));
        // Reports clean type 36, the same value ProcessAnimFragment sets for its cooling types 4
        // and 6.
        updateCleanTypeAndReport(36);

        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        closeButton = findViewById(R.id.iv_close);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        updateTitle(getString(R.string.gride_cooldown_title));
        showFragment();
        parseIntent(getIntent());

        // The shared clean notification is cancelled only when the intent carries the cooldown
        // notification's type string.
        if ("mind_clear_notification_cooldown".equals(getIntent().getType())) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(NotificationIds.CLEAN_NOTIFICATION_ID);
            }
        }

        // When this feature gate is on, the current time is saved under the same key.
        if (FeatureGate.isEnabled(105)) {
            PrefUtils.saveLastTime(105, System.currentTimeMillis());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-runs showFragment; the guard in showFragment keeps a running animation
        // from being replaced.
        parseIntent(intent);
        showFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        goFinish();
    }

    private void parseIntent(Intent intent) {
    }

    private void showFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // needsCooling is re-evaluated on every call, so the same activity can show type 4 on one
        // intent and type 6 on a later one.
        boolean needsCooling = CoolingChecker.needsCooling(this);

        // Skips replacement while an animation is playing, or while a result is shown and no
        // cooling is needed.
        if (fragment instanceof ProcessAnimFragment ||
                (!needsCooling && fragment instanceof QuickResultFragment)) {
            return;
        }

        Fragment fragmentToLaunch;


        if (needsCooling) {
            // The cooling-cleaning event is tracked only when needsCooling is true; type 6
            // launches without it.
            EventTracker.getInstance().trackEvent(this, "mind_clear_phone_cooling_cleaning", "mind_clear_icon");
            fragmentToLaunch = ProcessAnimFragment.newInstance(4, 0, clickTarget, executeSource);
        } else {
            fragmentToLaunch = ProcessAnimFragment.newInstance(6, 0, clickTarget, executeSource);
        }

        // Ads are preloaded under the cooling scene name before the fragment swap on both
        // branches.
        AdUtils.preloadAd(this, 3, 23, -1,
                AdSceneNames.getName(5));

        AdUtils.preloadAdWithTypes(this, 5, 22, -1,
                AdSceneNames.getName(5),
                Collections.singletonList(2));

        FragmentNavigator.getInstance().replaceFragment(CoolDownActivity.this, fragmentToLaunch);
    }


    /**
     * Unlike the acceleration launcher, no type extra is written, because the fragment type is
     * decided from CoolingChecker at display time.
     */
    public static void start(Context context, int entrance, String clickTarget, String executeSource) {
        Intent intent = new Intent();
        intent.putExtra("ENTRANCE", entrance);
        // A non-Activity context must add FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("click_target", clickTarget);
        intent.putExtra("execute_source", executeSource);
        intent.setClass(context, CoolDownActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Both icons report close type 1 and then go back through the base class.
        if (v.getId() == R.id.iv_back || v.getId() == R.id.iv_close) {
            reportCleanResult(1);
            backPressed(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key reports type 2 and is then passed to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportCleanResult(2);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts MindClearActivity in a new task when none is tracked, then finishes through the
     * superclass to avoid re-entering the overridden finish.
     */
    public void goFinish() {
        if (!ActivityTracker.getInstance().hasActivity(MindClearActivity.class)) {
            Intent intent = new Intent(this, MindClearActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        super.finish();
    }
}
