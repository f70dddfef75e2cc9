/*
 * Plays a Lottie progress animation, for acceleration types 1, 2, 3 and 5 or cooling types 4 and
 * 6, while starting MindCleanService to clean memory. A receiver listens for the service's result
 * broadcast and only logs an event. The update listener shows a percentage or fades the background
 * between two colors. At fraction 1 it calls beginScanReport and then proceedNext, unless
 * FeatureConfig reports blocked. onAdFinished marks pending flags, reports progress, replaces this
 * fragment with QuickAnimFragment and broadcasts completion updates. Back navigation is turned off
 * in initAdPage and turned on again in onAdFinished.
 */
package com.dalrevex.clearmaster.quick.gride;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.obrinex.fraud.utils.FeatureConfig;
import com.obrinex.fraud.utils.ReceiverUtils;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.fragment.MindClearFragment;
import com.dalrevex.clearmaster.quick.base.ui.BaseCleanFragment;
import com.dalrevex.clearmaster.quick.base.ui.CleanBaseActivity;
import com.dalrevex.clearmaster.quick.fragment.QuickAnimFragment;
import com.dalrevex.clearmaster.quick.gride.helper.CoolingHelper;
import com.dalrevex.clearmaster.quick.gride.helper.ProgressReporter;
import com.dalrevex.clearmaster.quick.gride.helper.ScanResultStore;
import com.dalrevex.clearmaster.service.MindCleanService;
import com.dalrevex.clearmaster.utils.EventTracker;
import com.dalrevex.clearmaster.utils.FragmentNavigator;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProcessAnimFragment#newInstance(int, long, String, String)} factory method to
 * create an instance of this fragment.
 */
public class ProcessAnimFragment extends BaseCleanFragment {

    // The type of animation to be showed.
    private int type = 1;

    /**
     * Captured once in onCreate so the receiver is unregistered from the same context it was
     * registered on.
     */
    private Activity activity;
    private View rootView;
    private TextView infoText;

    /**
     * Both host activities pass 0 here. In onAdFinished, 0 makes type 1 replace itself with
     * QuickAnimFragment, and makes types 2 and 3 pass true to it.
     */
    private long scanTime;

    private LottieAnimationView animView;
    private ArgbEvaluator argbEvaluator;
    /**
     * Endpoints of the cooling background fade, read from resources in initAdPage.
     */
    private int startColor, endColor;
    /**
     * Fraction applied on the previous update, used to fill in colors that a large jump would
     * skip.
     */
    private float lastFraction;

    private CleanResultReceiver resultReceiver;

    private boolean resumed2;

    public ProcessAnimFragment() {
        super();
    }

