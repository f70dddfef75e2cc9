/*
 * Plays a Lottie result animation after a cleaning action, fills a title and hint picked from the
 * clean type, and then hands control to a QuickTransitionFragment once the animation has ended and
 * the ad wait is resolved. onCreateView inflates and binds the layout a single time, then sets up
 * the result view, starts the animation and requests an ad. The animator listener sets
 * animationEnded and posts finishTask, which cancels the animation and calls onAdFinished.
 * onAdFinished either opens the transition at once or shows a loading view and waits up to 3
 * seconds, while onAdEvent, delivered by EventBus on the main thread, sets adReady and calls
 * onAdFinished again if the animation has already ended. All delayed work runs on one main-thread
 * Handler, and onDestroyView removes the pending tasks.
 */
package com.dalrevex.clearmaster.quick.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.obrinex.fraud.config.AdSceneNames;
import com.obrinex.fraud.utils.DensityUtils;
import com.obrinex.fraud.utils.FinishEventReporter;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.fragment.MindClearFragment;
import com.dalrevex.clearmaster.model.event.AdEvent;
import com.dalrevex.clearmaster.quick.QuickCleanActivity;
import com.dalrevex.clearmaster.quick.base.ui.BaseCleanFragment;
import com.dalrevex.clearmaster.quick.base.ui.CleanBaseActivity;
import com.dalrevex.clearmaster.utils.AdUtils;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.clearmaster.utils.EventTracker;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.dalrevex.clearmaster.utils.ReportUtils;
import com.dalrevex.clearmaster.utils.SizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the back listener so that the activity's back handling is routed to onBack, which
 * turns back navigation on again after initAdPage turned it off.
 */
public class QuickAnimFragment extends BaseCleanFragment implements CleanBaseActivity.OnBackPressedListener {
    private static final String TAG = QuickAnimFragment.class.getName();

