/*
 * Drives the search screen and the message list, both opened from the home page. The search test
 * covers paging of results, the history kept by SearchHistory as a comma-joined string with the
 * newest term first, and searching again from a history row. The messages test logs in, marks all
 * messages read, and deletes one with a swipe built from raw touch events. It then reopens the
 * list until the reload shows the other message.
 */
package com.qb.xiangdaikuan;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.qb.xiangdaikuan.tool.manager.SearchHistory;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search and messages, both opened from the home page. */
public class HomeSearchMessagesTest extends AppTest {

    /** Drags the row from right to left across the list, as a finger would. */
    static void swipeLeft(RecyclerView list, View row) {
        // The row's vertical middle is kept for every event, and all events share downTime t, so
        // the list reads them as one gesture.
        float y = row.getTop() + row.getHeight() / 2f, w = list.getWidth();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves step 8% of the width leftward, 10 ms apart: with width 1000, x goes 900,
            // 820, … down to 100 at i = 10.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - 0.08f * i), y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // One second of looper time lets the swipe's removal finish before the adapter is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchShowsResultsKeepsHistoryAndOpensDetail() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.search_loan_button);
        SearchActivity search = next(main, SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.lv_search_result);
        // the end of the list loads the next page below the first
        type(search, R.id.et_search_content, "贷");
        // "贷" has 5 results on page 1, and scrolling to the last row loads 2 more below them, for
        // 7.
        waitUntil("the first page", () -> results.getAdapter().getItemCount() == 5);
        results.scrollToPosition(4);
        waitUntil("the second page", () -> {
            // Each retry advances the looper by 200 ms, so the load that the scroll posted can
            // run.
            HomeLoansTest.idle(200);
            return results.getAdapter().getItemCount() == 7;
        });
        // a new term starts from page 1; a term typed on from the last one takes its place in the history
        type(search, R.id.et_search_content, "工");
        // A new term stores the previous one in the history, giving "工,贷".
        waitUntil("the first term kept", () -> "工,贷".equals(SearchHistory.getHistoryRecord(search)));
        type(search, R.id.et_search_content, "工薪");
        // "工薪" extends the last term "工", so it takes that entry's place rather than adding a
        // third one.
        waitUntil("the results", () -> "工薪,贷".equals(SearchHistory.getHistoryRecord(search)));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_result).getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(texts(results).startsWith("工薪贷\n"));
        results.getChildAt(0).performClick();
        // The single result, 工薪贷, opens loan 2.
        assertEquals("2", next(search, LoanDetailActivity.class).getIntent().getStringExtra("id"));

        // tv_search closes the search screen here.
        click(search, R.id.tv_search);
        assertTrue(search.isFinishing());
        click(main, R.id.search_loan_button);
        SearchActivity again = next(main, SearchActivity.class);
        assertEquals("搜索历史\n清空\n工薪\n贷\n", texts(again.findViewById(R.id.ll_search_history)));
        ((ListView) again.findViewById(R.id.lv_search_history)).performItemClick(null, 0, 0);
        assertEquals("工薪", ((EditText) again.findViewById(R.id.et_search_content)).getText().toString());
        waitUntil("the results again", () -> again.findViewById(R.id.ll_search_result).getVisibility() == View.VISIBLE);
        // Clearing the box brings the history section back, so the clear_history tap reaches a
        // visible view.
        click(again, R.id.iv_clear_content);
        click(again, R.id.clear_history);
        assertEquals("历史已清空", lastToast());
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_history).getVisibility());
    }

    @Test
    public void messagesListMarkAllReadAndSwipeToDelete() {
        MainActivity main = start(MainActivity.class);
        loginBySms();
        ImageView dot = main.findViewById(R.id.search_message_img);
        waitUntil("the unread dot", () -> imageRes(dot) == R.mipmap.message_red);
        click(main, R.id.search_message_img);
        NotificationActivity messages = next(main, NotificationActivity.class);
        RecyclerView list = messages.findViewById(R.id.notification_recyclerView);
        // The logged-in user has two messages, the 欢迎使用享贷款 one first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).startsWith("欢迎使用享贷款\n"));

        click(messages, R.id.notify_click);
        // Marking all read on the message screen turns the home page's dot white.
        waitUntil("the home page's dot to clear", () -> imageRes(dot) == R.mipmap.message_white);

        swipeLeft(list, list.getChildAt(0));
        // The swipe removes the row from the adapter at once, before any reload.
        assertEquals(1, list.getAdapter().getItemCount());
        // the backend no longer has it: the home page's reloaded list opens with the other message only
        waitUntil("the reloaded messages", () -> {
            click(main, R.id.search_message_img);
            NotificationActivity reopened = next(main, NotificationActivity.class);
            return ((RecyclerView) reopened.findViewById(R.id.notification_recyclerView)).getAdapter().getItemCount() == 1
                    && texts(reopened.findViewById(R.id.notification_recyclerView)).startsWith("安全提示\n");
        });
    }
}
