package com.dalrevex.clearmaster.quick.security.ui;

import android.os.Bundle;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.base.ui.TitledCleanActivity;
import com.dalrevex.clearmaster.quick.fragment.QuickAnimFragment;
import com.dalrevex.clearmaster.utils.FeatureGate;
import com.dalrevex.clearmaster.utils.FragmentNavigator;
import com.obrinex.fraud.utils.PrefUtils;

/**
 * 病毒查杀（清理类型 35）：播放安全检查的结果动画，再到结果页。
 */
public class VirusDetectionActivity extends TitledCleanActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.string.virus_detection_title);
        updateCleanTypeAndReport(35);
        if (FeatureGate.isEnabled(99)) {
            PrefUtils.saveLastTime(99, System.currentTimeMillis());
        }
        FragmentNavigator.getInstance().replaceFragment(this,
                QuickAnimFragment.newInstance(35, null, false, 0, clickTarget, executeSource));
    }
}
