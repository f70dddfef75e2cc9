package com.dalrevex.clearmaster.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrevex.clearmaster.R;

/** 清理页在 R.id.fragment_container 中切换流程页 */
public class FragmentNavigator {

    private static final FragmentNavigator INSTANCE = new FragmentNavigator();

    public static FragmentNavigator getInstance() {
        return INSTANCE;
    }

    public void replaceFragment(FragmentActivity activity, Fragment fragment) {
        // A null or finishing activity is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Allowed after onSaveInstanceState; the change is lost if the state is later restored.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
