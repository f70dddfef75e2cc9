package com.dalrevex.clearmaster.view;

import android.content.Context;

import com.dalrevex.clearmaster.R;

/** 宫格样式的一行：图标在上，标题、副标题、按钮依次居中排在下面 */
public class CleanItemViewStyle2 extends CleanItemView {

    public CleanItemViewStyle2(Context context) {
        // This layout must carry every item_* id the parent looks up.
        super(context, R.layout.view_clean_item_style2);
    }
}
