package com.dalrevex.clearmaster.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.view.UpdateProgressView;

/**
 * 新版本弹窗：版本名、更新说明与更新按钮。第一次点更新回调 onUpdateClick，
 * 之后再点（强制更新时弹窗不关）回调 onDownload 重新下载。强制更新时没有关闭按钮。
 */
public class UpdateDialog extends PopupWindow {

    public interface ButtonListener {
        void onUpdateClick(TextView txt, View dialogView, TextView size, UpdateProgressView progressView);

        void onDownload();
    }

    private final Activity activity;
    /**
     * Set on the first click and never reset, so every later click calls onDownload.
     */
    private boolean updateClicked;

    public UpdateDialog(Activity activity, String versionName, String updateLog, int width,
                        Runnable onDismiss, ButtonListener listener, boolean isForce) {
        // Full height with a transparent background, so the popup covers the whole screen behind
        // the dialog.
        super(View.inflate(activity, R.layout.dialog_update, null), width, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        View view = getContentView();
        ((TextView) view.findViewById(R.id.update_version)).setText(versionName);
        ((TextView) view.findViewById(R.id.update_log)).setText(updateLog);
        TextView updateButton = view.findViewById(R.id.update_button);
        TextView size = view.findViewById(R.id.update_size);
        UpdateProgressView progressView = view.findViewById(R.id.update_progress);
        updateButton.setOnClickListener(v -> {
            if (updateClicked) {
                listener.onDownload();
            } else {
                updateClicked = true;
                listener.onUpdateClick(updateButton, view, size, progressView);
            }
        });
        View close = view.findViewById(R.id.update_close);
        close.setVisibility(isForce ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> dismiss());
        setOutsideTouchable(false);
        // A forced update is not focusable, so the back key does not go to the popup; with no
        // close button and no outside touch, it stays open.
        setFocusable(!isForce);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The method reference reads onDismiss right away, so a null onDismiss fails here in the
        // constructor.
        setOnDismissListener(onDismiss::run);
    }

    public void showDialog() {
        // Not shown again while visible, and not shown over a finishing activity, where adding a
        // window can throw.
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
