package com.dalrevex.clearmaster.bean;

public class SystemConfigResp {
    /**
     * Null when left unset.
     */
    private SystemConfigBean configBean;

    public SystemConfigBean getConfigBean() {
        return configBean;
    }
}
