package com.obrinex.fraud.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.fraud.utils.DensityUtils;
import com.vallaria.ad.main.YoYoAd;

import java.io.InputStream;
import java.net.URL;

/**
 * 一条信息流广告：模板广告放入它自己的 View（其曝光和点击由 View 上报）；自渲染广告显示大图、
 * 标题和描述，上报曝光并把点击绑到整块。
 */
public class NativeAdView extends LinearLayout {

    public NativeAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** titleLines / descLines：标题、描述的最多行数，0 为不限 */
    public void bindAd(int titleLines, int descLines, YoYoAd ad) {
        // Cleared on each bind so the view can be reused for another ad.
        removeAllViews();
        View express = ad.getView();
        if (express != null) {
            // A view has only one parent. Without detaching it, addView throws
            // IllegalStateException.
            if (express.getParent() instanceof ViewGroup) {
                ((ViewGroup) express.getParent()).removeView(express);
            }
            addView(express);
            // Template ads get no title, no description and no exposure or click binding here.
            return;
        }
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Hidden until the image arrives. It stays hidden for an empty url or a failed load.
        image.setVisibility(GONE);
        addView(image, LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 120));
        loadImage(image, ad.getImgUrl1());
        TextView title = addText(ad.getTitle(), titleLines, 16);
        TextView description = addText(ad.getDescription(), descLines, 13);
        // Exposure and click binding come after all child views have been added.
        ad.exposure(this);
        ad.onAdClicked(this, image, title, description);
    }

    private TextView addText(String text, int maxLines, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        addView(view);
        return view;
    }

    private static void loadImage(final ImageView image, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Downloads on a background thread at full size. Any failure is dropped silently.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    // post runs the update on the UI thread that owns the view.
                    image.post(() -> {
                        image.setImageBitmap(bitmap);
                        image.setVisibility(VISIBLE);
                    });
                }
            } catch (Exception ignored) {
            }
        }).start();
    }
}
