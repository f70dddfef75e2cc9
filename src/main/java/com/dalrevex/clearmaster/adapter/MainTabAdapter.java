package com.dalrevex.clearmaster.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.bean.TabBean;
import com.dalrevex.clearmaster.fragment.MindClearFragment;
import com.dalrevex.clearmaster.fragment.TabPageFragment;
import com.dalrevex.common.view.ViewPagerX;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/** 首页底部 tab 与其页面：首页 tab 为 MindClearFragment，其余为 TabPageFragment */
public class MainTabAdapter extends FragmentPagerAdapter {

    private final LayoutInflater inflater;
    private final List<TabBean> tabList = new ArrayList<>();

    public MainTabAdapter(LayoutInflater inflater, FragmentManager fragmentManager) {
        // Only the visible page is resumed; the other pages stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.inflater = inflater;
    }

    public List<TabBean> getTabList() {
        return tabList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TabBean tabBean = tabList.get(position);
        // Type 1 is the home tab; every other type, including unknown ones, gets a
        // TabPageFragment.
        if (tabBean.getTabType() == 1) {
            return new MindClearFragment();
        }
        return TabPageFragment.newInstance(tabBean.getTabName(), tabBean.getTabType());
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    public void bindTabs(Activity activity, ViewPagerX viewPager, TabLayout tabLayout, List<TabBean> tabs) {
        tabList.clear();
        tabList.addAll(tabs);
        viewPager.setAdapter(this);
        // The limit equals the tab count, so pages are kept alive when switching rather than
        // rebuilt.
        viewPager.setOffscreenPageLimit(tabList.size());
        // setupWithViewPager recreates the tabs from the adapter, so custom views must be set
        // after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(inflater.inflate(R.layout.item_main_tab, tabLayout, false));
                // The listener below is added later and does not fire for the current selection,
                // so the initial state is set here.
                updateTab(tab, i == viewPager.getCurrentItem());
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void updateTab(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        // Skips tabs without a custom view and positions past the list.
        if (view == null || tab.getPosition() >= tabList.size()) {
            return;
        }
        TabBean tabBean = tabList.get(tab.getPosition());
        ImageView icon = view.findViewById(R.id.tab_icon);
        icon.setImageResource(selected ? tabBean.getSelectedIconRes() : tabBean.getNormalIconRes());
        icon.setSelected(selected);
        TextView text = view.findViewById(R.id.tab_text);
        text.setText(tabBean.getTabName());
        String color = selected ? tabBean.getSelectedTextColor() : tabBean.getNormalTextColor();
        // A null color leaves the text color unchanged. A non-null value must be a format
        // Color.parseColor accepts, or it throws.
        if (color != null) {
            text.setTextColor(Color.parseColor(color));
        }
    }
}
