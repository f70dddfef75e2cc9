package com.obrinex.fraud.bean.card;

/** 风险检测卡片，checkType 为检测项 */
public class CardRiskBean extends CardBaseBean {
    /**
     * Stays 0 until setCheckType is called.
     */
    private int checkType;

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}
