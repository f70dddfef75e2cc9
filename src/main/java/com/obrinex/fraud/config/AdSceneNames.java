package com.obrinex.fraud.config;

/**
 * 结果页流程的广告场景。每个功能（actType，见 QuickAnimFragment 的场景表）占三个广告位：
 * 顶部（激励/全屏视频）3k+7、底部（插屏）3k+8、过渡页（原生）3k+9；场景名用于预加载和上报。
 */
public class AdSceneNames {

    private static final String[] NAMES = {"Default", "Cleaner", "Booster", "Power", "Virus", "CpuCooler",
            "PaySafe", "WechatClean", "WechatAccount", "VirusUpdate", "FragmentClean", "NetworkSpeed",
            "AntiFraud", "PowerOptimize", "Malware", "BigFile", "SafeWifi", "AdClean"};

    public static String getName(int actType) {
        return actType >= 0 && actType < NAMES.length ? NAMES[actType] : NAMES[0];
    }

    /** 广告位所属功能的场景名 */
    public static String getSceneName(int position) {
        return getName((position - 7) / 3);
    }

    public static int getTopAdScene(int actType) {
        return 3 * actType + 7;
    }

    public static int getBottomAdScene(int actType) {
        return 3 * actType + 8;
    }

    public static int getTransitionAdScene(int actType) {
        return 3 * actType + 9;
    }
}
