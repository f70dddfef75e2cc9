package com.cmcm.cmgame.activity;

/** 横屏游戏的游戏页（清单里固定横屏），其余同 H5PayGameActivity */
public class H5PayGameLandscapeActivity extends H5PayGameActivity {
}
