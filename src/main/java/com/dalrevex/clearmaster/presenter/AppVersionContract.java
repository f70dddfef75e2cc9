package com.dalrevex.clearmaster.presenter;

import com.dalrevex.clearmaster.bean.UpdateBean;
import com.obrinex.fraud.mvp.IBaseView;

public interface AppVersionContract {

    /**
     * fromCommon comes back as passed to checkVersion; msg comes from the server or the error.
     */
    interface IView extends IBaseView {
        /** success 时 data 为比本机新的版本，没有新版本时为 null */
        void checkVersionStatus(boolean success, UpdateBean.RespDataBean data, long total, String msg, boolean fromCommon);
    }
}
