/*
 * Abstract base activity for scan and clean screens. It reads click target and execute source from
 * the launching intent, tracks whether it is resumed and whether the scan animation has ended
 * (animEnd), and after a scan either shows a result dialog through FeatureConfig or finishes. Back
 * presses go through an optional OnBackPressedListener, and the hardware back key can be blocked
 * with canKeyBack. Touches and home presses before animEnd are sent to Analytics. Dialog callbacks
 * reach onNext only once scanCompleteAndReport has set animEnd, and onNext runs onAdFinished while
 * resumed or finishes otherwise.
 */
package com.dalrevex.clearmaster.quick.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obrinex.fraud.activity.BaseFinishIntentActivity;
import com.obrinex.fraud.analytics.Analytics;
import com.obrinex.fraud.dialog.ResultDialog;
import com.obrinex.fraud.listener.DialogOrLockActivity;
import com.obrinex.fraud.utils.FeatureConfig;
import com.obrinex.fraud.utils.AdConfigManager;
import com.obrinex.fraud.utils.ToastUtil;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.QuickCleanActivity;
import com.dalrevex.clearmaster.quick.gride.AccelerateActivity;
import com.dalrevex.clearmaster.quick.gride.CoolDownActivity;
import com.dalrevex.clearmaster.quick.gride.helper.StatusBarHelper;
import com.dalrevex.clearmaster.quick.security.ui.VirusDetectionActivity;
import com.dalrevex.clearmaster.utils.ReportUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class CleanBaseActivity extends BaseFinishIntentActivity implements DialogOrLockActivity {

    /**
     * Within this class canBack is read only by reportCleanResult, which skips its report while
     * this is false.
     */
    private boolean canBack = true;

    private boolean canKeyBack = true;
    /**
     * parseIntent reads these two extras, so callers launching a clean screen must put them under
     * exactly these keys.
     */
    public static final String EXTRA_KEY_CLICK_TARGET = "click_target";
    public static final String EXTRA_KEY_EXECUTE_SOURCE = "execute_source";
    protected String clickTarget;
    protected String executeSource;
    private OnBackPressedListener backPressedListener;

    protected boolean animEnd;
    protected int cleanType;
    protected boolean showDialog;
    protected boolean resumed;

    /**
     * Close and dismiss lead to onNext only after the scan animation has ended; before that they
     * are ignored.
     */
    protected ResultDialog.Callback dialogListener = new ResultDialog.Callback() {
        @Override
        public void onShow() {

        }

        @Override
        public void onFlowChanged(int flowId) {

        }

        @Override
        public void onClose(String providerName) {
            if (animEnd) {
                onNext();
            }
        }

        @Override
        public void onCancel() {
            // animEnd is cleared so a close or dismiss that arrives later cannot call onNext on a
            // finishing activity.
            animEnd = false;
            finishActivity();

        }

        @Override
        public void onDismiss() {
            if (animEnd) {
                onNext();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is parsed before anything reports, so every report carries the click target
        // and execute source.
        parseIntent(getIntent());
        setHomeKeyClickListener(this::onHomeKeyClicked);
    }

    private void onHomeKeyClicked() {
        if (!animEnd) {
            // A home press is reported as key code 3, and only while the scan is still running.
            reportKeyClick(3);
        }
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            this.clickTarget = intent.getStringExtra(EXTRA_KEY_CLICK_TARGET);
            this.executeSource = intent.getStringExtra(EXTRA_KEY_EXECUTE_SOURCE);
        }
    }

    protected void initView() {

    }

    public String getAdRequestPage() {
        // Each known subclass maps to a fixed page name; any other activity gets an empty string.
        if (this instanceof VirusDetectionActivity) {
            return "Virus";
        }
        if (this instanceof QuickCleanActivity) {
            return "Cleaner";
        }
        if (this instanceof AccelerateActivity) {
            return "Booster";
        }
        if (this instanceof CoolDownActivity) {
            return "CpuCooler";
        }
        return "";
    }

    protected void onAdFinished() {

    }

    public void updateTitle(String title) {
    }

    public void updateTitleBarVisibility(int visibility) {
    }

    public void refreshTitleColor(int color) {
    }

    public void showRightButton() {
    }

    public void showMenu(boolean shown, int imageRes, View.OnClickListener listener) {
    }


    public void backPressed(int action) {
        // A listener that returns true consumes the back press; with no listener, or a false
        // result, the default back handling runs.
        if (backPressedListener == null || !backPressedListener.onBack(action)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // A system back press is reported to the listener as action 2.
        backPressed(2);
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;

    }

    public boolean canBack() {
        return canBack;
    }

    public boolean isCanKeyBack() {
        return canKeyBack;
    }

    public void setCanKeyBack(boolean canKeyBack) {
        this.canKeyBack = canKeyBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key-down before the default handling; other keys pass
        // through unchanged.
        if (!isCanKeyBack() && KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public interface OnBackPressedListener {
        boolean onBack(int action);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public OnBackPressedListener getOnBackPressedListener() {
        return this.backPressedListener;
    }

    /** 结果页底部广告的容器（activity_common 里流程页面之下） */
    @Override
    public ViewGroup getAdContainer() {
        // findViewById returns null if the current layout has no bottom_ad_container.
        return findViewById(R.id.bottom_ad_container);
    }

    public void updateTitleBarColor(boolean back) {
        StatusBarHelper.setStatusBar(this, back, true);
    }

    /**
     * 弹窗流程结束之后回调
     */
    public void onNext() {
        if (isResumedAndAlive()) {
            onAdFinished();
        } else {
            finishActivity();
        }
    }

    private boolean isResumedAndAlive() {
        // Unlike the fragment version, no null check is needed, because the activity checks its
        // own finishing state.
        return resumed && !isFinishing();
    }

    /**
     * Goes through finish(), so a subclass's finish override (goFinish) still runs.
     */
    protected void finishActivity() {
        finish();
    }

    protected void loadAndReport(int action, int cleanType) {
        showCleanDialog(cleanType);
        // The click is reported after the dialog attempt, using the cleanType already stored in
        // the field rather than the argument.
        reportKeyClick(action);
    }

    protected void showCleanDialog(int cleanType) {
        String[] strings = ReportUtils.getDialogParams(cleanType);
        showAdOrDialog(strings[0], strings[1], ReportUtils.getActionName(cleanType) + "(应用内)");
    }

    protected void showAdOrDialog(String dialogAction, String dialogFrom, String resultAction) {
        int state = AdConfigManager.getInstance().getScanState();
        if (2 == state) {
            ToastUtil.show("正在扫描，请等待...");
        } else if (1 == state) {
            // The resumed field is passed so FeatureConfig can decide based on whether the screen
            // is in the foreground. There is no finishing check here, unlike the fragment version.
            showDialog = FeatureConfig.getInstance().tryShowDialog(
                    this,
                    resumed,
                    dialogAction,
                    dialogFrom,
                    resultAction,
                    dialogListener);
            if (!showDialog) {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Counts ACTION_DOWN touches made while the scan animation is running; nothing in this class
     * resets it.
     */
    int clickCount;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(!animEnd) {
                clickCount++;
                Map<String, String> params = new HashMap<>();
                params.put("clickTimes", String.valueOf(clickCount));
                params.put("action", ReportUtils.getActionName(cleanType));
                // Common analytics params are added only on the 3rd, 6th, 9th and 12th taps:
                // clickCount 6 includes them, while 13 and 15 do not.
                if (clickCount <= 12 && clickCount % 3 == 0) {
                    params.putAll(Analytics.getCommonParams());
                }
                if (getClass() != null) {
                    params.put("currentActivity", getClass().getSimpleName());
                }
                Analytics.report("report_scanning_page_click", params);
            }
        }
        return super.onTouchEvent(event);
    }

    public int getCleanType() {
        return cleanType;
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public boolean isAnimEnd() {
        return animEnd;
    }

    public void setAnimEnd(boolean animEnd) {
        this.animEnd = animEnd;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void updateCleanTypeAndReport(int cleanType) {
        // The type is stored first so reportCleanType reports the new value.
        setCleanType(cleanType);
        reportCleanType();
    }

    public void scanCompleteAndReport() {
        // Setting animEnd first lets dialog callbacks reach onNext and stops further touch and
        // home reports. The report then sends showDialog from the last show attempt.
        setAnimEnd(true);
        reportScanComplete();
    }

    protected void reportCleanType() {
        HashMap<String, String> data = getReportAppendData(clickTarget, executeSource);
        ReportUtils.reportCleanType(cleanType, data);
    }

    protected void reportScanComplete() {
        HashMap<String, String> data = getReportAppendData(clickTarget, executeSource);
        ReportUtils.reportScanComplete(cleanType, isShowDialog(), data);
    }

    public void reportKeyClick(int keycode) {
        HashMap<String, String> data = getReportAppendData(clickTarget, executeSource);
        ReportUtils.reportKeyClick(cleanType, keycode, data);
    }

    protected void reportCleanResult(int result) {
        // While canBack is false, no clean result is reported.
        if (!canBack()) {
            return;
        }
        HashMap<String, String> data = getReportAppendData(clickTarget, executeSource);
        ReportUtils.reportCleanResult(cleanType, result, data);
    }

    /**
     * A new map on every call, so each screen and fragment reports its own click target and
     * execute source.
     */
    public static HashMap<String, String> getReportAppendData(String clickTarget, String executeSource) {
        // clickTarget is stored under "dialogAction" and executeSource under "dialogFrom". Null or
        // empty values are left out, so ("home", null) gives {dialogAction=home}, and two nulls
        // give an empty map.
        HashMap<String, String> reportAppendData = new HashMap<>();
        if (!TextUtils.isEmpty(clickTarget)) {
            reportAppendData.put("dialogAction", clickTarget);
        }
        if (!TextUtils.isEmpty(executeSource)) {
            reportAppendData.put("dialogFrom", executeSource);
        }
        return reportAppendData;
    }
}
