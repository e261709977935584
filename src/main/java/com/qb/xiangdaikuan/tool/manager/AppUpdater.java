/*
 * Checks a version endpoint, offers an update dialog, downloads the APK with a progress
 * notification, and hands the APK to the system installer once its signer matches this app.
 * checkUpdate fills currentVersion, latestVersion, apkUrl, forcedUpdate and description from the
 * response, and showUpdateDialog, downloadApk and installApk read those fields, so they must run
 * in that order. The "isUpdate" preference links the dialog to onDismiss. On a forced update it
 * stays false until the user taps update with storage permission, and any dismissal while it is
 * false finishes the activity and kills the process. One shared instance carries this state
 * between calls.
 */
package com.qb.xiangdaikuan.tool.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Bean.UpdateApkBean;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.view.UpdateDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

/**
 * App 升级管理器
 */
public class AppUpdater implements DialogInterface.OnDismissListener {
    private Activity activity;
    /**
     * When true, the "latest version" and request-failure toasts are shown; otherwise the check
     * runs silently.
     */
    private boolean showMessage = false;
    private UpdateDialog updateDialog;
    /**
     * notification and notifyViews are built when the download starts, then reused by progress
     * updates and installApk, so both stay null until a download has begun.
     */
    private Notification notification;
    private RemoteViews notifyViews;
    private NotificationManager notificationManager;
    private String currentVersion;
    private String latestVersion;
    private boolean forcedUpdate;
    private String apkUrl;
    private String description;
    /**
     * Set by downloadApk and read by installApk; it names the same path the download callback
     * writes to.
     */
    private File apkFile;
    private volatile static AppUpdater instance = null;

    private AppUpdater(Activity activity, boolean showMessage) {
        this.activity = activity;
        this.showMessage = showMessage;
    }

