package com.dalrevex.clearmaster.activity.clean;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.data.ScanTaskFactory;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 垃圾清理：扫描并清理缓存、日志等垃圾文件 */
public class DeepCleanActivity extends InnerCleanActivity {

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_deep_clean;
    }

    @Override
    protected int getFlowType() {
        return 15;
    }

    @Override
    protected int getScanKind() {
        // Junk scan type, which covers the caches and logs named in the class comment.
        return ScanTaskFactory.TYPE_JUNK;
    }
}
