/*
 * Drives the find-loans tab of MainActivity and its category picker. Each test taps views, then
 * waits on the list adapter's item count or on the first row's name while replies come in. The
 * first test is one continuous session, so each step builds on the state the earlier steps left.
 * That state is the chosen sort, the amount filter, the pages loaded so far, the login from
 * loginBySms and the browse log read through backendState. The second test seeds a position on the
 * shared MyApplication instance before it opens the picker.
 */
package com.qb.xiangdaikuan;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qb.xiangdaikuan.activity.SettingActivity;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find-loans page and the loan categories. */
public class HomeLoansTest extends AppTest {

    /**
     * Reads the row laid out at child index 0, which is the first visible row, not adapter
     * position 0, so callers scroll to the top first when that matters.
     */
    static String firstName(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.loan_name)).getText().toString();
    }

    /** Runs the app's own delays (the list waits 0.5-1 s before it asks for data). */
    static void idle(int ms) {
        // Advances the paused main looper's clock by ms, so posted runnables that fall due within
        // that time run now.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Index 17 shows "100000" in amount_show and index 0 lists every amount, as the tests check;
     * the 500 ms idle lets the list's delayed request fire.
     */
    static void pickAmount(MainActivity main, int index) {
        click(main, R.id.amount_choose);
        // getLatestDialog returns the dialog opened by the click just above, so the two calls must
        // stay in this order.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(index);
        idle(500);
    }

    @Test
    public void findLoansSortsFiltersPagesAndOpensDetail() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.button_two);
        RecyclerView list = main.findViewById(R.id.loan_recyclerView);
        // A logged-out first page holds 10 rows, and later waits use this size to tell a fresh
        // page 1 from an appended page.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);

        click(main, R.id.paixu);
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(sort.getContentView()).contains("利率最低"));
        sort.getContentView().findViewById(R.id.layout_one).performClick();
        idle(500);
        waitUntil("the lowest rate first", () -> firstName(list).equals("公积金贷"));
        assertFalse(sort.isShowing());
        list.getChildAt(0).performClick();
        // The browse is logged after the tap, so the next step waits for it, and the same list is
        // read again after the matched-list tap, expecting newer entries.
        assertEquals("10", next(main, LoanDetailActivity.class).getIntent().getStringExtra("id"));
        List<String> browsed = backendState("browseLog");
        waitUntil("the browse logged with its loan", () -> !browsed.isEmpty() && browsed.get(browsed.size() - 1).endsWith(" loanId=10"));

        pickAmount(main, 17);
        assertEquals("100000", ((TextView) main.findViewById(R.id.amount_show)).getText().toString());
        waitUntil("the products lending 100000", () -> list.getAdapter().getItemCount() == 5);
        pickAmount(main, 0);
        waitUntil("any amount", () -> list.getAdapter().getItemCount() == 10);
        // logged out: the end of the list loads the next page, then says there is no more
        list.scrollToPosition(9);
        idle(1000);
        // 12 = the 10 rows of page 1 plus 2 rows from page 2.
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        idle(1000);
        list.scrollToPosition(12);
        idle(1);
        assertTrue(texts(list).endsWith("没有更多了\n"));
        // a sort picked after the last page starts again from the first page
        click(main, R.id.paixu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_three).performClick();
        idle(500);
        list.scrollToPosition(0);
        // A count of at most 11 rules out the 12 rows held before the sort, so the list must have
        // restarted from page 1 rather than resorting what it had.
        waitUntil("the highest amount first, from page 1", () -> list.getAdapter().getItemCount() <= 11 && firstName(list).equals("安居房贷"));
        // a row that reuses another loan's view shows only its own categories: 自由贷 has one
        list.scrollToPosition(6);
        idle(1);
        // After scrolling to position 6 the last laid-out child is that row, 自由贷, drawn in a
        // recycled view.
        View one = list.getChildAt(list.getChildCount() - 1);
        assertEquals("自由贷", ((TextView) one.findViewById(R.id.loan_name)).getText().toString());
        assertEquals(View.GONE, one.findViewById(R.id.loan_cato_two).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.loan_cato_three).getVisibility());
        list.scrollToPosition(9);
        idle(1000);
        // 13 = 10 rows plus 3 more on this sort's second page.
        waitUntil("its second page", () -> list.getAdapter().getItemCount() == 13);

        loginBySms();
        // Once logged in, the page shows two lists instead of one: 2 matched products and 10
        // others, with loan_refresh hidden.
        RecyclerView matched = main.findViewById(R.id.loan_recyclerView_one), others = main.findViewById(R.id.loan_recyclerView_two);
        waitUntil("the matched and other lists", () -> matched.getAdapter().getItemCount() == 2 && others.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, main.findViewById(R.id.loan_refresh).getVisibility());
        assertEquals("分期小站", firstName(matched));
        matched.getChildAt(0).performClick();
        assertEquals("9", next(main, LoanDetailActivity.class).getIntent().getStringExtra("id"));
        waitUntil("the matched browse logged with its loan", () -> browsed.get(browsed.size() - 1).endsWith(" loanId=9"));

        // logged out in Settings after a second page: the list starts again from page 1
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.exit_login);
        // exit_login only opens a confirm dialog, and the logout happens once confirm_btn is
        // tapped.
        AuthFlowTest.dialogClick(R.id.confirm_btn);
        waitUntil("the logged-out list from page 1", () -> list.getAdapter().getItemCount() <= 11);
        // a session the backend no longer knows: the list's reply logs the user out
        PrefsCache.putString("sessionId", "expired", main);
        pickAmount(main, 0);
        waitUntil("the logout", () -> session(main).isEmpty());
        next(main, VerifyMessageActivity.class);
    }

    @Test
    public void loanCategoryPickedAndConfirmedFiltersFindLoans() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.button_two);
        RecyclerView list = main.findViewById(R.id.loan_recyclerView);
        waitUntil("the list", () -> list.getAdapter().getItemCount() == 10);
        // a position chosen earlier in a longer list of types
        MyApplication.getInstance().getSelectedTypes().add(9);
        click(main, R.id.all_catagory);
        LoanCatagory types = next(main, LoanCatagory.class);
        GridView grid = types.findViewById(R.id.loan_cato_choose);
        waitUntil("the loan types", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7);
        assertTrue(texts(grid).startsWith("全部\n小额急借\n大额分期\n信用卡代偿\n"));
        // Position 3 is 信用卡代偿, and setting_exit_login confirms the choice and finishes the picker,
        // narrowing the list to its single product.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        click(types, R.id.setting_exit_login);
        assertTrue(types.isFinishing());
        waitUntil("the credit-card loans", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("卡卡代还", firstName(list));
        assertEquals("信用卡代偿", ((TextView) main.findViewById(R.id.which_type)).getText().toString());
    }
}
