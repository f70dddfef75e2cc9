package com.obrinex.fraud.mvp;

import com.uber.autodispose.AutoDisposeConverter;

/** 页面的订阅随其生命周期结束 */
public interface IBaseView {

    <X> AutoDisposeConverter<X> bindAutoDispose();
}
