package com.dalrevex.clearmaster.presenter;

import com.dalrevex.clearmaster.utils.CleanPolicy;

public class CleanPresenterImpl2 implements CleanView.CleanPresenter {

    private CleanView.CleanViewCallback view;

    @Override
    public void attachView(CleanView.CleanViewCallback view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Repeated start calls do nothing once cleaning has begun.
        if (!view.isCleanStarted()) {
            view.startClean();
        }
    }

    /** 服务发来 complete 时结束清理；一键清理（QUICK_CLEAN_CACHE）同时记下释放的大小 */
    @Override
    public void onCleanEvent(String action, String event, long size) {
        // Start and progress events are ignored; only complete ends the clean.
        if (!"complete".equals(event)) {
            return;
        }
        if ("com.jhgj.easykeeper.intent.QUICK_CLEAN_CACHE".equals(action)) {
            CleanPolicy.getInstance().setCleanSize(size);
        }
        view.onCleanFinished(size);
    }
}
