/*
 * Exercises the app update as the main screen triggers it. A newer version brings up a dialog,
 * accepting it downloads with a progress notification, and a package that fails the signer check
 * is discarded with a toast instead of reaching the installer. The version rule test drives
 * AppUpdater directly through check(). Each call rewrites the installed version name in
 * Robolectric's package manager and rebuilds the singleton. This pins which versions get no
 * dialog, an optional one, or a forced one whose cancel finishes the screen and kills the process.
 */
package com.qb.xiangdaikuan;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.qb.xiangdaikuan.tool.manager.AppUpdater;
import com.qb.xiangdaikuan.tool.view.UpdateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app update and its version rule. */
public class ApplyUpdateTest extends AppTest {

    /**
     * Reads a TextView's text by id inside a dialog rather than an activity.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void appUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // These permissions are granted before the main screen starts, so nothing prompts during
        // the check that start-up triggers or during the download to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        // installed 1.0.0, the stand-in offers 1.0.1
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本：享借钱v1.0.1", text(dialog, R.id.tv_update_title));
        assertTrue(text(dialog, R.id.tv_update_content).startsWith("1. 新增精准匹配结果评分\n2. "));
        // Accepting closes the dialog and starts the download, which posts the progress
        // notification read next.
        dialog.findViewById(R.id.btn_update_id_ok).performClick();
        assertFalse(dialog.isShowing());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification progress = shadowOf(nm).getNotification(1201);
        assertNotNull(progress);
        // the stand-in's package is unsigned: refused, not handed to the installer
        waitUntil("the signer check", () -> "安装包校验失败，请重试".equals(lastToast()));
        // The notification fetched earlier now renders 100%, so the download completed before the
        // package was refused.
        TextView shown = progress.contentView.apply(app, null).findViewById(R.id.tv_notify_upgrade_msg);
        assertEquals("已下载：100%", shown.getText().toString());
        // The refusal removes the notification, leaves no package file, starts no installer intent
        // and keeps the main screen open.
        assertNull(shadowOf(nm).getNotification(1201));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "xiangdaikuan1_0_1.apk").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // the app opened again: the dialog belongs to the new screen, not the finished one
        main.finish();
        ShadowDialog.reset();
        MainActivity again = start(MainActivity.class);
        waitUntil("the update dialog again", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // The dialog's base context must be the new main screen; a dialog still tied to the
        // finished activity would fail here.
        assertEquals(again, ((ContextThemeWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /** Checks with the installed version set to `installed`; returns the dialog shown, or null after a toast. */
    static Dialog check(MainActivity main, String installed) {
        // Robolectric's package manager returns this mutable PackageInfo, so changing versionName
        // here changes the version the updater reads.
        PackageInfo info = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        info.versionName = installed;
        // AppUpdater keeps a static instance; clearing it makes getInstance build a new one bound
        // to this screen.
        ReflectionHelpers.setStaticField(AppUpdater.class, "instance", null);
        // Both are reset so the wait below ends on this check's own dialog or toast, not on one
        // left from an earlier call.
        ShadowDialog.reset();
        ShadowToast.reset();
        AppUpdater.getInstance(main, true).checkUpdate();
        waitUntil("the version check", () -> ShadowDialog.getLatestDialog() != null || lastToast() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void versionRule() {
        MainActivity main = start(MainActivity.class);
        // the stand-in offers 1.0.1, forced for versions below 1.0.0
        assertNull(check(main, "1.0.1"));
        assertEquals("已是最新版本", lastToast());
        Dialog optional = check(main, "1.0.0");
        // Cancelling the optional dialog just closes it, and the app keeps running.
        optional.findViewById(R.id.btn_update_id_cancel).performClick();
        assertFalse(optional.isShowing());
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // parts compare as numbers: 0.99.9 is older than 1.0.1
        assertNotNull(check(main, "0.99.9"));
        // Below 1.0.0 the update is forced, so cancelling finishes the main screen and kills the
        // process.
        Dialog forced = check(main, "0.9.9");
        forced.findViewById(R.id.btn_update_id_cancel).performClick();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
