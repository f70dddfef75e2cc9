/*
 * Builds a list of tappable feature rows from ShowItem data inside a root view group, each row
 * created as a CleanItemView (or CleanItemViewStyle2 for a non-zero style) and added to the
 * ll_content_layout child. setData rebuilds every row, wires a click handler chosen by the item's
 * integer type, records the row in a type-keyed map and binds its text, icon, button, shake and
 * tag state through bindItem. Most click handlers open a feature page through PageJumper with a
 * deep link that asks for need_unlock=true, and each reports the tap to analytics. Exceptions from
 * that path are logged, not thrown.
 */
package com.dalrevex.clearmaster.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.obrinex.fraud.bean.ShowItem;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.report.Analytics;
import com.obrinex.fraud.utils.DensityUtils;
import com.obrinex.fraud.utils.PageJumper;
import com.obrinex.fraud.utils.TagHelper;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.detail.FileListActivity;
import com.dalrevex.clearmaster.base.DataView;
import com.dalrevex.clearmaster.utils.EventTracker;
import com.dalrevex.clearmaster.utils.LaunchHelper;
import com.dalrevex.clearmaster.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanListView implements DataView<ShowItem> {
    private static final String TAG = "CleanListView";
    /**
     * Container passed in by the caller; setData shows or hides it as a whole, and it supplies the
     * Context for new rows.
     */
    private ViewGroup root;
    /**
     * Child with id ll_content_layout that receives the row views; it stays null when root is
     * null, and every use of it here is guarded.
     */
    private ViewGroup contentLayout;
    /**
     * Row style: 0, which is also the default from the one-argument constructor, builds plain
     * CleanItemView rows, and any other value builds CleanItemViewStyle2. Only the value 1 also
     * applies grid column weight and margins.
     */
    private int style;
    /**
     * Maps an item type to the row built for it, so bindItem can find that row later. A second
     * item of the same type replaces the earlier entry, which leaves the earlier row on screen but
     * out of bindItem's reach.
     */
    private Map<Integer, CleanItemView> itemViews = new HashMap<>();

    public CleanListView(ViewGroup root) {
        this.root = root;
        initViews();
    }

    public CleanListView(ViewGroup root, int style) {
        this.root = root;
        this.style = style;
        initViews();
    }

    /**
     * Looks up the content layout once at construction; setData uses this cached reference on
     * every rebuild.
     */
    public void initViews() {
        if (root != null) {
            contentLayout = root.findViewById(R.id.ll_content_layout);
        }
    }

    @Override
    public void setData(List<ShowItem> items) {
        // A null or empty list hides root instead of clearing the rows, so rows from an earlier
        // call stay inside contentLayout while it is hidden.
        if (items != null && items.size() > 0) {
            root.setVisibility(View.VISIBLE);
            if (contentLayout != null) {
                // Clears rows from any earlier call so repeated setData calls do not stack
                // duplicate rows.
                contentLayout.removeAllViews();
            }
            // Drops the rows of an earlier call, so bindItem never reaches a detached view.
            itemViews.clear();
            for (ShowItem item : items) {
                CleanItemView view;
                // Any style other than 0 chooses CleanItemViewStyle2, which is then handled here
                // as a CleanItemView.
                if (style == 0) {
                    view = new CleanItemView(root.getContext());
                } else {
                    view = new CleanItemViewStyle2(root.getContext());
                }
                if (contentLayout != null) {
                    contentLayout.addView(view);
                    // The params are read after addView, so this sees what the row carries once it
                    // is attached to contentLayout. A column spec with weight 1 and no fixed index
                    // lets the grid place rows in order and split each grid row's width evenly.
                    if (style == 1 && view.getLayoutParams() instanceof GridLayout.LayoutParams) {
                        ((GridLayout.LayoutParams) view.getLayoutParams()).columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                        if (contentLayout instanceof GridLayout) {
                            // getChildCount already includes this row, so a remainder of 1 marks
                            // the first column. With 3 columns, the 4th row gives 4 % 3 = 1 and
                            // gets no left margin, while the 5th gives 2 and gets 5dp.
                            int columnCount = ((GridLayout) contentLayout).getColumnCount();
                            // no left margin for items in the first column
                            if (contentLayout.getChildCount() % columnCount != 1) {
                                ((GridLayout.LayoutParams) view.getLayoutParams()).leftMargin = DensityUtils.dp2px(view.getContext(), 5.0F);
                            }
                            ((GridLayout.LayoutParams) view.getLayoutParams()).topMargin = DensityUtils.dp2px(view.getContext(), 5.0F);
                        }
                    }
                }
                // Types 100 to 122 select the feature opened on tap. Types not listed here, such
                // as 113, 114 and 121, get no click listener, but they still get a row and are
                // bound.
                int type = item.getType();
                switch (type) {
                    case 100:
                        view.setOnClickListener(view1 -> onSpeedUpClick(view1));
                        break;
                    case 101:
                        view.setOnClickListener(view1 -> onCoolDownClick(view1));
                        break;
                    case 102:
                        view.setOnClickListener(view1 -> onBatterySaveClick(view1));
                        break;
                    case 103:
                        view.setOnClickListener(view1 -> onWechatCheckClick(view1));
                        break;
                    case 104:
                        view.setOnClickListener(view1 -> onDeepCleanClick(view1));
                        break;
                    case 105:
                        view.setOnClickListener(view1 -> onVirusScanClick(view1));
                        break;
                    case 106:
                        view.setOnClickListener(view1 -> onWechatCleanClick(view1));
                        break;
                    case 107:
                        view.setOnClickListener(view1 -> onVirusLibUpdateClick(view1));
                        break;
                    case 108:
                        view.setOnClickListener(view1 -> onPayCheckClick(view1));
                        break;
                    case 109:
                        view.setOnClickListener(view1 -> onApkCleanClick(view1));
                        break;
                    case 110:
                        view.setOnClickListener(view1 -> onAppManagerClick(view1));
                        break;
                    case 111:
                        view.setOnClickListener(view1 -> onVideoClick(view1));
                        break;
                    case 112:
                        view.setOnClickListener(view1 -> onBigFileClick(view1));
                        break;
                    case 115:
                        view.setOnClickListener(view1 -> onFraudCheckClick(view1));
                        break;
                    case 116:
                        view.setOnClickListener(view1 -> onMalwareCheckClick(view1));
                        break;
                    case 117:
                        view.setOnClickListener(view1 -> onPowerOptimizeClick(view1));
                        break;
                    case 118:
                        view.setOnClickListener(view1 -> onNetworkOptimizeClick(view1));
                        break;
                    case 119:
                        view.setOnClickListener(view1 -> onFragmentCleanClick(view1));
                        break;
                    case 120:
                        view.setOnClickListener(view1 -> onWifiSafeClick(view1));
                        break;
                    case 122:
                        view.setOnClickListener(view1 -> onAdCleanClick(view1));
                        break;
                }
                // Registered before bindItem, which finds the row through this map; swapping these
                // two lines would leave the new row unbound.
                itemViews.put(type, view);
                bindItem(item);
            }
        } else {
            if (root != null) {
                root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each handler below opens its target, may log an EventTracker event under the mind_clear_grid
     * category, and then reports report_home_list_click with a name label. A failure in any step
     * skips the steps after it and is only logged.
     */
    private void onSpeedUpClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "memory_speed&need_unlock=true");
            EventTracker.getInstance().trackEvent(v.getContext(), "mind_clear_memory_clean_click", "mind_clear_grid");
            // The double-brace HashMap is an anonymous subclass holding a single entry, name,
            // which tells the home-list click events apart in analytics.
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "手机加速");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onCoolDownClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "device_cooling&need_unlock=true");
            EventTracker.getInstance().trackEvent(v.getContext(), "mind_clear_phone_cooling_click", "mind_clear_grid");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "手机降温");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    /**
     * Unlike the speed-up, cooling, virus-scan, battery and deep-clean handlers, this one sends no
     * EventTracker event, only the analytics report.
     */
    private void onWechatCheckClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "wechat_check&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "微信检测");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onVirusScanClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "virus_clean&need_unlock=true");
            EventTracker.getInstance().trackEvent(v.getContext(), "mind_clear_anti_virus_card_click", "mind_clear_grid");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "病毒扫描");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onBatterySaveClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "battery_protect&need_unlock=true");
            EventTracker.getInstance().trackEvent(v.getContext(), "mind_clear_anti_power_card_click", "mind_clear_grid");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "省电");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onDeepCleanClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "rubbish_clean&need_unlock=true");
            EventTracker.getInstance().trackEvent(v.getContext(), "mind_clear_anti_deep_grid_click", "mind_clear_grid");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "深度清理");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onWechatCleanClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "wechat_clean&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "微信清理");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onVirusLibUpdateClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "update_virus_reservoir&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "病毒库更新");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onPayCheckClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "pay_check&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "支付安全");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onApkCleanClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "apk_list&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "安装包清理");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onAppManagerClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "app_manager&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "应用管理");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    /**
     * The video entry opens FileListActivity directly with the video_m string resource instead of
     * a deep link, so it does not go through PageJumper.
     */
    private void onVideoClick(View v) {
        try {
            FileListActivity.start(v.getContext(), R.string.video_m);
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "视频");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onBigFileClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "big_file_clean&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "大文件");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onFraudCheckClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "fraud_prevention_clean&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "防诈骗检测");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onMalwareCheckClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "malware_clean&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "恶意软件检测");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onPowerOptimizeClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "power_clean&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "耗电优化");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onNetworkOptimizeClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "network_accelerate&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "网络优化");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onFragmentCleanClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "fragment_clean&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "碎片专清");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onWifiSafeClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "safe_wifi&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "WiFi安全");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    private void onAdCleanClick(View v) {
        try {
            PageJumper.jump(v.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "ad_clean&need_unlock=true");
            Analytics.reportEvent("report_home_list_click", new HashMap<String, String>() {
                {
                    this.put("name", "广告清理");
                }
            });
        } catch (Exception e) {
            LogUtils.logError(TAG, "startActivity Exception " + e);
        }
    }

    /**
     * Rebinds the row whose type matches item. A null item, or one whose type has no row from the
     * last setData, is ignored, so this can push updates after setData without creating rows.
     */
    public void bindItem(ShowItem item) {
        if (item != null) {
            CleanItemView view = itemViews.get(item.getType());
            if (view != null) {
                bindItemView(view, item);
            }
        }
    }

    /**
     * Sets most display fields on every call, so a reused row drops their earlier values. The icon
     * tag and text tag are only ever set here, never cleared, so they can carry over from an
     * earlier bind.
     */
    private void bindItemView(CleanItemView itemView, ShowItem item) {
        if (itemView != null) {
            itemView.setShowLine(item.isShowLine());
            itemView.setTitle(item.getTitle());
            itemView.setSubtitle(item.getSubtitle());
            // A failure to set the subtitle colour is swallowed so the remaining fields still
            // bind.
            try {
                itemView.setSubtitleTextColor(item.getSubtitleColorId());
            } catch (Exception e) {

            }
            itemView.setIcon(item.getIcon_id());
            itemView.setButtonBg(item.getBtn_bg_id());
            itemView.setButtonText(item.getBtn_text_id());
            itemView.setButtonTextColor(item.getBtn_text_color());
            itemView.setShowArrow(item.isShowArrow());
            // stopShake in the else branch matters when a row that shook is rebound with shaking
            // turned off.
            if (item.isShake()) {
                itemView.startShake(3, -1);
            } else {
                itemView.stopShake();
            }
            // Zero means no icon tag; a row that had a tag from an earlier bind keeps it, since
            // nothing clears it here.
            if (item.getIconTagId() != 0) {
                itemView.setIconTag(item.getIconTagId(), item.getIconTagPosition());
            }
            // TagHelper is looked up by the same item type. The debug log runs whenever a tag
            // exists, even when no text tag ends up shown.
            TagHelper.TagConfig.Tag tag = TagHelper.get(item.getType());
            if (tag != null) {
                AppLog2.logDebug(TAG, "Type = " + item.getType() + ", TagName = " + tag.getName() + ", isChecked = " + tag.isChecked() + ", IconTagId = " + item.getIconTagId());
            }
            // A text tag is shown only for a tag whose name is non-empty and which is not yet
            // checked.
            if (tag != null && !TextUtils.isEmpty(tag.getName()) && !tag.isChecked()) {
                if (item.getIconTagId() != 0) {
                    itemView.setTextTag(tag.getName());
                } else {
                    itemView.setTextTag(tag.getName());
                }
            }
        }
    }
}
