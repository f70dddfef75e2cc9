package com.cmcm.cmgame.membership.bean;

public class MemberInfoRes {
    /**
     * False when the server JSON leaves the field out.
     */
    private boolean vip;

    public boolean isVip() {
        return vip;
    }
}
