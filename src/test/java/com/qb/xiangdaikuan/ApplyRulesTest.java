/*
 * Checks the rules an application rests on: the precise decimal multiply, divide and money
 * formatting used for repayments, the ID card validator's messages, and the detail screen's checks
 * on amount and term. Only the detail test runs through a real activity. For each case it asserts
 * the toast, the corrected field values, and that no next screen was started.
 */
package com.qb.xiangdaikuan;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.IdCardChecker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.qb.xiangdaikuan.ApplyFlowTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the application rests on: repayment math, the detail's input check, the ID card check. */
public class ApplyRulesTest extends AppTest {

    @Test
    public void repaymentMath() {
        // rate "0.8%/月" → 0.008 exactly (0.8 * 0.01 is 0.008000000000000002 in double)
        assertEquals(0.008, AppUtils.multiplyPrecise(0.8, 0.01), 0);
        assertEquals(0.0005, AppUtils.multiplyPrecise(0.05, 0.01), 0);
        // principal per term, two decimals, half up
        assertEquals(3333.33, AppUtils.divideScale(10000, 3, 2), 0);
        // 500 / 7 = 71.428… rounds to 71.43, and 1 / 8 = 0.125 lands exactly on the half, which
        // half up lifts to 0.13.
        assertEquals(71.43, AppUtils.divideScale(500, 7, 2), 0);
        assertEquals(0.13, AppUtils.divideScale(1, 8, 2), 0);
        // shown with two decimals, half up on the decimal value
        assertEquals("960.00", AppUtils.formatMoney(10000 * 0.008 * 12));
        assertEquals("913.33", AppUtils.formatMoney(10000 * 0.008 + 833.33));
        // In double, 2.675 is stored as slightly less than 2.675, so expecting 2.68 shows that the
        // rounding works on the decimal value and not on the binary one.
        assertEquals("2.68", AppUtils.formatMoney(2.675));
    }

    /** The detail's checks before applying (product 1: 500-5000 yuan, 7-30 days, 0.05%/天), logged in. */
    @Test
    public void detailInputCheck() {
        loginBySms();
        LoanDetailActivity detail = loaded(start(LoanDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoanDetailActivity.class).putExtra("id", "1")));
        while (shadowOf(detail).getNextStartedActivity() != null) ;
        // The loop above drained the intents the detail started while loading, so each case's null
        // check sees only what its own click started.
        EditText amount = detail.findViewById(R.id.loan_amount), term = detail.findViewById(R.id.loan_date);
        // A term outside 7-30 is clamped silently, and an amount off the 100 step is cut down to
        // 1200 with a toast; in every case the click stays on the detail screen.
        String[][] cases = {
                // amount, term, toast, amount and term after the check
                {"", "7", "请填写借款金额!", "", "7"},
                {"500", "", "请填写借款期限!", "500", ""},
                {"6000", "10", "借款金额不在可借范围内!", "6000", "10"},
                {"400", "10", "借款金额不在可借范围内!", "400", "10"},
                {"500", "5", null, "500", "7"},
                {"500", "31", null, "500", "30"},
                {"1250", "10", "借款金额必须为100的整倍数!", "1200", "10"},
        };
        for (String[] c : cases) {
            amount.setText(c[0]);
            term.setText(c[1]);
            // The toast is cleared so that a case with no toast reads null, not the previous
            // case's message.
            ShadowToast.reset();
            click(detail, R.id.loan_apply);
            assertEquals(c[0] + "/" + c[1], c[2], lastToast());
            assertEquals(c[3], amount.getText().toString());
            assertEquals(c[4], term.getText().toString());
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
        // Typing alone updates the preview at 0.05% a day: interest is 1200 × 0.0005 × 30 = 18.00,
        // and each payment is 1200 / 30 + 1200 × 0.0005 = 40.60.
        amount.setText("1200");
        term.setText("30");
        assertEquals("40.60", ((TextView) detail.findViewById(R.id.loan_each_pay)).getText().toString());
        assertEquals("18.00", ((TextView) detail.findViewById(R.id.total_profit)).getText().toString());
        click(detail, R.id.loan_apply);
        // Valid input passes every check and opens the first application form screen.
        next(detail, ApllyForLoanOne.class);
    }

    @Test
    public void idCardCheck() {
        // An empty result means valid, and the final X is accepted as the check character.
        assertEquals("", IdCardChecker.validate("11010519491231002X"));
        assertEquals("身份证号码校验位错误", IdCardChecker.validate("110105194912310021"));
        // The birth date 19990229 does not exist, because 1999 is not a leap year.
        assertEquals("身份证号码出生日期无效", IdCardChecker.validate("310115199902294567"));
        // Seventeen characters are reported as a length error.
        assertEquals("身份证号码应为18位", IdCardChecker.validate("11010519491231002"));
    }
}
