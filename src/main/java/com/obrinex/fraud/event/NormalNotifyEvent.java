package com.obrinex.fraud.event;

/** 清理服务结束时经 EventBus 发出 */
public class NormalNotifyEvent {
}
