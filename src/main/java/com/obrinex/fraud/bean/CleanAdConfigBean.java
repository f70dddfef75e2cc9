package com.obrinex.fraud.bean;

/** clean_config.json 的 adConfigs 里按类型和位置给出的广告配置 */
public class CleanAdConfigBean extends AdConfigBean {
}
