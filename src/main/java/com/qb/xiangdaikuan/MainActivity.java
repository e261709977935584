/*
 * Main screen: a ViewPager of four fragments kept in step with a RadioGroup of tab buttons, plus a
 * two-press exit on back. Tab clicks switch pages without animation. Every page change, by click
 * or swipe, checks the radio button at the same index, so the group's children must be in page
 * order. The pager and the activity are handed to MyApplication for other code to use, and
 * analytics sessions are reported on pause and resume.
 */
package com.qb.xiangdaikuan;

import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.xiangdaikuan.fragment.PersonalInfoFragment;
import com.qb.xiangdaikuan.fragment.SubjectFragment;
import com.qb.xiangdaikuan.fragment.YunjieDaiFragment;
import com.qb.xiangdaikuan.fragment.ZhaoJieKuanFragment;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppContext;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.view.ZoomOutPageTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.indicator_group)
    RadioGroup mIndicator_sum;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Counts back presses inside the current two-second window; a delayed task resets it to 0
     * after the first press.
     */
    private int backPressCount;
    private MyApplication application;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        // The shared context is set before the layout is inflated, so code run during inflation or
        // initData can already use it.
        AppContext.setAppContext(application);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        application.setMainActivity(this);
        initViewPager();
        // Checks the first tab at start so the indicator matches page 0.
        selectFirstIndicator();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Fragments are added before the adapter is created, because getCount and getItem read
        // this same list.
        initFragments();
        // A limit of 3 around the current page keeps all four fragments alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setOnPageChangeListener(this);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        application.setViewPager(viewPager);
    }

    private void initFragments() {
        fragments.add(new YunjieDaiFragment());
        fragments.add(new ZhaoJieKuanFragment());
        fragments.add(new PersonalInfoFragment());
        fragments.add(new SubjectFragment());
    }

    @OnClick(R.id.button_one)
    public void showOne() {
        // Jumps without animation; onPageSelected then checks the matching tab.
        viewPager.setCurrentItem(0,false);
        AppUtils.trackEvent(MainActivity.this, "xiangdaikuan");
    }

    @OnClick(R.id.button_two)
    public void showTwo() {
        viewPager.setCurrentItem(1,false);
        AppUtils.trackEvent(MainActivity.this, "zhaojiekuan");
    }

    @OnClick(R.id.button_three)
    public void showThree() {
        // The third tab is the only one that records no analytics event.
        viewPager.setCurrentItem(2,false);
    }

    @OnClick(R.id.button_four)
    public void showFour() {
        viewPager.setCurrentItem(3,false);
        AppUtils.trackEvent(MainActivity.this, "zhuanti");
    }

    private void selectFirstIndicator() {
        ((RadioButton) mIndicator_sum.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the page index straight to the radio group's child at that index, which must be a
        // RadioButton.
        if (fragments != null && fragments.size() > 0) {
            ((RadioButton) mIndicator_sum.getChildAt(position)).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // A second back press within two seconds closes the app
    private void handleBackPress() {
        // Example: the first press shows the toast and schedules a reset 2000 ms later. A second
        // press before then finishes the activity and kills the process. A press after the reset
        // starts over at 1.
        backPressCount++;
        if (backPressCount == 1){
            ToastUtil.showToast(R.string.remind_one_more_exit);
            // The reset is posted to the main thread through the radio group, the same thread that
            // increments the counter.
            mIndicator_sum.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressCount = 0;
                }
            },2000);
        }else if (backPressCount == 2){
            finish();
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When isUpdate is false, back presses do nothing, because super.onBackPressed is never
        // called; the flag defaults to true.
        if (PrefsCache.getBoolean("isUpdate", true, this)) {
            handleBackPress();

        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
