/*
 * Shows the first result screen after a clean, with the result title and hint, a background color
 * and ads. newInstance returns a QuickResultFragment directly when no transition ad is cached, so
 * this fragment is used only when there is an ad to show. onCreate registers the fragment as the
 * activity's back handler. The first onCreateView then binds the views, shows the result texts,
 * loads the top and bottom ads, reports the page view and places the transition ad. The close
 * button and the back key both call onBack, which turns the screen white and adds a
 * QuickResultFragment over this one. That new fragment is told whether a top or bottom ad was
 * shown.
 */
package com.dalrevex.clearmaster.quick.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrinex.fraud.bean.CleanAdConfigBean;
import com.obrinex.fraud.config.AdSceneNames;
import com.obrinex.fraud.utils.AdConfigManager;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.QuickCleanActivity;
import com.dalrevex.clearmaster.quick.base.ui.BaseCleanFragment;
import com.dalrevex.clearmaster.quick.base.ui.CleanBaseActivity;
import com.dalrevex.clearmaster.quick.gride.helper.StatusBarHelper;
import com.dalrevex.clearmaster.utils.AdUtils;
import com.dalrevex.clearmaster.utils.ReportUtils;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.vallaria.ad.main.YoYoAd;

import java.util.HashMap;
import java.util.List;

public class QuickTransitionFragment extends BaseCleanFragment implements CleanBaseActivity.OnBackPressedListener {
    private static final String logTag = QuickTransitionFragment.class.getName();
    @BindView(R.id.result_title)
    TextView mResultView;
    @BindView(R.id.result_hint)
    TextView mHintView;
    @BindView(R.id.close_btn)
    ImageView btnClose;
    @BindView(R.id.result_info_container)
    ConstraintLayout mResultInfoContainer;
    @BindView(R.id.container)
    LinearLayout mBottomContainer;
    @BindView(R.id.top_info_container)
    LinearLayout mTopInfoContainer;

    private int cleanScene;
    /**
     * Report type passed to reportShow and on to the result page; -1 only if newInstance did not
     * set it.
     */
    private int reportType = -1;
    private int adScene;
    private String[] resultTexts;
    private int resultColor;
    /**
     * Set by loadAds and passed to QuickResultFragment so it knows which ad slots were already
     * shown.
     */
    private boolean hasTopAd;
    private boolean hasBottomAd;

    private Activity hostActivity;
    private View rootView;

