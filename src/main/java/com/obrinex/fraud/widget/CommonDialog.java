package com.obrinex.fraud.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.utils.DialogUtils;

/**
 * 通用弹窗：布局里 content 为正文，ok / cancel 为按钮。
 * 用法：setContent(...).init() 之后设置位置、边距和监听，再 show()。
 */
public class CommonDialog extends Dialog {

    /** 按返回键关闭弹窗时回调 */
    public interface DismissListener {
        void onDismiss();
    }

    private final View rootView;
    private CharSequence content;

    public CommonDialog(Context context, int layoutId) {
        super(context);
        // Must come before setContentView in init, otherwise the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = View.inflate(context, layoutId, null);
        // Outside taps do nothing. The back key still cancels and fires DismissListener.
        setCanceledOnTouchOutside(false);
    }

    public CommonDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    /**
     * Only content set before init is shown. Calling setContent later does not update the view.
     */
    public CommonDialog init() {
        setContentView(rootView);
        TextView contentView = rootView.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setText(content);
        }
        // A transparent window lets the layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public CommonDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public CommonDialog setMargins(int left, int top, int right, int bottom) {
        // The root has layout params only after init. Margins apply only when those params are
        // MarginLayoutParams.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
        }
        // Full width, so the left and right margins set the gap to the screen edges.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public CommonDialog setOkClickListener(View.OnClickListener listener) {
        // The layout must contain ok, otherwise this throws NullPointerException.
        rootView.findViewById(R.id.ok).setOnClickListener(listener);
        return this;
    }

    public CommonDialog setCancelClickListener(View.OnClickListener listener) {
        rootView.findViewById(R.id.cancel).setOnClickListener(listener);
        return this;
    }

    public CommonDialog setDismissListener(DismissListener listener) {
        // Fires only on cancel (back key or cancel()), never on dismiss().
        setOnCancelListener(dialog -> listener.onDismiss());
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Registered after showing so that closeAll can reach it.
        DialogUtils.add(this);
    }

    @Override
    public void dismiss() {
        // Removed first, so DIALOGS only ever holds dialogs still showing.
        DialogUtils.remove(this);
        super.dismiss();
    }
}
