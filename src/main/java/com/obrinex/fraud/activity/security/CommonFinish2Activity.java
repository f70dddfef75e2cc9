package com.obrinex.fraud.activity.security;

import android.app.Activity;

/** 新版功能完成页；在它上面时，满足展示场景的插屏加载后直接展示 */
public class CommonFinish2Activity extends Activity {
}
