/*
 * Runs the cleaning screen: it starts the cleaning service, plays a progress animation and, once
 * cleaning ends, moves on to the result flow. The first onCreateView builds a presenter and
 * registers a receiver for the two clean actions; the receiver passes every broadcast to the
 * presenter, and onViewCreated calls presenter.start. In startClean, the path list is placed in
 * CleanDataManager, MindCleanService is started with an action chosen by scene, and a Lottie
 * animation drives the percentage text or a size counter that shrinks. onCleanFinished runs its
 * work only once, whether it is called from outside or forced when the animation ends. After
 * reporting it continues the flow unless FeatureConfig blocks it, and onAdFinished opens
 * QuickAnimFragment or closes the activity.
 */
package com.dalrevex.clearmaster.quick.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.utils.FeatureConfig;
import com.obrinex.fraud.utils.ReceiverUtils;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.data.CleanDataManager;
import com.dalrevex.clearmaster.presenter.CleanView;
import com.dalrevex.clearmaster.presenter.CleanPresenterImpl2;
import com.dalrevex.clearmaster.quick.base.ui.BaseCleanFragment;
import com.dalrevex.clearmaster.quick.base.ui.CleanBaseActivity;
import com.dalrevex.clearmaster.service.MindCleanService;
import com.dalrevex.clearmaster.utils.EventTracker;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.dalrevex.clearmaster.utils.SizeUtils;
import com.dalrevex.common.task.CommonTaskManager;

import java.util.ArrayList;
import java.util.Locale;

public class CleaningFragment extends BaseCleanFragment implements CleanView.CleanViewCallback {

    private static final String logTag = CleaningFragment.class.getSimpleName();
    /**
     * Created and attached to this fragment only on the first onCreateView, together with the
     * receiver.
     */
    protected CleanView.CleanPresenter presenter;
    protected CleanEventReceiver cleanReceiver;
    private boolean hasStarted = false;
    private boolean cleanStarted = false;
    private TextView progressText;
    private ConstraintLayout containerLayout;
    private ImageView progressImage;
    private ImageView cleanRoundImage;
    private Context context;
    private LottieAnimationView animationView;
    private Handler handler;
    /**
     * Scene id; -1 until one of the argument constructors sets it, and it chooses the layout, the
     * tracking event name and the service action.
     */
    private int progressValue = 0;
    private ArrayList<String> cleanPaths = new ArrayList<>();
    private int cleanScene = -1;
    private View rootView;
    /**
     * When set, element 0 is parsed as a long and counted down during the animation in scene 26.
     */
    private String[] sizeArgs;
    private ConstraintLayout progressLayout;
    private ConstraintLayout progressLayout2;
    private TextView sizeText;
    private TextView unitText;
    /**
     * Guards onCleanFinished so the finish steps run once even if both the animation end and
     * another caller report completion.
     */
    private boolean cleanFinished;

    public CleaningFragment() {
    }

    /**
     * Leaves sizeArgs null, so this screen always shows the percentage layout.
     */
    public CleaningFragment(ArrayList<String> cleanPaths, int cleanScene, String clickTarget, String executeSource) {
        this.cleanPaths = cleanPaths;
        this.cleanScene = cleanScene;
        this.clickTarget = clickTarget;
        this.executeSource = executeSource;
    }

