package com.obrinex.fraud.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.obrinex.fraud.InitApp;

import java.util.List;

/** 首页功能行的文字角标（如“推荐”），按功能类型配置在 assets/home_tags.json */
public class TagHelper {

    private static TagConfig config;

    /** 该功能类型的角标，没有配置时为 null */
    public static synchronized TagConfig.Tag get(int type) {
        // Loaded once. A missing asset caches an empty config, so the read is not retried.
        if (config == null) {
            String json = FileUtils.readAsset(InitApp.getAppContext(), "home_tags.json");
            config = json != null ? GsonUtils.fromJson(json, TagConfig.class) : new TagConfig();
        }
        if (config.tags != null) {
            for (TagConfig.Tag tag : config.tags) {
                // When several tags share a type, the first one wins.
                if (tag.type == type) {
                    return tag;
                }
            }
        }
        return null;
    }

    public static class TagConfig {
        private List<Tag> tags;

        public static class Tag {
            private int type;
            private String name;
            /** 已勾掉的角标不再显示 */
            private boolean checked;

            public String getName() {
                return name;
            }

            public boolean isChecked() {
                return checked;
            }
        }
    }
}
