/*
 * Builds a loan-matching form: fixed fields for amount, period, name and ID number, plus rows
 * generated from an attribute list the server returns. On creation the cached name and ID are
 * filled in and the attribute list is requested; addAttribute then builds one row per attribute,
 * as a text input or as a tappable row that opens a picker, city screen or address screen. Every
 * value the user enters or picks is posted to the server at once through saveAttribute, and name
 * and ID are saved when focus leaves or the keyboard hides. The match button fetches the
 * completion flag, then posts an event whose handler validates the form and opens the result
 * screen. Shared fields carry the picked period, the completion flag and the row being edited
 * across these asynchronous steps.
 */
package com.qb.xiangdaikuan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.VerifyMessageActivity;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.LoanMatchBean;
import com.qb.xiangdaikuan.tool.Bean.LoanMatchBean.DataBean.AttrJsonBean;
import com.qb.xiangdaikuan.tool.Bean.SendMessageBean;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.IdCardChecker;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.manager.SoftKeyboardWatcher;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;
import com.zaaach.citypicker.CityPickerActivity;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be registered with EventBus between onCreate and onDestroy, because the match flow passes
 * through the checkState subscriber.
 */
public class LoanMatchActivity extends BaseActivity {

    @BindView(R.id.back_icon_image)
    ImageView backIconImage;
    @BindView(R.id.amount_layout)
    EditText amountLayout;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.name_layout)
    EditText nameLayout;
    @BindView(R.id.option_click)
    LinearLayout optionClick;
    @BindView(R.id.id_layout)
    EditText idLayout;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.bg_background)
    RelativeLayout bgBackground;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.match_loading)
    LoadingLayout matchLoading;
    /**
     * Application singleton, used to hold the attribute ids and the target TextView while the city
     * or address screen is open, so onActivityResult can read them back.
     */
    private MyApplication appInstance;

    /**
     * Set only by the period picker; validateForm refuses the form until it is true, so the
     * default periodIndex of 0 is never sent unchosen.
     */
    private boolean periodChosen = false;
    /**
     * Index picked in the period wheel; getLoanPeriod turns it into a month count.
     */
    private int periodIndex;
    /**
     * Filled in only by loadCompleteState from the server's completion flag, right before the
     * isCheckState event is posted.
     */
    private boolean profileComplete = false;
    /**
     * User value of the attribute currently being built; addAttribute sets it before creating the
     * row, and addValueRow and the text branch read it back, so it is only meaningful during that
     * one addAttribute call.
     */
    private String selectedValue;
    /**
     * Value label of the most recently built "address" row; onActivityResult for request code 1
     * writes the combined address into it, so with several address rows only the last one is
     * updated.
     */
    private TextView addressView;

    /**
     * Walks down the hierarchy to the leaf view under the touch point, using screen coordinates
     * from getRawX/getRawY against each child's global visible rect. It descends into the first
     * child whose rect contains the point and returns that branch's result, so if that child is a
     * group with no matching child, null comes back without looking at later siblings.
     */
    private View findTouchedView(ViewGroup parentView, MotionEvent event) {
        int childCount = parentView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = parentView.getChildAt(i);

            Rect rect = new Rect();
            childView.getGlobalVisibleRect(rect);

            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                // A matching group is searched in turn, so the result is always a leaf view or
                // null, never a container.
                if (childView instanceof ViewGroup) {
                    return findTouchedView((ViewGroup) childView, event);
                } else {
                    return childView;
                }
            }
        }

        return null;
    }

    /**
     * Finishes a selectable row: adds a value label with a down arrow into nextLayout, puts the
     * name, spacer and nextLayout into the row, then adds the row and a 1dp divider to
     * contentLayout. It returns the label so click handlers can later set the chosen text on it.
     */
    @NonNull
    private TextView addValueRow(final AttrJsonBean pick, LinearLayout layout, TextView textView, TextView spacer,
                                   LinearLayout nextLayout) {
        final TextView selectValueName = new TextView(this);
        selectValueName.setTextSize(14);
        LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        valueLayout.gravity = Gravity.CENTER_VERTICAL;
        valueLayout.rightMargin = AppUtils.dp2px(this, 10);
        try {
            // With no stored value the label shows the grey "请选择" prompt; otherwise it shows
            // selectedValue, which addAttribute has just set from this attribute.
            if (pick.getUserValue() == null) {
                selectValueName.setText("请选择");
                selectValueName.setTextColor(getResources().getColor(R.color.hint_color));
				
				// For the detailed-address attribute the two cached address parts are cleared, so
				// onActivityResult's emptiness check does not pick up parts left from an earlier
				// session.
				if(pick.getAttrName().contains("详细地址")){
                    PrefsCache.putString("addressName","",LoanMatchActivity.this);
                    PrefsCache.putString("addressForDetails","",LoanMatchActivity.this);
                }
            } else {
                selectValueName.setText(selectedValue);
                selectValueName.setTextColor(getResources().getColor(R.color.light_black));

				if(pick.getAttrName().contains("详细地址")){
                    Log.i("addressName",selectedValue);
                    String addressForDisplay = selectedValue;
                    // The stored address is "name|details" and is split at the first '|', e.g.
                    // "A|B|C" gives name "A" and details "B|C". A value with no '|' makes
                    // substring throw, and the catch below only logs it, leaving the label text
                    // already set.
                    String name = addressForDisplay.substring(0,addressForDisplay.indexOf("|"));
                    String details = addressForDisplay.substring(addressForDisplay.indexOf("|")+1,addressForDisplay.length());
                    PrefsCache.putString("addressName",name,LoanMatchActivity.this);
                    PrefsCache.putString("addressForDetails",details,LoanMatchActivity.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectValueName.setLayoutParams(valueLayout);

        ImageView arrowDown = new ImageView(this);
        LinearLayout.LayoutParams arrowDownParam =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        arrowDownParam.gravity = Gravity.CENTER_VERTICAL;
        arrowDown.setLayoutParams(arrowDownParam);
        arrowDown.setImageResource(R.mipmap.arrow);
        // The label goes in before the arrow so the arrow sits at the right end; row children go
        // name, weighted spacer, value group, which pushes the value to the right edge.
        nextLayout.addView(selectValueName);
        nextLayout.addView(arrowDown);
        View line = new View(this);
        LinearLayout.LayoutParams param =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dp2px(this, 1));
        line.setLayoutParams(param);
        line.setBackgroundColor(getResources().getColor(R.color.select_line));
        layout.addView(textView);
        layout.addView(spacer);
        layout.addView(nextLayout);
        contentLayout.addView(layout);
        contentLayout.addView(line);
        return selectValueName;
    }

    /**
     * Runs once from onCreate after ButterKnife binding; all bound views must exist before these
     * listeners are attached.
     */
    private void setupViews() {
        //获取application
        appInstance = MyApplication.getInstance();

        // The cached name counts as absent when null, empty or the literal text "null", and in
        // that case the field is cleared instead of showing it.
        if (PrefsCache.getString("Name", this) == null || PrefsCache.getString("Name", this).equals("") ||
                PrefsCache.getString("Name", this).equals("null")) {
            nameLayout.setText("");
        } else {
            nameLayout.setText(PrefsCache.getStringOrDefault("Name", "", this));
        }

        if (PrefsCache.getString("IdCard", this) == null || PrefsCache.getString("IdCard", this).equals("") ||
                PrefsCache.getString("IdCard", this).equals("null")) {
            idLayout.setText("");
        } else {
            idLayout.setText(PrefsCache.getStringOrDefault("IdCard", "", this));
        }

        // Losing focus on the name field triggers saveUserInfo, which also re-checks the ID field
        // first.
        nameLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * Called when the focus state of a view has changed.
             *
             * @param v     The view whose state has changed.
             * @param hasFocus The new focus state of v.
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        saveUserInfo();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        nameLayout.addTextChangedListener(new TextWatcher() {
            /**
             * This method is called to notify you that, within <code>s</code>,
             * the <code>count</code> characters beginning at <code>start</code>
             * are about to be replaced by new text with length <code>after</code>.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             *
             * @param s
             * @param start
             * @param count
             * @param after
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * This method is called to notify you that, within <code>s</code>,
             * the <code>count</code> characters beginning at <code>start</code>
             * have just replaced old text that had length <code>before</code>.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             *
             * @param s
             * @param start
             * @param before
             * @param count
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change that makes the whole text fail the all-Chinese check wipes the field
                // and shows a toast, so the field only ever keeps an all-Chinese name. setText
                // here fires this watcher again with the new text.
                try {
                    if (!AppUtils.isAllChinese(s.toString())) {
                        nameLayout.setText("");
                        ToastUtil.showToast("请输入中文");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * This method is called to notify you that, somewhere within
             * <code>s</code>, the text has been changed.
             * It is legitimate to make further changes to <code>s</code> from
             * this callback, but be careful not to get yourself into an infinite
             * loop, because any changes you make will cause this method to be
             * called again recursively.
             * (You are not told where the change took place because other
             * afterTextChanged() methods may already have made other changes
             * and invalidated the offsets.  But if you need to know here,
             * you can use {@link Spanned#setSpan} in {@link #onTextChanged}
             * to mark your place and then look up from here where the span
             * ended up.
             *
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hiding the keyboard is the second save trigger, covering the case where the user
        // dismisses the keyboard without moving focus.
        SoftKeyboardWatcher watcher = new SoftKeyboardWatcher(this);
        watcher.setKeyboardStateListener(new SoftKeyboardWatcher.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean visible, int keyboardHeightPx) {
                if (!visible) {
                    try {
                        saveUserInfo();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The attribute request is issued last, after the fixed fields and listeners are set up;
        // its rows are appended to contentLayout when the response arrives.
        loadAttributes();
    }

    /**
     * Builds and appends one row for a server attribute, picking its widget by pick.getType():
     * "String", "int" and "double" get an inline EditText; "city", "enum", "boolean" and "date"
     * get a label that opens a picker; "address" opens the address screen. Any other type builds
     * views that are never added. Each row saves through saveAttribute with the attribute's
     * userAttrId and attrId, captured here as strings.
     */
    private void addAttribute(final AttrJsonBean pick){
        // selectedValue is only overwritten when a value exists, so for a null value it keeps the
        // previous attribute's text; the branches below check for null themselves and do not read
        // it then.
        if(pick.getUserValue()!=null){
            selectedValue = (String) pick.getUserValue();
        }
        final String attrId = String.valueOf(pick.getAttrId());
        final String userAttrId = String.valueOf(pick.getUserAttrId());
        Log.i("userAttrId",""+pick.getAttrName());
        // Options list used only by the "enum" branch to build the picker labels and their ids.
        final List<AttrJsonBean.AttrValueJsonBean> attrValues = pick.getAttrValueJson();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(AppUtils.dp2px(LoanMatchActivity.this,15), AppUtils.dp2px(LoanMatchActivity.this,16), AppUtils.dp2px(LoanMatchActivity.this,15), AppUtils.dp2px(LoanMatchActivity.this,16));
        layout.setLayoutParams(param);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        final TextView textView = new TextView(this);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParam.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(textParam);
        textView.setText(pick.getAttrName());
        textView.setTextColor(getResources().getColor(R.color.light_black));
        textView.setTextSize(16);
        // Empty view with weight 1 that fills the space between the name and the value, pushing
        // the value to the right.
        final TextView spacer = new TextView(this);
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
        spacer.setLayoutParams(viewParam);

        final LinearLayout nextLayout = new LinearLayout(this);
        LinearLayout.LayoutParams nextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nextLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        nextLayout.setOrientation(LinearLayout.HORIZONTAL);
        nextLayout.setLayoutParams(nextParam);

        Log.i("??????????", pick.getType());
        TextView selectValueName;
        switch (pick.getType()) {
            case "String":
            case "int":
            case "double":
                final EditText textInput = new EditText(this);
                // Attribute names containing any of these markers get a numeric keyboard; all
                // other text attributes keep the default text input.
                if (pick.getAttrName().contains("号码") || pick.getAttrName().contains("价") || pick.getAttrName().contains("元") || pick.getAttrName().contains("万元") || pick.getAttrName().contains("芝麻信用")) {
                    textInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                textInput.setTextSize(14);
                textInput.setTextColor(getResources().getColor(R.color.light_black));
                textInput.setHintTextColor(getResources().getColor(R.color.hint_color));
                textInput.setPadding(0, 0, AppUtils.dp2px(this, 10), 0);
                LinearLayout.LayoutParams textLayout =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                AppUtils.dp2px(this, 20));
                textLayout.gravity = Gravity.CENTER_VERTICAL;
                textInput.setLayoutParams(textLayout);
                textInput.setBackgroundDrawable(null);
                Log.i("reason", "" + pick.getUserValue());
                try {
                    // Null, empty, or a value whose text is empty all show the hint; only a
                    // non-empty value pre-fills the field from selectedValue.
                    if (pick.getUserValue()==null||pick.getUserValue().toString().isEmpty() || pick.getUserValue().toString().equals("")) {
                        textInput.setHint("请输入");
                        textInput.setHintTextColor(getResources().getColor(R.color.hint_color));
                    } else {
                        textInput.setText(selectedValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Puts the cursor after any pre-filled text so typing appends.
                textInput.setSelection(textInput.getText().length());
                View line = new View(this);
                LinearLayout.LayoutParams lineParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                AppUtils.dp2px(this,1));
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(getResources().getColor(R.color.default_bg));
                layout.addView(textView);
                nextLayout.addView(textInput);
                layout.addView(spacer);
                layout.addView(nextLayout);
                // The watcher is attached after the initial setText, so filling in a stored value
                // does not send it back to the server.
                textInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            if(s.toString().isEmpty()){
                                textInput.setHint("请输入");
                                textInput.setHintTextColor(getResources().getColor(R.color.hint_color));
                            }

                            // Name-type attributes get the same all-Chinese rule as the fixed name
                            // field: failing text is cleared with a toast.
                            if (pick.getAttrName().contains("姓名")) {
                                if (!AppUtils.isAllChinese(s.toString())) {
                                    textInput.setText("");
                                    ToastUtil.showToast("请输入中文");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.i("whyyyyyy",textInput.getText().toString());
                        // Sends the current text to the server after every edit, so each
                        // keystroke, and each clearing done by the validation above, becomes its
                        // own request.
                        saveAttribute(userAttrId,attrId,textInput.getText().toString());
                    }
                });

                // Phone-style attributes are validated when focus leaves; invalid non-empty input
                // is cleared with a toast, which through the watcher also saves the empty value.
                textInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if(!textInput.getText().toString().equals("")){
                                if (pick.getAttrName().contains("号码")){
                                    if (!InputValidator.isPhoneNumber(textInput.getText().toString())) {
                                        textInput.setText("");
                                        ToastUtil.showToast("手机号码格式不正确");
                                    }
                                }
                            }
                        }
                    }
                });

                // Repeats the phone check when the IME Done action is pressed, for users who
                // finish with the keyboard key instead of moving focus.
                textInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if(!textInput.getText().toString().equals("")){
                            if (pick.getAttrName().contains("号码")){
                               switch (actionId){
                                   case EditorInfo.IME_ACTION_DONE:
                                       if (!InputValidator.isPhoneNumber(textInput.getText().toString())) {
                                           textInput.setText("");
                                           ToastUtil.showToast("手机号码格式不正确");
                                       }
                                       break;
                                   default:
                                       break;
                               }
                            }
                        }
                        // Returning false lets the default editor action still run, such as
                        // closing the keyboard on Done.
                        return false;
                    }
                });

                // Tapping anywhere on the row focuses its input and forces the keyboard open, so
                // the narrow EditText need not be hit directly; one attribute marker also logs a
                // tracking event first.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(pick.getAttrName().contains("芝麻信用")){
                            AppUtils.trackEvent(LoanMatchActivity.this,"score");
                        }
                        textInput.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
                    }
                });
                contentLayout.addView(layout);
                contentLayout.addView(line);
                break;
            case "city":
            case "enum":
            case "boolean":
            case "date":
                // The label returned is captured as final so the picker callbacks below can write
                // the chosen text into it.
                selectValueName = addValueRow(pick, layout, textView, spacer, nextLayout);
                final TextView finalSelectValueName1 = selectValueName;
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The city screen returns through onActivityResult, which cannot see these
                        // locals, so the ids and label are parked on the application object first;
                        // onActivityResult reads them back with the matching getters.
                        if (pick.getType().equals("city")) {
                            //进行保存
                            appInstance.setUserName(attrId);
                            appInstance.setSessionId(userAttrId);
                            appInstance.setTitleView(finalSelectValueName1);
                            Intent intent = new Intent(LoanMatchActivity.this, CityPickerActivity.class);
                            startActivityForResult(intent, 0);
                        } else if(pick.getType().equals("boolean")){
                            // Boolean attributes offer two fixed choices and save the chosen label
                            // text itself, not an id.
                            String[] arrayWheelOptions = {"有", "无"};
                            OptionPicker picker = new OptionPicker(LoanMatchActivity.this,arrayWheelOptions);
                            picker.setOffset(2);
                            picker.setTopLineVisible(false);
                            picker.setLineVisible(false);
                            picker.setHeight(AppUtils.dp2px(LoanMatchActivity.this,220));
                            picker.setAnimationStyle(R.style.CustomPopup);
                            picker.setTopBackgroundColor(getResources().getColor(R.color.back_pick));
                            picker.setTextColor(getResources().getColor(R.color.select_pick),getResources().getColor(R.color.second_title));
                            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                @Override
                                public void onOptionPicked(final int index, String item) {
                                    //进行保存
                                    finalSelectValueName1.setText(item);
                                    finalSelectValueName1.setTextColor(getResources().getColor(R.color.light_black));
                                    saveAttribute(userAttrId,attrId,item);
                                }
                            });
                            picker.show();
                        } else if (pick.getType().equals("enum")) {
                            Log.i("content",""+ attrValues.size());
                            // Two parallel arrays: labels shown in the wheel and their value ids
                            // at the same index.
                            final String[] arrayWheelOptions = new String[attrValues.size()];
                            final String[] arrayWheelOptionsId = new String[attrValues.size()];
                            for (int it=0;it<attrValues.size();it++){
                                arrayWheelOptions[it]= attrValues.get(it).getAttrValue();
                                arrayWheelOptionsId[it]= String.valueOf(attrValues.get(it).getValueId());
                            }
                            OptionPicker picker = new OptionPicker(LoanMatchActivity.this,arrayWheelOptions);
                            picker.setOffset(2);
                            picker.setTopLineVisible(false);
                            picker.setLineVisible(false);
                            picker.setHeight(AppUtils.dp2px(LoanMatchActivity.this,220));
                            picker.setAnimationStyle(R.style.CustomPopup);
                            picker.setTopBackgroundColor(getResources().getColor(R.color.back_pick));
                            picker.setTextColor(getResources().getColor(R.color.select_pick),getResources().getColor(R.color.second_title));
                            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                @Override
                                public void onOptionPicked(final int index, String item) {
                                    //进行保存
                                    finalSelectValueName1.setText(item);
                                    finalSelectValueName1.setTextColor(getResources().getColor(R.color.light_black));
                                    // The picked label is matched back to its id by text; if two
                                    // options share a label, saveAttribute runs once for each
                                    // match, the last one being what the server ends up with.
                                    for(int s = 0;s<arrayWheelOptionsId.length;s++){
                                        if (item.equals(arrayWheelOptions[s])){
                                            saveAttribute(userAttrId,attrId,arrayWheelOptionsId[s]);
                                        }
                                    }
                                }
                            });
                            picker.show();
                        } else if (pick.getType().equals("date")) {
                            // Date values are saved as year, month and day strings joined with
                            // hyphens; the wheel listeners keep the title showing the same form
                            // while scrolling.
                            final DatePicker picker = new DatePicker(LoanMatchActivity.this);
                            picker.setCanceledOnTouchOutside(true);
                            picker.setUseWeight(true);
                            picker.setTopPadding(AppUtils.dp2px(LoanMatchActivity.this,20));
                            picker.setRangeStart(2000, 1, 1);
                            picker.setRangeEnd(2100, 1, 1);
                            picker.setSelectedItem(2017, 5, 5);
                            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                                @Override
                                public void onDatePicked(String year, String month, String day) {
                                    finalSelectValueName1.setText(year+"-"+month+"-"+day);
                                    finalSelectValueName1.setTextColor(getResources().getColor(R.color.light_black));
                                    saveAttribute(userAttrId,attrId,year+"-"+month+"-"+day);
                                }
                            });
                            picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                                @Override
                                public void onYearWheeled(int index, String year) {
                                    picker.setTitleText(year+"-"+picker.getSelectedMonth()+"-"+picker.getSelectedDay());
                                }

                                @Override
                                public void onMonthWheeled(int index, String month) {
                                    picker.setTitleText(picker.getSelectedYear()+"-"+month+"-"+picker.getSelectedDay());
                                }

                                @Override
                                public void onDayWheeled(int index, String day) {
                                    picker.setTitleText(picker.getSelectedYear()+"-"+picker.getSelectedMonth()+"-"+day);
                                }
                            });
                            picker.show();
                        }
                    }
                });
                break;
            case "address":
                // The address screen's result lands in onActivityResult with request code 1, which
                // updates this label, so it is kept in a field.
                addressView = addValueRow(pick, layout, textView, spacer, nextLayout);
                // Only the detailed-address attribute parks its ids on the application object;
                // onActivityResult reads them back with getLoanType and getLoanAmount when saving.
                if(pick.getAttrName().contains("详细地址")){
                    appInstance.setLoanType(userAttrId);
                    appInstance.setLoanAmount(attrId);
                }

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 1 separates the address screen from the city picker, which
                        // uses 0, in onActivityResult.
                        Intent intent = new Intent(LoanMatchActivity.this, AddressForDetails.class);
                        startActivityForResult(intent,1);
                    }
                });
                break;
        }
    }

    /**
     * Posts one attribute value with the cached sessionId; the response is only logged, so a
     * failed save leaves the row showing the new value with nothing else happening. The request is
     * tagged with this activity so onDestroy cancels it.
     */
    private void saveAttribute(String id,String attrId,String value){
        OkGo.<String>post("http://203.0.113.10/app/userAttribute/insertUserAttr.do")
                .tag(this)
                .params("id", id)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .params("attrId", attrId)
                .params("values", value)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("insect",response.body());
                    }
                });
    }

    /**
     * Fetches the attribute list and builds one row per entry in server order. Any exception while
     * parsing or walking the response, including missing data, is treated as an expired session.
     */
    private void loadAttributes() {
        OkGo.<String>post("http://203.0.113.10/app/exactMatchLoanApp/exactMatchAttributeDisplay.do")
                .tag(this)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            LoanMatchBean data = new Gson().fromJson(response.body(), LoanMatchBean.class);
                            List<AttrJsonBean> attrs = data.getData().getAttrJson();

                            for (int i = 0; i < attrs.size(); i++) {
                                final AttrJsonBean pick = attrs.get(i);
                                addAttribute(pick);
                            }
                            // Called only after every row has been added, so it never runs on an
                            // unfinished form.
                            matchLoading.showLoading(LoanMatchActivity.this,contentLayout);
                        } catch (Exception e) {
                            // On failure the session prefs are reset, a session-expired toast
                            // shown, an "exitLogin" event posted to other subscribers and the
                            // verification screen opened.
                            PrefsCache.putString("roleType", "", LoanMatchActivity.this);
                            PrefsCache.putString("sessionId", "", LoanMatchActivity.this);
                            PrefsCache.putString("loanPen", "0", LoanMatchActivity.this);
                            ToastUtil.showToast(R.string.session_passed);
                            EventBus.getDefault().post(new EventObject("exitLogin", "true"));
                            startActivity(new Intent(LoanMatchActivity.this, VerifyMessageActivity.class));
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Turns the period wheel index into the month count sent to the result screen, in the same
     * order as the options in the period picker: index 3 ("6个月") gives "6", index 7 gives "25". An
     * index outside 0 to 7 keeps the starting value "12".
     */
    private String getLoanPeriod() {
        String loanPeroid = "12";
        switch (periodIndex) {
            case 0:
                loanPeroid = "1";
                break;

            case 1:
                loanPeroid = "2";
                break;

            case 2:
                loanPeroid = "3";
                break;

            case 3:
                loanPeroid = "6";
                break;

            case 4:
                loanPeroid = "9";
                break;

            case 5:
                loanPeroid = "12";
                break;

            case 6:
                loanPeroid = "24";
                break;

            case 7:
                loanPeroid = "25";
                break;
        }

        return loanPeroid;
    }

    /**
     * Checks fields in a fixed order and shows a toast only for the first failure, returning true
     * only when all pass; the completion flag is checked last, so it is only reported once the
     * visible fields are filled.
     */
    private boolean validateForm() {
        boolean check = false;
        if (InputValidator.isEmpty(amountLayout.getText().toString())) {
            ToastUtil.showToast("请输入借款金额!");
        } else if (Integer.parseInt(amountLayout.getText().toString()) < 100) {
            ToastUtil.showToast("借款金额不能低于100元!");
        } else if (!periodChosen) {
            ToastUtil.showToast("请选择借款期限!");
        } else if (InputValidator.isEmpty(nameLayout.getText().toString())) {
            ToastUtil.showToast("请输入姓名!");
        } else if (InputValidator.isEmpty(idLayout.getText().toString())) {
            ToastUtil.showToast("请输入身份证!");
        } else if (!profileComplete) {
            ToastUtil.showToast("请完善资料!");
        } else {
            check = true;
        }

        return  check;
    }

    /**
     * Reloads the attribute data only to read its completion flag, with a loading indicator shown
     * for the request's duration. On success it stores the flag and posts "isCheckState", which
     * checkState picks up to validate and navigate; on a parse failure only an error toast is
     * shown.
     */
    private void loadCompleteState() {
        OkGo.<String>post("http://203.0.113.10/app/exactMatchLoanApp/exactMatchAttributeDisplay.do")
                .tag(this)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .execute(new StringCallback() {
                    @Override
                    public void onFinish() {
                        hideLoading();
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        showReloading();
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try{
                            LoanMatchBean data =  new Gson().fromJson(response.body(), LoanMatchBean.class);
                            // Must be set before the event is posted, because checkState reads
                            // profileComplete through validateForm.
                            profileComplete = data.getData().isIsComplete();
                            EventBus.getDefault().post(new EventObject("isCheckState", "true"));
                        }catch (Exception e){
                            ToastUtil.showToast(R.string.generic_error);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because it reads views and starts an activity. It reacts only to the
     * "isCheckState" action, and only after a successful completion fetch posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkState(EventObject object){
        if(object.getAction().equals("isCheckState")){
            // The result screen receives the raw amount text and the month count from
            // getLoanPeriod, not the picker index.
            if (validateForm()) {
                startActivity(new Intent(LoanMatchActivity.this, LoanMatchResultActivity.class)
                        .putExtra("loanAmount", amountLayout.getText().toString()).putExtra("loanDate", getLoanPeriod()));
            }
        }
    }

    /**
     * Returns false only when the ID field is non-empty and the checker reports a message; the
     * field is then cleared and the message shown. An empty field passes, so saving can go ahead
     * with an empty ID.
     */
    private boolean validateIdCard() throws ParseException {
        boolean check = true;
        if (!InputValidator.isEmpty(idLayout.getText().toString())){
            String error = IdCardChecker.checkIdCard(idLayout.getText().toString());
            if(!error.equals("")){
                idLayout.setText("");
                ToastUtil.showToast(error);
                check = false;
            }
        }
        return check;
    }

    /**
     * Saves name and ID to the server, but only when the ID check passes. Fires on name focus loss
     * and keyboard hide, so it may send several times for the same text.
     */
    private void saveUserInfo() throws ParseException {
        if (validateIdCard()){
            com.lzy.okgo.model.HttpParams httpParams = new com.lzy.okgo.model.HttpParams();
            httpParams.put("sessionId",PrefsCache.getString("sessionId",LoanMatchActivity.this));
            httpParams.put("name",nameLayout.getText().toString());
            httpParams.put("card",idLayout.getText().toString());
            httpParams.put("roleId",PrefsCache.getString("roleId",LoanMatchActivity.this));
            OkGo.<String>post("http://203.0.113.10/app/user/saveUser.do")
                    .tag(this)
                    .params(httpParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                SendMessageBean data =  new Gson().fromJson(response.body(),SendMessageBean.class);
                                // Only a response code of 0 caches name and ID locally; setupViews
                                // reads these values to pre-fill the fields next time.
                                if(data.getCode()==0){
                                    PrefsCache.putString("Name",nameLayout.getText().toString(),LoanMatchActivity.this);
                                    PrefsCache.putString("IdCard",idLayout.getText().toString(),LoanMatchActivity.this);
                                }
                                Log.i("IdCard","stored: "+!PrefsCache.getStringOrDefault("IdCard","",LoanMatchActivity.this).isEmpty());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * On a touch-down outside the focused EditText this removes focus and hides the keyboard,
     * which also fires the focus-loss saves. Touches landing on another EditText pass through
     * untouched so focus can move between inputs directly.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();

            // Only acts while an EditText has focus; other touches go straight to the default
            // dispatch.
            if (view instanceof EditText) {
                View innerView = findTouchedView(scrollView, ev);

                // findTouchedView searches scrollView, so only inputs inside the scrolling content
                // are exempt.
                if (innerView != null && innerView instanceof EditText) {
                    return super.dispatchTouchEvent(ev);
                }

                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);

                // The focused field's own screen rect is checked so taps inside it, e.g. to move
                // the cursor, keep the keyboard.
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Focus moves to scrollView before clearFocus so it does not jump to another
                    // input and reopen the keyboard.
                    scrollView.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
                    view.clearFocus();
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles the two screens opened from the attribute rows: 0 is the city picker, 1 the address
     * screen. Both update the label and save through saveAttribute with ids parked on the
     * application object before launch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                String city = data.getStringExtra("picked_city");
                appInstance.getTitleView().setText(city);
                appInstance.getTitleView().setTextColor(getResources().getColor(R.color.light_black));
                // The stored arguments are passed in saveAttribute's order: the value from
                // getSessionId (the userAttrId) as id, then the one from getUserName (the attrId).
                saveAttribute(appInstance.getSessionId(),appInstance.getUserName(),city);
            }
        }

        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.i("temp","ok");
            // The address is saved only when both cached parts are non-empty, so a screen that
            // returned OK without filling both leaves label and server value unchanged.
            if (!InputValidator.isEmpty(PrefsCache.getString("addressName",LoanMatchActivity.this))&&!InputValidator.isEmpty(PrefsCache.getString("addressForDetails",LoanMatchActivity.this))){
                // Rejoined with '|', the same format addValueRow splits at the first '|' when the
                // form is rebuilt.
                String addressForDisplay = PrefsCache.getString("addressName",LoanMatchActivity.this)+"|"+PrefsCache.getString("addressForDetails",LoanMatchActivity.this);
                saveAttribute(appInstance.getLoanType(), appInstance.getLoanAmount(), addressForDisplay);
                addressView.setTextColor(getResources().getColor(R.color.light_black));
                addressView.setText(addressForDisplay);
            }
        }
    }

    /**
     * Order matters: views are bound before setupViews touches them, and the subscriber is
     * registered before any request can post "isCheckState".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_match);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupViews();
    }

    /**
     * Unregistering stops further events reaching this instance, and cancelling the tag drops
     * pending requests so their callbacks do not touch views of a finished screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * The match button starts the completion fetch, which leads to checkState; the back icon hides
     * the keyboard before finishing.
     */
    @OnClick({R.id.back_icon_image,R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button:
                AppUtils.trackEvent(LoanMatchActivity.this,"matchNow");
                loadCompleteState();
                break;
            case R.id.back_icon_image:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
        }
    }

    /**
     * Opens the period wheel; the option order must match the cases in getLoanPeriod, since only
     * the index is stored.
     */
    @OnClick(R.id.option_click)
    public void onViewClicked() {
        String[] arrayWheelOptions = {"1个月以内","2个月","3个月","6个月","9个月","12个月","24个月","24个月以上"};
        OptionPicker picker = new OptionPicker(this,arrayWheelOptions);
        picker.setOffset(2);
        picker.setTopLineVisible(false);
        picker.setLineVisible(false);
        picker.setHeight(AppUtils.dp2px(this,220));
        picker.setAnimationStyle(R.style.CustomPopup);
        picker.setTopBackgroundColor(getResources().getColor(R.color.back_pick));
        picker.setTextColor(getResources().getColor(R.color.select_pick),getResources().getColor(R.color.second_title));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                dateText.setText(item);
                dateText.setTextColor(getResources().getColor(R.color.light_black));
                Log.i("index", "onOptionPicked: "+index);
                // Marks the period as chosen so validateForm accepts it, and keeps the index for
                // getLoanPeriod.
                periodChosen = true;
                periodIndex = index;
            }
        });
        picker.show();
    }
}
