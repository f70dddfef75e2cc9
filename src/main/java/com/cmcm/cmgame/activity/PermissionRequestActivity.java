package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.cmcm.cmgame.utils.PermissionUtils;

/**
 * 申请进游戏前要的权限；用户处理完（允许或拒绝）就关闭并回调 onFinish。
 */
public class PermissionRequestActivity extends Activity {

    public interface Callback {
        void onFinish();
    }

    /**
     * Only one callback is held. A second start before the first finishes replaces it.
     */
    private static Callback callback;

    public static void start(Context context, Callback finishCallback, int requestCode) {
        callback = finishCallback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra("request_code", requestCode);
        // Starting an activity from a non-activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 permissions are granted at install, so finish right away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            done();
            return;
        }
        requestPermissions(PermissionUtils.PERMISSIONS, getIntent().getIntExtra("request_code", 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        done();
    }

    private void done() {
        // Cleared before the call, so it runs only once and no reference is kept afterwards.
        Callback finishCallback = callback;
        callback = null;
        finish();
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }
}
