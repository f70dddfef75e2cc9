package com.dalrevex.common.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.dalrevex.clearmaster.R;

import java.io.File;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** 公共模块的初始化（工具库） */
public class CommonManager {

    private static CommonManager instance;

    private final Context context;

    private CommonManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first call's context wins and later ones are ignored; synchronized stops two threads
     * from each creating one.
     */
    public static synchronized CommonManager get(Context context) {
        if (instance == null) {
            instance = new CommonManager(context);
        }
        return instance;
    }

    public void init() {
        // The cast needs the application context to be an Application.
        Utils.init((Application) context);
    }

    /** 文件的缩略图（图片缩小解码，视频取一帧），在后台取；取不到时留文件图标 */
    public void loadImage(Context context, ImageView view, File file) {
        String path = file.getAbsolutePath();
        // The default icon goes first, so a reused view does not show an old image while loading.
        view.setImageResource(R.drawable.ic_file_default);
        // The tag records which file the view wants now and is checked when the bitmap arrives.
        view.setTag(path);
        // A null thumbnail makes the Maybe complete empty, so the default icon stays.
        Maybe.fromCallable(() -> thumbnail(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // 期间 View 已换了别的文件就不再设置
                    if (path.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                }, e -> {
                });
    }

    private static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Not a decodable image, so a video frame is tried; that can also be null.
        if (options.outWidth <= 0) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        options.inJustDecodeBounds = false;
        // Scales the shorter side toward 256, e.g. 4000×3000 gives 3000/256 = 11. The decoder
        // rounds down to a power of two, 8, giving 500×375.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 256);
        return BitmapFactory.decodeFile(path, options);
    }
}