    public static Fragment newInstance(int cleanScene, int reportType, int adScene, String[] resultTexts, int resultColor, String clickTarget, String executeSource) {
        // The transition ad config is looked up with type 2 and the transition scene name for
        // adScene.
        CleanAdConfigBean transitionAdConfig = AdConfigManager.getInstance().getAdConfig(2, AdSceneNames.getTransitionAdScene(adScene));
        LogUtils.logError(logTag, "===Transition ad=== Transition CleanAdConfigBean = "
                + transitionAdConfig + ", adScene = " + AdSceneNames.getTransitionAdScene(adScene));
        List<YoYoAd> transitionResultAds = AdUtils.getCachedAds(transitionAdConfig
                , AdSceneNames.getTransitionAdScene(adScene));
        // Without a cached transition ad, go straight to the result page
        if (transitionResultAds == null || transitionResultAds.size() == 0) {
            return QuickResultFragment.newInstance(cleanScene, reportType, adScene, resultTexts, resultColor,
                    clickTarget, executeSource);
        }
        // Values are set straight on the fields rather than in an arguments Bundle, and
        // onCreateView and onBack read them from there.
        QuickTransitionFragment fragment = new QuickTransitionFragment();
        fragment.cleanScene = cleanScene;
        fragment.reportType = reportType;
        fragment.adScene = adScene;
        fragment.resultTexts = resultTexts;
        fragment.resultColor = resultColor;
        fragment.clickTarget = clickTarget;
        fragment.executeSource = executeSource;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        // Makes the activity's back key call onBack on this fragment.
        if (hostActivity instanceof CleanBaseActivity) {
            ((CleanBaseActivity) hostActivity).setOnBackPressedListener(this);
        }
        if (hostActivity instanceof QuickCleanActivity) {
            ((QuickCleanActivity) hostActivity).showDeepCleanButton();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and set up only once, so a view created again does not show the ads or
        // report the page a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_clean_result_transition, container, false);

            ButterKnife.bind(QuickTransitionFragment.this, rootView);

            initView();
            initListener();
        }
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // On an open transition the new page slides in from the right while the page below holds
        // still.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                return AnimationUtils.loadAnimation(getContext(), R.anim.translate_right_in);
            } else {
                return AnimationUtils.loadAnimation(getContext(), R.anim.holding);
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    private void initView() {
        if (hostActivity instanceof CleanBaseActivity) {
            ((CleanBaseActivity) hostActivity).setCanKeyBack(true);
        }
        showResultViews();
        // clickTarget and executeSource are the inherited fields newInstance sets.
        HashMap<String, String> eventData = CleanBaseActivity.getReportAppendData(clickTarget, executeSource);
        // Reports the page view with the inherited clickTarget and executeSource added as event
        // data.
        ReportUtils.reportShow(reportType, eventData);
    }

    private void initListener() {
        // The close button acts like the back key, calling onBack with action 1.
        btnClose.setOnClickListener(this::onCloseClicked);
        // The transition ad is shown in the bottom container, which showResultViews has just made
        // visible.
        AdUtils.showAdInContainer(AdSceneNames.getTransitionAdScene(adScene),
                mBottomContainer);
    }

    private void onCloseClicked(View view) {
        onBack(1);
    }

    @Override
    public boolean onBack(int action) {
        if (getActivity() != null) {
            try {
                // The style changes first, so the screen is already white when the result page is
                // added.
                applyResultStyle();
                // add and hide are used instead of replace, so this fragment stays in the manager,
                // hidden under the result page.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(R.id.fragment_container, QuickResultFragment.newInstance(cleanScene, reportType, adScene
                                , resultTexts, resultColor, false, hasTopAd, hasBottomAd, clickTarget, executeSource))
                        .hide(QuickTransitionFragment.this).commitAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.logError(logTag, "showCleanedMemoryCache   error is " + e.getMessage());
            }
        }
        return true;
    }

    private void applyResultStyle() {
        if (getActivity() instanceof CleanBaseActivity) {
            ((CleanBaseActivity) getActivity()).setCanBack(true);
        }
        mTopInfoContainer.setBackgroundColor(getResources().getColor(R.color.white));
        setBackgroundColorRes(R.color.white);
        if (hostActivity != null && hostActivity instanceof CleanBaseActivity) {
            ((CleanBaseActivity) hostActivity).refreshTitleColor(getResources().getColor(R.color.secondColorBlack));
        }
        StatusBarHelper.setStatusBar(getActivity(), true, true);
    }

    private void showResultViews() {
        setTitleBarVisibility(View.VISIBLE);
        mTopInfoContainer.setVisibility(View.VISIBLE);
        mBottomContainer.setVisibility(View.VISIBLE);
        initNormalResultView();
        loadAds();
    }

    private void setTitleBarVisibility(int visibility) {
        if (hostActivity instanceof CleanBaseActivity) {
            // For scene 7 the title bar color changes and the visibility argument is not used.
            if (cleanScene == 7) {
                ((CleanBaseActivity) hostActivity).updateTitleBarColor(false);
            } else {
                ((CleanBaseActivity) hostActivity).updateTitleBarVisibility(visibility);
            }
        }
    }

    private void initNormalResultView() {
        // When the activity is gone or finishing, the method returns before any view or color is
        // touched, so the texts stay as the layout defines them.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            LogUtils.logError(logTag, "initNormalResultView activity is finishing");
            return;
        }
        setStatusBarColor(hostActivity, 0);
        // resultTexts needs at least two entries, the title at 0 and the hint at 1, and
        // resultColor is a color resource id, not a color value.
        if (resultTexts != null) {
            String resultText = resultTexts[0];
            String resultHint = resultTexts[1];
            mHintView.setText(resultHint);
            mResultView.setText(resultText);
            mTopInfoContainer.setBackgroundColor(getResources().getColor(resultColor));
            setBackgroundColorRes(resultColor);
        }
    }

    private void loadAds() {
        // If the main top ad does not show, the backup is tried, and hasTopAd is true if either
        // one shows.
        hasTopAd = AdUtils.tryShowTopAd(AdSceneNames.getTopAdScene(adScene), getActivity());
        if (!hasTopAd) {
            hasTopAd = AdUtils.tryShowTopAdBackup(AdSceneNames.getTopAdScene(adScene), getActivity());
        }
        hasBottomAd = AdUtils.tryShowBottomAd(AdSceneNames.getBottomAdScene(adScene), getActivity());
        // Preload the bottom ad when none was shown and none is cached
        if (!hasBottomAd && !AdUtils.hasCachedAd(3, AdSceneNames.getBottomAdScene(adScene))) {
            // The type 3 used here matches the cache check above, so the preload fills the slot
            // that check found empty.
            AdUtils.preloadAd(getActivity(), 3, AdSceneNames.getBottomAdScene(adScene), -1, AdSceneNames.getName(adScene));
        }
    }
}
