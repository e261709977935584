/*
 * Covers the splash, MainActivity's four tabs, the home page, the subjects page, special-loan
 * blocks and the located city. Some screens react only once their data is in, so the helpers check
 * a started intent without launching it, keep tapping until a real screen opens, or let real time
 * pass while replies arrive. Several tests lower the pager's offscreen limit so that leaving a
 * page drops its view; showing the page again must then rebuild it and load again. The location
 * test installs HangzhouGeocoder through @Config and seeds a GPS fix. It then follows an
 * application and reads the stored order's city through reflection.
 */
package com.qb.xiangdaikuan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.qb.xiangdaikuan.activity.LoanMatchActivity;
import com.qb.xiangdaikuan.activity.SpecialLoanActivity;
import com.qb.xiangdaikuan.tool.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, the main page's tabs, the home page, the subjects page, special loans and location. */
public class HomePagesTest extends AppTest {

    /** The next screen `from` started (permission requests skipped), checked but not started. */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so intents with no component are
        // drained and the one returned is no longer queued for later checks.
        do intent = shadowOf(from).getNextStartedActivity(); while (intent != null && intent.getComponent() == null);
        // An empty queue compares the expected name with null, so the failure names the missing
        // screen instead of throwing a NullPointerException.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a view until it opens the expected screen (it does nothing until its data is in), started for real. */
    static <T extends Activity> T tapUntilOpened(Activity from, int id, Class<T> expected) {
        // Each retry taps again, and the loop stops as soon as a real screen intent heads the
        // queue.
        waitUntil("a screen opened by the tap", () -> {
            click(from, id);
            Intent head;
            // Only component-less intents are removed here; the screen intent is peeked, so it
            // stays queued for next to start.
            while ((head = shadowOf(from).peekNextStartedActivity()) != null && head.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            return head != null;
        });
        return next(from, expected);
    }

    static int imageRes(ImageView view) {
        // getCreatedFromResId yields the resource id the drawable came from, so tests compare it
        // with R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper for a while, so that replies already asked for come in. */
    static void runFor(long ms) {
        // The deadline uses the wall clock, not the looper's clock, so this waits a real interval
        // however waitUntil's checks advance the looper.
        long end = System.currentTimeMillis() + ms;
        waitUntil("the time to pass", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void splashOpensMainWithFourTabsAndSecondBackExits() {
        WelcomeActivity splash = start(WelcomeActivity.class);
        // Two seconds of looper time lets the splash finish and start MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        MainActivity main = next(splash, MainActivity.class);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] tabs = {R.id.button_one, R.id.button_two, R.id.button_three, R.id.button_four};
        // Tabs are tapped from the last to the first, so every tap moves to a different page;
        // setCurrentItem(2) then checks the pager syncing back to its radio button.
        for (int i = 3; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        pager.setCurrentItem(2);
        assertTrue(((RadioButton) main.findViewById(R.id.button_three)).isChecked());

        // A first back press only shows a toast, and a second finishes the activity and kills the
        // process, which ShadowProcess records.
        main.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void homeShowsItsDataAndOpensItsEntries() {
        MainActivity main = start(MainActivity.class);
        RecyclerView hot = main.findViewById(R.id.yun_one);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.rollpagerview)).getChildAt(0);
        TextSwitcher ticker = main.findViewById(R.id.text_watcher);
        // The home page is ready when it has 5 hot products, a banner adapter and non-empty ticker
        // text.
        waitUntil("the home page's data", () -> hot.getAdapter().getItemCount() == 5 && banner.getAdapter() != null
                && ((TextView) ticker.getCurrentView()).getText().length() > 0);
        assertTrue(texts(hot).startsWith("闪电借"));
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        // The first banner page opens loan 2; started is used because only the intent is checked.
        assertEquals("2", started(main, LoanDetailActivity.class).getStringExtra("id"));
        ticker.performClick();
        // Only the presence of an id is checked, because the ticker shows whichever item is
        // current.
        assertTrue(started(main, LoanDetailActivity.class).hasExtra("id"));
        hot.getChildAt(0).performClick();
        assertEquals("1", next(main, LoanDetailActivity.class).getIntent().getStringExtra("id"));
        // range_three does nothing until the home data is in, hence tapUntilOpened; it opens the
        // 极速放款 block.
        assertEquals("极速放款", tapUntilOpened(main, R.id.range_three, SpecialLoanActivity.class).getIntent().getStringExtra("name"));
        click(main, R.id.search_loan_button);
        next(main, SearchActivity.class);
        click(main, R.id.loan_more_pro);
        // loan_more_pro moves the main pager to index 1, the loans tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // messages and quick match ask for a login first
        click(main, R.id.search_message_img);
        started(main, VerifyMessageActivity.class);
        click(main, R.id.quick_apply);
        started(main, VerifyMessageActivity.class);

        loginBySms();
        ImageView dot = main.findViewById(R.id.search_message_img);
        waitUntil("the unread dot", () -> imageRes(dot) == R.mipmap.message_red);
        click(main, R.id.search_message_img);
        assertTrue(texts(next(main, NotificationActivity.class).getWindow().getDecorView()).contains("欢迎使用享贷款"));
        click(main, R.id.quick_apply);
        next(main, LoanMatchActivity.class);

        // pull to refresh: the page's listener reloads it and stops the spinner
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        refresh.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the listener is read from the private
        // mListener field and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        waitUntil("the refresh", () -> !refresh.isRefreshing());
        // After the refresh the page still shows 5 hot products, and the unread dot stays red.
        assertEquals(5, hot.getAdapter().getItemCount());
        assertEquals(R.mipmap.message_red, imageRes(dot));

        // paged away and back with a pager that keeps fewer pages: the page builds its view again
        ((ViewPager) main.findViewById(R.id.view_pager)).setOffscreenPageLimit(1);
        click(main, R.id.button_four);
        click(main, R.id.button_one);
        ImageView newDot = main.findViewById(R.id.search_message_img);
        waitUntil("the unread dot on the new view", () -> newDot != dot && imageRes(newDot) == R.mipmap.message_red);
    }

    @Test
    public void subjectsPageListsBlocksAndOpensSpecialLoans() {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // left before its blocks come in, its view dropped by the pager: shown again, it asks again
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        runFor(1000);
        pager.setOffscreenPageLimit(3);
        // shown twice before the first reply: each block is listed once
        for (int page : new int[]{3, 0, 3}) pager.setCurrentItem(page, false);
        RecyclerView blocks = main.findViewById(R.id.subject_list_view);
        waitUntil("the blocks shown", () -> main.findViewById(R.id.subject_loading_view).getVisibility() == View.GONE);
        // More real time passes before counting, so any second reply would already have landed.
        runFor(1000);
        waitUntil("the blocks", () -> blocks.getAdapter().getItemCount() == 4);
        assertEquals("新品专区\n低息专区\n极速放款\n大额专区\n", texts(blocks));
        blocks.getChildAt(3).performClick();
        SpecialLoanActivity special = next(main, SpecialLoanActivity.class);
        assertEquals("大额专区", ((TextView) special.findViewById(R.id.title_inCommon)).getText().toString());
    }

    @Test
    public void specialLoansListABlocksProductsAndOpenDetail() {
        MainActivity main = start(MainActivity.class);
        // range_one opens the 新品专区 block, which has 4 products with 分期小站 (loan 9) first.
        SpecialLoanActivity special = tapUntilOpened(main, R.id.range_one, SpecialLoanActivity.class);
        RecyclerView list = special.findViewById(R.id.list_view);
        waitUntil("the block's products", () -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(special.getWindow().getDecorView()).startsWith("返回\n新品专区\n分期小站\n"));
        list.getChildAt(0).performClick();
        assertEquals("9", next(special, LoanDetailActivity.class).getIntent().getStringExtra("id"));
        // loan_more_pro closes the block screen and switches MainActivity to the loans tab.
        click(special, R.id.loan_more_pro);
        assertTrue(special.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // products that arrive before the window is shown still take the loading overlay away
        ActivityController<SpecialLoanActivity> early = Robolectric.buildActivity(SpecialLoanActivity.class, special.getIntent()).create();
        RecyclerView earlyList = early.get().findViewById(R.id.list_view);
        waitUntil("the block's products before the window", () -> earlyList.getAdapter().getItemCount() == 4);
        early.start().resume().visible();
        assertEquals(View.GONE, early.get().findViewById(R.id.loading_view).getVisibility());
    }

    /** A geocoder that places every fix in Hangzhou (Robolectric's own keeps its answers per instance). */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Returning true lets geocoding go ahead under Robolectric.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void locatedCityIsKeptAndSentWithAnApplication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and a current GPS fix is seeded before
        // MainActivity starts, so the city can be found while it starts up; the kept city is read
        // back through getLoanTerm.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = start(MainActivity.class);
        waitUntil("the city", () -> "杭州市".equals(MyApplication.getInstance().getLoanTerm()));

        // an application through the apply screens carries the kept city
        String phone = loginBySms();
        RecyclerView hot = main.findViewById(R.id.yun_one);
        waitUntil("the hot products", () -> hot.getChildCount() > 0);
        hot.getChildAt(0).performClick();
        LoanDetailActivity detail = next(main, LoanDetailActivity.class);
        // loan_apply is tapped only once it becomes visible, after the detail has loaded.
        waitUntil("the detail", () -> detail.findViewById(R.id.loan_apply).getVisibility() == View.VISIBLE);
        click(detail, R.id.loan_apply);
        ApllyForLoanOne identity = next(detail, ApllyForLoanOne.class);
        type(identity, R.id.name, "张三");
        type(identity, R.id.idNumber, "11010519491231002X");
        click(identity, R.id.apply_next_button);
        // The identity screen finishes once its application has gone through, and only then is the
        // stored order read.
        waitUntil("the application", identity::isFinishing);
        assertEquals("杭州市", storedOrderCity(phone));
    }

    /** The city of the phone's latest application as the backend stand-in stored it. */
    static Object storedOrderCity(String phone) throws Exception {
        // Every order is scanned and the last one whose user's phone matches wins, so the result
        // is null when the phone has no order.
        Object city = null;
        for (Object order : AppTest.<List<?>>backendState("orders")) {
            if (phone.equals(ReflectionHelpers.getField(ReflectionHelpers.getField(order, "user"), "phone"))) {
                city = ReflectionHelpers.getField(order, "city");
            }
        }
        return city;
    }
}