    /**
     * The arguments are stored straight into fields, and clickTarget and executeSource are
     * inherited fields, so the fragment carries the caller's tracking values forward to
     * QuickAnimFragment.
     */
    public static ProcessAnimFragment newInstance(int type, long scanTime, String clickTarget, String executeSource) {
        ProcessAnimFragment fragment = new ProcessAnimFragment();
        fragment.type = type;
        fragment.scanTime = scanTime;
        fragment.clickTarget = clickTarget;
        fragment.executeSource = executeSource;

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // The result receiver is registered only if the fragment is attached when onCreate runs;
        // onDestroy checks the same activity before unregistering.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jhgj.easykeeper.intent.CLEAN_MEMORY_RESULT");
        resultReceiver = new CleanResultReceiver();
        if (activity != null) {
            ReceiverUtils.registerReceiver(activity, resultReceiver, filter);
        }

        // Cooling types 4 and 6 report clean type 36; every other type reports 9.
        setCleanType(type == 4 || type == 6 ? 36 : 9);

        if (activity instanceof CleanBaseActivity) {
            // Takes over the host's back handling: the close type is reported with clean type 36
            // for cooling types and 9 otherwise, and returning true marks the event as handled.
            CleanBaseActivity.OnBackPressedListener onBackPressedListener = closeType -> {
                if (type == 4 || type == 6) {
                    reportAndShow(closeType, 36);
                } else {
                    reportAndShow(closeType, 9);
                }
                return true;
            };
            ((CleanBaseActivity) activity).setOnBackPressedListener(onBackPressedListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is cached, so inflation and initAdPage, including the service start and
        // animation, run once per fragment instance even if the view is requested again.
        if (rootView == null) {
            int layoutId;

            // Types 4 and 6 use the cooling layout; every other type, including unknown values,
            // falls to the acceleration layout.
            if (type == 6) {
                layoutId = R.layout.cooling_animation;
                rootView = inflater.inflate(layoutId, container, false);
            } else {
                switch (type) {
                    case 4:
                        layoutId = R.layout.cooling_animation;
                        break;
                    case 1:
                    case 2:
                    case 5:
                    default:
                        layoutId = R.layout.acceleration_animation;
                        break;
                }
                rootView = inflater.inflate(layoutId, container, false);
            }
            initAdPage();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed2 = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed2 = false;
    }

    @Override
    public void onDestroy() {
        if (animView != null && animView.isAnimating()) {
            animView.cancelAnimation();
        }

        if (activity != null && resultReceiver != null) {
            activity.unregisterReceiver(resultReceiver);
        }
        super.onDestroy();

    }

    private void initAdPage() {
        // Back is disabled while the animation runs; onAdFinished re-enables it.
        if (getActivity() instanceof CleanBaseActivity) {
            ((CleanBaseActivity) getActivity()).setCanBack(false);
        }

        animView = rootView.findViewById(R.id.acceleration_anim);
        infoText = rootView.findViewById(R.id.animation_info);
        // The memory clean starts for every type, before the animation begins.
        startMemoryClean();
        setStatusBarColor(getActivity(), Color.TRANSPARENT);

        // Types 1 and 5 get the scan animation with a percentage, and types 2 and 3 another
        // animation file. All remaining types start cooling through CoolingHelper, and no
        // animation asset is set in that branch.
        if (type == 1 || type == 5) {
            EventTracker.getInstance().trackEvent(getActivity(), "mind_clear_phone_acceleration_cleaning", "mind_clear_icon");
            setBackgroundColorRes(R.color.accelerate_process_background);
            animView.setAnimation("acceleration_scan_animation.json");
        } else if (type == 2 || type == 3) {
            animView.setAnimation("acceleration_animation.json");
            setBackgroundColorRes(R.color.color_blue);
        } else {
            CoolingHelper.startCooling(getActivity());
            setBackgroundColorRes(R.color.purple_500);
        }

        // Uses the activity captured in onCreate; the colors are read for every type even though
        // only cooling types use them.
        startColor = activity.getResources().getColor(R.color.cool_animation_start);
        endColor = activity.getResources().getColor(R.color.cool_animation_end);
        argbEvaluator = new ArgbEvaluator();

        animView.setRenderMode(RenderMode.AUTOMATIC);
        // Removed before it is added, so the listener that drives progress and completion is
        // registered once.
        animView.removeUpdateListener(animatorListener);
        animView.addAnimatorUpdateListener(animatorListener);
        animView.playAnimation();
    }


    private ValueAnimator.AnimatorUpdateListener animatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fraction = animation.getAnimatedFraction();

            if (type == 1 || type == 5) {
                // The fraction is truncated, not rounded: 0.437 shows "43%".
                infoText.setText(String.format("%d%%", (int) (fraction * 100)));
            } else if (type == 4 || type == 6) {
                Object color = argbEvaluator.evaluate(fraction, startColor, endColor);
                // Step through the skipped colors so the background fades smoothly.
                if (fraction - lastFraction > 0.005f) {
                    for (float f = lastFraction + 0.004f; f < fraction; f += 0.004f) {
                        color = argbEvaluator.evaluate(f, startColor, endColor);
                        setBackgroundColor((Integer) color);
                    }
                }



                lastFraction = fraction;
                setBackgroundColor((Integer) color);
            }

            // Completion is detected only when the fraction equals exactly 1.0, the value at the
            // animation's end.
            if (fraction == 1.0f) {
                // Animation finished, then proceed to next fragment.
                beginScanReport();
                // When blocked, the scan report still runs, but navigation to the next step does
                // not.
                if (FeatureConfig.getInstance().isBlocked()) {
                    return;
                }
                proceedNext();
            }
        }
    };

    @Override
    public void onAdFinished() {
        // Flag 100 is the one AccelerateActivity checks to leave quick mode; cooling types set 101
        // instead.
        if (type == 1 || type == 5) {
            MindClearFragment.markPending(100);
        } else if (type == 4 || type == 6) {
            MindClearFragment.markPending(101);
        }

        // Type 1 reports progress 1 both before and after the replacement. It replaces itself only
        // when scanTime is 0 or the store holds no item list.
        if (type == 1) {
            ProgressReporter.getInstance(activity).report(1);
            if (scanTime == 0 || ScanResultStore.getInstance().getItems() == null) {
                Fragment fragment = QuickAnimFragment.newInstance(9, null, false, 0, clickTarget, executeSource);
                FragmentNavigator.getInstance().replaceFragment((FragmentActivity) activity, fragment);
            }
            ProgressReporter.getInstance(activity).report(1);
        } else if (type == 5) {
            ProgressReporter.getInstance(activity).report(1);
            Fragment fragment = QuickAnimFragment.newInstance(9, null, true, 0, clickTarget, executeSource);
            FragmentNavigator.getInstance().replaceFragment((FragmentActivity) activity, fragment);
            ProgressReporter.getInstance(activity).report(1);
        } else if (type == 2 || type == 3) {
            ProgressReporter.getInstance(activity).report(1);
            FragmentNavigator.getInstance().replaceFragment((FragmentActivity) activity, QuickAnimFragment.newInstance(9, null, scanTime == 0, 0, clickTarget, executeSource));
        } else {
            ProgressReporter.getInstance(activity).report(2);
            if (type == 6) {
                FragmentNavigator.getInstance().replaceFragment((FragmentActivity) activity, QuickAnimFragment.newInstance(36, null, true, 0, clickTarget, executeSource));
            } else {
                FragmentNavigator.getInstance().replaceFragment((FragmentActivity) activity, QuickAnimFragment.newInstance(36, null, false, 0, clickTarget, executeSource));
            }

            Intent clearResult = new Intent("com.jhgj.easykeeper.intent.UPDATE_ITEM");
            clearResult.putExtra("event", "complete");
            clearResult.putExtra("clean_type", 2);
            getActivity().sendBroadcast(clearResult);
        }

        if (getActivity() instanceof CleanBaseActivity) {
            ((CleanBaseActivity) getActivity()).setCanBack(true);
        }

        // These two completion broadcasts go out for every type, so the cooling branch sends three
        // in total.
        Intent coolingIntent = new Intent("com.jhgj.easykeeper.intent.UPDATE_ITEM");
        coolingIntent.putExtra("event", "complete");
        coolingIntent.putExtra("clean_type", 6);
        getActivity().sendBroadcast(coolingIntent);

        Intent messageResult = new Intent("com.jhgj.easykeeper.intent.UPDATE_ITEM");
        messageResult.putExtra("event", "complete");
        messageResult.putExtra("clean_type", 1);
        getActivity().sendBroadcast(messageResult);
    }

    private void startMemoryClean() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), MindCleanService.class);
            intent.setAction("com.jhgj.easykeeper.intent.CLEAN_MEMORY");
            // From Android O on, starting a service from the background needs
            // startForegroundService, and the service must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startForegroundService(intent);
            } else {
                getActivity().startService(intent);
            }
        }
    }

    /**
     * Only logs an event when the clean-result action arrives; it does not change the UI or the
     * navigation.
     */
    private class CleanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.jhgj.easykeeper.intent.CLEAN_MEMORY_RESULT".equals(intent.getAction())) {
                EventTracker.getInstance().trackEvent(getActivity(), "mind_clear_phone_acceleration_clean_finish", "mind_clear_icon");
            }
        }
    }
}
