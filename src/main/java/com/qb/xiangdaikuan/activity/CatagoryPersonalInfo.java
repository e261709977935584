/*
 * Builds an editable form for one category of the user's personal attributes and sends every
 * change straight to the server. createView turns each attribute of the current category into a
 * row: a title, a flexible spacer, and either an inline EditText (types String, int, double) or a
 * value label with an arrow that opens a picker (city, enum, boolean, date) or the address screen
 * (address). Every edit or pick goes through saveUserAttr, which posts the value and, on success,
 * broadcasts an "updateInfo" EventBus event. The next button moves index forward through allBeans
 * and rebuilds the same container. City and address rows pass their ids to onActivityResult
 * through MyApplication setters and PrefsCache keys.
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
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.PersonalInfoBean;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.zaaach.citypicker.CityPickerActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态生成个人资料模块
 */
public class CatagoryPersonalInfo extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate. personal_layout is the container that createView
     * empties and refills with one row plus one separator per attribute.
     */
    @BindView(R.id.LinearLayout)
    LinearLayout personal_layout;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Category now on screen. createView replaces it on every rebuild.
     */
    private PersonalInfoBean.DataBean.CategoryJsonBean bean;
    private MyApplication app;
    /**
     * Every category and the position of the shown one, both read from the intent's "Bundle"
     * extra. index only ever moves forward, through onClick.
     */
    private List<PersonalInfoBean.DataBean.CategoryJsonBean> allBeans;
    private int index;
    /**
     * Label of the most recently built "address" row. The request-code 1 branch of
     * onActivityResult writes the joined address into it.
     */
    private TextView addressView;
    /**
     * Holds the string user value of the latest attribute that had one. Rows read it when they
     * prefill their text.
     */
    private String value;
    /**
     * False for the first build, so bean comes from the intent's "Bean" extra. The next button
     * sets it to true, so later builds take allBeans.get(index).
     */
    private boolean tag = false;
    private boolean unclickable = false;
    /**
     * onClick advances index only while this is false.
     */
    private boolean nextFlag = false;

    //返回view
    private View getTouchTarget(ViewGroup view, MotionEvent ev) {
        int child_count = view.getChildCount();
        for (int i = 0; i < child_count; i++) {
            View child = view.getChildAt(i);
            Rect rect = new Rect();
            child.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                if (!(child instanceof ViewGroup)) {
                    return child;
                }
                return getTouchTarget((ViewGroup) child, ev);
            }
        }
        return null;
    }

    /**
     * Clears personal_layout with removeAllViewsInLayout first, so a rebuild for the next category
     * replaces the old rows instead of appending to them. Rows are added in the order of
     * getAttrJson.
     */
    private void createView() {
        /**
         * java动态生成view
         * linearlayout 包含标题textview 空textview 值+箭头linearlayout
         * 把控件加入布局
         */
        personal_layout.removeAllViewsInLayout();
        findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        // The first build uses the intent's bean. After the next button sets tag, the bean is the
        // list entry at the advanced index.
        if (tag) {
            bean = allBeans.get(index);
        } else {
            bean = (PersonalInfoBean.DataBean.CategoryJsonBean) getIntent().getBundleExtra("Bundle").getSerializable("Bean");
        }
        final List<PersonalInfoBean.DataBean.CategoryJsonBean.AttrJsonBean> beanList = bean.getAttrJson();
        for (int j = 0; j < beanList.size(); j++) {
            //为某一项赋值
            final PersonalInfoBean.DataBean.CategoryJsonBean.AttrJsonBean attrJsonBean = beanList.get(j);
            if (attrJsonBean.getUserValue() != null) {
                value = (String) attrJsonBean.getUserValue();
            }
            // These ids are captured by the row's listeners and later passed to saveUserAttr.
            // userAttrId is sent as "id" and attrId as "attrId".
            final String attrId = String.valueOf(attrJsonBean.getAttrId());
            final String userAttrId = String.valueOf(attrJsonBean.getUserAttrId());
            final List<PersonalInfoBean.DataBean.CategoryJsonBean.AttrJsonBean.AttrValueJsonBean> attrValueJson = attrJsonBean.getAttrValueJson();
            Log.i("userAttrId", attrJsonBean.getAttrName() + "");
            // Every iteration sets the same header text, the category name.
            TextView topTitle = (TextView) findViewById(R.id.title_inCommon);
            topTitle.setText(bean.getCategoryName());
            //新建关于某一项综合布局
            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            final LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(AppUtils.dp2px(this,10),AppUtils.dp2px(this,10),AppUtils.dp2px(this,10),AppUtils.dp2px(this,10));
            linearLayout.setLayoutParams(linearParams);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            //标题
            TextView titleView = new TextView(this);
            final LinearLayout.LayoutParams titleLayout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLayout_params.gravity = Gravity.CENTER_VERTICAL;
            titleView.setLayoutParams(titleLayout_params);
            titleView.setText(attrJsonBean.getAttrName());
            //中间空view
            TextView spaceView = new TextView(this);
            // Zero width with weight 1.0, so the spacer takes all leftover width and pushes the
            // right-hand container to the row's end.
            spaceView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            //右2边linear布局
            final LinearLayout linearLayout_right = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout_right.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout_right.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout_right.setLayoutParams(layoutParams);
            Log.i("??????????", attrJsonBean.getType());
            // "String" has no break and shares the text-field branch with int and double. Any
            // unlisted type hits default, and no row is added for it.
            switch (attrJsonBean.getType()) {
                case "String":
                    //文本框
                case "int":
                case "double":
                    final EditText editText = new EditText(this);
                    // Switches to a number keyboard when the attribute name contains any of the
                    // listed substrings. Other names keep the default keyboard.
                    if (attrJsonBean.getAttrName().contains("号码") || attrJsonBean.getAttrName().contains("价") || attrJsonBean.getAttrName().contains("元") || attrJsonBean.getAttrName().contains("万元")) {
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    editText.setTextSize(13f);
                    editText.setPadding(0, 0, AppUtils.dp2px(this, 10), 0);
                    // The field is fixed at 20dp high. With its background removed just below, the
                    // separator View added after the row acts as the underline.
                    final LinearLayout.LayoutParams ll_editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppUtils.dp2px(this, 20));
                    ll_editTextParams.gravity = Gravity.CENTER_VERTICAL;
                    editText.setLayoutParams(ll_editTextParams);
                    editText.setBackgroundDrawable(null);
                    Log.i("reason", attrJsonBean.getUserValue() + "");
                    try {
                        // A null or empty user value shows the hint. Any other value prefills the
                        // field from value.
                        if (attrJsonBean.getUserValue() == null || attrJsonBean.getUserValue().toString().isEmpty() || attrJsonBean.getUserValue().toString().equals("")) {
                            editText.setHint("请填写");
                            editText.setHintTextColor(getResources().getColor(R.color.second_title));
                        } else {
                            editText.setText(value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Puts the cursor after any prefilled text.
                    editText.setSelection(editText.getText().length());
                    final View line = new View(this);
                    // For one specific category name, the separator after row index 1 is 10dp
                    // thick, giving a visual gap between groups. Every other separator is 1dp.
                    // Example: in that category, j = 1 gets 10dp and j = 0 or 2 gets 1dp.
                    int height = 0;
                    if (bean.getCategoryName().equals("其他联系人")) {
                        if (j == 1)
                            height = AppUtils.dp2px(this, 10);
                        else
                            height = AppUtils.dp2px(this, 1);
                    } else
                        height = AppUtils.dp2px(this, 1);
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                    line.setBackgroundColor(getResources().getColor(R.color.select_line));
                    linearLayout.addView(titleView);
                    linearLayout_right.addView(editText);
                    linearLayout.addView(spaceView);
                    linearLayout.addView(linearLayout_right);
                    // The watcher validates on each change and saves after each change.
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                // When the field becomes empty, the hint and its colour are
                                // applied again.
                                if (s.toString().isEmpty()) {
                                    editText.setHint("请填写");
                                    editText.setHintTextColor(getResources().getColor(R.color.second_title));
                                }
                                // For names containing the given marker, text that
                                // AppUtils.isAllChinese rejects is wiped and a toast is shown. The
                                // setText call fires this watcher again.
                                if (attrJsonBean.getAttrName().contains("姓名") && !AppUtils.isAllChinese(s.toString())) {
                                    editText.setText("");
                                    ToastUtil.showToast("请输入中文");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Log.i("whyyyyyy", editText.getText().toString());
                            // Each keystroke sends its own saveUserAttr request, and so do
                            // programmatic changes such as the clears above and below. A cleared
                            // field therefore saves an empty string.
                            saveUserAttr(userAttrId, attrId, editText.getText().toString());
                        }
                    });
                    // When the field loses focus, a non-empty phone-style field that fails
                    // InputValidator.isMobileNumber is cleared and a toast is shown. Through the
                    // watcher, that also saves an empty value.
                    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            //此处为失去焦点时的处理内容
                            if (!hasFocus) {
                                if (!editText.getText().toString().equals("") && attrJsonBean.getAttrName().contains("号码")) {
                                    if (!InputValidator.isMobileNumber(editText.getText().toString())) {
                                        editText.setText("");
                                        ToastUtil.showToast("手机号码格式不正确");
                                    }
                                }
                            }
                        }
                    });
                    // Runs the same phone check when the IME "done" action arrives. It returns
                    // false, so the editor's default handling of the action still runs.
                    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (!editText.getText().toString().equals("") && attrJsonBean.getAttrName().contains("号码"))
                                switch (actionId) {
                                    case EditorInfo.IME_ACTION_DONE:
                                        if (!InputValidator.isMobileNumber(editText.getText().toString())) {
                                            editText.setText("");
                                            ToastUtil.showToast("手机号码格式不正确");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            return false;
                        }
                    });
                    // A tap anywhere on the row focuses the field and toggles the soft keyboard,
                    // so the small 20dp field is easy to reach.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editText.requestFocus();
                            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });
                    //添加控件
                    personal_layout.addView(linearLayout);
                    personal_layout.addView(line);
                    break;
                case "city":
                case "enum":
                case "boolean":
                case "date":
                    // Selection rows show the stored value, or a placeholder when the value is
                    // null. The actual choice happens in the row's click handler below.
                    final TextView textView = new TextView(this);
                    final LinearLayout.LayoutParams ll_textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll_textViewParams.gravity = Gravity.CENTER_VERTICAL;
                    ll_textViewParams.rightMargin = AppUtils.dp2px(this, 10);
                    try {
                        // A null value shows the placeholder and, for names containing the
                        // detailed-address marker, resets both PrefsCache address keys to empty.
                        // Otherwise the value is split at the first "|". Example: "A|B" stores "A"
                        // as addressName and "B" as addressForDetails. If there is no "|",
                        // substring throws, the catch logs it, and the text set just before stays
                        // shown.
                        if (attrJsonBean.getUserValue() == null) {
                            textView.setText("请选择");
                            if (attrJsonBean.getAttrName().contains("详细地址")) {
                                PrefsCache.putString("addressName", "", this);
                                PrefsCache.putString("addressForDetails", "", this);
                            }
                        } else {
                            textView.setText(value);
                            if (attrJsonBean.getAttrName().contains("详细地址")) {
                                Log.i("addressName", value);
                                String address = value.substring(0, value.indexOf("|"));
                                String addressForDetails = value.substring(value.indexOf("|") + 1, value.length());
                                PrefsCache.putString("addressName", address, this);
                                PrefsCache.putString("addressForDetails", addressForDetails, this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setLayoutParams(ll_textViewParams);
                    //箭头
                    ImageView arrow = new ImageView(this);
                    final LinearLayout.LayoutParams ll_arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll_arrowParams.gravity = Gravity.CENTER_VERTICAL;
                    arrow.setLayoutParams(ll_arrowParams);
                    arrow.setImageResource(R.mipmap.arrow);
                    linearLayout_right.addView(textView);
                    linearLayout_right.addView(arrow);
                    //添加下划线
                    View line1 = new View(this);
                    line1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(this, 1)));
                    line1.setBackgroundColor(getResources().getColor(R.color.select_line));
                    linearLayout.addView(titleView);
                    linearLayout.addView(spaceView);
                    linearLayout.addView(linearLayout_right);
                    //添加控件
                    personal_layout.addView(linearLayout);
                    personal_layout.addView(line1);
                    // The handler branches on the attribute type when clicked. Each branch updates
                    // textView and saves the new value.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picked city comes back asynchronously in onActivityResult with
                            // request code 0. So attrId, userAttrId and the label are stored in
                            // MyApplication through these setters to be read back there.
                            if (attrJsonBean.getType().equals("city")) {
                                //跳转城市选择
                                app.setUserName(attrId);
                                app.setSessionId(userAttrId);
                                app.setTitleView(textView);
                                startActivityForResult(new Intent(CatagoryPersonalInfo.this, CityPickerActivity.class), 0);
                            } else if (attrJsonBean.getType().equals("boolean")) {
                                //有无选择器
                                String[] items = {"有", "无"};
                                // The boolean picker saves the chosen option text itself.
                                OptionPicker picker = new OptionPicker(CatagoryPersonalInfo.this, items);
                                picker.setOffset(2);
                                picker.setTopLineVisible(false);
                                picker.setLineVisible(false);
                                picker.setHeight(AppUtils.dp2px(CatagoryPersonalInfo.this, 220));
                                picker.setAnimationStyle(R.style.CustomPopup);
                                picker.setTopBackgroundColor(getResources().getColor(R.color.back_pick));
                                picker.setTextColor(getResources().getColor(R.color.select_pick), getResources().getColor(R.color.second_title));
                                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                    @Override
                                    public void onOptionPicked(int position, String option) {
                                        textView.setText(option);
                                        saveUserAttr(userAttrId, attrId, option);
                                    }
                                });
                                picker.show();
                            } else if (attrJsonBean.getType().equals("enum")) {
                                Log.i("content", attrValueJson.size() + "");
                                // Builds parallel arrays of display text and value ids, so the row
                                // shows the text but saves the id. Example: items {"A","B"} with
                                // ids {"7","9"}; picking "B" saves "9". Options with duplicate
                                // text each match, and each match sends a save.
                                final String[] items = new String[attrValueJson.size()];
                                final String[] ids = new String[attrValueJson.size()];
                                for (int i = 0; i < attrValueJson.size(); i++) {
                                    items[i] = attrValueJson.get(i).getAttrValue();
                                    ids[i] = String.valueOf(attrValueJson.get(i).getValueId());
                                }
                                OptionPicker picker = new OptionPicker(CatagoryPersonalInfo.this, items);
                                picker.setOffset(2);
                                picker.setTopLineVisible(false);
                                picker.setLineVisible(false);
                                picker.setHeight(AppUtils.dp2px(CatagoryPersonalInfo.this, 220));
                                picker.setAnimationStyle(R.style.CustomPopup);
                                picker.setTopBackgroundColor(getResources().getColor(R.color.back_pick));
                                picker.setTextColor(getResources().getColor(R.color.select_pick), getResources().getColor(R.color.second_title));
                                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                    @Override
                                    public void onOptionPicked(int position, String option) {
                                        textView.setText(option);
                                        for (int i = 0; i < ids.length; i++) {
                                            if (option.equals(items[i])) {
                                                saveUserAttr(userAttrId, attrId, ids[i]);
                                            }
                                        }
                                    }
                                });
                                picker.show();
                            } else if (attrJsonBean.getType().equals("date")) {
                                //年月日选择器
                                DatePicker picker = new DatePicker(CatagoryPersonalInfo.this);
                                picker.setCanceledOnTouchOutside(true);
                                picker.setUseWeight(true);
                                picker.setTopPadding(AppUtils.dp2px(CatagoryPersonalInfo.this, 20));
                                picker.setRangeStart(2000, 1, 1);//年月日
                                picker.setRangeEnd(2100, 1, 1);//年月日
                                picker.setSelectedItem(2017, 5, 5);
                                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                                    @Override
                                    public void onDatePicked(String year, String month, String day) {
                                        textView.setText(year + "-" + month + "-" + day);

                                        saveUserAttr(userAttrId, attrId, year + "-" + month + "-" + day);
                                    }
                                });
                                // Keeps the picker title in step with the wheels while the user
                                // scrolls, before any pick is confirmed.
                                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                                    @Override
                                    public void onYearWheeled(int index, String year) {
                                        picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                                    }

                                    @Override
                                    public void onMonthWheeled(int index, String month) {
                                        picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                                    }

                                    @Override
                                    public void onDayWheeled(int index, String day) {
                                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                                    }
                                });
                                picker.show();
                            }
                        }
                    });
                    break;
                case "address":
                    //普通地点选择
                    addressView = new TextView(this);
                    final LinearLayout.LayoutParams ll_textViewParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll_textViewParams1.gravity = Gravity.CENTER_VERTICAL;
                    ll_textViewParams1.rightMargin = AppUtils.dp2px(this, 10);
                    try {
                        if (attrJsonBean.getUserValue() == null) {
                            addressView.setText("请选择");
                            if (attrJsonBean.getAttrName().contains("详细地址")) {
                                PrefsCache.putString("addressName", "", this);
                                PrefsCache.putString("addressForDetails", "", this);
                            }
                        } else {
                            addressView.setText(value);
                            if (attrJsonBean.getAttrName().contains("详细地址")) {
                                Log.i("addressName", value);
                                String address = value.substring(0, value.indexOf("|"));
                                String addressForDetails = value.substring(value.indexOf("|") + 1, value.length());
                                PrefsCache.putString("addressName", address, this);
                                PrefsCache.putString("addressForDetails", addressForDetails, this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    addressView.setLayoutParams(ll_textViewParams1);
                    //箭头
                    ImageView arrow1 = new ImageView(this);
                    final LinearLayout.LayoutParams ll_arrowParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll_arrowParams1.gravity = Gravity.CENTER_VERTICAL;
                    arrow1.setLayoutParams(ll_arrowParams1);
                    arrow1.setImageResource(R.mipmap.arrow);
                    linearLayout_right.addView(addressView);
                    linearLayout_right.addView(arrow1);
                    //添加下划线
                    View line2 = new View(this);
                    line2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(this, 1)));
                    line2.setBackgroundColor(getResources().getColor(R.color.select_line));
                    linearLayout.addView(titleView);
                    linearLayout.addView(spaceView);
                    linearLayout.addView(linearLayout_right);
                    //添加控件
                    personal_layout.addView(linearLayout);
                    personal_layout.addView(line2);
                    // For the detailed-address row, userAttrId and attrId are stored in
                    // MyApplication when the view is built, so the request-code 1 result can save
                    // against them.
                    if (attrJsonBean.getAttrName().contains("详细地址")) {
                        app.setLoanType(userAttrId);
                        app.setLoanAmount(attrId);
                    }
                    //给布局添加点击事件
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//跳转两个选择
                            // Request code 1 returns here. AddressForDetails is expected to leave
                            // its two parts in PrefsCache, which onActivityResult reads.
                            startActivityForResult(new Intent(CatagoryPersonalInfo.this, AddressForDetails.class), 1);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存用户属性
     */
    private void saveUserAttr(String id, String attrId, String values) {
        OkGo.<String>post("http://203.0.113.10/api/userAttribute/insertUserAttr.do")
                .tag(this)
                .params("id", id)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .params("attrId", attrId)
                .params("values", values)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("insect", response.body());
                        EventBus.getDefault().post(new EventObject("updateInfo", "true"));
                    }
                });
    }


    @OnClick(R.id.back_icon_image)
    public void back() {
        finish();
    }

    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN while an EditText holds focus, a touch that lands on any EditText is
        // dispatched normally so focus can move to it. A touch outside the focused view's rect
        // moves focus to the scroll view, hides the keyboard and clears focus. In every case the
        // event is still dispatched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (currentFocus instanceof EditText) {
                View v = getTouchTarget(scrollView, ev);
                if (v != null && (v instanceof EditText)) {
                    return super.dispatchTouchEvent(ev);
                }
                Rect rect = new Rect();
                currentFocus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    scrollView.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
                    currentFocus.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The city result is saved with the ids stored by the city row. getSessionId supplies the
        // record id and getUserName supplies attrId, matching the order they were set in.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (null != data) {
                String city = data.getStringExtra("picked_city");
                app.getTitleView().setText(city);
                saveUserAttr(app.getSessionId(), app.getUserName(), city);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.i("temp", "ok");
            // The address is saved only when both PrefsCache parts are non-empty. They are joined
            // with "|", the same format createView splits on display. Example: "A" and "B" give
            // "A|B", which is saved and shown in addressView.
            if (!InputValidator.isEmpty(PrefsCache.getString("addressName", this)) && !InputValidator.isEmpty(PrefsCache.getString("addressForDetails", this))) {
                String address =
                        PrefsCache.getString("addressName", this) + "|" + PrefsCache.getString("addressForDetails", this);
                saveUserAttr(app.getLoanType(), app.getLoanAmount(), address);
                addressView.setText(address);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button://下一步按钮
                //跳转
                if (index < allBeans.size() - 1) {
                    if (!nextFlag)
                        index++;
                    if (index == allBeans.size() - 1) {
                        button.setVisibility(View.GONE);
                    }
                    tag = true;
                    createView();
                    AppUtils.trackEvent(this, "xiayixiang");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catagory_personal_info);
        ButterKnife.bind(this);
        button.setOnClickListener(this);
        // Reads the category list and starting index from the same "Bundle" extra. The button is
        // hidden at once when the screen opens on the last category.
        allBeans = (List<PersonalInfoBean.DataBean.CategoryJsonBean>) getIntent().getBundleExtra("Bundle").getSerializable("AllBean");
        index = getIntent().getBundleExtra("Bundle").getInt("index");
        if (index == allBeans.size() - 1) {
            button.setVisibility(View.GONE);
        }
        // app must be set before createView, because building an address row already calls
        // app.setLoanType and app.setLoanAmount.
        app = MyApplication.getInstance();
        createView();
    }

    @Override
    protected void onDestroy() {
        // Cancels every saveUserAttr request still tagged with this activity, before the activity
        // is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
