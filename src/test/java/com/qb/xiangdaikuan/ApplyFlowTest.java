/*
 * Integration tests of the product detail page and the two application forms, plus static helpers
 * that the other apply tests share. The helpers open a hot product and wait for its detail to
 * load, wait until an activity of a given class is started after a server reply, save identity
 * data straight to the backend, and apply. loanDetail checks the detail texts and repayment
 * figures, logs in from the apply button and applies twice. identityStep checks name and ID card
 * validation on the first form. profileStep fills the profile by posts with one field left empty,
 * then completes it on the second form.
 */
package com.qb.xiangdaikuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qb.xiangdaikuan.activity.CatagoryPersonalInfo;
import com.qb.xiangdaikuan.activity.LoanJudgeActivity;
import com.qb.xiangdaikuan.activity.LoanMatchResultActivity;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail and the two application steps; the helpers serve the other Apply tests. */
public class ApplyFlowTest extends AppTest {
    /**
     * One ID card number used both for saved identities and as the valid entry on the first form,
     * where it passes the check-digit test.
     */
    static final String CARD = "11010519491231002X";

    /** Taps the home page's hot product at position i and starts the detail it opens, once loaded. */
    static LoanDetailActivity openHot(MainActivity main, int i) {
        // The list's children are its bound rows, so more than i children means position i is on
        // screen.
        RecyclerView hot = main.findViewById(R.id.yun_one);
        waitUntil("the hot products", () -> hot.getChildCount() > i);
        hot.getChildAt(i).performClick();
        return loaded(next(main, LoanDetailActivity.class));
    }

