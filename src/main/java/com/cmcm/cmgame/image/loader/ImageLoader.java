package com.cmcm.cmgame.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.ThreadPoolUtils;

/** 在工作线程下载图片，回到 View 的线程设置 */
public class ImageLoader {

    public static void load(Context context, final String url, final ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        // The tag marks the latest URL wanted. An earlier, slower download then fails the check
        // below.
        view.setTag(url);
        ThreadPoolUtils.execute(new ThreadPoolUtils.NamedRunnable() {
            @Override
            public void run() {
                byte[] bytes = HttpUtils.getBytes(url);
                final Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // A failed download or decode leaves the current image as it is.
                if (bitmap == null) {
                    return;
                }
                // post runs on the view's thread. setImageBitmap must not run on this worker
                // thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // 期间 View 已换了别的图就不再设置
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public String getName() {
                return "loadImage";
            }
        });
    }
}
