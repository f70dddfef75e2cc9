package com.dalrevex.clearmaster.bean;

/** asset clean_config.json 的顶层 */
public class CleanConfigResp {
    /**
     * Null when left unset; callers must check before reading sections.
     */
    private CleanConfigBean configBean;

    public CleanConfigBean getConfigBean() {
        return configBean;
    }
}