    /**
     * Only the first call creates the instance. Each call hands it the caller's activity; later
     * calls keep the first showMessage, whatever they pass.
     */
    public static synchronized AppUpdater getInstance(Activity activity, boolean showMessage) {
        if (instance == null) {
            synchronized (AppUpdater.class) {
                if (instance == null) {
                    instance = new AppUpdater(activity, showMessage);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    private void showDownloadNotification() {
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyViews = new RemoteViews(activity.getPackageName(), R.layout.upgrade_notification);
        notification = new NotificationCompat.Builder(activity)
                .setSmallIcon(R.mipmap.a36)
                .setTicker(activity.getString(R.string.notify_start_download))
                .setWhen(System.currentTimeMillis())
                .setContent(notifyViews)
                .build();
        // Ongoing and no-clear keep the entry on screen while downloading; installApk later
        // replaces these flags.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // The same id 1201 is used for every update, every cancel and the final install entry, so
        // each call replaces the one entry instead of adding another.
        notificationManager.notify(1201, notification);
    }

    /**
     * Returns true only when apkUrl is non-empty and, on Android 6.0 and later, write permission
     * is granted. When permission is missing it asks through the main fragment and returns false,
     * so that tap starts no download and the dialog stays open.
     */
    private boolean checkStoragePermission() {
        boolean hasPermission = false;
        if (InputValidator.isEmpty(apkUrl)) {
            ToastUtil.showToast(R.string.download_url_error);
        } else {//Android 6.0 动态权限处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    MyApplication.getInstance().getMainFragment().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 250);
                } else {
                    hasPermission = true;
                }
            } else {
                hasPermission = true;
            }
        }
        return hasPermission;
    }

    /**
     * 检查app 版本
     *
     */
    public void checkUpdate() {
        // Versions are compared part by part as numbers, so 1.10.0 is older than 2.0.0.
        currentVersion = DeviceUtils.getVersionName(activity);
        HttpParams params = new HttpParams();
        params.put("appVersion", DeviceUtils.getVersionName(activity));
        params.put("appName", "xiangdaikuan");
        Log.i("myVersion", DeviceUtils.getVersionName(activity));
        OkGo.<String>post("http://203.0.113.10/api/appVersion/checkUpAppVersion.do").tag(this)
                .params(params).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Any exception here is only printed, so the user sees nothing. Examples are
                // unparsable JSON, a null data or description, or a non-numeric version part
                // thrown by compareVersions.
                try {
                    Gson gson = new Gson();
                    UpdateApkBean bean = gson.fromJson(response.body(), UpdateApkBean.class);
                    if (bean.getCode() == 0) {
                        UpdateApkBean.DataBean beandata = bean.getData();
                        latestVersion = beandata.getVersion();
                        apkUrl = beandata.getApkUrl();//获得下载路径
                        forcedUpdate = beandata.isForcedUpdate();
                        // For an optional update the flag is set true up front, so closing the
                        // dialog later never ends the app; showUpdateDialog sets it false for a
                        // forced one.
                        if (!forcedUpdate) {
                            PrefsCache.putBoolean("isUpdate", true, activity);
                        }
                        // Each "@" in the server text becomes a line break, so "a@b" shows "a" and
                        // "b" on separate lines.
                        description = beandata.getDescription().replaceAll("@", "\n");//服务器返回自动描述
                        // The dialog shows only when the server version is strictly greater. An
                        // equal version counts as up to date.
                        if (compareVersions(latestVersion, currentVersion) > 0) {
                            showUpdateDialog();
                        } else {
                            if (showMessage) {
                                ToastUtil.showToast(R.string.latest_version);
                            }
                        }
                    } else if (showMessage) {
                        ToastUtil.showToast("请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0. A part that
     * isn't a number throws.
     */
    private static int compareVersions(String a, String b) {
        // The dot is escaped because split takes a regex. "1.10" against "1.9" compares 1 with 1,
        // then 10 with 9, and returns a positive number; "1.2" against "1.2.0" returns 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * 下载最新app
     *
     */
    public void downloadApk() {
        try {
            // Example: latestVersion 2.1.0 gives <external storage>/xiangdaikuan2_1_0.apk,
            // directly in the storage root. The FileCallback below builds the same folder and
            // name, so apkFile is the file the download writes.
            String apkPath = Environment.getExternalStorageDirectory() + "/xiangdaikuan" + latestVersion.replace(".", "_") + ".apk";
            apkFile = new File(apkPath);
            // A file left from an earlier attempt is deleted and recreated empty; an IOException
            // here is only printed, and the download still starts.
            if (!apkFile.getParentFile().exists()) {
                apkFile.getParentFile().mkdirs();
            } else {
                apkFile.delete();
            }
            apkFile.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }
        OkGo.<File>post(apkUrl).tag(this).
                execute(new FileCallback("" + Environment.getExternalStorageDirectory(), "/xiangdaikuan" + latestVersion.replace(".", "_") + ".apk") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        showDownloadNotification();
                        super.onStart(request);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // fraction runs from 0 to 1, so 0.456 shows as 46% and sets the bar to 46
                        // of 100; notify with the same id redraws the one entry.
                        notifyViews.setTextViewText(R.id.tv_notify_upgrade_msg, "已下载：" + Math.round(progress.fraction * 100) + "%");
                        notifyViews.setProgressBar(R.id.pb_notify_upgrade, 100, Math.round(progress.fraction * 100), false);
                        notificationManager.notify(1201, notification);
                        super.downloadProgress(progress);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // The ongoing progress entry cannot be swiped away, so it is removed here.
                        if (notificationManager != null) {
                            notificationManager.cancel(1201);
                        }
                        ToastUtil.showToast("网络连接失败，请重试");
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        ToastUtil.showToast("下载完成");
                        installApk();
                    }
                });
    }

    /**
     * True only when all of these hold: the file exists, it parses as an APK whose package name
     * equals this app's, and both it and the installed app report at least one signature with
     * equal sets. Comparing as sets ignores order and duplicates.
     */
    private boolean hasSameSignerAsApp(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !activity.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void installApk() {
        // On a failed check the file is deleted and the progress entry removed, so neither a
        // rejected APK nor a stuck ongoing notification is left behind.
        if (!hasSameSignerAsApp(apkFile)) {
            if (apkFile != null) {
                apkFile.delete();
            }
            if (notificationManager != null) {
                notificationManager.cancel(1201);
            }
            ToastUtil.showToast("安装包校验失败，请重试");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(activity, "com.qb.xiangdaikuan.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
        // After the installer opens, the progress entry becomes a tappable one that reopens the
        // installer. This expects the notification built in onStart, so installApk must follow a
        // started download.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
        notification.contentIntent = pendingIntent;
        // Replacing the flags drops ongoing and no-clear, so the entry can now be swiped away and
        // clears itself when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notifyViews.setTextViewText(R.id.tv_notify_upgrade_msg, activity.getString(R.string.notify_click_to_update));
        notifyViews.setViewVisibility(R.id.pb_notify_upgrade, View.GONE);
        notificationManager.notify(1201, notification);
    }

    /**
     * 显示升级弹出框
     *
     */
    public void showUpdateDialog() {
        // For a forced update the flag is set false, so any dismissal other than the update path
        // below ends the app through onDismiss.
        if (forcedUpdate){
            PrefsCache.putBoolean("isUpdate", false, activity);
        }
        updateDialog = new UpdateDialog(activity, "最新版本：享借钱v" + latestVersion, description, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_update_id_ok) {

                    if (checkStoragePermission()) {
                        // The flag is set true before dismiss because dismiss triggers onDismiss,
                        // which would otherwise kill the process on a forced update.
                        PrefsCache.putBoolean("isUpdate", true, activity);
                        updateDialog.dismiss();
                        downloadApk();
                    }
                } else if (view.getId() == R.id.btn_update_id_cancel) {
                    if (forcedUpdate) {
                        Log.i("isForcedUpdated", forcedUpdate+"");
                        activity.finish();//退出Activity（APP）
                        Process.killProcess(Process.myPid());
                    }else {
                        updateDialog.dismiss();
                    }

                }
            }
        });
        updateDialog.show();
        // The listener is attached after show. setCanceledOnTouchOutside(false) stops outside taps
        // from dismissing, but other dismissals still reach onDismiss.
        updateDialog.setOnDismissListener(this);
        updateDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissDialog() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.i("whisss",   PrefsCache.getBoolean("isUpdate", false, activity) + "sss" );
        // Every dismissal lands here. When the flag is false, as during a forced update not yet
        // accepted, the app is ended; an unset flag also counts as false.
        if (!PrefsCache.getBoolean("isUpdate", false, activity)){
            activity.finish();//退出Activity（APP）
            Process.killProcess(Process.myPid());
        }

    }
}
