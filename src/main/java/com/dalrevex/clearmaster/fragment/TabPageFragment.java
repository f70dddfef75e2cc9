package com.dalrevex.clearmaster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.vallaria.ad.baidu.BaiduCPUAdCallback;
import com.vallaria.ad.baidu.BaiduNativeCPUAd;
import com.obrinex.fraud.utils.DensityUtils;

import java.util.List;

/** 首页 tab 之外的 tab 页：资讯 tab（4）为百度内容联盟的信息流，列出各条标题；其余只显示 tab 名 */
public class TabPageFragment extends Fragment {

    private static final String TAG = "TabPageFragment";
    /** 资讯信息流的频道：推荐 */
    private static final int FEED_CHANNEL_ID = 1022;

    public static TabPageFragment newInstance(String tabName, int tabType) {
        Bundle args = new Bundle();
        args.putString("tab_name", tabName);
        args.putInt("tab_type", tabType);
        TabPageFragment fragment = new TabPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(getContext(), 16);
        list.setPadding(padding, padding, padding, padding);
        scrollView.addView(list);
        addLine(list, requireArguments().getString("tab_name"));
        if (requireArguments().getInt("tab_type") == 4) {
            loadFeed(list);
        }
        return scrollView;
    }

    private void loadFeed(LinearLayout list) {
        BaiduNativeCPUAd feed = new BaiduNativeCPUAd(requireContext());
        feed.setCPUAdListener(new BaiduCPUAdCallback() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> ads) {
                for (IBasicCPUData item : ads) {
                    addLine(list, item.getTitle());
                }
            }

            @Override
            public void onAdError(String reason, int code) {
                LogUtils.logError(TAG, "feed error " + code + " " + reason);
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }
        });
        feed.loadData(1, FEED_CHANNEL_ID);
    }

    private void addLine(LinearLayout list, String text) {
        TextView view = new TextView(list.getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(0, 12, 0, 12);
        list.addView(view);
    }
}
