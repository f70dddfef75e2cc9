/*
 * STAND-IN for the download library's service (com.dollkey.hdownload), which cannot be had here:
 * downloads the "apk" URL to files/download/<packname>.apk on a worker thread, then stops. No
 * notification and no install prompt.
 */
package com.dollkey.hdownload.serv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownLoadNormalService extends Service {

    private static final String TAG = "DownLoadNormalService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent != null ? intent.getStringExtra("apk") : null;
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        File dir = new File(getFilesDir(), "download");
        File target = new File(dir, intent.getStringExtra("packname") + ".apk");
        new Thread(() -> {
            dir.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                Log.e(TAG, "download failed " + url + " " + e);
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