    /**
     * With a non-empty sizeArgs and scene 26, the size counter layout is shown instead of the
     * percentage.
     */
    public CleaningFragment(ArrayList<String> cleanPaths, int cleanScene, String[] sizeArgs, String clickTarget, String executeSource) {
        this.cleanPaths = cleanPaths;
        this.cleanScene = cleanScene;
        this.sizeArgs = sizeArgs;
        this.clickTarget = clickTarget;
        this.executeSource = executeSource;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        // The receiver and presenter below are created once, with the view; onDestroy unregisters
        // the receiver.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_one_key_clear_after, container, false);
            presenter = new CleanPresenterImpl2();
            presenter.attachView(this);
            cleanReceiver = new CleanEventReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.jhgj.easykeeper.intent.QUICK_CLEAN_CACHE");
            intentFilter.addAction("com.jhgj.easykeeper.intent.CLEAN");
            ReceiverUtils.registerReceiver(context, cleanReceiver, intentFilter);
        }
        progressText = rootView.findViewById(R.id.progress_text);
        containerLayout = rootView.findViewById(R.id.container);
        progressImage = rootView.findViewById(R.id.progress);
        cleanRoundImage = rootView.findViewById(R.id.clean_round);
        animationView = rootView.findViewById(R.id.trash_clean_av);
        progressLayout = rootView.findViewById(R.id.cl_progress);
        progressLayout2 = rootView.findViewById(R.id.cl_progress2);
        sizeText = rootView.findViewById(R.id.tv_size);
        unitText = rootView.findViewById(R.id.tv_unit);
        // Scene 26 with a known size shows the shrinking size counter instead of the percentage
        if (cleanScene == 26 && sizeArgs != null && sizeArgs.length > 0) {
            progressLayout.setVisibility(View.INVISIBLE);
            progressLayout2.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout2.setVisibility(View.INVISIBLE);
        }
        // Main-looper handler that runs the delayed finish steps on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // The page-view event is named from the scene; for example scene 26 gives
        // "mind_clear_one_key_clean".
        EventTracker.getInstance().trackEvent(getContext(), "mind_clear_cleaning_page",
                getTrackingEvent(cleanScene));
        setCleanType(cleanScene);
        // Only these three scenes report the clean type when the view is created.
        if (cleanScene == 26
                || cleanScene == 16
                || cleanScene == 33) {
            reportCleanType();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, not only the first, even though the presenter itself is
        // created only once.
        presenter.start();
        if (getActivity() instanceof CleanBaseActivity) {
            ((CleanBaseActivity) getActivity()).setOnBackPressedListener(type -> {
                reportAndShow(type, cleanScene);
                return true;
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animation is cancelled so its listeners do not fire on a fragment that is being
        // destroyed.
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        // Removes the receiver registered in onCreateView, using the context captured there.
        context.unregisterReceiver(cleanReceiver);
    }

    @Override
    public void startClean() {
        try {
            Intent intent = new Intent(context, MindCleanService.class);
            // The path list goes through CleanDataManager; scenes 11, 15, 5, 16 and 7 send the
            // scene as clean_type with the CLEAN action, all others use QUICK_CLEAN_CACHE.
            CleanDataManager.getInstance().setCleanPaths(cleanPaths);
            // Example: scene 26 uses QUICK_CLEAN_CACHE with no clean_type extra; scene 11 uses
            // CLEAN with clean_type 11.
            if (cleanScene != 11
                    && cleanScene != 15
                    && cleanScene != 5
                    && cleanScene != 16
                    && cleanScene != 7) {
                intent.setAction("com.jhgj.easykeeper.intent.QUICK_CLEAN_CACHE");
            } else {
                intent.putExtra("clean_type", cleanScene);
                intent.setAction("com.jhgj.easykeeper.intent.CLEAN");
            }
            // From Android O on, an app that may be in the background starts its service with
            // startForegroundService, and the service must then call startForeground within a
            // short time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startForegroundService(intent);
            } else {
                getActivity().startService(intent);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        cleanStarted = true;
        startProgressAnimation();
    }

    private void startProgressAnimation() {
        // Listeners are added only while the animation is not playing, so a second call during
        // playback adds no duplicates.
        if (!animationView.isAnimating()) {
            animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    AppLog2.debug(logTag, "fraction=" + fraction);
                    // Percent as a whole number padded to two places: fraction 0.05 gives " 5",
                    // 0.5 gives "50" and 1.0 gives "100".
                    progressText.setText(String.format(Locale.US, "%2d", (int) (fraction * 100)));
                    float remaining = 1.0f - animation.getAnimatedFraction();
                    if (cleanScene == 26
                            && sizeArgs != null && sizeArgs.length > 0) {
                        // The counter falls with the animation: sizeArgs[0] "1000" with 0.25
                        // remaining passes 250 to formatSizeParts, whose parts 0 and 1 are the
                        // value and the unit. A non-numeric entry makes Long.parseLong throw
                        // NumberFormatException.
                        String[] sizes = SizeUtils.formatSizeParts((long) (Long.parseLong(sizeArgs[0]) * remaining));
                        sizeText.setText(sizes[0]);
                        unitText.setText(sizes[1]);
                    }
                }
            });
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    AppLog2.debug(logTag, "onAnimationEnd");
                    // If nothing else has finished the clean, it is forced to finish with -1 200
                    // ms after the animation ends; without a handler this happens at once.
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!cleanFinished) {
                                    onCleanFinished(-1);
                                }
                            }
                        }, 200);
                    } else if (!cleanFinished) {
                        onCleanFinished(-1);
                    }
                }
            });
            animationView.playAnimation();
        }
    }

    @Override
    public boolean isCleanStarted() {
        return cleanStarted;
    }

    /**
     * cleanSize is only logged; the same steps run whatever its value.
     */
    public void onCleanFinished(long cleanSize) {
        LogUtils.logDebug(logTag, "clearFinish:" + cleanSize);
        if (cleanFinished) {
            return;
        }
        cleanFinished = true;
        // Posting with zero delay runs the UI work on the main looper even when this method is
        // called from another thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.INVISIBLE);
                progressLayout2.setVisibility(View.INVISIBLE);
                CommonTaskManager.getInstance().notifyCleanFinished();
                EventTracker.getInstance().trackEvent(getContext(), "mind_clear_clean_finish_page",
                        getTrackingEvent(cleanScene));
                // Reporting happens before the blocked check, so it runs even when the flow stops
                // here.
                beginScanReport();
                // While the retention dialog shows, the flow stops after reporting; the dialog's
                // callback moves on.
                if (FeatureConfig.getInstance().isBlocked()) {
                    return;
                }
                proceedNext();
            }
        }, 0);
    }

    @Override
    protected void onAdFinished() {
        // QuickAnimFragment is opened only while the activity is alive and isAwaitingAd is true;
        // in every other case the activity is closed.
        if (getActivity() != null && !getActivity().isFinishing() && isAwaitingAd()) {
            try {
                // Back is allowed again before the screen moves on to the animation page.
                if (getActivity() instanceof CleanBaseActivity) {
                    ((CleanBaseActivity) getActivity()).setCanBack(true);
                }
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        QuickAnimFragment.newInstance(cleanScene, sizeArgs, false, 0, true, clickTarget, executeSource))
                        .commitAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.logError(logTag, "showCleanedMemoryCache   error is " + e.getMessage());
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Scenes not listed here, including 26, 16 and 33, use the one-key event name.
     */
    private String getTrackingEvent(int scene) {
        if (scene == 11) {
            return "mind_clear_wechat_clean";
        } else if (scene == 5) {
            return "mind_clear_apk_clean";
        } else if (scene == 15) {
            return "mind_clear_short_video_clean";
        } else if (scene == 1) {
            return "mind_clear_large_file_clean";
        } else if (scene == 7) {
            return "mind_clear_photo_clean";
        } else {
            return "mind_clear_one_key_clean";
        }
    }

    final class CleanEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are dropped; a missing clean_size reaches the presenter
            // as 0 and a missing event as null.
            if (intent == null || intent.getAction() == null) return;
            String event = intent.getStringExtra("event");
            long cleanSize = intent.getLongExtra("clean_size", 0);
            presenter.onCleanEvent(intent.getAction(), event, cleanSize);
        }
    }
}
