/*
 * Base class for Robolectric tests that drive the app's real activities against a local backend
 * over HTTP. Before each test it clears static singletons by reflection. Its helpers make unique
 * phone numbers, run the main looper until replies from other threads land, follow started intents
 * into new activities, type and click by view id, gather visible text, and read SMS codes and
 * backend state. logIn ties these together: it requests a code, polls the backend outbox until the
 * code is there, submits it and waits for the login screen to finish.
 */
package com.qb.xiangdaikuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qb.xiangdaikuan.tool.manager.AppUpdater;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test runs the app's own screens under Robolectric against the
 * backend stand-in (started by the surefire listener, reached through the JVM proxy setting).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Seeded from the clock modulo 10^8 so each run starts at a different point. incrementAndGet
     * keeps numbers distinct within a run until the counter wraps.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    @Before
    public void resetAppStatics() {
        // singletons of the app and its libraries outlive one test in the same sandbox
        ReflectionHelpers.setStaticField(PrefsCache.class, "prefs", null);
        ReflectionHelpers.setStaticField(AppUpdater.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** A mobile number no other test has used in this run. */
    static String newPhone() {
        // Example: counter 42 gives 139 followed by 00000042. The modulo and the 8-digit padding
        // always yield 11 digits, which fits isPhoneNumber.
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** Runs the main looper until the condition holds; replies arrive from OkHttp's threads. */
    static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds for the whole wait. Each round idles the main looper so
        // callbacks posted from worker threads run, then sleeps 5 ms to give those threads time.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws, which is what ends the loop when time runs out.
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity started (skipping intents without a component, such as permission requests), started for real. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent;
        do {
            // getNextStartedActivity takes the intent off the queue, so each pass moves down it,
            // and intents without a component are dropped.
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) fail("nothing started from " + from.getClass().getSimpleName());
        } while (intent.getComponent() == null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Starts the activity with the recorded intent so its extras reach it.
        return start(expected, intent);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread; replies from the network still
        // need waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text on screen under the view, one per line. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so an empty field adds no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /** The latest SMS code the backend stand-in sent to the phone (its outbox). */
    static String smsCode(String phone) {
        try {
            // The port comes from the backend.port system property. If that property is missing,
            // the URL holds "null" and the failure becomes an AssertionError.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("backend.port")
                    + "/sms/outbox?mobile=" + phone).openConnection();
            // Any status other than 200 returns null, which the login wait treats as "not sent
            // yet".
            if (c.getResponseCode() != 200) return null;
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                // read returns -1 at the end of the stream, and the > 0 test stops there.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString(StandardCharsets.UTF_8.name()).trim();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a new user in through the SMS login screen, as the app does; returns the phone. */
    static String loginBySms() {
        return logIn(start(VerifyMessageActivity.class));
    }

    /** Logs a new user in on an SMS login screen; returns the phone. */
    static String logIn(VerifyMessageActivity login) {
        String phone = newPhone();
        type(login, R.id.editText, phone);
        click(login, R.id.get_verify_button);
        // The code is fetched twice: first to see that it arrived, then to type it in.
        waitUntil("the SMS code", () -> smsCode(phone) != null);
        type(login, R.id.editText1, smsCode(phone));
        click(login, R.id.login_click);
        // The login screen finishing is taken as the sign that login succeeded.
        waitUntil("the login", login::isFinishing);
        return phone;
    }

    /** A form POST to the app's backend, sent as the app sends it (through the proxy setting); expects code 0. */
    static void post(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                // The \\A delimiter makes next() return the whole body at once.
                String reply = in.useDelimiter("\\A").next();
                // The reply itself is the assertion message, so a failure shows what the backend
                // answered.
                assertTrue(reply, reply.contains("\"code\":0"));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of the backend stand-in's state (it runs in this JVM, outside the test sandbox). */
    static <T> T backendState(String field) throws Exception {
        // Loaded through the system class loader so the test reaches the class instance outside
        // Robolectric's sandbox loader.
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("backend.Backend");
        // Reads the static running, then its d, then the named field. T is unchecked, so a wrong
        // type fails at the caller's assignment.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getStaticField(backend, "running"), "d"), field);
    }

    static String session(Activity activity) {
        // The session id that the app keeps in its preferences cache after login.
        return PrefsCache.getString("sessionId", activity);
    }
}
