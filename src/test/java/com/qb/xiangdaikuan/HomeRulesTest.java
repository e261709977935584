/*
 * Checks smaller rules the home screens rest on, one per test: the search history's order and
 * repeats, how PrefsCache stores its item list, the two-second back-press window, and the
 * single-choice loan type filter. searchFor runs one search, then empties the box, so the history
 * list it reads back is the one in force after that search.
 */
package com.qb.xiangdaikuan;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qb.xiangdaikuan.tool.manager.PrefsCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the home group's screens rest on. */
public class HomeRulesTest extends AppTest {

    /** Searches for the text, waits for its results, empties the box and returns the history shown. */
    static List<String> searchFor(SearchActivity search, String text) {
        type(search, R.id.et_search_content, text);
        // Each search is complete only when the results panel shows, and clearing the box
        // afterwards brings the history list back into view.
        waitUntil("results for " + text, () -> search.findViewById(R.id.ll_search_result).getVisibility() == View.VISIBLE);
        click(search, R.id.iv_clear_content);
        ListAdapter history = ((ListView) search.findViewById(R.id.lv_search_history)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < history.getCount(); i++) items.add((String) history.getItem(i));
        return items;
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutRepeatsUntilCleared() {
        SearchActivity search = start(SearchActivity.class);
        assertEquals(Collections.singletonList("工薪"), searchFor(search, "工薪"));
        assertEquals(Arrays.asList("卡卡", "工薪"), searchFor(search, "卡卡"));
        // Searching 工薪 again leaves the order unchanged, so a repeated term is neither added twice
        // nor moved to the front.
        assertEquals(Arrays.asList("卡卡", "工薪"), searchFor(search, "工薪"));
        // a query inside an earlier one is still a new query
        assertEquals(Arrays.asList("工", "卡卡", "工薪"), searchFor(search, "工"));
        click(search, R.id.clear_history);
        // A newly started SearchActivity hides the history section, so the clear has been stored,
        // not just applied to this screen.
        assertEquals(View.GONE, start(SearchActivity.class).findViewById(R.id.ll_search_history).getVisibility());
    }

    @Test
    public void prefsCacheItemListIsACountAndOneEntryPerIndex() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PrefsCache.getItems(app).isEmpty());
        // The preferences are written directly: a count of 3, with no item_1 and with an item_3
        // past the count.
        app.getSharedPreferences("云缓存", Context.MODE_PRIVATE).edit()
                .putInt("searchNums", 3).putString("item_0", "a").putString("item_2", "c").putString("item_3", "d").commit();
        // getItems reads indices 0 up to searchNums minus 1, so the missing item_1 comes back as
        // null and item_3 is ignored.
        assertEquals(Arrays.asList("a", null, "c"), PrefsCache.getItems(app));
    }

    @Test
    public void secondBackPressExitsOnlyWithinTwoSeconds() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        // 2001 ms is just past the two-second window, so the next press counts as a first press
        // again and only the third one exits.
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void oneLoanTypeAtATimeAndTappingItAgainClearsTheFilter() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.button_two);
        RecyclerView list = main.findViewById(R.id.loan_recyclerView);
        TextView label = main.findViewById(R.id.which_type);
        waitUntil("the list", () -> list.getAdapter().getItemCount() == 10);
        click(main, R.id.all_catagory);
        LoanCatagory types = next(main, LoanCatagory.class);
        GridView grid = types.findViewById(R.id.loan_cato_choose);
        waitUntil("the loan types", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Tapping 1 and then 3 must leave only cell 3 marked, so a new pick replaces the old one.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // Runs the work posted by the taps, so the cells' marks are drawn before they are checked.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 3, grid.getChildAt(i).findViewById(R.id.select_image).getVisibility() == View.VISIBLE);
        }
        click(types, R.id.setting_exit_login);
        waitUntil("one type", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("信用卡代偿", label.getText().toString());

        click(main, R.id.all_catagory);
        LoanCatagory again = next(main, LoanCatagory.class);
        GridView grid2 = again.findViewById(R.id.loan_cato_choose);
        waitUntil("the loan types", () -> grid2.getAdapter() != null && grid2.getAdapter().getCount() == 7);
        // Tapping the selected type a second time clears the filter, and the list goes back to 10
        // rows under the 所有借款类型 label.
        grid2.performItemClick(grid2.getChildAt(3), 3, 3);
        click(again, R.id.setting_exit_login);
        waitUntil("all types again", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("所有借款类型", label.getText().toString());
        // the amount picked next still lists all types
        HomeLoansTest.pickAmount(main, 17);
        waitUntil("the products lending 100000", () -> list.getAdapter().getItemCount() == 5);
    }
}
