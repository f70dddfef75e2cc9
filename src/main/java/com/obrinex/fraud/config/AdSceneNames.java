package com.obrinex.fraud.config;

/**
 * 结果页流程的广告场景。每个功能（actType，见 AdUtils.getActType）占三个广告位：
 * 顶部（插屏）3k+7、底部（结果页原生）3k+8、过渡页 3k+9；名称用于预加载和上报。
 */
public class AdSceneNames {

    private static final String[] NAMES = {"Default", "Cleaner", "Booster", "Power", "Virus", "CpuCooler",
            "PaySafe", "WechatClean", "WechatAccount", "VirusUpdate", "FragmentClean", "NetworkSpeed",
            "AntiFraud", "PowerOptimize", "Malware", "BigFile", "SafeWifi", "AdClean"};

    public static String getName(int actType) {
        // An out-of-range actType, including a negative one, falls back to "Default" instead of
        // throwing.
        return actType >= 0 && actType < NAMES.length ? NAMES[actType] : NAMES[0];
    }

    /** AdEvent 里的场景：广告到位时报的就是广告位本身 */
    public static int getSceneName(int position) {
        return position;
    }

    public static int getTopAdScene(int actType) {
        // Example: actType 2 gives top 13, bottom 14 and transition 15, so consecutive actTypes
        // never share a scene.
        return 3 * actType + 7;
    }

    public static int getBottomAdScene(int actType) {
        return 3 * actType + 8;
    }

    public static int getTransitionAdScene(int actType) {
        return 3 * actType + 9;
    }
}
