package com.dalrevex.clearmaster.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.data.AppDataStore;
import com.dalrevex.clearmaster.view.CleanListView;
import com.dalrevex.clearmaster.view.LargeFourFileView;
import com.obrinex.fraud.bean.ShowItem;
import com.obrinex.fraud.utils.ReceiverUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 首页 tab：大文件卡片（服务大文件扫描的结果）与功能列表 */
public class MindClearFragment extends Fragment {

    private static final String ACTION_LARGE_FILE = "com.jhgj.easykeeper.intent.LARGE_FILE";

    /** 功能（按功能 id）刚做完后的这段时间内，再进入只显示“已完成”的结果 */
    private static final long DONE_INTERVAL = 3 * 60 * 1000L;
    /**
     * Static, so marks outlive this fragment instance. The map is not synchronized, so mark and
     * read it on one thread.
     */
    private static final Map<Integer, Long> doneTimes = new HashMap<>();

    /** 一键清理时是否连同应用缓存目录一起清空 */
    public static boolean quickCleanOption;
    public static long lastCleanTime;

    /** 功能刚做完（加速 100、降温 101） */
    public static void markPending(int featureId) {
        // Marking again restarts that feature's window.
        doneTimes.put(featureId, System.currentTimeMillis());
    }

    public static boolean isPending(int featureId) {
        Long time = doneTimes.get(featureId);
        // DONE_INTERVAL is 180000 ms: a mark 179999 ms old is still pending, one 180000 ms old is
        // not.
        return time != null && System.currentTimeMillis() - time < DONE_INTERVAL;
    }

    /** 清理刚做完（一键清理 113） */
    public static void markCleaned(int featureId) {
        // Clean marks share one map and window with other features, so feature ids must not
        // collide.
        markPending(featureId);
    }

    public static boolean isRecentlyCleaned(int featureId) {
        return isPending(featureId);
    }

    private LargeFourFileView largeFileView;

    /** 停在本页时大文件扫描完成，刷新卡片 */
    private final BroadcastReceiver largeFileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("complete".equals(intent.getStringExtra("event"))) {
                showLargeFiles();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mind_clear, container, false);
        // showLargeFiles relies on this view, so it must be created before onResume.
        largeFileView = new LargeFourFileView(view.findViewById(R.id.large_file_card));
        new CleanListView(view.findViewById(R.id.clean_list)).setData(buildItems());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so only a visible page reacts. Keep the
        // pair balanced, since unregistering a receiver that is not registered throws.
        ReceiverUtils.registerReceiver(requireContext(), largeFileReceiver, new IntentFilter(ACTION_LARGE_FILE));
        // Also refreshed on every resume, since broadcasts sent while paused are missed.
        showLargeFiles();
    }

    @Override
    public void onPause() {
        super.onPause();
        requireContext().unregisterReceiver(largeFileReceiver);
    }

    private void showLargeFiles() {
        largeFileView.setData(AppDataStore.getInstance().getFiles());
    }

    /**
     * The first argument is the feature id; 100 and 101 are the ids used with markPending.
     */
    private List<ShowItem> buildItems() {
        List<ShowItem> items = new ArrayList<>();
        items.add(item(100, R.string.function_acceleration, R.string.home_speed_sub, R.drawable.ic_home_speed, R.string.home_speed_btn, true));
        items.add(item(104, R.string.deeplink_deep_clean, R.string.home_rubbish_sub, R.drawable.ic_home_rubbish, R.string.home_clean_btn, true));
        items.add(item(105, R.string.virus_detection_title, R.string.home_virus_sub, R.drawable.ic_home_virus, R.string.home_virus_btn, false));
        items.add(item(101, R.string.gride_cooldown_title, R.string.home_cool_sub, R.drawable.ic_home_cool, R.string.home_cool_btn, false));
        items.add(item(102, R.string.home_battery_title, R.string.home_battery_sub, R.drawable.ic_home_battery, R.string.home_battery_btn, false));
        items.add(item(106, R.string.deeplink_wechat_clean, R.string.home_wechat_sub, R.drawable.ic_home_wechat, R.string.home_clean_btn, false));
        items.add(item(111, R.string.video_m, R.string.home_video_sub, R.drawable.ic_home_video, R.string.home_view_btn, false));
        return items;
    }

    /** urgent：醒目的副标题与按钮，按钮摆动；视频是最后一行，不画分隔线 */
    private ShowItem item(int type, int title, int subtitle, int icon, int button, boolean urgent) {
        return new ShowItem(type, getString(title), getString(subtitle), urgent ? R.color.home_warn : R.color.home_subtitle,
                icon, urgent ? R.drawable.bg_home_btn_warn : R.drawable.bg_home_btn, button, Color.WHITE,
                type != 111, false, urgent, 0, 0);
    }
}
