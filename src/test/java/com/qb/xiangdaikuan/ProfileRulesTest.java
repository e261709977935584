/*
 * Drives the personal-info, category and loan-match screens under Robolectric to check the input
 * rules they enforce before anything is saved or matched: Chinese-only names, the ID card's check
 * character and birth date, the contact phone format, and the order in which the match button
 * checks its fields. It uses the view-walking helpers of ProfileTest (row, value, find, tap, edit,
 * pick, confirm), which find rows by label text, and its idleNetwork, which lets pending saves
 * finish. What was kept is read back from PrefsCache or by reopening a category.
 */
package com.qb.xiangdaikuan;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.qb.xiangdaikuan.activity.AddressForDetails;
import com.qb.xiangdaikuan.activity.CatagoryPersonalInfo;
import com.qb.xiangdaikuan.activity.LoanMatchActivity;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.qb.xiangdaikuan.ProfileTest.confirm;
import static com.qb.xiangdaikuan.ProfileTest.edit;
import static com.qb.xiangdaikuan.ProfileTest.find;
import static com.qb.xiangdaikuan.ProfileTest.idleNetwork;
import static com.qb.xiangdaikuan.ProfileTest.openCategory;
import static com.qb.xiangdaikuan.ProfileTest.openInfo;
import static com.qb.xiangdaikuan.ProfileTest.pick;
import static com.qb.xiangdaikuan.ProfileTest.returnResult;
import static com.qb.xiangdaikuan.ProfileTest.row;
import static com.qb.xiangdaikuan.ProfileTest.tap;
import static com.qb.xiangdaikuan.ProfileTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the profile and match screens check before saving, and the address/city round trips. */
public class ProfileRulesTest extends AppTest {

    /** Types into a field that has focus, then moves the focus to another one. */
    static void typeAndLeave(EditText field, String text, View next) {
        // Focus has to be on the field before it is typed into, so that moving it to next is a
        // real focus loss; the screens validate and save when a field loses focus.
        field.requestFocus();
        field.setText(text);
        next.requestFocus();
    }

    @Test
    public void nameMustBeChineseAndIdCardValid() {
        PersonalInfoDetailActivity info = openInfo();
        EditText name = info.findViewById(R.id.loan_name), card = info.findViewById(R.id.loan_id);
        // Latin letters are rejected: the field is emptied and a toast is shown.
        name.setText("Zhang");
        assertEquals("", name.getText().toString());
        assertEquals("请输入中文", lastToast());
        // A mix of Chinese and Latin is emptied too, so every character has to be Chinese.
        name.setText("张三a");
        assertEquals("", name.getText().toString());
        // The card is checked when the name field loses focus, so the toast comes from leaving the
        // name, not the card.
        card.setText("110105194912310021"); // wrong check character
        typeAndLeave(name, "张三", card);
        assertEquals("身份证号码校验位错误", lastToast());
        // The digits form a valid check character but a date that does not exist.
        card.setText("110105194902300020"); // 30 February
        typeAndLeave(name, "张三", card);
        assertEquals("身份证号码出生日期无效", lastToast());
        // Lets any request that was sent finish before PrefsCache is read, so an empty Name means
        // nothing was saved rather than not saved yet.
        idleNetwork();
        assertEquals("nothing saved while the ID card is wrong", "", PrefsCache.getString("Name", info));
        card.setText("");
        typeAndLeave(name, "张三", card); // an empty ID card may be saved with the name
        waitUntil("the name saved", () -> "张三".equals(PrefsCache.getString("Name", info)));
        // A lowercase check character is accepted and stored exactly as typed.
        card.setText("11010519491231002x");
        typeAndLeave(name, "张三", card);
        waitUntil("the ID card saved", () -> "11010519491231002x".equals(PrefsCache.getString("IdCard", info)));

        // The match form fills its name from what the profile saved.
        LoanMatchActivity match = start(LoanMatchActivity.class); // the match form fills both and clears a wrong card
        EditText matchName = match.findViewById(R.id.name_layout), matchCard = match.findViewById(R.id.id_layout);
        assertEquals("张三", matchName.getText().toString());
        // A birth date in the future is refused like an impossible one; here the card field is
        // also emptied.
        matchCard.setText("110105209901010020"); // born in 2099
        typeAndLeave(matchName, "张三", matchCard);
        assertEquals("身份证号码出生日期无效", lastToast());
        assertEquals("", matchCard.getText().toString());
    }

    @Test
    public void contactNameAndPhoneNumberChecked() {
        PersonalInfoDetailActivity info = openInfo();
        // Contact rows are built in code, so each field is reached through the row that carries
        // its label.
        CatagoryPersonalInfo cat = openCategory(info, "其他联系人");
        View page = cat.findViewById(R.id.LinearLayout);
        EditText contact = find(row(page, "联系人姓名"), EditText.class).get(0);
        EditText phone = find(row(page, "联系人号码"), EditText.class).get(0);
        contact.setText("Tom");
        assertEquals("", contact.getText().toString());
        assertEquals("请输入中文", lastToast());
        idleNetwork(); // each keystroke is saved; let the earlier values land first
        typeAndLeave(contact, "李四", phone);
        // Leaving the phone field with ten digits empties it.
        typeAndLeave(phone, "1380013800", contact); // ten digits
        assertEquals("", phone.getText().toString());
        assertEquals("手机号码格式不正确", lastToast());
        // Eleven digits that do not start with 1 are refused as well, here through the keyboard's
        // done action rather than a focus change.
        phone.setText("23800138000");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", phone.getText().toString());
        idleNetwork();
        // A valid eleven-digit number stays in the field.
        typeAndLeave(phone, "13800138000", contact);
        assertEquals("13800138000", phone.getText().toString());
        idleNetwork();
        // Reopening the category reads the values back from the backend, so both saves must have
        // landed.
        page = openCategory(info, "其他联系人").findViewById(R.id.LinearLayout);
        assertEquals("李四", value(page, "联系人姓名"));
        assertEquals("13800138000", value(page, "联系人号码"));
    }

