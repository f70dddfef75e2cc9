/*
 * Shows a debug screen with the current user id, user token and game token, plus three check boxes
 * for vConsole, first-package loading and logging. Each setting is bound once in setupViews when
 * the screen is created. The first-package box works only when the "fpack" config is on. The back
 * button closes the screen.
 */
package com.cmcm.cmgame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.user.GameTokenManager;
import com.cmcm.cmgame.user.UserManager;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.GameDebugUtils;

public class MysteriousActivity extends BaseActivity {
    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so callers are expected to pass an Activity context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MysteriousActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_dialog_mysterious_view);
        setupViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.cmgame_sdk_back_btn) {
            onBackPressed();
        }
    }

    private void setupViews() {
        bindUserInfo();
        bindVConsoleSwitch();
        bindFirstPackageSwitch();
        bindLogSwitch();

        findViewById(R.id.cmgame_sdk_back_btn).setOnClickListener(this);
    }

    private void bindUserInfo() {
        ((TextView)findViewById(R.id.tv_uid)).setText(Long.toString(UserManager.getInstance().getUid()));
        ((TextView)findViewById(R.id.tv_utoken)).setText(UserManager.getInstance().getUserToken());
        ((TextView)findViewById(R.id.tv_gtoken)).setText(GameTokenManager.getGameToken());
    }

    private void bindVConsoleSwitch() {
        CheckBox box = findViewById(R.id.switch_vconsole);
        // The box is checked before the listener is attached, so this initial sync does not
        // trigger a toggle. Later changes flip the stored flag instead of using isChecked, relying
        // on that initial sync.
        box.setChecked(GameDebugUtils.isVConsoleEnabled());
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GameDebugUtils.toggleVConsole();
            }
        });
    }

    private void bindFirstPackageSwitch() {
        CheckBox box = findViewById(R.id.switch_first_package);
        boolean firstPackConfig = ConfigUtils.getValue("",
                "fpack",
                false,
                boolean.class);
        // When the config is off, the box stays disabled in its default state and has no listener.
        if (firstPackConfig) {
            box.setChecked(GameDebugUtils.isFirstPackageEnabled());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    GameDebugUtils.toggleFirstPackage();
                }
            });
        } else {
            box.setEnabled(false);
        }
    }

    private void bindLogSwitch() {
        CheckBox box = findViewById(R.id.switch_log);
        box.setChecked(GameDebugUtils.isLogEnabled());
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverts the current flag rather than taking isChecked, which stays in step only
                // because the box was initialized from the same flag.
                GameDebugUtils.setLogEnabled(!GameDebugUtils.isLogEnabled());
            }
        });
    }
}
