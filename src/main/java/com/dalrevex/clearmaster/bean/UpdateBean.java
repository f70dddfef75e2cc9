package com.dalrevex.clearmaster.bean;

/** 版本检查的应答：code 为 0 时成功，respData 为服务端的最新版本 */
public class UpdateBean {
    private int code;
    private String msg;
    private long total;
    private RespDataBean respData;

    /**
     * Check for 0 before reading respData, which stays null when unset.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getTotal() {
        return total;
    }

    public RespDataBean getRespData() {
        return respData;
    }

    public static class RespDataBean {
        private long versionCode;
        private String versionName;
        /** 1 为强制更新 */
        private int isForce;
        private String updateLog;
        private String downloadUrl;

        public long getVersionCode() {
            // Long, so compare against the installed long version code without narrowing it.
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getIsForce() {
            return isForce;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
