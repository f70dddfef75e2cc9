package com.dalrevex.clearmaster.bean;

import java.util.List;

/** 某种启动方式下依次执行的用户路径 id */
public class StartUserPathIdsBean {
    private int way;
    private List<Integer> userPathIds;

    public int getWay() {
        return way;
    }

    /**
     * List order is execution order for the matching way; null when unset.
     */
    public List<Integer> getUserPathIds() {
        return userPathIds;
    }
}
