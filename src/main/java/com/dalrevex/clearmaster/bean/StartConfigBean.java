package com.dalrevex.clearmaster.bean;

/** 启动配置（字段由用户路径读取时再加） */
public class StartConfigBean {
}
