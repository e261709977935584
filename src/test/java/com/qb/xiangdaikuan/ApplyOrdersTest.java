/*
 * Drives the steps that follow an application, end to end on Robolectric: applying a second time
 * opens a judge, result and feedback chain, the "my applications" list offers actions on each row,
 * and applying opens the lender's web page. Each test logs in and applies through ApplyFlowTest's
 * static helpers. It then moves between screens with AppTest's start, click and next, so every
 * step relies on the previous activity having launched the expected one. Lists, toasts and the
 * click log fill asynchronously, so the tests poll with waitUntil before asserting.
 */
package com.qb.xiangdaikuan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qb.xiangdaikuan.activity.LoanJudgeActivity;
import com.qb.xiangdaikuan.activity.LoanResultActivity;
import com.qb.xiangdaikuan.activity.MyBrowseLoanActivity;
import com.qb.xiangdaikuan.activity.ProductResultActivity;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

import static com.qb.xiangdaikuan.ApplyFlowTest.apply;
import static com.qb.xiangdaikuan.ApplyFlowTest.loginWithIdentity;
import static com.qb.xiangdaikuan.ApplyFlowTest.openHot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Previous application and feedback, my applications, the lender page. */
public class ApplyOrdersTest extends AppTest {

    /**
     * Reads a TextView's current text by id; a different kind of view under that id fails with
     * ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void previousApplication() {
        MainActivity main = start(MainActivity.class);
        loginWithIdentity(main);
        LoanDetailActivity detail = openHot(main, 0);
        apply(detail);
        // A second tap on apply for a product already applied for leads to the judge screen about
        // that earlier application.
        click(detail, R.id.loan_apply);
        LoanJudgeActivity judge = next(detail, LoanJudgeActivity.class);
        click(judge, R.id.reply_button);
        LoanResultActivity result = next(judge, LoanResultActivity.class);
        click(result, R.id.success_button);
        ProductResultActivity feedback = next(result, ProductResultActivity.class);
        // The feedback form is prefilled with the earlier application's amount and term, 500 and
        // 7, with no 天 suffix on the term.
        assertEquals("500", text(feedback, R.id.real_amount_edit));
        assertEquals("7", text(feedback, R.id.real_date_edit));
        // Submitting before a rating icon is picked is refused with a toast, and the screen stays
        // open.
        click(feedback, R.id.result_button);
        assertEquals("请先评价", lastToast());
        click(feedback, R.id.icon_four);
        assertEquals("好", text(feedback, R.id.judgement));
        click(feedback, R.id.result_button);
        // Sending is asynchronous: the screen finishes only after the answer arrives, and the
        // result screen beneath it finishes too.
        waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals("提交成功", lastToast());
        assertTrue(result.isFinishing());
        MyBrowseLoanActivity orders = start(MyBrowseLoanActivity.class);
        // A freshly started list shows the application-succeeded status once its data has loaded.
        waitUntil("the order approved", () -> texts(orders.findViewById(R.id.myLoanList)).contains("申请成功"));
    }

    @Test
    public void myApplications() {
        MainActivity main = start(MainActivity.class);
        loginWithIdentity(main);
        apply(openHot(main, 0));
        // The count in preferences is written asynchronously after applying; waiting for "1" keeps
        // the me page from opening on a stale count.
        waitUntil("the applications count", () -> PrefsCache.getString("loanPen", main).equals("1"));
        click(main, R.id.button_three);
        click(main, R.id.my_loan);
        MyBrowseLoanActivity orders = next(main, MyBrowseLoanActivity.class);
        RecyclerView list = orders.findViewById(R.id.myLoanList);
        // The RecyclerView fills after its request returns, and one child means exactly the
        // application made above.
        waitUntil("the orders", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        String shown = texts(row);
        // texts() puts a newline after each text, so each fragment must end where one of the row's
        // texts ends.
        assertTrue(shown, shown.contains("闪电借\n") && shown.contains("500元\n") && shown.contains("申请期限:7天\n")
                && shown.contains("客服电话:400-000-0001\n"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.apply_button).getVisibility());
        row.findViewById(R.id.search_loan_details).performClick();
        assertEquals("http://203.0.113.10/lender/1.html", next(orders, MyAdvertisingAvtivity.class).getIntent().getStringExtra("url"));
        row.findViewById(R.id.loan_list_telephone).performClick();
        // Tapping the phone number opens the dialer with ACTION_DIAL rather than placing a call.
        Intent dial = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0001"), dial.getData());
        row.findViewById(R.id.apply_button).performClick();
        // The row's apply button reopens the result screen for this order, and here the term
        // carries its 天 unit.
        Intent reply = next(orders, LoanResultActivity.class).getIntent();
        assertEquals("500", reply.getStringExtra("loanMoney"));
        assertEquals("7天", reply.getStringExtra("loanDate"));
        // a feedback sent elsewhere reloads the list; a row tapped before the answer is let be
        EventBus.getDefault().post(new EventObject("commitState", "true"));
        // The row was bound before the reload and is tapped while the reload is still pending.
        row.findViewById(R.id.search_loan_details).performClick();
        // After the reload the adapter again holds the single order, so the event neither drops
        // nor duplicates rows.
        waitUntil("the orders reloaded", () -> list.getAdapter().getItemCount() == 1);
    }

    /** The backend stand-in's click log. */
    static List<?> clicks() throws Exception {
        return backendState("clicks");
    }

    @Test
    public void lenderPage() throws Exception {
        MainActivity main = start(MainActivity.class);
        loginWithIdentity(main);
        // apply() returns the lender page it ends on, which loads the product's lender URL in a
        // WebView.
        MyAdvertisingAvtivity page = apply(openHot(main, 0));
        WebView web = page.findViewById(R.id.advertsing_wv);
        assertEquals("http://203.0.113.10/lender/1.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("闪电借", text(page, R.id.title_name));
        ProgressBar progress = page.findViewById(R.id.advertsing_pb);
        // The WebChromeClient is driven directly: at 40 the bar mirrors the value, and at 100 the
        // bar is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // the page's download link goes to the system, and the click is logged
        int logged = clicks().size();
        // Returning true means the WebView does not load the package itself; the page hands it to
        // the system as an ACTION_VIEW intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://203.0.113.10/lender/1.apk"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://203.0.113.10/lender/1.apk", view.getDataString());
        // clicks() declares Exception, which the polled condition cannot throw, so the exception
        // is wrapped in an AssertionError that fails the test.
        waitUntil("the click logged", () -> {
            try {
                return clicks().size() > logged;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The entry at the old count is the one this click added.
        String click = clicks().get(logged).toString();
        assertTrue(click, click.contains("loanId=1, loanName=闪电借, clickWidget=5"));
    }
}
