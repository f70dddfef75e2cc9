package com.dalrevex.clearmaster.base;

import java.util.List;

/** 用一组数据刷新的视图 */
public interface DataView<T> {

    void setData(List<T> data);
}
