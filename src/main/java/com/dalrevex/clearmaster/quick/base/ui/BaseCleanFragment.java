/*
 * Base fragment for clean screens: it inflates the layout a subclass names, keeps a flat list of
 * section headers followed by their children, and after a scan either shows a result dialog or
 * closes the host activity. showAdOrDialog reads a global scan state and asks FeatureConfig to
 * show the dialog. The dialog callbacks reach proceedNext only while awaitingAd is true, which
 * beginScanReport sets and onCancel clears. proceedNext then runs the subclass hook onAdFinished
 * if the fragment is resumed, or finishes the activity. Every report attaches click target and
 * execute source through CleanBaseActivity.getReportAppendData.
 */
package com.dalrevex.clearmaster.quick.base.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obrinex.fraud.dialog.ResultDialog;
import com.obrinex.fraud.utils.FeatureConfig;
import com.obrinex.fraud.utils.AdConfigManager;
import com.obrinex.fraud.utils.ToastUtil;
import com.dalrevex.clearmaster.utils.ThemeHelper;
import com.dalrevex.clearmaster.utils.ReportUtils;
import com.dalrevex.clearmaster.utils.CleanEvent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseCleanFragment extends Fragment {

    private CompositeDisposable disposables = new CompositeDisposable();
    protected int cleanType;
    protected boolean adShown;
    protected String clickTarget , executeSource;
    private ArrayList<Object> items = new ArrayList<>();

    public ArrayList<Object> getItems() {
        return items;
    }

    /**
     * A section with no children adds nothing. Type 2 goes to the front: its children are inserted
     * at index 0 and then the section itself at 0, so the header still ends up before its
     * children. For example, items [A] plus a type-2 section S with [c1, c2] gives [S, c1, c2, A].
     * Any other type appends the header and then its children.
     */
    public void addSection(CleanEvent sectionWrapper) {
        if (sectionWrapper.getChildren().size() > 0) {
            if (sectionWrapper.getType() == 2) {
                items.addAll(0, sectionWrapper.getChildren());
                items.add(0, sectionWrapper);
            } else {
                items.add(sectionWrapper);
                items.addAll(sectionWrapper.getChildren());
            }
        }
    }

    protected void onViewReady(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, so the fragment must already be attached to a CleanBaseActivity;
        // any other host fails the cast in initAdPage.
        initAdPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewReady(view);
    }

    /**
     * Subclasses override this with their layout resource; the default 0 names no layout.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause keep this flag up to date so proceedNext can tell whether the
        // fragment is in the foreground.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    protected void setBackgroundColorRes(int resId) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(resId)));
        }
    }

    protected void setBackgroundColor(int color) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    protected void setStatusBarColor(Activity activity, int color) {
        ThemeHelper.setStatusBarColor(activity, color);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A disposed CompositeDisposable also disposes anything added to it later, so
        // subscriptions cannot outlive the view.
        disposables.dispose();
    }

    private void initAdPage() {
        CleanBaseActivity activity = (CleanBaseActivity) getActivity();
        activity.getAdRequestPage();
    }

    protected void onAdFinished() {

    }


    /**
     * True from beginScanReport until onCancel; while it is false, close and dismiss callbacks do
     * nothing.
     */
    private boolean awaitingAd;


    protected ResultDialog.Callback dialogListener = new ResultDialog.Callback() {
        @Override
        public void onShow() {

        }

        @Override
        public void onFlowChanged(int flowId) {

        }

        @Override
        public void onClose(String providerName) {
            if (awaitingAd) {
                proceedNext();
            }
        }

        @Override
        public void onCancel() {
            // Clearing the flag first means a later onClose or onDismiss cannot also call
            // proceedNext after the activity starts finishing.
            awaitingAd = false;
            finishActivity();

        }

        @Override
        public void onDismiss() {
            if (awaitingAd) {
                proceedNext();
            }
        }
    };
    protected boolean resumed;

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    protected void reportAndShow(int keyCode, int cleanType) {
        showCleanDialog(cleanType);
        // The arguments are passed in reverse order because reportActionResult takes cleanType
        // first and the click action second.
        reportActionResult(cleanType, keyCode);
    }

    protected void showCleanDialog(int cleanType) {
        String[] strings = ReportUtils.getDialogParams(cleanType);
        // getDialogParams must return at least two strings, the dialog action and the dialog
        // source; the result action is the action name with an in-app suffix.
        showAdOrDialog(strings[0], strings[1], ReportUtils.getActionName(cleanType) + "(应用内)");
    }

    protected void showAdOrDialog(String dialogAction, String dialogFrom, String resultAction) {
        int state = AdConfigManager.getInstance().getScanState();
        // State 2 means a scan is still running, so only a wait toast appears and the activity
        // stays open; state 1 allows the dialog; any other value closes the screen.
        if (2 == state) {
            ToastUtil.show("正在扫描，请等待...");
        } else if (1 == state) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // If the activity is missing or finishing, the call is skipped and adShown keeps
                // its last value.
                adShown = FeatureConfig.getInstance().tryShowDialog(
                        (AppCompatActivity)getActivity(),
                        isResumed(),
                        dialogAction,
                        dialogFrom,
                        resultAction,
                        dialogListener);
            }
            // When no dialog appears, no callback will ever come, so the screen is closed at once.
            if (!adShown) {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * 弹窗流程结束之后回调
     */
    public void proceedNext() {
        if (isResumedAndAlive()) {
            onAdFinished();
        } else {
            finishActivity();
        }
    }

    private boolean isResumedAndAlive() {
        return resumed && getActivity() != null && !getActivity().isFinishing();
    }

    protected void finishActivity() {
        // This guard makes repeated calls harmless, for example a cancel followed by a failed
        // show.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // finish(), not finishAndRemoveTask(), so the host's finish override (goFinish) runs.
        getActivity().finish();
    }

    public boolean isAwaitingAd() {
        return awaitingAd;
    }

    public void setAwaitingAd(boolean awaitingAd) {
        this.awaitingAd = awaitingAd;
    }

    public void beginScanReport() {
        // The flag is set before the report so dialog callbacks from this point on can advance the
        // flow; the report uses adShown from the last show attempt.
        setAwaitingAd(true);
        reportWithAdResult();
    }

    protected void reportCleanType() {
        HashMap<String, String> data = CleanBaseActivity.getReportAppendData(clickTarget, executeSource);
        ReportUtils.reportCleanType(cleanType, data);
    }

    protected void reportClick(int keycode) {
        ReportUtils.reportClick(keycode, CleanBaseActivity.getReportAppendData(clickTarget, executeSource));
    }

    protected void reportWithAdResult() {
        HashMap<String, String> data = CleanBaseActivity.getReportAppendData(clickTarget, executeSource);
        ReportUtils.reportScanComplete(cleanType, adShown, data);
    }

    public void reportActionResult(int cleanType, int clickAction) {
        ReportUtils.reportKeyClick(cleanType, clickAction, CleanBaseActivity.getReportAppendData(clickTarget, executeSource));
    }
}
