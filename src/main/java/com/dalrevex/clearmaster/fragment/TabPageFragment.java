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
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.detail.FileListActivity;
import com.dalrevex.clearmaster.utils.LaunchHelper;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.vallaria.ad.baidu.BaiduCPUAdCallback;
import com.vallaria.ad.baidu.BaiduNativeCPUAd;
import com.obrinex.fraud.utils.DensityUtils;
import com.obrinex.fraud.utils.PageJumper;

import java.util.List;

/**
 * 首页 tab 之外的 tab 页：资讯 tab（4）与短视频 tab（5）为百度内容联盟的信息流，列出各条标题；
 * 文件管理 tab（2）列出各文件页，我的 tab（3）为设置入口
 */
public class TabPageFragment extends Fragment {

    private static final String TAG = "TabPageFragment";
    /** 资讯信息流的频道：推荐 */
    private static final int FEED_CHANNEL_ID = 1022;
    /** 短视频信息流的频道：视频 */
    private static final int VIDEO_CHANNEL_ID = 1057;
    /** 文件管理 tab 的各行与打开其页面的链接（视频页同首页列表，直接打开） */
    private static final int[] FILE_TITLES = {R.string.video_m, R.string.music_m, R.string.doc_m, R.string.apk_m,
            R.string.deeplink_big_file, R.string.deeplink_small_image, R.string.deeplink_photo};
    /**
     * Matched by index with FILE_TITLES, so both arrays need the same length and order. A null
     * entry opens FileListActivity directly instead of a deep link.
     */
    private static final String[] FILE_PAGES = {null, "music_list", "doc_list", "apk_list&need_unlock=true",
            "big_file_clean&need_unlock=true", "small_image_clean", "image_list"};
    private static final String SETTING_LINK = "com.dalrevex.clearmaster.cleaner://home/storage/setting";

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
        // The tab name is always the first row, whatever the tab type.
        addLine(list, requireArguments().getString("tab_name"));
        int tabType = requireArguments().getInt("tab_type");
        // Types other than 2 to 5 show only the name row.
        if (tabType == 4 || tabType == 5) {
            loadFeed(list, tabType == 4 ? FEED_CHANNEL_ID : VIDEO_CHANNEL_ID);
        } else if (tabType == 2) {
            for (int i = 0; i < FILE_TITLES.length; i++) {
                // Copied to a local so each click lambda captures its own row's page; the changing
                // loop index cannot be captured.
                String page = FILE_PAGES[i];
                addLine(list, getString(FILE_TITLES[i])).setOnClickListener(v -> {
                    if (page == null) {
                        FileListActivity.start(v.getContext(), R.string.video_m);
                    } else {
                        // The page string goes after the prefix unchanged, so extra parts such as
                        // need_unlock stay in the link.
                        PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + page);
                    }
                });
            }
        } else if (tabType == 3) {
            addLine(list, getString(R.string.settings_title))
                    .setOnClickListener(v -> PageJumper.jump(v.getContext(), SETTING_LINK));
        }
        return scrollView;
    }

    private void loadFeed(LinearLayout list, int channelId) {
        BaiduNativeCPUAd feed = new BaiduNativeCPUAd(requireContext());
        feed.setCPUAdListener(new BaiduCPUAdCallback() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> ads) {
                // Each loaded item adds one title row under the tab name; an empty list adds none.
                for (IBasicCPUData item : ads) {
                    addLine(list, item.getTitle());
                }
            }

            @Override
            public void onAdError(String reason, int code) {
                // On error the page keeps only its name row.
                LogUtils.logError(TAG, "feed error " + code + " " + reason);
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }
        });
        feed.loadData(1, channelId);
    }

    private TextView addLine(LinearLayout list, String text) {
        TextView view = new TextView(list.getContext());
        view.setText(text);
        view.setTextSize(16);
        // setTextSize(16) is in sp, but this padding is raw pixels, unlike the dp-converted list
        // padding.
        view.setPadding(0, 12, 0, 12);
        list.addView(view);
        return view;
    }
}
