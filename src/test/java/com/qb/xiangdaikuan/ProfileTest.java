/*
 * Shared helpers and end-to-end tests of the profile flow: role pages, identity fields, category
 * choices, dates, the address and city pickers, and loan matching with its results. Rows are built
 * in code without ids, so row, value, tap and edit find them by their label text with a recursive
 * walk of the view tree. pick and confirm drive the latest AlertDialog, while returnResult and
 * nextScreen do by hand what the system does with started activities and their results.
 * idleNetwork waits on OkGo's OkHttp dispatcher, so that background saves have finished before a
 * screen is reopened to read what the backend kept; ProfileRulesTest imports these helpers
 * statically.
 */
package com.qb.xiangdaikuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.lzy.okgo.OkGo;
import com.qb.xiangdaikuan.activity.AddressForDetails;
import com.qb.xiangdaikuan.activity.CatagoryPersonalInfo;
import com.qb.xiangdaikuan.activity.LoanMatchActivity;
import com.qb.xiangdaikuan.activity.LoanMatchResultActivity;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info, profile categories, address, city picker, loan match. */
public class ProfileTest extends AppTest {
    /**
     * Its check character is an uppercase X; both test classes use this card as a valid one.
     */
    static final String ID_CARD = "11010519491231002X";

    /** The row under root whose first view is the label title (rows are built in code). */
    static ViewGroup row(View root, String title) {
        // A leaf cannot be a row, so null tells the caller to keep searching.
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) root;
        View first = g.getChildCount() > 0 ? g.getChildAt(0) : null;
        // EditText extends TextView, so it is ruled out; otherwise an input whose text equals the
        // title would be taken for a label. A parent is tested before its children, so the
        // outermost matching row wins, and siblings are searched in child order.
        if (first instanceof TextView && !(first instanceof EditText) && title.equals(((TextView) first).getText().toString())) return g;
        for (int i = 0; i < g.getChildCount(); i++) {
            ViewGroup r = row(g.getChildAt(i), title);
            if (r != null) return r;
        }
        return null;
    }

    /** The value a row shows (its last part: a choice, or the text field). */
    static String value(View root, String title) {
        // If no row has that title, r is null and the next line throws a NullPointerException.
        ViewGroup r = row(root, title);
        // The texts of the row's last child, trimmed, for example "本科" after pick(3) on 学历.
        return texts(r.getChildAt(r.getChildCount() - 1)).trim();
    }

    static void tap(View root, String title) {
        row(root, title).performClick();
        // Runs the main looper's queued tasks, so a dialog or activity start that the click posted
        // has happened before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> List<T> find(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        // The root itself is included, and views come in depth-first order, parent before
        // children.
        if (cls.isInstance(root)) found.add(cls.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), cls));
        return found;
    }

    static void edit(View root, String title, String text) {
        // The first EditText inside the labelled row; this throws if the row has none.
        find(row(root, title), EditText.class).get(0).setText(text);
    }

    /** Picks an option in the option picker that is showing. */
    static void pick(int index) {
        // The index counts from 0 in the list of the dialog shown last.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's listener, and the row update it posts, finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of a finished activity back to the one that started it for a result. */
    static void returnResult(Activity from, Activity started) {
        // Fails fast if the started activity did not finish, for instance when no choice ended it.
        assertTrue(started.isFinishing());
        // Hands over the original request intent, so the caller's request code matches, together
        // with the code and data the started activity set.
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Picks a hot city in the city picker. */
    static void pickCity(Activity from, int hot) {
        CityPickerActivity picker = nextScreen(from, CityPickerActivity.class);
        GridView grid = picker.findViewById(R.id.gridview_hot_city);
        // getChildAt(hot) is the view at position hot only while the grid shows its items from the
        // first one, as it does just after opening; id is passed as hot too.
        grid.performItemClick(grid.getChildAt(hot), hot, hot);
        returnResult(from, picker);
    }

    /**
     * next(), once something was started, past the permission requests that the home page may make
     * meanwhile (Robolectric keeps one list of started activities for the whole app).
     */
    static <T extends Activity> T nextScreen(Activity from, Class<T> expected) {
        waitUntil(expected.getSimpleName(), () -> {
            Intent i;
            // Started intents with no component, such as permission requests, are dropped until an
            // explicit start is at the head of the list.
            while ((i = shadowOf(from).peekNextStartedActivity()) != null && i.getComponent() == null)
                shadowOf(from).getNextStartedActivity();
            return i != null;
        });
        // next() then takes that start and checks its class against expected.
        return next(from, expected);
    }

    /** Waits until every request sent has been answered, including those sent by the answers. */
    static void idleNetwork() {
        // OkGo keeps its OkHttpClient in a private field named client, so reflection is used to
        // reach the dispatcher that counts calls.
        Dispatcher http = ReflectionHelpers.<OkHttpClient>getField(OkGo.getInstance(), "client").dispatcher();
        waitUntil("the replies", () -> {
            // Calls still running or queued mean the replies are not in yet.
            if (http.runningCallsCount() + http.queuedCallsCount() > 0) return false;
            // Running the main looper delivers the callbacks, and those can send new requests, so
            // the count is checked again after it.
            shadowOf(Looper.getMainLooper()).idle();
            return http.runningCallsCount() + http.queuedCallsCount() == 0;
        });
    }

    static PersonalInfoDetailActivity openInfo() {
        loginBySms();
        PersonalInfoDetailActivity info = start(PersonalInfoDetailActivity.class);
        // The rows come from a request, so the test waits for the 基本信息 row to appear before
        // returning.
        waitUntil("the profile rows", () -> texts(info.findViewById(R.id.personal_layout)).contains("基本信息"));
        return info;
    }

    static CatagoryPersonalInfo openCategory(PersonalInfoDetailActivity info, String category) {
        tap(info.findViewById(R.id.personal_layout), category);
        // Tapping a category starts CatagoryPersonalInfo from the info screen; next takes that
        // start.
        return next(info, CatagoryPersonalInfo.class);
    }

    @Test
    public void personalInfoSavesRoleAndIdentity() {
        String phone = loginBySms();
        MainActivity main = start(MainActivity.class);
        // The third bottom tab shows the entry that opens the personal info screen.
        click(main, R.id.button_three);
        click(main, R.id.personal_info);
        PersonalInfoDetailActivity info = nextScreen(main, PersonalInfoDetailActivity.class);
        View rows = info.findViewById(R.id.personal_layout);
        // Before any change the 工薪族 rows, with 工作信息, are shown.
        waitUntil("the 工薪族 rows", () -> texts(rows).contains("工作信息"));
        assertEquals(phone, ((TextView) info.findViewById(R.id.phone_number)).getText().toString());

        click(info, R.id.right); // the next role page
        // The arrow switches to the next role, and the rows are replaced by the student ones.
        waitUntil("the 学生族 rows", () -> texts(rows).contains("学校信息") && !texts(rows).contains("工作信息"));
        // the page slid to is shown, even when the next frame lands it in one step
        ViewPager pager = ((RollPagerView) info.findViewById(R.id.rollPageView)).getViewPager();
        // Advances the main looper a second so the slide animation can finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View screen = info.getWindow().getDecorView();
        // Drawing once runs the layout and draw pass that puts the pager at its final scroll.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // A scroll of exactly one page width means the second page is in view.
        assertEquals(pager.getWidth(), pager.getScrollX());
        View page = null;
        // The page in view is the child whose left edge equals the pager's scroll.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The role change is saved as roleId "2" and also shown on the main screen.
        assertEquals("2", PrefsCache.getString("roleId", info));
        assertEquals("学生族", ((TextView) main.findViewById(R.id.roleType)).getText().toString());

        EditText name = info.findViewById(R.id.loan_name), card = info.findViewById(R.id.loan_id);
        name.requestFocus();
        name.setText("张三");
        card.setText(ID_CARD);
        card.requestFocus(); // the name field loses focus: name, card and role saved
        // The card is the last field saved, so once it is in, the name is in as well.
        waitUntil("the identity saved", () -> ID_CARD.equals(PrefsCache.getString("IdCard", info)));
        assertEquals("张三", PrefsCache.getString("Name", info));
        LoanMatchActivity match = start(LoanMatchActivity.class); // the backend now asks a student's attributes
        waitUntil("the 学生族 match form", () -> texts(match.findViewById(R.id.content_layout)).contains("每月生活费（元）"));
    }

    @Test
    public void categorySavesChoicesDateAndTexts() {
        PersonalInfoDetailActivity info = openInfo();
        CatagoryPersonalInfo cat = openCategory(info, "基本信息");
        View page = cat.findViewById(R.id.LinearLayout);
        tap(page, "学历");
        pick(3);
        tap(page, "婚姻状况");
        pick(1);
        assertEquals("本科", value(page, "学历"));
        // The same page is reused for the next category, so page stays valid after the button.
        click(cat, R.id.button); // 下一项
        assertEquals("工作信息", ((TextView) cat.findViewById(R.id.title_inCommon)).getText().toString());
        edit(page, "单位名称", "杭州某科技有限公司");
        edit(page, "月收入（元）", "8000");
        tap(page, "入职日期");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months count from 0, so 2 is March, which gives 2019-03-01.
        find(shadowOf(dialog).getView(), DatePicker.class).get(0).updateDate(2019, 2, 1);
        confirm(dialog);
        assertEquals("2019-03-01", value(page, "入职日期"));
        tap(page, "缴纳社保");
        pick(0);
        // The info screen's row turns to 已填写 once the category's saves are done.
        waitUntil("工作信息 filled", () -> texts(info.findViewById(R.id.personal_layout)).contains("工作信息\n已填写"));
        idleNetwork();
        cat = openCategory(info, "基本信息"); // values as the backend keeps them
        page = cat.findViewById(R.id.LinearLayout);
        assertEquals("本科", value(page, "学历"));
        assertEquals("已婚", value(page, "婚姻状况"));
    }

    @Test
    public void addressPickedAndReturned() {
        PersonalInfoDetailActivity info = openInfo();
        CatagoryPersonalInfo cat = openCategory(info, "基本信息");
        View page = cat.findViewById(R.id.LinearLayout);
        tap(page, "居住详细地址");
        AddressForDetails address = next(cat, AddressForDetails.class);
        View form = address.findViewById(R.id.address_detail_layout);
        tap(form, "所在区域");
        // The dialog is built a while after the tap, so the wait is for one that already has its
        // spinners.
        waitUntil("the address picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !find(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), Spinner.class).isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<Spinner> columns = find(shadowOf(dialog).getView(), Spinner.class);
        columns.get(0).setSelection(3); // 浙江省
        // Idling delivers the province selection, which refills the city and county columns;
        // otherwise the county selection would fall on the previous province's list.
        shadowOf(Looper.getMainLooper()).idle();
        columns.get(2).setSelection(2);
        confirm(dialog);
        // The area row joins the province, city and county with commas.
        assertEquals("浙江省,杭州市,西湖区", value(form, "所在区域"));
        edit(form, "详细地址", "文三路90号");
        click(address, R.id.save_text);
        returnResult(cat, address);
        assertEquals("浙江省,杭州市,西湖区|文三路90号", value(page, "居住详细地址"));
        idleNetwork();
        cat = openCategory(info, "基本信息");
        assertEquals("浙江省,杭州市,西湖区|文三路90号", value(cat.findViewById(R.id.LinearLayout), "居住详细地址"));
    }

    @Test
    public void cityPickedAndReturned() {
        PersonalInfoDetailActivity info = openInfo();
        CatagoryPersonalInfo cat = openCategory(info, "基本信息");
        tap(cat.findViewById(R.id.LinearLayout), "居住城市");
        // pickCity expects the picker to have been started from cat, which the tap above does.
        pickCity(cat, 4); // 杭州
        assertEquals("杭州", value(cat.findViewById(R.id.LinearLayout), "居住城市"));
        idleNetwork();
        cat = openCategory(info, "基本信息");
        assertEquals("杭州", value(cat.findViewById(R.id.LinearLayout), "居住城市"));
    }

    @Test
    public void loanMatchFindsScoredProducts() {
        loginBySms();
        MainActivity main = start(MainActivity.class);
        // Quick apply on the home page opens the match form.
        click(main, R.id.quick_apply);
        LoanMatchActivity match = nextScreen(main, LoanMatchActivity.class);
        View form = match.findViewById(R.id.content_layout);
        waitUntil("the match form", () -> texts(form).contains("芝麻信用分"));
        tap(form, "学历");
        pick(3);
        tap(form, "居住城市");
        // The city picker was started by the match screen, so its result goes back to match.
        pickCity(match, 4);
        assertEquals("杭州", value(form, "居住城市"));
        edit(form, "月收入（元）", "4000");
        tap(form, "缴纳社保");
        pick(0);
        tap(form, "名下房产");
        pick(1);
        edit(form, "芝麻信用分", "620");
        type(match, R.id.amount_layout, "10000");
        click(match, R.id.option_click);
        pick(5); // 12个月
        EditText name = match.findViewById(R.id.name_layout), card = match.findViewById(R.id.id_layout);
        name.requestFocus();
        name.setText("李四");
        card.setText(ID_CARD);
        // Moving focus off the name saves the name and the card.
        card.requestFocus();
        idleNetwork();
        assertEquals("李四", PrefsCache.getString("Name", match));
        click(match, R.id.button); // 立即匹配
        LoanMatchResultActivity result = nextScreen(match, LoanMatchResultActivity.class);
        RecyclerView list = result.findViewById(R.id.match_list_view);
        // Products arrive from a request, so the test waits until the adapter has items.
        waitUntil("the matched products", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(((TextView) result.findViewById(R.id.match_message)).getText().toString().startsWith("根据您填写信息为您找到4款贷款产品"));
        // The (?s) flag lets .* cross the line breaks between a product's texts; this first
        // product scores 100%.
        assertTrue(texts(list.getChildAt(0)).matches("(?s)工薪贷\n.*\n100%\n"));
        // A RecyclerView binds only the rows it shows, so the fourth product is scrolled into view
        // before its holder is read.
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list.findViewHolderForAdapterPosition(3).itemView).matches("(?s)公积金贷\n.*\n50%\n"));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        LoanDetailActivity detail = nextScreen(result, LoanDetailActivity.class);
        // Tapping the first product opens its detail with that product's id, "2".
        assertEquals("2", detail.getIntent().getStringExtra("id"));
        // an expired session ends the loading with the reload text
        PrefsCache.putString("sessionId", "expired", match);
        // Reuses the intent of the first result screen, so only the session differs.
        LoanMatchResultActivity expired = start(LoanMatchResultActivity.class, result.getIntent());
        waitUntil("the reload text", () -> expired.findViewById(R.id.myfriendfragment_reloading_tv).getVisibility() == View.VISIBLE);
    }
}
