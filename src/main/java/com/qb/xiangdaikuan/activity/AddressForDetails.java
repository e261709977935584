/*
 * Lets the user pick a province, city and county and type a detailed address, then saves both to
 * PrefsCache under "addressName" and "addressForDetails". initViews builds two clickable rows in
 * code inside address_detail_layout, area first and detail second, and fills them from PrefsCache.
 * The area picker callback, the detail text watcher and the save handler share selectedAddress and
 * detailAddressEdit, and together decide when save_text is enabled. Saving stores only non-blank
 * values, sets RESULT_OK and closes the screen.
 */
package com.qb.xiangdaikuan.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.AddressPickTask;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;

/**
 * 选择所在区域并填写详细地址
 */

@SuppressWarnings("all")
public class AddressForDetails extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.save_text)
    Button save_text;
    @BindView(R.id.address_detail_layout)
    LinearLayout address_detail_layout;
    @BindView(R.id.address_bg)
    RelativeLayout address_bg;
    /**
     * Created in the second pass of the loop in initViews. The area row's picker callback reads
     * it, which works because that callback only runs after a click, once the loop has finished.
     */
    private EditText detailAddressEdit;
    /**
     * Holds only an area picked during this visit. It stays null until onAddressPicked runs, so a
     * stored area is read from PrefsCache instead.
     */
    private String selectedAddress;
    private TextView areaText;

    private void initViews() {
        save_text.setOnClickListener(this);
        // The save button is enabled here only when both an area and a detail address were stored
        // earlier; otherwise its starting state comes from the layout.
        if (!InputValidator.isBlank(PrefsCache.getString("addressName", this)) && !InputValidator.isBlank(PrefsCache.getString("addressForDetails", this))) {
            save_text.setEnabled(true);
        }
        address_bg.setBackgroundColor(getResources().getColor(R.color.yunTitle));
        // Pass 0 builds the area row and pass 1 the detail row. Each row is a horizontal line
        // holding a label, a flexible spacer and a right-hand group, followed by a 1 dp divider.
        for (int i = 0; i < 2; i++) {
            final LinearLayout authLayout = new LinearLayout(this);
            authLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams authLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            authLayoutParams.setMargins(AppUtils.dp2px(this, 10), AppUtils.dp2px(this, 10), AppUtils.dp2px(this, 10), AppUtils.dp2px(this, 10));
            authLayout.setLayoutParams(authLayoutParams);
            authLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView textView = new TextView(this);
            LinearLayout.LayoutParams text1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            text1Params.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(text1Params);

            TextView spacer = new TextView(this);
            // Width 0 with weight 1 makes the spacer take all leftover width, which pushes the
            // right-hand group to the row's end.
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            spacer.setLayoutParams(spacerParams);

            LinearLayout linearLayout = new LinearLayout(this);

            LinearLayout.LayoutParams layoutParamsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(layoutParamsLinear);


            if (i == 0) {
                textView.setText("所在区域");

                areaText = new TextView(this);
                LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                editTextParams.gravity = Gravity.CENTER_VERTICAL;
                editTextParams.rightMargin = AppUtils.dp2px(this, 10);
                // Shows the stored area, or a placeholder prompt when none is stored.
                if (!PrefsCache.getString("addressName", this).isEmpty()) {
                    areaText.setText(PrefsCache.getString("addressName", this));
                } else {
                    areaText.setText("请选择");
                }
                areaText.setLayoutParams(editTextParams);

                ImageView arrow = new ImageView(this);
                LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageViewParams.gravity = Gravity.CENTER_VERTICAL;
                arrow.setLayoutParams(imageViewParams);
                arrow.setImageResource(R.mipmap.arrow);

                linearLayout.addView(areaText);
                linearLayout.addView(arrow);

                View line = new View(this);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(this, 1));
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(getResources().getColor(R.color.select_line));

                authLayout.addView(textView);
                authLayout.addView(spacer);
                authLayout.addView(linearLayout);
                address_detail_layout.addView(authLayout);
                address_detail_layout.addView(line);

                authLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressPickTask task = new AddressPickTask(AddressForDetails.this);
                        task.setHideProvince(false);
                        task.setHideCounty(false);
                        task.setCallback(new AddressPickTask.Callback() {
                            @Override
                            public void onAddressInitFailed() {
                                ToastUtil.showToast("数据初始化失败");
                            }

                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                // The area is the names joined with commas. Province A and city B
                                // with no county give "A,B"; adding county C gives "A,B,C".
                                if (county == null) {
                                    selectedAddress = province.getAreaName() + "," + city.getAreaName();
                                } else {
                                    selectedAddress = province.getAreaName() + "," + city.getAreaName() + "," + county.getAreaName();
                                }
                                areaText.setText(selectedAddress);
                                // Once an area is picked, either the typed detail or a stored
                                // detail is enough to enable saving.
                                if (!InputValidator.isBlank(detailAddressEdit.getText().toString())|| !InputValidator.isBlank(PrefsCache.getString("addressForDetails", AddressForDetails.this))) {
                                    save_text.setEnabled(true);
                                }
                            }
                        });
                        task.execute("上海市", "上海市", "浦东新区");

                    }
                });


            } else {
                textView.setText("详细地址");

                detailAddressEdit = new EditText(this);

                detailAddressEdit.setTextSize(13);
                detailAddressEdit.setPadding(0, 0, AppUtils.dp2px(this, 10), 0);
                LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppUtils.dp2px(this, 20));
                editTextParams.gravity = Gravity.CENTER_VERTICAL;
                detailAddressEdit.setLayoutParams(editTextParams);
                // Removing the background drops the default EditText underline, so the field sits
                // flush in the row.
                detailAddressEdit.setBackgroundDrawable(null);
                // Prefills the stored detail address. When none is stored, the placeholder hint
                // and its colour are set instead.
                if (!PrefsCache.getString("addressForDetails", this).isEmpty()) {
                    detailAddressEdit.setText(PrefsCache.getString("addressForDetails", this));
                } else {
                    detailAddressEdit.setHint("请填写");
                    detailAddressEdit.setHintTextColor(getResources().getColor(R.color.second_title));

                }
                // Puts the cursor after any prefilled text, so typing continues at the end.
                detailAddressEdit.setSelection(detailAddressEdit.getText().length());

                View line = new View(this);
                int lineHeight = AppUtils.dp2px(this, 1);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(getResources().getColor(R.color.select_line));

                authLayout.addView(textView);
                linearLayout.addView(detailAddressEdit);
                authLayout.addView(spacer);
                authLayout.addView(linearLayout);

                // Tapping anywhere on the row focuses the field and toggles the soft keyboard.
                authLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailAddressEdit.requestFocus();//获取焦点
                        //唤出软键盘
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                detailAddressEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // Clearing the field always disables saving, even when a detail
                            // address is stored. Text enables saving only if an area is stored or
                            // was picked during this visit. For example, with no stored area and
                            // none picked, typing leaves the button as it was.
                            if (InputValidator.isBlank(s.toString())) {
                                detailAddressEdit.setHint("请填写");
                                detailAddressEdit.setHintTextColor(getResources().getColor(R.color.second_title));
                                save_text.setEnabled(false);
                            } else {
                                if (!InputValidator.isBlank(PrefsCache.getString("addressName", AddressForDetails.this)) || !InputValidator.isBlank(selectedAddress)) {
                                    save_text.setEnabled(true);
                                }
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                address_detail_layout.addView(authLayout);
                address_detail_layout.addView(line);
            }
        }
    }

    @OnClick(R.id.back_icon)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_for_details);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Only save_text uses this listener. Blank values are skipped, so a previously stored area
        // or detail is kept rather than overwritten with empty text.
        if (!InputValidator.isBlank(selectedAddress)) {
            PrefsCache.putString("addressName", selectedAddress, AddressForDetails.this);
        }
        if (!InputValidator.isBlank(detailAddressEdit.getText().toString())) {
            PrefsCache.putString("addressForDetails", detailAddressEdit.getText().toString(), AddressForDetails.this);
        }
        // RESULT_OK is set even when nothing new was stored, so the result alone does not mean
        // that a value changed.
        setResult(RESULT_OK);
        finish();


    }
}
