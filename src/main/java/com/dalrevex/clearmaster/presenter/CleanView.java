package com.dalrevex.clearmaster.presenter;

/** 清理页（CleaningFragment）与其 presenter：开始清理，收到清理服务的完成事件后结束 */
public interface CleanView {

    interface CleanViewCallback {
        void startClean();

        boolean isCleanStarted();

        void onCleanFinished(long cleanSize);
    }

    interface CleanPresenter {
        void attachView(CleanViewCallback view);

        void start();

        void onCleanEvent(String action, String event, long size);
    }
}
