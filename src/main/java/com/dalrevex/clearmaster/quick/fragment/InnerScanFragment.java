package com.dalrevex.clearmaster.quick.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.base.ui.BaseCleanFragment;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;
import com.dalrevex.clearmaster.utils.FileScanner;
import com.dalrevex.common.bean.FileInfo;

import java.util.ArrayList;
import java.util.List;

/** 检测 / 扫描进度页：进度走满且（如需）清理服务扫描完成后，把找到的文件交给 InnerCleanActivity */
public class InnerScanFragment extends BaseCleanFragment {
    private static final long SCAN_MILLIS = 2000L;

    private int scanKind;
    private ValueAnimator animator;
    private FileScanner scanner;
    private List<FileInfo> found;
    private boolean progressDone;

    /** scanKind 为 ScanTaskFactory.TYPE_*，0 为不扫描文件 */
    public static InnerScanFragment newInstance(int scanKind, String clickTarget, String executeSource) {
        InnerScanFragment fragment = new InnerScanFragment();
        fragment.scanKind = scanKind;
        fragment.clickTarget = clickTarget;
        fragment.executeSource = executeSource;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inner_scan;
    }

    @Override
    protected void onViewReady(View view) {
        InnerCleanActivity activity = (InnerCleanActivity) getActivity();
        setCleanType(activity.getCleanType());
        activity.setOnBackPressedListener(code -> {
            reportAndShow(code, cleanType);
            return true;
        });
        if (activity.getScanHint() != null) {
            ((TextView) view.findViewById(R.id.scan_hint)).setText(activity.getScanHint());
        }
        ProgressBar progress = view.findViewById(R.id.scan_progress);
        TextView percent = view.findViewById(R.id.scan_percent);
        animator = ValueAnimator.ofInt(0, 100).setDuration(SCAN_MILLIS);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            progress.setProgress(value);
            percent.setText(getString(R.string.inner_scan_percent, value));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressDone = true;
                next();
            }
        });
        animator.start();
        if (scanKind == 0) {
            found = new ArrayList<>();
        } else {
            scanner = new FileScanner(getContext(), scanKind, files -> {
                found = files;
                next();
            });
            scanner.start();
        }
    }

    private void next() {
        if (progressDone && found != null && isAdded()) {
            ((InnerCleanActivity) getActivity()).onScanFinished(found);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animator.removeAllListeners();
        animator.cancel();
        if (scanner != null) {
            scanner.stop();
        }
    }
}