    /**
     * The bound views are null until ButterKnife.bind runs in onCreateView, and onDestroyView sets
     * the Lottie view back to null.
     */
    @BindView(R.id.result_anim)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.result_info_container)
    ConstraintLayout mResultInfoContainer;
    @BindView(R.id.top_info_container)
    LinearLayout mTopInfoContainer;
    @BindView(R.id.result_hint)
    TextView mHintView;
    @BindView(R.id.result_title)
    TextView mResultView;
    @BindView(R.id.ad_loading)
    ConstraintLayout mAdLoadingView;

    /**
     * Cached inflated layout: while it is non-null, onCreateView returns it without inflating,
     * binding or starting the animation and ad load again.
     */
    private View rootView;
    /**
     * Drives almost everything here: the result type used by initResultView, the ad load and show
     * scenes, the hold delay after the animation, and the branch taken in openTransitionFragment.
     */
    private int clearType;
    /**
     * May be null. Branches read index 0 as display text; some also read index 1, parsing it as a
     * byte count or showing it as is. Each read is guarded by a length check first.
     */
    private String[] resultArgs;
    /**
     * When true, openTransitionFragment skips its per-type table and uses the default arguments
     * with AdUtils.getActType.
     */
    private boolean fromTransition;
    /**
     * Selects the shorter "2" strings in most result branches, forces reportKeyClick in
     * initAdPage, and lengthens the post-animation hold for some types.
     */
    private boolean compact;
    private Activity activity;
    /**
     * Color resource id set by initResultView and passed to the next fragment. If the result type
     * matches no switch case, it stays 0.
     */
    private int headerColor;
    private int source;
    /**
     * Bound to the main looper, so finishTask and adTimeoutTask run on the UI thread and can touch
     * views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Becomes true the first time the animation reaches fraction 1. It keeps finishTask from being
     * posted more than once and tells onAdEvent whether it may call onAdFinished.
     */
    private boolean animationEnded;
    /**
     * Set by onAdEvent when a matching ad arrives, which can happen before or after the animation
     * ends.
     */
    private boolean adReady;
    /**
     * Null until onAdFinished schedules the 3-second wait. It is removed on every onAdFinished
     * call and in onDestroyView.
     */
    private Runnable adTimeoutTask;

    /**
     * Convenience overload that calls the full factory with fromTransition set to false.
     */
    public static Fragment newInstance(int type, String[] args, boolean compact, int source,
                                       String clickTarget, String executeSource) {
        return newInstance(type, args, compact, source, false, clickTarget, executeSource);
    }

    /**
     * Sets the fields directly on the new instance instead of using an arguments Bundle.
     * clickTarget and executeSource are fields inherited from BaseCleanFragment.
     */
    public static Fragment newInstance(int type, String[] args, boolean compact, int source,
                                       boolean fromTransition, String clickTarget, String executeSource) {
        QuickAnimFragment fragment = new QuickAnimFragment();
        fragment.clearType = type;
        fragment.resultArgs = args;
        fragment.compact = compact;
        fragment.source = source;
        fragment.fromTransition = fromTransition;
        fragment.clickTarget = clickTarget;
        fragment.executeSource = executeSource;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here and read later by initAdPage, updateTitleBar and
        // initResultView, so it must be set before onCreateView runs.
        activity = getActivity();
        if (activity instanceof CleanBaseActivity) {
            ((CleanBaseActivity) activity).setOnBackPressedListener(this);
        }
        if(activity instanceof QuickCleanActivity) {
            ((QuickCleanActivity)activity).showDeepCleanButton();
        }
        // Registration is what lets onAdEvent receive AdEvent posts. It is paired with unregister
        // in onDestroy, not onDestroyView, so events still arrive while the view is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Guarding on rootView means a fragment whose view is recreated reuses the first view and
        // skips the setup calls below.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_clean_anim_transition, container, false);
            ButterKnife.bind(this, rootView);
            // initAdPage must run after bind, because startAnimation uses mLottieAnimationView.
            // loadAd is started alongside so the ad can load while the animation plays.
            initAdPage();
            loadAd();
        }
        return rootView;
    }


    /**
     * Turns off both key-back and back navigation while the result animation plays; onBack later
     * calls setCanBack(true).
     */
    private void initAdPage() {
        if (activity instanceof CleanBaseActivity) {
            ((CleanBaseActivity) activity).setCanKeyBack(false);
            ((CleanBaseActivity) activity).setCanBack(false);
        }
        startAnimation();
        // Reports the key click for compact runs, type 25, or type 11 with no result arguments.
        // The cast assumes the host is a CleanBaseActivity.
        if (compact || clearType == 25
                || (clearType == 11 && resultArgs == null)) {
            ((CleanBaseActivity) activity).reportKeyClick(clearType);
        }
    }

    /**
     * Requests an ad for the load scene that ReportUtils maps from clearType. A scene of 0 means
     * no request is made.
     */
    private void loadAd() {
        int scene = ReportUtils.getLoadAdScene(clearType);
        if (scene != 0) {
            // Ad width is the screen width less a 20dp margin. For example, a 1080 px screen at
            // density 3 gives 1080 - 60 = 1020 px.
            int adWidth = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getContext(), 20.0f);
            AdUtils.loadAd(getActivity(), 2, scene, adWidth,
                    ReportUtils.getAdTag(clearType));
        }
    }

    /**
     * Returns true on every path, including when the activity is gone or setCanBack throws. Any
     * exception is only logged.
     */
    @Override
    public boolean onBack(int action) {
        if (getActivity() != null) {
            try {
                if (getActivity() instanceof CleanBaseActivity) {
                    ((CleanBaseActivity) getActivity()).setCanBack(true);
                }
            } catch (Exception e) {
                LogUtils.logError(TAG, "showCleanedMemoryCache   error is " + e.getMessage());
            }
        }
        return true;
    }

    /**
     * Passes the texts currently shown as a two-element array, title first and hint second, so the
     * next fragment receives what initResultView set.
     */
    private void startTransition() {
        String[] args = new String[]{mResultView.getText().toString(), mHintView.getText().toString()};
        openTransitionFragment(clearType, args);
    }

    @Override
    protected void onAdFinished() {
        // Removing any pending timeout first matters because this method can run twice, once from
        // finishTask and again from onAdEvent, and without the removal a stale timeout could open
        // a second transition.
        mainHandler.removeCallbacks(adTimeoutTask);
        int scene = ReportUtils.getShowAdScene(clearType);
        // An ad counts as present if any of the three ad types 3, 5 or 2 is available for the show
        // scene that clearType maps to.
        boolean hasAd = AdUtils.hasAd(3, scene)
                || AdUtils.hasAd(5, scene)
                || AdUtils.hasAd(2, scene);
        // Moves on at once when there is no ad, or when both flags are already set. Example:
        // finishTask runs with hasAd true and adReady false, so the loading view appears and the
        // timeout is armed. If onAdEvent then arrives, adReady and animationEnded are both true,
        // so this call removes the timeout and opens the transition. If no event arrives,
        // onAdTimeout opens it after 3000 ms.
        if (!hasAd || (adReady && animationEnded)) {
            startTransition();
        } else {
            // Show the loading view and wait up to 3 seconds for the ad before moving on
            LogUtils.logError(TAG, "report_clean_finish_init_ad_transition_layout");
            mAdLoadingView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_to_center_in);
            mAdLoadingView.startAnimation(animation);
            adTimeoutTask = () -> onAdTimeout();
            mainHandler.postDelayed(adTimeoutTask, 3000);
        }
    }

    /**
     * Opens the transition whatever the ad state, so the user is not stuck on the loading view.
     */
    private void onAdTimeout() {
        startTransition();
    }

    /**
     * Drops the pending hold and ad-wait tasks and the Lottie reference when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainHandler.removeCallbacks(finishTask);
        mainHandler.removeCallbacks(adTimeoutTask);
        // The null check is needed because this method can run again after the reference has
        // already been cleared.
        if (null != mLottieAnimationView) {
            mLottieAnimationView.clearAnimation();
            mLottieAnimationView = null;
        }
    }

    /**
     * initResultView must run before playAnimation, because it sets which Lottie asset, size and
     * repeat count are used.
     */
    private void startAnimation() {
        updateTitleBar(View.VISIBLE);

        // AUTOMATIC lets Lottie choose between hardware and software rendering.
        mLottieAnimationView.setRenderMode(RenderMode.AUTOMATIC);
        initResultView();
        // Removing the listener before adding it keeps it from being registered twice if this
        // method runs again on the same view.
        mLottieAnimationView.removeUpdateListener(animatorUpdateListener);
        mLottieAnimationView.addAnimatorUpdateListener(animatorUpdateListener);
        mLottieAnimationView.playAnimation();
    }

    /**
     * Result type 7 changes the title bar color instead of its visibility, so the visibility
     * argument is ignored for that type.
     */
    private void updateTitleBar(int visibility) {
        if (activity instanceof CleanBaseActivity) {
            if (ReportUtils.getResultType(clearType) == 7) {
                ((CleanBaseActivity) activity).updateTitleBarColor(false);
            } else {
                ((CleanBaseActivity) activity).updateTitleBarVisibility(visibility);
            }
        }
    }

    /**
     * Returns without setting any text, color or animation asset when the activity is null,
     * destroyed or finishing.
     */
    private void initResultView() {
        if ((getActivity() == null) || (getActivity().isDestroyed()) || (getActivity().isFinishing())) {
            LogUtils.logError(TAG, "initNormalResultView activity is finishing");
            return;
        }
        // Both values stay null if resultType matches no case below. setText then clears the
        // views, and headerColor keeps its old value.
        String hint = null, title = null;
        setStatusBarColor(activity, 0);
        int resultType = ReportUtils.getResultType(clearType);
        LogUtils.logError(TAG, "mResultType = " + resultType + ", mType = " + clearType);
        switch (resultType) {
            // Type 0 branches again on clearType. After that chain, a second check for types 26
            // and 25 replaces only the animation assets chosen by the final else branch and keeps
            // its texts.
            case 0:
                headerColor = R.color.one_key_clean_bg;
                if (clearType == 15) {
                    // Halves the Lottie view's layout size for the smaller result animations.
                    // Branches without this call keep the layout's size.
                    scaleLottieView(0.5f);
                    mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                    mLottieAnimationView.setAnimation("clean_result_animation.json");

                    hint = activity.getString(R.string.clean_to_fluent);
                    title = getString(R.string.phone_clean_done);
                } else if (clearType == 16) {
                    FinishEventReporter.report(14);
                    // Needs at least two arguments: index 0 goes into the title and index 1 is
                    // parsed as a byte count. With fewer arguments, the acceleration animation and
                    // the fallback strings are used instead.
                    if (resultArgs != null && resultArgs.length > 1) {
                        scaleLottieView(0.5f);
                        mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                        mLottieAnimationView.setAnimation("clean_result_animation.json");

                        long size = 0;
                        // For example, "1048576" parses to 1048576 and is formatted by SizeUtils.
                        // Text that is not a number leaves size at 0, and the result is still
                        // shown.
                        try {
                            size = Long.parseLong(resultArgs[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        hint = getString(R.string.big_file_clean_done, SizeUtils.formatSize(size));
                        title = getString(R.string.big_file_clean_title, resultArgs[0]);
                    } else {
                        scaleLottieView(0.5f);
                        mLottieAnimationView.setImageAssetsFolder("acceleration_result_images");
                        mLottieAnimationView.setAnimation("acceleration_result_animation.json");

                        hint = getString(R.string.big_file_clean_done2);
                        title = getString(R.string.big_file_clean_title2);
                    }
                } else if (clearType == 33) {
                    FinishEventReporter.report(1001);
                    if (resultArgs != null && resultArgs.length > 1) {
                        scaleLottieView(0.5f);
                        mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                        mLottieAnimationView.setAnimation("clean_result_animation.json");

                        long size = 0;
                        // Same two-argument contract as the type 16 branch: index 1 is a byte
                        // count that falls back to 0 if it cannot be parsed.
                        try {
                            size = Long.parseLong(resultArgs[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        hint = getString(R.string.small_image_clean_done, SizeUtils.formatSize(size));
                        title = getString(R.string.small_image_clean_title, resultArgs[0]);
                    } else {
                        scaleLottieView(0.5f);
                        mLottieAnimationView.setImageAssetsFolder("acceleration_result_images");
                        mLottieAnimationView.setAnimation("acceleration_result_animation.json");

                        hint = getString(R.string.small_image_clean_done2);
                        title = getString(R.string.small_image_clean_title2);
                    }
                } else if (clearType == 5) {
                    FinishEventReporter.report(9);
                    if (resultArgs != null && resultArgs.length > 1) {
                        scaleLottieView(0.5f);
                        mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                        mLottieAnimationView.setAnimation("clean_result_animation.json");

                        long size = 0;
                        // Same two-argument contract again; a bad byte count is logged and shown
                        // as 0.
                        try {
                            size = Long.parseLong(resultArgs[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        hint = getString(R.string.apk_clean_done, SizeUtils.formatSize(size));
                        title = getString(R.string.apk_clean_title, resultArgs[0]);
                    } else {
                        scaleLottieView(0.5f);
                        mLottieAnimationView.setImageAssetsFolder("acceleration_result_images");
                        mLottieAnimationView.setAnimation("acceleration_result_animation.json");

                        hint = getString(R.string.apk_clean_done2);
                        title = getString(R.string.apk_clean_title2);
                    }
                } else if (clearType == 11) {
                    FinishEventReporter.report(5);
                    scaleLottieView(0.5f);
                    mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                    mLottieAnimationView.setAnimation("clean_result_animation.json");

                    // The argument-bearing title is used only when the run is not compact and at
                    // least one argument exists. For type 11, the animation is the same either
                    // way.
                    if (!compact && resultArgs != null && resultArgs.length > 0) {
                        hint = getString(R.string.wechat_special_done);
                        title = getString(R.string.wechat_special_title, resultArgs[0]);
                    } else {
                        hint = getString(R.string.wechat_special_done2);
                        title = getString(R.string.wechat_special_title2);
                    }
                } else if (clearType == 27) {
                    FinishEventReporter.report(10);
                    scaleLottieView(0.5f);
                    mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                    mLottieAnimationView.setAnimation("clean_result_animation.json");

                    hint = getString(R.string.fragment_clean_done);
                    title = getString(R.string.fragment_clean_title);
                } else {
                    mLottieAnimationView.setImageAssetsFolder("quick_clean_result_images");
                    mLottieAnimationView.setAnimation("quick_clean_result_animation.json");

                    hint = activity.getString(R.string.no_need_clean_process_hint);
                    title = getString(compact ? R.string.no_need_clean_process : R.string.clean_process_done);
                }

                // For type 26, the clean is also recorded under 113 in both CleanPolicy and
                // MindClearFragment, and MindClearFragment.lastCleanTime is reset to 0.
                if (clearType == 26) {
                    mLottieAnimationView.setImageAssetsFolder("quick_clean_result_images");
                    mLottieAnimationView.setAnimation("quick_clean_result_animation.json");

                    CleanPolicy.getInstance().recordClean(113);
                    MindClearFragment.markCleaned(113);
                    MindClearFragment.lastCleanTime = 0;
                    FinishEventReporter.report(1);
                } else if (clearType == 25) {
                    // The transition animation loops instead of stopping. onAnimationFinished
                    // cancels it explicitly once finishTask runs.
                    mLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                    mLottieAnimationView.setImageAssetsFolder("clean_transition_images");
                    mLottieAnimationView.setAnimation("clean_transition_animation.json");
                }
                break;
            case 1:
                headerColor = R.color.color_blue;
                scaleLottieView(0.5f);
                mLottieAnimationView.setImageAssetsFolder("acceleration_result_images");
                mLottieAnimationView.setAnimation("acceleration_result_animation.json");

                FinishEventReporter.report(2);
                // The numbers shown are random. Math.random() is in [0, 1), so the hint value runs
                // from 100 to 800 and the title value from 5 to 25. For example, a draw of 0.5
                // gives 450 and 15.
                hint = compact ? getString(R.string.app_speed_done2) : getString(R.string.app_speed_done, String.valueOf((int) (100 + (Math.random() * 701))));
                title = compact ? getString(R.string.app_speed_title2) : getString(R.string.app_speed_title, String.valueOf((int) (5 + (Math.random() * 21))));
                CleanPolicy.getInstance().recordClean(100);
                break;
            case 2:
                FinishEventReporter.report(6);
                headerColor = R.color.color_3A84DE;
                scaleLottieView(1.2f);
                mLottieAnimationView.setImageAssetsFolder("security_result_images");
                mLottieAnimationView.setAnimation("security_result_animation.json");

                hint = getString(compact ?
                        R.string.no_need_security_process_hint : R.string.security_process_hint);
                // Random count from 1 to 15 in the non-compact title.
                title = compact ? getString(R.string.no_need_security_process)
                        : getString(R.string.security_process_done,
                        String.valueOf((int) (1 + (Math.random() * 15))));

                CleanPolicy.getInstance().recordClean(105);
                break;
            case 18:
                FinishEventReporter.report(7);
                headerColor = R.color.color_6236FF;
                scaleLottieView(0.5f);
                mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                mLottieAnimationView.setAnimation("clean_result_animation.json");

                // Nested conditional: compact runs always use the "2" hint. Otherwise, index 0 is
                // inserted when it exists, and the "2" hint is used when it does not.
                hint = compact ? getString(R.string.network_speed_done2) :
                        resultArgs != null && resultArgs.length > 0 ? getString(R.string.network_speed_done,
                                resultArgs[0]) : getString(R.string.network_speed_done2);
                title = compact ? getString(R.string.network_speed_title2) :
                        resultArgs != null && resultArgs.length > 0 ? getString(R.string.network_speed_title)
                                : getString(R.string.network_speed_title2);
                break;
            case 3:
                FinishEventReporter.report(13);
                EventTracker.getInstance().trackEvent(getActivity(), "mind_clear_phone_cooling_clean_finish", "mind_clear_icon");
                headerColor = R.color.cool_bg;
                // No scaleLottieView call here, so the cooling animation keeps the layout's full
                // size.
                mLottieAnimationView.setAnimation("cooling_result_animation.json");
                mLottieAnimationView.setImageAssetsFolder("cooling_result_images");
                hint = compact ? getString(R.string.cooling_done2) : activity.getString(R.string.cooling_done);
                // Random value from 1 to 5 in the non-compact title.
                title = compact ? getString(R.string.cooling_title2) : getString(R.string.cooling_title, String.valueOf((int) (1 + (Math.random() * 5))));
                CleanPolicy.getInstance().recordClean(101);
                break;
            case 7:
                headerColor = R.color.clean_head_bg_blue;
                scaleLottieView(0.5f);
                mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                mLottieAnimationView.setAnimation("clean_result_animation.json");
                FinishEventReporter.report(11);
                hint = compact ? activity.getString(R.string.power_saving_ok_summary)
                        : activity.getString(R.string.power_saving_summary);
                title = getString(compact ? R.string.power_saving_ok : R.string.power_saving_done);
                CleanPolicy.getInstance().recordClean(102);
                break;
            case 15:
                FinishEventReporter.report(16);
                scaleLottieView(0.5f);
                mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                mLottieAnimationView.setAnimation("clean_result_animation.json");

                // Compact runs and runs with no arguments share the fallback strings. Otherwise,
                // index 0 goes into the title.
                if (compact || resultArgs == null || resultArgs.length <= 0) {
                    hint = getString(R.string.pay_safe_done2);
                    title = getString(R.string.pay_safe_title2);
                } else {
                    hint = getString(R.string.pay_safe_done);
                    title = getString(R.string.pay_safe_title, resultArgs[0]);
                }
                headerColor = R.color.clean_head_bg_blue;
                CleanPolicy.getInstance().recordClean(108);
                break;
            case 19:
                FinishEventReporter.report(3);
                headerColor = R.color.color_513EBA;

                // With an argument, a finite acceleration animation is shown. Without one, the
                // looping transition animation is used, which relies on the explicit cancel in
                // onAnimationFinished.
                if (resultArgs != null && resultArgs.length > 0) {
                    scaleLottieView(0.5f);
                    mLottieAnimationView.setImageAssetsFolder("acceleration_result_images");
                    mLottieAnimationView.setAnimation("acceleration_result_animation.json");
                    hint = getString(R.string.fraud_prevention_done,
                            resultArgs[0]);
                    title = getString(R.string.fraud_prevention_title);
                } else {
                    mLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                    mLottieAnimationView.setImageAssetsFolder("clean_transition_images");
                    mLottieAnimationView.setAnimation("clean_transition_animation.json");
                    title = getString(R.string.fraud_prevention_title2);
                    hint = getString(R.string.fraud_prevention_done2);
                }
                break;
            case 20:
                FinishEventReporter.report(4);
                headerColor = R.color.color_11B69B;
                // Like case 3, this branch does not scale the view. Whether an argument exists
                // changes only the texts.
                mLottieAnimationView.setImageAssetsFolder("security_result_images");
                mLottieAnimationView.setAnimation("security_result_animation.json");

                if (resultArgs != null && resultArgs.length > 0) {
                    hint = getString(R.string.malware_check_done);
                    title = getString(R.string.malware_check_title);
                } else {
                    hint = getString(R.string.malware_check_done2);
                    title = getString(R.string.malware_check_title2);
                }
                break;
            case 21:
                FinishEventReporter.report(8);
                headerColor = R.color.color_4780FF;

                // Needs two arguments, both inserted as given without parsing. Otherwise, a
                // looping animation and the fallback strings are used.
                if (resultArgs != null && resultArgs.length > 1) {
                    scaleLottieView(0.5f);
                    mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                    mLottieAnimationView.setAnimation("clean_result_animation.json");
                    hint = getString(R.string.power_optimize_done, resultArgs[1]);
                    title = getString(R.string.power_optimize_title, resultArgs[0]);
                } else {
                    mLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                    mLottieAnimationView.setImageAssetsFolder("quick_clean_result_images");
                    mLottieAnimationView.setAnimation("quick_clean_result_animation.json");
                    hint = getString(R.string.power_optimize_done2);
                    title = getString(R.string.power_optimize_title2);
                }
                break;
            case 23:
                FinishEventReporter.report(21);
                headerColor = R.color.color_4650B6;
                scaleLottieView(0.5f);
                mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                mLottieAnimationView.setAnimation("clean_result_animation.json");
                if (!compact) {
                    hint = getString(R.string.ad_clean_done);
                    // Random value from 3 to 8 in the non-compact title.
                    title = getString(R.string.ad_clean_title, String.valueOf((int) (3 + (Math.random() * 6))));
                } else {
                    hint = getString(R.string.ad_clean_done2);
                    title = getString(R.string.ad_clean_title2);
                }
                break;
            case 22:
                FinishEventReporter.report(19);
                headerColor = R.color.color_4650B6;
                scaleLottieView(0.5f);
                mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                mLottieAnimationView.setAnimation("clean_result_animation.json");
                if (!compact) {
                    hint = getString(R.string.safe_wifi_done);
                    // Random value from 1 to 20 in the non-compact title.
                    title = getString(R.string.safe_wifi_title, String.valueOf((int) (1 + (Math.random() * 20))));
                } else {
                    hint = getString(R.string.safe_wifi_done2);
                    title = getString(R.string.safe_wifi_title2);
                }
                break;
            // Result types 16 and 17 share one branch and both record clean 107.
            case 16:
            case 17:
                FinishEventReporter.report(17);
                scaleLottieView(0.5f);
                mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                mLottieAnimationView.setAnimation("clean_result_animation.json");
                headerColor = R.color.clean_head_bg_blue;
                CleanPolicy.getInstance().recordClean(107);
                if (compact) {
                    hint = getString(R.string.safe_upgrade_done2);
                    title = getString(R.string.safe_upgrade_title2);
                } else {
                    hint = getString(R.string.safe_upgrade_done);
                    title = getString(R.string.safe_upgrade_title);
                }
                break;
            case 14:
                FinishEventReporter.report(15);
                scaleLottieView(0.5f);
                mLottieAnimationView.setImageAssetsFolder("clean_result_images");
                mLottieAnimationView.setAnimation("clean_result_animation.json");
                headerColor = R.color.clean_head_bg_blue;
                hint = compact ? activity.getString(R.string.wechat_account_done)
                        : activity.getString(R.string.wechat_account_done);
                title = getString(R.string.wechat_account_title);
                CleanPolicy.getInstance().recordClean(114);
                break;
        }
        // Texts and background are applied once, after the switch, so every branch only has to
        // fill hint, title and headerColor.
        mHintView.setText(hint);
        mResultView.setText(title);
        setBackgroundColorRes(headerColor);
    }


    /**
     * Multiplies the current layout width and height in place, truncating to int: for example, 301
     * * 0.5 becomes 150. Calls compound, and each path through initResultView makes at most one
     * call. No relayout is requested, because the change is made before the animation first plays.
     */
    private void scaleLottieView(float scale) {
        ViewGroup.LayoutParams layoutParams = mLottieAnimationView.getLayoutParams();
        layoutParams.width *= scale;
        layoutParams.height *= scale;
    }

    /**
     * Runs on every animation frame and acts only when the fraction equals exactly 1. The
     * animationEnded guard makes sure finishTask is posted only once.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (animation.getAnimatedFraction() == 1f) {
                if (!animationEnded) {
                    animationEnded = true;
                    // Compact runs of types 31, 29 and 25 hold the final frame for 1000 ms; every
                    // other case holds it for 500 ms.
                    boolean longDelay = compact && (clearType == 31
                            || clearType == 29
                            || clearType == 25
                    );
                    mainHandler.postDelayed(finishTask, longDelay ? 1000 : 500);
                }
            }
        }
    };

    /**
     * Kept as one Runnable instance so that onDestroyView can remove the same object that the
     * listener posted.
     */
    private Runnable finishTask = this::onAnimationFinished;

    /**
     * Cancelling first stops a looping animation before the ad decision in onAdFinished.
     */
    private void onAnimationFinished() {
        mLottieAnimationView.cancelAnimation();
        onAdFinished();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(AdEvent event) {
        int scene = ReportUtils.getShowAdScene(clearType);
        if ((event.adType == 3 || event.adType == 5
                || event.adType == 2) && event.adScene == AdSceneNames.getSceneName(scene)) {
            adReady = true;
            if (animationEnded) {
                onAdFinished();
            }
        }
    }

    /**
     * The type argument is the same as clearType, since startTransition passes clearType. Each
     * branch picks the first and third arguments of QuickTransitionFragment.newInstance. For
     * example, type 11 gives (0, 11, 7) and type 15 gives (0, 15, 1). fromTransition and any
     * unlisted type fall back to (0, clearType, AdUtils.getActType(clearType)).
     */
    private void openTransitionFragment(int type, String[] args) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().
                beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Fragment fragment;
        if (fromTransition) {
            fragment = QuickTransitionFragment.newInstance(0, clearType,
                    AdUtils.getActType(clearType), args, headerColor, clickTarget, executeSource);
        } else if (type == 18) {
            fragment = QuickTransitionFragment.newInstance(15, type,
                    6, args, headerColor, clickTarget, executeSource);
        } else if (type == 17) {
            fragment = QuickTransitionFragment.newInstance(14, type,
                    8, args, headerColor, clickTarget, executeSource);
        } else if (type == 19) {
            fragment = QuickTransitionFragment.newInstance(16, type,
                    9, args, headerColor, clickTarget, executeSource);
        } else if (type == 23) {
            fragment = QuickTransitionFragment.newInstance(17, type,
                    9, args, headerColor, clickTarget, executeSource);
        } else if (type == 11 || type == 15 || type == 5 || type == 7) {
            fragment = QuickTransitionFragment.newInstance(0, type,
                    type == 11 ? 7 : 1, args, headerColor,
                    clickTarget, executeSource);
        } else if (type == 16) {
            fragment = QuickTransitionFragment.newInstance(0, type,
                    15, args, headerColor, clickTarget, executeSource);
        } else if (type == 28) {
            fragment = QuickTransitionFragment.newInstance(18, type,
                    11, args, headerColor, clickTarget, executeSource);
        } else if (type == 29) {
            fragment = QuickTransitionFragment.newInstance(19, type,
                    12, args, headerColor, clickTarget, executeSource);
        } else if (type == 30) {
            fragment = QuickTransitionFragment.newInstance(20, type,
                    14, args, headerColor, clickTarget, executeSource);
        } else if (type == 31) {
            fragment = QuickTransitionFragment.newInstance(21, type,
                    13, args, headerColor, clickTarget, executeSource);
        } else if (type == 25) {
            fragment = QuickTransitionFragment.newInstance(0, type,
                    1, args, headerColor, clickTarget, executeSource);
        } else if (type == 32) {
            fragment = QuickTransitionFragment.newInstance(22, type,
                    16, args, headerColor, clickTarget, executeSource);
        } else if (type == 27) {
            fragment = QuickTransitionFragment.newInstance(0, type,
                    10, args, headerColor, clickTarget, executeSource);
        } else if (type == 33) {
            fragment = QuickTransitionFragment.newInstance(0, type,
                    15, args, headerColor, clickTarget, executeSource);
        } else if (type == 36) {
            fragment = QuickTransitionFragment.newInstance(3, type,
                    5, args, headerColor, clickTarget, executeSource);
        } else if (type == 9) {
            fragment = QuickTransitionFragment.newInstance(1, type,
                    2, args, headerColor, clickTarget, executeSource);
        } else if (type == 34) {
            fragment = QuickTransitionFragment.newInstance(7, type,
                    3, args, headerColor, clickTarget, executeSource);
        } else if (type == 35) {
            fragment = QuickTransitionFragment.newInstance(2, type,
                    4, args, headerColor, clickTarget, executeSource);
        } else if (type == 37) {
            fragment = QuickTransitionFragment.newInstance(23, type,
                    17, args, headerColor, clickTarget, executeSource);
        } else {
            fragment = QuickTransitionFragment.newInstance(0, clearType,
                    AdUtils.getActType(clearType), args, headerColor, clickTarget, executeSource);
        }
        // Replaces whatever is in fragment_container, which removes this fragment.
        // commitAllowingStateLoss lets the commit go through even if the activity has already
        // saved its state, for example when the timeout fires while the app is in the background.
        transaction.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
}
