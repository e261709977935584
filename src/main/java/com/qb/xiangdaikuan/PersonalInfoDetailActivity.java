/*
 * Edits the user's profile. It has a four-page role carousel, a name field that accepts only
 * Chinese text, an ID number field, and role-specific fields that AppUtils.loadPersonalInfo builds
 * into personal_layout. The chosen role is held in roleIndex, from 1 to 4 and one more than the
 * pager page, and is persisted as "viewPagerIndex", "roleType" and "roleId". Each change is
 * broadcast as a "changeRole" event. Name and ID are posted to the server when the name field
 * loses focus or the soft keyboard closes, but only after the ID passes validation.
 */
package com.qb.xiangdaikuan;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.SendMessageBean;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.IdCardChecker;
import com.qb.xiangdaikuan.tool.manager.SoftKeyboardWatcher;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.view.DepthPageTransformer;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A role can change by swiping the pager (onPageSelected) or by the arrow buttons (onClick). Both
 * paths persist the index, apply the role settings, post "changeRole" and rebuild the role fields.
 */
public class PersonalInfoDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.rollPageView)
    RollPagerView viewPager;
    @BindView(R.id.personal_layout)
    LinearLayout personal_layout;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.loan_name)
    EditText loanName;
    @BindView(R.id.loan_id)
    EditText loanId;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.back_icon_image)
    ImageView back;
    @BindView(R.id.title_inCommon)
    TextView title;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    /**
     * Is 1-based: roleIndex 3 means pager page 2.
     */
    private int roleIndex;
    /**
     * Created in initViews and released in onDestroy.
     */
    private SoftKeyboardWatcher keyboardWatcher;


    private void initViews() {
        findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        viewPager.setAdapter(new RolePagerAdapter());
        viewPager.getViewPager().setOnPageChangeListener(this);
        viewPager.setHintView(null);
        // With nothing stored, the default "1" selects page 0; a stored "3" opens page 2.
        roleIndex = Integer.parseInt(PrefsCache.getStringOrDefault("viewPagerIndex", "1", this));
        //设置viewPager的显示效果
        viewPager.getViewPager().setPageTransformer(true, new DepthPageTransformer());
        viewPager.getViewPager().setCurrentItem(roleIndex - 1, true);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        title.setText("个人资料");
        back.setOnClickListener(this);
        phoneNumber.setText(PrefsCache.getString("phoneNumber", this));
        // Builds the fields for the stored "roleId", which applyRoleSettings keeps equal to the
        // role index.
        AppUtils.loadPersonalInfo(Integer.parseInt(PrefsCache.getString("roleId", this)), this, personal_layout);
        Log.i("Name", PrefsCache.getStringOrDefault("Name", "", this));
        Log.i("IdCard", "stored: " + !PrefsCache.getStringOrDefault("IdCard", "", this).isEmpty());
        // A missing value, an empty string and the literal text "null" all show an empty field.
        if (PrefsCache.getString("Name", this) == null || PrefsCache.getString("Name", this).equals("") || PrefsCache.getString("Name", this).equals("null")) {
            loanName.setText("");
        } else {
            loanName.setText(PrefsCache.getStringOrDefault("Name", "", this));
        }
        if (PrefsCache.getString("IdCard", this) == null || PrefsCache.getString("IdCard", this).equals("") || PrefsCache.getString("IdCard", this).equals("null")) {
            loanId.setText("");
        } else {
            loanId.setText(PrefsCache.getStringOrDefault("IdCard", "", this));
        }
        // Leaving the name field saves the profile. A ParseException from validation is only
        // printed.
        loanName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
        loanName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Any text that isAllChinese rejects clears the whole field and shows a toast.
                    // Clearing it runs this watcher again with the empty text.
                    if (!AppUtils.isAllChinese(s.toString())) {
                        loanName.setText("");
                        ToastUtil.showToast("请输入中文");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The ID field has no focus listener, so closing the keyboard is the trigger that also
        // saves an edited ID.
        keyboardWatcher = new SoftKeyboardWatcher(this);
        keyboardWatcher.setKeyboardStateListener(new SoftKeyboardWatcher.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isOpen, int keyboardHeight) {
                if (!isOpen) {
                    try {
                        saveUserInfo();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Maps roleIndex to its role label and id in PrefsCache. A value outside 1 to 4 leaves both
     * keys unchanged.
     */
    private void applyRoleSettings() {
        switch (roleIndex) {
            case 1:
                PrefsCache.putString("roleType", "工薪族", this);
                PrefsCache.putString("roleId", "1", this);
                break;
            case 2:
                PrefsCache.putString("roleType", "学生族", this);
                PrefsCache.putString("roleId", "2", this);
                break;
            case 3:
                PrefsCache.putString("roleType", "企业主", this);
                PrefsCache.putString("roleId", "3", this);
                break;
            case 4:
                PrefsCache.putString("roleType", "自由职业者", this);
                PrefsCache.putString("roleId", "4", this);
                break;
        }
    }


    private boolean validateInput() throws ParseException {
        boolean value = true;
        // Passes when the ID is empty or when IdCardChecker returns "" for it. Otherwise the
        // checker's non-empty text is shown as a toast and false is returned. An empty ID
        // therefore still lets the name be saved with an empty card.
        if (InputValidator.isEmpty(loanId.getText().toString()) || IdCardChecker.checkIdCard(loanId.getText().toString()).equals("")) {

        } else {
            ToastUtil.showToast(IdCardChecker.checkIdCard(loanId.getText().toString()));
            value = false;
        }
        return value;
    }

    private void saveUserInfo() throws ParseException {
        if (validateInput()) {
            // Name and card are taken from the fields at the time of the call; roleId comes from
            // PrefsCache.
            HttpParams params = new HttpParams();
            params.put("sessionId", PrefsCache.getString("sessionId", this));
            params.put("name", loanName.getText().toString());
            params.put("card", loanId.getText().toString());
            params.put("roleId", PrefsCache.getString("roleId", this));
            Log.i("IdCard", "saving");
            OkGo.<String>post("http://203.0.113.10/lendapp/user/saveUser.do").tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The field texts are cached when the reply arrives, not when the
                                // request was sent, so edits made in between are what gets stored.
                                // A reply with a code other than 0 shows the server's desc. A body
                                // that cannot be parsed shows the generic error toast.
                                SendMessageBean sendMessageBean = new Gson().fromJson(response.body(), SendMessageBean.class);
                                if (sendMessageBean.getCode() == 0) {
                                    PrefsCache.putString("Name", loanName.getText().toString(), PersonalInfoDetailActivity.this);
                                    PrefsCache.putString("IdCard", loanId.getText().toString(), PersonalInfoDetailActivity.this);
                                } else {
                                    ToastUtil.showToast(sendMessageBean.getDesc());
                                }
                                Log.i("IdCard", "stored: " + !PrefsCache.getStringOrDefault("IdCard", "", PersonalInfoDetailActivity.this).isEmpty());
                            } catch (Exception e) {
                                ToastUtil.showToast(R.string.generic_error);
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }


    @Override
    public void onPageSelected(int selectIndex) {
        Log.i("viewpager", selectIndex + "");
        // Pages 0 to 3 map to roles 1 to 4. Each case persists the index, applies the role
        // settings, posts "changeRole" and rebuilds the fields for that role. For example, page 2
        // sets roleIndex 3.
        switch (selectIndex) {
            case 0:
                roleIndex = 1;
                PrefsCache.putString("viewPagerIndex", String.valueOf(roleIndex), this);
                applyRoleSettings();
                EventBus.getDefault().post(new EventObject("changeRole", roleIndex + ""));
                AppUtils.loadPersonalInfo(1, this, personal_layout);
                break;
            case 1:
                roleIndex = 2;
                PrefsCache.putString("viewPagerIndex", String.valueOf(roleIndex), this);
                applyRoleSettings();
                EventBus.getDefault().post(new EventObject("changeRole", roleIndex + ""));
                AppUtils.loadPersonalInfo(2, this, personal_layout);
                break;
            case 2:
                roleIndex = 3;
                PrefsCache.putString("viewPagerIndex", String.valueOf(roleIndex), this);
                applyRoleSettings();
                EventBus.getDefault().post(new EventObject("changeRole", roleIndex + ""));
                AppUtils.loadPersonalInfo(3, this, personal_layout);
                break;
            case 3:
                roleIndex = 4;
                PrefsCache.putString("viewPagerIndex", String.valueOf(roleIndex), this);
                applyRoleSettings();
                EventBus.getDefault().post(new EventObject("changeRole", roleIndex + ""));
                AppUtils.loadPersonalInfo(4, this, personal_layout);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {

    }


    /**
     * Runs on the main thread because it rebuilds views. Only the "updateInfo" action is handled,
     * and it redraws the current role's fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateData(EventObject event) {
        if (event.getAction().equals("updateInfo")) {
            AppUtils.loadPersonalInfo(roleIndex, this, personal_layout);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // The arrows keep roleIndex within 1 to 4. Left at 1 and right at 4 do nothing. At
                // 3, left gives 2 and moves the pager to page 1.
                if (roleIndex > 1) {
                    roleIndex--;
                    Log.i("indexleft", roleIndex + "");
                    viewPager.getViewPager().setCurrentItem(roleIndex - 1, true);
                    PrefsCache.putString("viewPagerIndex", String.valueOf(roleIndex), this);
                    applyRoleSettings();
                    EventBus.getDefault().post(new EventObject("changeRole", roleIndex + ""));
                    AppUtils.loadPersonalInfo(roleIndex, this, personal_layout);
                }
                break;
            case R.id.right:
                if (roleIndex < 4) {
                    roleIndex++;
                    Log.i("indexright", roleIndex + "");
                    viewPager.getViewPager().setCurrentItem(roleIndex - 1, true);
                    EventBus.getDefault().post(new EventObject("changeRole", roleIndex + ""));
                    applyRoleSettings();
                    PrefsCache.putString("viewPagerIndex", String.valueOf(roleIndex), this);
                    AppUtils.loadPersonalInfo(roleIndex, this, personal_layout);
                }
                break;
            case R.id.back_icon_image:
                // Closes any open soft keyboard before the activity finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_detail);
        ButterKnife.bind(this);
        // Registers before initViews so that update events can reach upDateData while the screen
        // is built.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        // Stops keyboard-state callbacks so no save is started after the activity is destroyed.
        keyboardWatcher.release();
        super.onDestroy();
    }

    private class RolePagerAdapter extends StaticPagerAdapter {

        /**
         * One image per role. getCount uses this array's length, so the page count and the 1 to 4
         * role range must change together.
         */
        private int[] pageImages = {R.mipmap.one_pic, R.mipmap.two_pic, R.mipmap.three_pic, R.mipmap.four_pic};

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // Glide is tied to the activity, so the image loads follow its lifecycle.
            Glide.with(PersonalInfoDetailActivity.this).load(pageImages[position]).into(view);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            return pageImages.length;
        }
    }

}
