package com.dalrevex.clearmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.utils.LaunchHelper;
import com.obrinex.fraud.utils.PageJumper;
import com.obrinex.fraud.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/** 引导页：显示引导类型，按钮打开所引导的功能页，并记下引导已运行及其时间（首页按此决定何时再引导） */
public class GuideCommonActivity extends AppCompatActivity {

    private static final String KEY_GUIDE_TYPE = "guide_type";
    /** 引导类型（同首页与用户路径给出的）对应的功能页 */
    private static final Map<String, String> GUIDE_PAGES = new HashMap<>();

    static {
        // Keys must equal, character for character, the guide type strings callers pass. Any other
        // type opens nothing.
        GUIDE_PAGES.put("\u5f15\u5bfc\u624b\u673a\u52a0\u901f", "memory_speed");
        GUIDE_PAGES.put("\u5f15\u5bfc\u75c5\u6bd2\u67e5\u6740", "virus_clean");
        GUIDE_PAGES.put("\u5f15\u5bfc\u5e7f\u544a\u6e05\u7406", "ad_clean");
        GUIDE_PAGES.put("\u5f15\u5bfc\u5783\u573e\u6e05\u7406", "rubbish_clean");
        GUIDE_PAGES.put("\u5f15\u5bfc\u7f51\u7edc\u52a0\u901f", "network_accelerate");
        GUIDE_PAGES.put("\u5f15\u5bfc\u8017\u7535\u6e05\u7406", "power_clean");
    }

    public static void start(Context context, String guideType) {
        Intent intent = new Intent(context, GuideCommonActivity.class);
        // NEW_TASK lets callers start it from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_GUIDE_TYPE, guideType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_common);
        String guideType = getIntent().getStringExtra(KEY_GUIDE_TYPE);
        ((TextView) findViewById(R.id.guide_type)).setText(guideType);
        findViewById(R.id.guide_ok).setOnClickListener(v -> {
            String page = GUIDE_PAGES.get(guideType);
            if (page != null) {
                // Example: page ad_clean gives DEEP_LINK_PREFIX + "ad_clean&need_unlock=true", so
                // the prefix must already contain the query start.
                PageJumper.jump(this, LaunchHelper.DEEP_LINK_PREFIX + page + "&need_unlock=true");
            }
            // Closes even when the type has no page.
            finish();
        });
        // Written on every onCreate, before any tap. A recreated page also resets
        // lastRunGuideTime.
        PrefUtils.setValue(getApplicationContext(), "isRunGuideClean", true, "common");
        PrefUtils.setValue(getApplicationContext(), "lastRunGuideTime", System.currentTimeMillis(), "common");
    }
}
