package com.dalrevex.clearmaster.quick.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.model.event.CleanBackEvent;
import com.dalrevex.clearmaster.quick.base.ui.BaseCleanFragment;
import com.dalrevex.clearmaster.quick.base.ui.CleanBaseActivity;
import com.dalrevex.clearmaster.utils.AdUtils;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.clearmaster.utils.ReportUtils;
import com.dalrevex.clearmaster.utils.SizeUtils;
import com.obrinex.fraud.config.AdSceneNames;

import org.greenrobot.eventbus.EventBus;

/**
 * 清理流程的结果页：显示流程带来的标题与提示（头部为结果色），一键清理（26）另显示释放的大小。
 * 返回与关闭离开页面，并让首页按需展示流程的插屏（CleanBackEvent）。
 */
public class QuickResultFragment extends BaseCleanFragment {

    private int reportType;
    private int adScene;
    private String[] resultTexts;
    private int resultColor;
    private boolean loadAds;
    private boolean hasTopAd;
    private boolean hasBottomAd;

    public static QuickResultFragment newInstance(int cleanScene, int reportType, int adScene, String[] resultTexts,
                                                  int resultColor, String clickTarget, String executeSource) {
        return newInstance(cleanScene, reportType, adScene, resultTexts, resultColor, true, false, false,
                clickTarget, executeSource);
    }

    /**
     * loadAds：本页可展示顶部/底部广告；hasTopAd、hasBottomAd：之前的过渡页已展示过，本页不再展示。
     */
    public static QuickResultFragment newInstance(int cleanScene, int reportType, int adScene, String[] resultTexts,
                                                  int resultColor, boolean loadAds, boolean hasTopAd,
                                                  boolean hasBottomAd, String clickTarget, String executeSource) {
        QuickResultFragment fragment = new QuickResultFragment();
        fragment.reportType = reportType;
        fragment.adScene = adScene;
        fragment.resultTexts = resultTexts;
        fragment.resultColor = resultColor;
        fragment.loadAds = loadAds;
        fragment.hasTopAd = hasTopAd;
        fragment.hasBottomAd = hasBottomAd;
        fragment.clickTarget = clickTarget;
        fragment.executeSource = executeSource;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanBaseActivity host = (CleanBaseActivity) getActivity();
        // 返回与关闭都经 finish() 离开流程，页面的 finish（如回到首页）照常执行
        host.setOnBackPressedListener(action -> {
            postCleanBack();
            finishActivity();
            return true;
        });
        host.setCanBack(true);
        host.setCanKeyBack(true);
        host.showRightButton();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_quick_result, container, false);
        if (resultTexts != null && resultTexts.length > 1) {
            ((TextView) root.findViewById(R.id.result_title)).setText(resultTexts[0]);
            ((TextView) root.findViewById(R.id.result_hint)).setText(resultTexts[1]);
        }
        if (resultColor != 0) {
            root.setBackgroundColor(getResources().getColor(resultColor));
        }
        if (reportType == 26) {
            TextView sizeView = root.findViewById(R.id.result_size);
            sizeView.setText(getString(R.string.result_freed_size,
                    SizeUtils.formatSize(CleanPolicy.getInstance().getCleanSize())));
            sizeView.setVisibility(View.VISIBLE);
        }
        ReportUtils.reportShow(reportType, CleanBaseActivity.getReportAppendData(clickTarget, executeSource));
        showAds();
        return root;
    }

    private void showAds() {
        Activity activity = getActivity();
        int topScene = AdSceneNames.getTopAdScene(adScene);
        if (loadAds && !hasTopAd) {
            hasTopAd = AdUtils.tryShowTopAd(topScene, activity) || AdUtils.tryShowTopAdBackup(topScene, activity);
        }
        if (loadAds && !hasBottomAd) {
            AdUtils.tryShowBottomAd(AdSceneNames.getBottomAdScene(adScene), activity);
        }
    }

    /** 离开流程回到首页：结果页没展示顶部插屏时，请首页展示该场景的插屏 */
    private void postCleanBack() {
        CleanBackEvent event = new CleanBackEvent();
        event.isRequestAd = !hasTopAd;
        event.adScene = AdSceneNames.getTopAdScene(adScene);
        EventBus.getDefault().post(event);
    }
}
