package com.obrinex.fraud.activity.security;

import android.content.Context;
import android.content.Intent;

import com.obrinex.fraud.activity.fraud.FraudPrevention2Activity;
import com.obrinex.fraud.bean.card.CardRiskBean;

/** 旧版入口，同 FraudPrevention2Activity */
public class CommonScanActivity {

    public static Intent getIntent(Context context, CardRiskBean cardRiskBean, String finishDeepLink) {
        // cardRiskBean is ignored. Only finishDeepLink is passed on, with null dialog arguments.
        return FraudPrevention2Activity.getIntent(context, finishDeepLink, null, null);
    }
}
