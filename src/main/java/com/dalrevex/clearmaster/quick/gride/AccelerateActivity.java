/*
 * Runs the acceleration flow inside a shared title-bar layout by choosing which animation fragment
 * fills the container, preloading ads and then swapping that fragment in. start() builds the
 * launch intent and turns a scan-and-accelerate request into direct acceleration when
 * AccelerationChecker.canScan refuses. onCreate ignores the intent extras and always asks
 * showFragment for scan-and-accelerate without scan; onNewIntent re-reads type and has_scan from
 * each new intent. The back icon, the close icon and the hardware back key each report a clean
 * result first. Every finish is routed through goFinish, which starts MindClearActivity if none is
 * tracked.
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

import com.obrinex.fraud.callback.NoAdActivity;
import com.obrinex.fraud.callback.TitleBarCallback;
import com.obrinex.fraud.config.AdSceneNames;
import com.obrinex.fraud.utils.ActivityTracker;
import com.obrinex.fraud.utils.PrefUtils;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.MindClearActivity;
import com.dalrevex.clearmaster.fragment.MindClearFragment;
import com.dalrevex.clearmaster.quick.base.ui.CleanBaseActivity;
import com.dalrevex.clearmaster.quick.fragment.QuickAnimFragment;
import com.dalrevex.clearmaster.quick.fragment.QuickResultFragment;
import com.dalrevex.clearmaster.quick.gride.helper.AccelerationChecker;
import com.dalrevex.clearmaster.quick.gride.helper.ScanResultStore;
import com.dalrevex.clearmaster.quick.gride.helper.StatusBarHelper;
import com.dalrevex.clearmaster.quick.gride.model.CleanItem;
import com.dalrevex.clearmaster.utils.AdUtils;
import com.dalrevex.clearmaster.utils.EventTracker;
import com.dalrevex.clearmaster.utils.FeatureGate;
import com.dalrevex.clearmaster.utils.FragmentNavigator;
import com.dalrevex.clearmaster.utils.NotificationIds;
import com.dalrevex.clearmaster.utils.ThemeHelper;

import java.util.Collections;
import java.util.List;

public class AccelerateActivity extends CleanBaseActivity implements View.OnClickListener, TitleBarCallback, NoAdActivity {

    /**
     * Title-bar callback used by hosted fragments; titleView is bound in onCreate before the first
     * call here, so calling it earlier would throw a NullPointerException.
     */
    @Override
    public void updateTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Applies one color to both the title text and the back icon's tint, so the two stay matched
     * over any background a fragment sets.
     */
    @Override
    public void refreshTitleColor(int color) {
        titleView.setTextColor(color);
        backButton.setColorFilter(color);
    }

    /**
     * Only the close button is null-checked; the close button stays in whatever state the layout
     * gives it until a fragment calls this.
     */
    @Override
    public void showRightButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    private TextView titleView;
    private ImageView backButton;
    private ImageView closeButton;

    /**
     * Values stored under the "acceleration_type" extra; parseIntent falls back to
     * TYPE_DIRECT_ACCELERATE when that extra is absent.
     */
    public static final int TYPE_DIRECT_ACCELERATE = 1;
    public static final int TYPE_SCAN_AND_ACCELERATE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackPage(this, AccelerateActivity.class);
        StatusBarHelper.setStatusBar(this, false, true);
        ThemeHelper.applyTheme(this, false);
        setContentView(R.layout.activity_common);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        closeButton = findViewById(R.id.iv_close);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        updateTitle(getString(R.string.function_acceleration));

        // With hasScan false, quick mode always yields ProcessAnimFragment type 1, because this
        // type is not direct; outside quick mode it yields type 5.
        showFragment(TYPE_SCAN_AND_ACCELERATE, false);
        updateCleanTypeAndReport(9);

        // The shared clean notification is cancelled only when the launching intent carries the
        // acceleration notification's type string.
        if ("mind_clear_notification_acc".equals(getIntent().getType())) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(NotificationIds.CLEAN_NOTIFICATION_ID);
            }
        }
        if (FeatureGate.isEnabled(97)) {
            PrefUtils.saveLastTime(97, System.currentTimeMillis());
        }
    }

    public static void start(Context context, int type, int entrance, boolean hasScan,
                             String clickTarget, String executeSource) {
        Intent intent = new Intent();
        // For example, a type-2 request on a device where canScan returns false is stored as type
        // 1, so the receiver never sees a scan request it cannot serve.
        if (type == TYPE_SCAN_AND_ACCELERATE && !AccelerationChecker.canScan(context)) {
            intent.putExtra("acceleration_type", TYPE_DIRECT_ACCELERATE);
        } else {
            intent.putExtra("acceleration_type", type);
        }

        intent.putExtra("ENTRANCE", entrance);
        intent.putExtra("has_scan", hasScan);
        intent.putExtra("click_target", clickTarget);
        intent.putExtra("execute_source", executeSource);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK for this startActivity call.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, AccelerateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        int type = intent.getIntExtra("acceleration_type", TYPE_DIRECT_ACCELERATE);
        boolean hasScan = intent.getBooleanExtra("has_scan", true);

        showFragment(type, hasScan);
        handleExtras(intent);
    }

    private void handleExtras(Intent intent) {

    }

    private void showFragment(int type, boolean hasScan) {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Quick mode is the negation of MindClearFragment.isPending(100);
        // ProcessAnimFragment.onAdFinished sets that flag after types 1 and 5 finish, so later
        // calls here take the type-5 branch.
        boolean quickMode = !MindClearFragment.isPending(100);

        // Returns early when an animation is already running, or when a result is on screen
        // outside quick mode, so a repeated intent does not restart or replace it.
        if (fragment instanceof ProcessAnimFragment ||
                (!quickMode && fragment instanceof QuickResultFragment)) {
            return;
        }

        Fragment fragmentToLaunch;

        // In quick mode, direct acceleration maps to animation type 2 and anything else to type 1.
        // The one exception is a scan request with a null or empty ScanResultStore, which goes
        // straight to QuickAnimFragment.
        if (quickMode) {
            if (hasScan) {
                List<CleanItem> itemList = ScanResultStore.getInstance().getItems();
                if (itemList == null || itemList.size() == 0) {
                    fragmentToLaunch = QuickAnimFragment.newInstance(9, null,
                            true, 0, clickTarget, executeSource);
                } else {
                    fragmentToLaunch = ProcessAnimFragment.newInstance(
                            type == TYPE_DIRECT_ACCELERATE ? 2 : 1,
                            0, clickTarget, executeSource);
                }
            } else {
                fragmentToLaunch = ProcessAnimFragment.newInstance(
                        type == TYPE_DIRECT_ACCELERATE ? 2 : 1,
                        0, clickTarget, executeSource);
            }
        } else {
            fragmentToLaunch = ProcessAnimFragment.newInstance(5,
                    0, clickTarget, executeSource);
        }

        // Both ad preloads run on every launch path before the replacement, using the acceleration
        // scene name.
        AdUtils.preloadAd(this, 3, 14, -1,
                AdSceneNames.getName(2));

        AdUtils.preloadAdWithTypes(this, 5, 13, -1,
                AdSceneNames.getName(2),
                Collections.singletonList(2));

        FragmentNavigator.getInstance().replaceFragment(AccelerateActivity.this, fragmentToLaunch);
    }

    @Override
    public void onClick(View v) {
        // Both icons report close type 1 before backPressed; the hardware back key reports type 2
        // instead.
        if (v.getId() == R.id.iv_back || v.getId() == R.id.iv_close) {
            reportCleanResult(1);
            backPressed(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportCleanResult(2);
        }

        // The back key still reaches the base handler after its result is reported.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends every finish call, including ones made by the base class, through goFinish.
     */
    @Override
    public void finish() {
        goFinish();
    }

    public void goFinish() {
        // When the tracker has no MindClearActivity, one is started in a new task before this
        // activity finishes, so closing the flow lands on that screen.
        if (!ActivityTracker.getInstance().hasActivity(MindClearActivity.class)) {
            Intent intent = new Intent(this, MindClearActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        super.finish();
    }
}
