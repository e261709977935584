package com.qb.xiangdaikuan.tool.application;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.qb.xiangdaikuan.ApllyForLoanOne;
import com.qb.xiangdaikuan.ApplyForLoanTwo;
import com.qb.xiangdaikuan.LoanDetailActivity;
import com.qb.xiangdaikuan.LoginActivity;
import com.qb.xiangdaikuan.MainActivity;
import com.qb.xiangdaikuan.MyAdvertisingAvtivity;
import com.qb.xiangdaikuan.VerifyMessageActivity;
import com.qb.xiangdaikuan.activity.LoanJudgeActivity;
import com.qb.xiangdaikuan.activity.LoanResultActivity;
import com.qb.xiangdaikuan.activity.MyBrowseLoanActivity;
import com.qb.xiangdaikuan.fragment.YunjieDaiFragment;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The application: an in-memory bag of values handed between screens, and a registry of the open
 * activities. Several accessor names do not say what they hold; each field is named for its content.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** Open activities in the order they registered; BaseActivity adds and removes itself. */
    private final List<Activity> activities = new ArrayList<>();
    private ViewPager mainViewPager;
    private Fragment mainFragment;

    // The product being applied for (set on its detail page)
    private String productId;
    private String productName;
    private String redirectUrl;
    private String termUnit;
    private String loanAmount;
    private String loanTerm;
    private String city;
    private String lastApplyDate;
    private String lastApplyStatus;
    /** True when the detail page was opened from a normal list, false from the exact-match list. */
    private boolean active = true;
    /** "true" once the user's profile is complete enough to apply (set by AppUtils.loadPersonalInfo). */
    private String profileComplete = "false";
    private boolean applying;
    private final Set<Integer> selectedTypes = new HashSet<>();

    // Phone numbers typed on the login screens and on the reset-password screen
    private String loginPhone;
    private String resetPhone;

    // Hand-off from an attribute row to the picker result (city and address attributes)
    private String cityAttrId;
    private String cityUserAttrId;
    private TextView titleView;
    private String addressAttrId;
    private String addressUserAttrId;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The latest registered activity of this class that is not finishing, or null. */
    private Activity find(Class<? extends Activity> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (type.isInstance(activity) && !activity.isFinishing()) return activity;
        }
        return null;
    }

    public void setMainActivity(MainActivity activity) {
        addActivity(activity);
    }

    public void setLoginActivity(LoginActivity activity) {
        addActivity(activity);
    }

    public void setVerifyMessageActivity(VerifyMessageActivity activity) {
        addActivity(activity);
    }

    public void setApplyLoanOne(ApllyForLoanOne activity) {
        addActivity(activity);
    }

    public void setApplyLoanTwo(ApplyForLoanTwo activity) {
        addActivity(activity);
    }

    public void setLoanJudgeActivity(LoanJudgeActivity activity) {
        addActivity(activity);
    }

    public void setLoanDetailActivity(LoanDetailActivity activity) {
        addActivity(activity);
    }

    public Activity getLoanDetailActivity() {
        return find(LoanDetailActivity.class);
    }

    public Activity getLoanResultActivity() {
        return find(LoanResultActivity.class);
    }

    public Activity getMyBrowseLoanActivity() {
        return find(MyBrowseLoanActivity.class);
    }

    public Activity getAdvertisingActivity() {
        return find(MyAdvertisingAvtivity.class);
    }

    public void setViewPager(ViewPager viewPager) {
        mainViewPager = viewPager;
    }

    public ViewPager getViewPager() {
        return mainViewPager;
    }

    public ViewPager getMainViewPager() {
        return getViewPager();
    }

    /** The home page fragment; it handles the storage permission result of the app updater. */
    public void setYunjieDaiFragment(YunjieDaiFragment fragment) {
        mainFragment = fragment;
    }

    public Fragment getMainFragment() {
        return mainFragment;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** The product name. */
    public String getLoanId() {
        return productName;
    }

    public void setLoanId(String name) {
        productName = name;
    }

    public String getLoanName() {
        return getLoanId();
    }

    /**
     * The product's redirect URL, set as setUserId. Its reader cannot be named getUserId: that name
     * is taken by ContextWrapper's own (int) getUserId().
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setUserId(String url) {
        redirectUrl = url;
    }

    /** The product's term unit. */
    public String getChannelId() {
        return termUnit;
    }

    public void setChannelId(String unit) {
        termUnit = unit;
    }

    /** The requested loan amount. */
    public String getCityName() {
        return loanAmount;
    }

    public void setCityName(String amount) {
        loanAmount = amount;
    }

    /** The requested loan term. */
    public String getRegionName() {
        return loanTerm;
    }

    public void setRegionName(String term) {
        loanTerm = term;
    }

    /** The user's city from the location service. */
    public String getLoanTerm() {
        return city;
    }

    public void setLoanTerm(String city) {
        this.city = city;
    }

    /** The date of the user's previous application of this product. */
    public String getBankCard() {
        return lastApplyDate;
    }

    public void setBankCard(String date) {
        lastApplyDate = date;
    }

    /** The status of that previous application. */
    public String getAddress() {
        return lastApplyStatus;
    }

    public void setAddress(String status) {
        lastApplyStatus = status;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** "true" when the profile is complete. */
    public String getMobile() {
        return profileComplete;
    }

    public void setMobile(String complete) {
        profileComplete = complete;
    }

    /** True while the profile step of an application is open. */
    public void setLoggedIn(boolean applying) {
        this.applying = applying;
    }

    /** Grid positions chosen on the loan-category page (at most one). */
    public Set<Integer> getSelectedTypes() {
        return selectedTypes;
    }

    /** This installation's id, made once and kept. */
    public String getDeviceToken() {
        String token = PrefsCache.getString("deviceToken", this);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            PrefsCache.putString("deviceToken", token, this);
        }
        return token;
    }

    /** The phone number typed on the login screens. */
    public String getIdCard() {
        return loginPhone;
    }

    public void setIdCard(String phone) {
        loginPhone = phone;
    }

    /** The phone number typed on the reset-password screen. */
    public String getPhoneNumber() {
        return resetPhone;
    }

    public void setPhoneNumber(String phone) {
        resetPhone = phone;
    }

    /** attrId of the city attribute being picked. */
    public String getUserName() {
        return cityAttrId;
    }

    public void setUserName(String attrId) {
        cityAttrId = attrId;
    }

    /** userAttrId of the city attribute being picked. */
    public String getSessionId() {
        return cityUserAttrId;
    }

    public void setSessionId(String userAttrId) {
        cityUserAttrId = userAttrId;
    }

    /** The value view of the row whose picker is open. */
    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView view) {
        titleView = view;
    }

    /** attrId of the address attribute being edited. */
    public String getLoanAmount() {
        return addressAttrId;
    }

    public void setLoanAmount(String attrId) {
        addressAttrId = attrId;
    }

    /** userAttrId of the address attribute being edited. */
    public String getLoanType() {
        return addressUserAttrId;
    }

    public void setLoanType(String userAttrId) {
        addressUserAttrId = userAttrId;
    }
}
