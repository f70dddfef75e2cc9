package com.obrinex.fraud.utils;

import com.obrinex.fraud.bean.ActiveConfigBean;

/** 当前生效的多包拉活配置，null 表示不拉活 */
public class ActiveConfigManager {
    private static final ActiveConfigManager INSTANCE = new ActiveConfigManager();

    /**
     * volatile, so a config set on one thread is seen by reads on another.
     */
    private volatile ActiveConfigBean activeConfig;

    public static ActiveConfigManager getInstance() {
        return INSTANCE;
    }

    public void setActiveConfig(ActiveConfigBean activeConfig) {
        this.activeConfig = activeConfig;
    }
}
