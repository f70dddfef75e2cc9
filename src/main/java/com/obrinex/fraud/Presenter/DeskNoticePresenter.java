package com.obrinex.fraud.Presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obrinex.fraud.callback.desknotice.DeskNoticeCallback;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.utils.ReceiverUtils;

/**
 * Adds package install/replace/remove and Bluetooth headset events on top of the lock screen
 * broadcasts, reporting both through the same callback object, which is kept here under its
 * narrower type.
 */
public class DeskNoticePresenter extends LockScreenBroadcastPresenter {

    private final String tag2 = "DeskNoticeBroadcastP";

    DeskNoticeCallback callback2;
    private BroadcastReceiver headsetReceiver = null;
    private PackageChangeReceiver packageReceiver;

    public DeskNoticePresenter(DeskNoticeCallback callback) {
        super(callback);
        callback2 = callback;
    }

    @Override
    public void registerReceiver(Context context) {
        // The base receivers are registered first; the package receiver guards itself with a null
        // check, so a repeated call does not create a second package receiver.
        super.registerReceiver(context);
        //注册广播-包名变化
        registerPackageReceiver(context);
        //注册广播-蓝牙耳机
        createReceiver();
        registerHeadsetReceiver(context);
    }

    /**
     * 注册广播- 蓝牙耳机连接状态
     */
    public void registerHeadsetReceiver(Context context) {
        // Connection-state broadcasts only trigger a fresh read of the headset profile state; the
        // intent extras are not read.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        ReceiverUtils.registerReceiver(context, headsetReceiver, intentFilter);
    }

    /**
     * 注册安装卸载的广播  动态注册
     */
    public void registerPackageReceiver(Context context) {
        // Runs once per presenter; later calls return without registering again.
        if (packageReceiver == null) {
            packageReceiver = new PackageChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry the package as a "package:" data URI, so without this
            // scheme the filter would match none of them.
            intentFilter.addDataScheme("package");
            ReceiverUtils.registerReceiver(context, packageReceiver, intentFilter);
            AppLog2.info(tag2, "=DeskNotice= 注册安装卸载广播");
        }
    }

    /**
     * Forwards the whole intent only when it has an action and a non-empty data string; the
     * package name itself is not passed on.
     */
    private class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String pkName = "";
            if (intent.getAction() != null && callback2 != null) {
                //获取安装包名
                try {
                    // A failure here leaves pkName empty, which drops the event.
                    pkName = intent.getDataString();
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(pkName)) {
                    callback2.packageChange(intent);
                }
            }
        }
    }


    private void createReceiver() {
        if (headsetReceiver == null) {
            headsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                        AppLog2.debug(tag2, "=DeskNotice=  intent or action is null");
                        return;
                    }
                    AppLog2.debug(tag2, "=DeskNotice=  BroadcastReceiver "
                            + intent.getAction());
                    switch (intent.getAction()) {
                        case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                            if (callback2 == null) {
                                return;
                            }
                            try {
                                // The current profile state is queried instead of trusting the
                                // broadcast. Any exception, including a device with no Bluetooth
                                // adapter, is swallowed, and states other than connected or
                                // disconnected (connecting, disconnecting) send no callback.
                                int headSetStatus = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET);
                                if (headSetStatus == BluetoothHeadset.STATE_DISCONNECTED) {
                                    AppLog2.debug(tag2, "=DeskNotice=  蓝牙耳机断开连接");
                                    callback2.bluetoothHeadsetChange(false);
                                } else if (BluetoothHeadset.STATE_CONNECTED == headSetStatus) {
                                    AppLog2.debug(tag2, "=DeskNotice= 蓝牙耳机连接成功");
                                    callback2.bluetoothHeadsetChange(true);
                                }
                            } catch (Exception e) {
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

}
