package com.dalrevex.clearmaster.bean;

import java.util.List;

public class SystemConfigBean {
    /**
     * Null when unset, not an empty list.
     */
    private List<RiskAppBean> riskApps;

    public List<RiskAppBean> getRiskApps() {
        return riskApps;
    }
}
