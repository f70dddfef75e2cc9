package com.obrinex.fraud.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.obrinex.fraud.R;

/**
 * 清理流程中途离开时的挽留弹窗：继续则关闭弹窗（onDismiss），离开则 onCancel。
 */
public class ResultDialog {

    public interface Callback {
        void onShow();

        void onFlowChanged(int flowId);

        void onClose(String providerName);

        void onCancel();

        void onDismiss();
    }

    private final AlertDialog dialog;
    private boolean cancelled;

    public ResultDialog(Activity activity, String title, Callback callback) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(R.string.result_dialog_message)
                .setPositiveButton(R.string.result_dialog_continue, null)
                .setNegativeButton(R.string.result_dialog_leave, (d, which) -> {
                    // This is set before the dialog closes itself after the click, so the dismiss
                    // listener skips onDismiss.
                    cancelled = true;
                    callback.onCancel();
                })
                .setCancelable(false)
                .create();
        dialog.setOnShowListener(d -> callback.onShow());
        // Back and outside touches cannot close the dialog, so each closing fires either onCancel
        // (leave) or onDismiss (continue). cancelled is never reset on this instance.
        dialog.setOnDismissListener(d -> {
            if (!cancelled) {
                callback.onDismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
