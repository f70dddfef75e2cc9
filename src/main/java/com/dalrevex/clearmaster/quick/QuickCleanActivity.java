package com.dalrevex.clearmaster.quick;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.data.CleanDataCenter;
import com.dalrevex.clearmaster.data.ScanTaskFactory;
import com.dalrevex.clearmaster.quick.base.ui.TitledCleanActivity;
import com.dalrevex.clearmaster.quick.fragment.CleanDetailFragment;
import com.dalrevex.clearmaster.quick.fragment.QuickAnimFragment;
import com.dalrevex.clearmaster.utils.FragmentNavigator;
import com.dalrevex.clearmaster.utils.LaunchHelper;
import com.dalrevex.common.bean.FileInfo;
import com.obrinex.fraud.utils.PageJumper;

import java.util.ArrayList;

/**
 * 一键清理：clean_type 26 列出扫描到的垃圾，勾选后清理（CleanDetailFragment → CleaningFragment）；
 * 25（刚清理过）直接播放已清理的结果。之后同加速页一样经结果动画到结果页。
 */
public class QuickCleanActivity extends TitledCleanActivity {

    private View deepCleanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.string.one_key_clean);
        deepCleanButton = findViewById(R.id.tv_deep_clean);
        deepCleanButton.setOnClickListener(this);

        int type = getIntent().getIntExtra("clean_type", 26);
        updateCleanTypeAndReport(type);
        Fragment fragment;
        if (type == 26) {
            ArrayList<Object> items = new ArrayList<>();
            long total = 0;
            for (FileInfo file : CleanDataCenter.getInstance().getFiles(ScanTaskFactory.TYPE_JUNK)) {
                items.add(file);
                total += file.getmSizeNum();
            }
            fragment = new CleanDetailFragment(items, total, "quick_clean", clickTarget, executeSource);
        } else {
            fragment = QuickAnimFragment.newInstance(type, getIntent().getStringArrayExtra("clean_extra_data"),
                    true, 0, clickTarget, executeSource);
        }
        FragmentNavigator.getInstance().replaceFragment(this, fragment);
    }

    /** 结果动画起显示“深度清理”入口 */
    public void showDeepCleanButton() {
        deepCleanButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == deepCleanButton) {
            PageJumper.jump(this, LaunchHelper.DEEP_LINK_PREFIX + "rubbish_clean");
        } else {
            super.onClick(v);
        }
    }
}