    @Test
    public void matchChecksTheFormAndTheProfileFirst() {
        loginBySms();
        LoanMatchActivity match = start(LoanMatchActivity.class);
        waitUntil("the match form", () -> texts(match.findViewById(R.id.content_layout)).contains("芝麻信用分"));
        // Each step fills one more field and then presses the button; fills add up, so a step's
        // toast names the first check that still fails. The button checks the amount, its minimum,
        // the period, the name, the card and last the profile, which a fresh login has not
        // completed.
        String[][] steps = {
                {null, "请输入借款金额!"},
                {"amount", "借款金额不能低于100元!"},
                {"amount ok", "请选择借款期限!"},
                {"period", "请输入姓名!"},
                {"name", "请输入身份证!"},
                {"card", "请完善资料!"}};
        for (String[] step : steps) {
            // 99 is refused while 100 passes, so the 100 minimum is inclusive.
            if ("amount".equals(step[0])) type(match, R.id.amount_layout, "99");
            if ("amount ok".equals(step[0])) type(match, R.id.amount_layout, "100");
            if ("period".equals(step[0])) {
                click(match, R.id.option_click);
                pick(2);
            }
            if ("name".equals(step[0])) type(match, R.id.name_layout, "王五");
            if ("card".equals(step[0])) type(match, R.id.id_layout, ProfileTest.ID_CARD);
            click(match, R.id.button);
            // The toast can come after a request, so the test waits for it rather than reading it
            // at once.
            waitUntil(step[1], () -> step[1].equals(lastToast()));
        }
        // Every press was refused, so no result screen was started.
        assertNull(shadowOf(match).getNextStartedActivity());
    }

    @Test
    public void addressAndCityRoundTrips() {
        PersonalInfoDetailActivity info = openInfo();
        CatagoryPersonalInfo cat = openCategory(info, "基本信息");
        View page = cat.findViewById(R.id.LinearLayout);
        tap(page, "居住城市");
        CityPickerActivity picker = next(cat, CityPickerActivity.class);
        // Back closes the picker without a city, and the row keeps its 请选择 placeholder.
        picker.onBackPressed(); // nothing picked
        returnResult(cat, picker);
        assertEquals("请选择", value(page, "居住城市"));
        tap(page, "居住城市");
        picker = next(cat, CityPickerActivity.class);
        // Scans every TextView in the picker for the list entry with that id and text, so the
        // click hits a city in the list and not one shown elsewhere.
        for (TextView city : find(picker.getWindow().getDecorView(), TextView.class))
            if (city.getId() == R.id.tv_item_city_listview_name && city.getText().toString().equals("保定")) city.performClick();
        returnResult(cat, picker);
        assertEquals("保定", value(page, "居住城市"));

        tap(page, "居住详细地址");
        AddressForDetails address = next(cat, AddressForDetails.class);
        View form = address.findViewById(R.id.address_detail_layout), save = address.findViewById(R.id.save_text);
        edit(form, "详细地址", "人民路1号");
        // Saving needs both parts, a street and an area.
        assertFalse("no area yet", save.isEnabled());
        tap(form, "所在区域");
        waitUntil("the address picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm(ShadowAlertDialog.getLatestAlertDialog()); // the preselected area
        assertTrue(save.isEnabled());
        // A street of only a space counts as empty.
        edit(form, "详细地址", " ");
        assertFalse("no street", save.isEnabled());
        edit(form, "详细地址", "人民路1号");
        save.performClick();
        returnResult(cat, address);
        // The row shows the area and the street joined with "|".
        assertEquals("上海市,上海市,浦东新区|人民路1号", value(page, "居住详细地址"));

        idleNetwork();
        cat = openCategory(info, "基本信息"); // the saved address is split into its two parts again
        page = cat.findViewById(R.id.LinearLayout);
        assertEquals("保定", value(page, "居住城市"));
        tap(page, "居住详细地址");
        address = next(cat, AddressForDetails.class);
        form = address.findViewById(R.id.address_detail_layout);
        // The area part comes back into the address form, and with it saving is enabled at once.
        assertEquals("上海市,上海市,浦东新区", value(form, "所在区域"));
        assertTrue(address.findViewById(R.id.save_text).isEnabled());
        edit(form, "详细地址", "人民路2号");
        click(address, R.id.save_text);
        returnResult(cat, address);
        assertEquals("上海市,上海市,浦东新区|人民路2号", value(page, "居住详细地址"));
    }
}