    static LoanDetailActivity loaded(LoanDetailActivity detail) {
        // The apply button turning visible is the only sign used that the detail has finished
        // loading.
        waitUntil("the product detail", () -> detail.findViewById(R.id.loan_apply).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Waits until `from` starts an activity of class cls (after a reply), then starts it. */
    static <T extends Activity> T started(Activity from, Class<T> cls) {
        waitUntil(cls.getSimpleName(), () -> {
            // peek leaves the intent queued, so the next() call below takes this same intent.
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
        });
        return next(from, cls);
    }

    /** Saves the user's name and ID card the way the personal-info page saves them. */
    static void saveIdentity(Activity a) {
        // Posted straight to the backend with the session, skipping the personal-info screen.
        post("/lendapp/user/saveUser.do", "sessionId", session(a), "name", "张三", "card", CARD);
    }

    static void loginWithIdentity(Activity a) {
        loginBySms();
        saveIdentity(a);
    }

    /** Applies on the detail page with its amount and term; returns the lender page opened once the order exists. */
    static MyAdvertisingAvtivity apply(LoanDetailActivity detail) {
        click(detail, R.id.loan_apply);
        MyAdvertisingAvtivity page = started(detail, MyAdvertisingAvtivity.class);
        // The test takes the application object's getAddress value reaching this status text as
        // the sign that the order exists.
        waitUntil("the previous application", () -> "审核中".equals(MyApplication.getInstance().getAddress()));
        return page;
    }

    @Test
    public void loanDetail() {
        MainActivity main = start(MainActivity.class);
        // Position 1 is the product whose detail texts and figures are checked below.
        LoanDetailActivity detail = openHot(main, 1);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("工薪贷\n") && shown.contains("借款金额（0.3-5万)\n3000\n") && shown.contains("最快2小时放款"));
        assertTrue(shown, shown.contains("申请流程\n填写资料\n提交申请\n审核\n放款\n"));
        // repayment for 10000 yuan over 12 months at 0.8% a month
        type(detail, R.id.loan_amount, "10000");
        type(detail, R.id.loan_date, "12");
        // 10000 × 0.8% × 12 gives 960 in interest, and (10000 + 960) / 12 gives 913.33 per month.
        assertEquals("913.33", ((TextView) detail.findViewById(R.id.loan_each_pay)).getText().toString());
        assertEquals("960.00", ((TextView) detail.findViewById(R.id.total_profit)).getText().toString());

        click(detail, R.id.loan_apply);
        // With no one logged in, apply opens the SMS login screen, where logIn completes the
        // login.
        logIn(next(detail, VerifyMessageActivity.class));
        saveIdentity(main);
        // the detail reloaded on login, before the identity was saved: open it again
        detail = openHot(main, 1);
        type(detail, R.id.loan_amount, "10000");
        type(detail, R.id.loan_date, "12");
        // An identity is saved now, so apply goes straight to the lender page, whose url extra is
        // checked.
        assertEquals("http://203.0.113.10/lender/2.html", apply(detail).getIntent().getStringExtra("url"));
        // A second tap with an application under review opens the judge page instead of starting a
        // new application.
        click(detail, R.id.loan_apply);
        shown = texts(next(detail, LoanJudgeActivity.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains("申请产品\n工薪贷\n") && shown.contains("申请状态\n审核中\n"));
    }

    @Test
    public void identityStep() {
        MainActivity main = start(MainActivity.class);
        String phone = loginBySms();
        LoanDetailActivity detail = openHot(main, 0);
        click(detail, R.id.loan_apply);
        // Logged in but with no identity saved, so apply opens the first form, which shows the
        // login phone.
        ApllyForLoanOne one = next(detail, ApllyForLoanOne.class);
        assertEquals(phone, ((TextView) one.findViewById(R.id.phoneNumber)).getText().toString());
        type(one, R.id.name, "Li");
        // Latin input is cleared from the name field and a toast appears.
        assertEquals("", ((EditText) one.findViewById(R.id.name)).getText().toString());
        assertEquals("请输入中文", lastToast());
        type(one, R.id.name, "李四");
        // This number's check digit does not match, so it is rejected only when the form is
        // submitted.
        type(one, R.id.idNumber, "110105194912310021");
        click(one, R.id.apply_next_button);
        assertEquals("身份证号码校验位错误", lastToast());
        type(one, R.id.idNumber, CARD);
        click(one, R.id.apply_next_button);
        assertEquals("http://203.0.113.10/lender/1.html", started(one, MyAdvertisingAvtivity.class).getIntent().getStringExtra("url"));
        // A valid submit finishes the form and leaves the name and card in the preferences cache.
        assertTrue(one.isFinishing());
        assertEquals("李四", PrefsCache.getString("Name", one));
        assertEquals(CARD, PrefsCache.getString("IdCard", one));
        waitUntil("the application", () -> "审核中".equals(MyApplication.getInstance().getAddress()));
    }

    @Test
    public void profileStep() {
        loginBySms();
        Context app = RuntimeEnvironment.getApplication();
        String sid = PrefsCache.getString("sessionId", app);
        // the profile filled as the profile pages save it, all but the company name (work info)
        String[] values = {"1", "4", "2", "6", "3", "北京", "4", "北京市东城区|东长安街1号", "6", "5000", "7", "2020-1-1", "8", "有",
                "16", "无", "17", "无", "18", "700", "19", "王五", "20", "13800000000", "21", "9"};
        // values alternates attribute id and value, and each pair becomes one post.
        for (int i = 0; i < values.length; i += 2)
            post("/api/userAttribute/insertUserAttr.do", "id", "0", "sessionId", sid, "attrId", values[i], "values", values[i + 1]);
        // the exact-match results, as the match form opens them, tapped on their first product
        LoanMatchResultActivity results = start(LoanMatchResultActivity.class, new Intent(app, LoanMatchResultActivity.class)
                .putExtra("loanAmount", "10000").putExtra("loanDate", "12"));
        RecyclerView list = results.findViewById(R.id.match_list_view);
        waitUntil("the matched products", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        LoanDetailActivity detail = loaded(next(results, LoanDetailActivity.class));
        type(detail, R.id.loan_amount, "10000");
        type(detail, R.id.loan_date, "12");
        click(detail, R.id.loan_apply);
        ApplyForLoanTwo two = started(detail, ApplyForLoanTwo.class);
        ViewGroup rows = two.findViewById(R.id.loan_second_content);
        // The row list is read by its text, so the wait ends once the work-info row shows as not
        // filled.
        waitUntil("the profile rows", () -> texts(rows).contains("工作信息\n未填写\n"));
        click(two, R.id.apply_next_button);
        assertEquals("请完善资料!", lastToast());
        rows.getChildAt(2).performClick(); // rows and lines alternate: the second row
        CatagoryPersonalInfo work = next(two, CatagoryPersonalInfo.class);
        // The work page's first child is the company row: its label is child 0 and the wrapper of
        // its input is child 2.
        ViewGroup company = (ViewGroup) ((ViewGroup) work.findViewById(R.id.LinearLayout)).getChildAt(0);
        assertEquals("单位名称", ((TextView) company.getChildAt(0)).getText().toString());
        ((EditText) ((ViewGroup) company.getChildAt(2)).getChildAt(0)).setText("某某科技");
        // No save tap is made: the test relies on the typed text alone turning the second form's
        // row to filled.
        waitUntil("the profile complete", () -> texts(rows).contains("工作信息\n已填写\n"));
        click(two, R.id.apply_next_button);
        // With the profile complete, the next button opens the lender page, and its url extra is
        // checked.
        assertEquals("http://203.0.113.10/lender/2.html", started(two, MyAdvertisingAvtivity.class).getIntent().getStringExtra("url"));
        assertTrue(two.isFinishing());
    }
}
