package com.dalrevex.clearmaster.activity.detail;

import androidx.fragment.app.Fragment;

import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;
import com.dalrevex.clearmaster.quick.fragment.CleanDetailFragment;
import com.dalrevex.clearmaster.utils.CleanEvent;
import com.dalrevex.common.bean.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表页：经清理服务扫描该类文件后列出（CleanDetailFragment），选中的由 CleaningFragment 清理；
 * is_direct 为 true 时不列出，直接清理全部。
 */
public abstract class FileListBaseActivity extends InnerCleanActivity {
    protected static final String EXTRA_DIRECT = "is_direct";
    protected static final String EXTRA_ENTRANCE = "ENTRANCE";

    /** CleanDetailFragment 按一键清理（26）清理选中的文件 */
    @Override
    protected int getFlowType() {
        return 26;
    }

    /** 只列出找到的部分文件时覆盖 */
    protected List<FileInfo> filter(List<FileInfo> files) {
        return files;
    }

    @Override
    protected Fragment createResultFragment(List<FileInfo> found) {
        // Filtering runs before the direct check, so direct cleaning also takes only the filtered
        // files.
        List<FileInfo> files = filter(found);
        if (getIntent().getBooleanExtra(EXTRA_DIRECT, false)) {
            return cleanAll(files);
        }
        ArrayList<Object> items = new ArrayList<>();
        long total = 0;
        // With nothing found, no header is added and the total stays 0.
        if (!files.isEmpty()) {
            // The header goes first and its files follow it, which is the order CleanItemAdapter
            // shows.
            items.add(new CleanEvent(getScanKind(), files));
            items.addAll(files);
        }
        for (FileInfo file : files) {
            total += file.getmSizeNum();
        }
        return new CleanDetailFragment(items, total, getString(getTitleRes()), clickTarget, executeSource);
    }
}
