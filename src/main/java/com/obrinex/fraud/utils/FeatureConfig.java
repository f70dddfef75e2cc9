package com.obrinex.fraud.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.fraud.analytics.Analytics;
import com.obrinex.fraud.dialog.ResultDialog;

import java.util.HashMap;

/** 清理流程的挽留弹窗：弹出、上报，并在弹窗显示期间挡住流程的下一步 */
public class FeatureConfig {

    private static final FeatureConfig INSTANCE = new FeatureConfig();

    private ResultDialog dialog;

    public static FeatureConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 页面在前台时弹出挽留弹窗并上报，返回 true；之后的继续/离开经 callback 通知。
     */
    public boolean tryShowDialog(AppCompatActivity activity, boolean resumed, String action, String from,
                                 String resultAction, ResultDialog.Callback callback) {
        // When not resumed or finishing, nothing is shown or reported and the caller carries on.
        if (!resumed || activity.isFinishing()) {
            return false;
        }
        // Only the latest dialog is tracked, so an older one still showing no longer counts for
        // isBlocked.
        dialog = new ResultDialog(activity, resultAction, callback);
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("dialogAction", action);
        params.put("dialogFrom", from);
        Analytics.report("report_result_dialog_show", params);
        return true;
    }

    /** 挽留弹窗显示期间为 true：流程停在当前页，弹窗关闭后由 callback 继续 */
    public boolean isBlocked() {
        // Returns false before any dialog has been shown.
        return dialog != null && dialog.isShowing();
    }
}
