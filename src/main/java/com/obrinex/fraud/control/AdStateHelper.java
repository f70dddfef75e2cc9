package com.obrinex.fraud.control;

import java.util.Arrays;
import java.util.List;

/**
 * 结果页广告的位置：位置名与 adConfigs 的类型一一对应，上报码由位置和页面 place 组成。
 */
public class AdStateHelper {

    /** 下标即配置类型：1 开屏，2 过渡页，3 原生，4 锁屏开屏，5 插屏 */
    private static final List<String> LOCATIONS = Arrays.asList("", "splash", "transition", "native", "lock_splash", "insert");

    /** 位置名对应的配置类型，未知为 -1 */
    public static int toPlaceType(String location) {
        // An empty string returns 0, not -1, because index 0 holds "". Callers must not treat 0 as
        // a valid type.
        return LOCATIONS.indexOf(location);
    }

    public static String toLocation(int type) {
        // Type 0 and anything outside 1..5 give null, so index 0 never maps back to "".
        return type > 0 && type < LOCATIONS.size() ? LOCATIONS.get(type) : null;
    }

    /** 配置的位置键：页面 place 即 adConfigs 里的位置 */
    public static String getPlaceKey(int place, String location) {
        // location is ignored: every location gets the same key for a place. For example, place 12
        // gives "12".
        return String.valueOf(place);
    }

    public static class AdPlaceCode {

        public static String requestCode(int place, String location) {
            return code(place, location, "request");
        }

        public static String startRequestCode(int place, String location) {
            return code(place, location, "start_request");
        }

        public static String resultCode(int place, String location) {
            return code(place, location, "result");
        }

        public static String showCode(int place, String location) {
            return code(place, location, "show");
        }

        public static String clickCode(int place, String location) {
            return code(place, location, "click");
        }

        private static String code(int place, String location, String stage) {
            // Example: place 12, location "native" and stage "show" give ad_native_12_show. A null
            // location is written as "null".
            return "ad_" + location + "_" + place + "_" + stage;
        }
    }

    public interface AdStateListener {
        void onAdShow(int place);

        void onAdClick();

        void onAdResult(boolean success, int place);

        void onAdClose();
    }
}
