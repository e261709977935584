/*
 * Starts the app the way a launcher would. It asks the package manager for this package's
 * MAIN/LAUNCHER activities and starts the first with that same intent, made explicit. Then it
 * prints the texts on the first screen and lets two seconds of main-looper time pass so that
 * screen can move on to MainActivity. It waits until the home list has products, prints the home
 * texts and writes a PNG of the window.
 */
package com.qb.xiangdaikuan;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (mvn test -Pstart): launches the LAUNCHER activity from the manifest the way
 * the phone does, waits for the main page's data, prints the texts on screen and saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws if the manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<?> cls = Class.forName(info.activityInfo.name);
        // setClassName makes the launcher intent explicit, so the activity is started with the
        // same action and category the system would give it.
        android.app.Activity splash = start(cls.asSubclass(android.app.Activity.class), launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        System.out.println("== " + cls.getSimpleName() + "\n" + texts(splash.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        MainActivity main = next(splash, MainActivity.class);
        RecyclerView hot = main.findViewById(R.id.yun_one);
        waitUntil("the home page's products", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View root = main.getWindow().getDecorView();
        System.out.println("== MainActivity\n" + texts(root));
        // The drawing gives real pixels only because the class runs in NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }
}
