package com.obrinex.fraud.bean;

/** 首页功能列表的一行：功能类型（100 加速、101 降温 ...）与它的标题、图标、按钮 */
public class ShowItem {
    /**
     * Immutable row: every field is set once in the constructor and only read afterwards.
     */
    private final int type;
    private final String title;
    private final String subtitle;
    private final int subtitleColorId;
    private final int icon_id;
    private final int btn_bg_id;
    private final int btn_text_id;
    /**
     * Unlike the neighbouring *_id fields, this holds a color value, so it must not be resolved as
     * a resource.
     */
    private final int btn_text_color;
    private final boolean showLine;
    private final boolean showArrow;
    private final boolean shake;
    private final int iconTagId;
    private final int iconTagPosition;

    /**
     * Arguments are positional and many share a type (two Strings, five ints in a row, three
     * booleans, two more ints). A swapped pair compiles silently and shows the wrong resource or
     * flag.
     */
    public ShowItem(int type, String title, String subtitle, int subtitleColorId, int icon_id, int btn_bg_id,
                    int btn_text_id, int btn_text_color, boolean showLine, boolean showArrow, boolean shake,
                    int iconTagId, int iconTagPosition) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.subtitleColorId = subtitleColorId;
        this.icon_id = icon_id;
        this.btn_bg_id = btn_bg_id;
        this.btn_text_id = btn_text_id;
        this.btn_text_color = btn_text_color;
        this.showLine = showLine;
        this.showArrow = showArrow;
        this.shake = shake;
        this.iconTagId = iconTagId;
        this.iconTagPosition = iconTagPosition;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /** 副标题颜色的资源 id */
    public int getSubtitleColorId() {
        return subtitleColorId;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public int getBtn_bg_id() {
        return btn_bg_id;
    }

    /** 按钮文字的资源 id，0 为不显示按钮 */
    public int getBtn_text_id() {
        return btn_text_id;
    }

    /** 按钮文字颜色（颜色值） */
    public int getBtn_text_color() {
        return btn_text_color;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isShake() {
        return shake;
    }

    /** 图标角标的图片资源 id，0 为没有角标 */
    public int getIconTagId() {
        return iconTagId;
    }

    /** 角标位置：0 左上，其余右上 */
    public int getIconTagPosition() {
        return iconTagPosition;
    }
}
