/*
 * Lists the user's own loan orders fetched from the server, and lets each row open the lender
 * page, dial the lender's service number or open the feedback screen. initViews creates loanList
 * and hands that same list to MyLoanAdapter, so loadData fills the rows by appending to it and
 * notifying the adapter. loadData runs in onCreate and again when an EventBus event with action
 * "commitState" arrives, which ProductResultActivity posts after a feedback submission is
 * accepted. isFirstLoad lets only the first request drive the LoadingLayout states. onDestroy
 * cancels requests tagged with the activity and removes the EventBus registration.
 */
package com.qb.xiangdaikuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.MyAdvertisingAvtivity;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.BrowseSuccessBean;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.MyLoanBean;
import com.qb.xiangdaikuan.tool.adapter.MyLoanAdapter;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PhoneUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class MyBrowseLoanActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener{
    @BindView(R.id.myLoanList)
    RecyclerView recyclerView;

    @BindView(R.id.my_browse_loading)
    LoadingLayout mLoadlayout;

    /**
     * The single list backing the adapter; click handlers read rows from it by position, so it
     * must stay in step with what the adapter shows.
     */
    private ArrayList<MyLoanBean> loanList;
    private MyLoanAdapter adapter;
    /**
     * Overwritten for every parsed row, so after a load it holds the last row's number; each
     * MyLoanBean keeps its own number for dialing.
     */
    private String lenderPhone;

    /**
     * Stays true until the first response that parses with code 0; while it is true, errors switch
     * the LoadingLayout to its reload state.
     */
    private boolean isFirstLoad = true;

    private void loadData() {
        // Clearing before the request keeps a reload from appending duplicates after the old rows,
        // and the notify empties the list on screen while the request is pending.
        if (!loanList.isEmpty()) {
            loanList.clear();
            adapter.notifyDataSetChanged();
        }
        OkGo.<String>post("http://203.0.113.10/api/loanOrdersApp/queryLoanOrdersBySessionId.do")

                .tag(this)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // After the first successful load, a failed refresh leaves the screen's
                        // layout state alone.
                        if (isFirstLoad) {
                            mLoadlayout.showReloading(MyBrowseLoanActivity.this, recyclerView);
                        }
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A parse failure, a missing body or a null data list throws into the
                            // catch below; a non-zero code is ignored and leaves the list empty.
                            BrowseSuccessBean bean = new Gson().fromJson(response.body(), BrowseSuccessBean.class);
                            if (bean.getCode() == 0) {
                                ArrayList<BrowseSuccessBean.DataBean> data = ((ArrayList<BrowseSuccessBean.DataBean>) bean.getData());
                                for (int i = 0; i < data.size(); i++) {
                                    MyLoanBean myLoanBean = new MyLoanBean();
                                    myLoanBean.setLoanName(data.get(i).getLoanName());
                                    lenderPhone = data.get(i).getLenderCustomer();
                                    // The display text and the bare number are stored separately,
                                    // so the call action dials only the number.
                                    myLoanBean.setLoanTelePhoneCall("客服电话:" + lenderPhone);
                                    myLoanBean.setSinglePhoneNumber(lenderPhone);
                                    myLoanBean.setRedirectUrl(data.get(i).getRedirectUrl());
                                    myLoanBean.setRecentApply(data.get(i).getCreatedTime());
                                    // The amount gets the currency suffix, e.g. 5000 becomes
                                    // "5000元"; the feedback button later removes it by dropping
                                    // the last character.
                                    myLoanBean.setLoanMoney(data.get(i).getLoanMoney() + "元");
                                    // Term and unit are concatenated, e.g. 12 and a one-character
                                    // unit give a three-character string; ProductResultActivity
                                    // drops the final character to recover the number, so it
                                    // relies on the unit being one character.
                                    myLoanBean.setLoanDate(data.get(i).getLoanTerms() + data.get(i).getLoanTermsUnit());
                                    myLoanBean.setLogoUrl(data.get(i).getLogoUrl());
                                    myLoanBean.setLoanState(data.get(i).getState());
                                    myLoanBean.setLoanId(String.valueOf(data.get(i).getId()));
                                    myLoanBean.setTermsUnit(data.get(i).getLoanTermsUnit());

                                    loanList.add(myLoanBean);
                                }

                                // setNewData receives the same list the adapter already holds,
                                // followed by an explicit refresh.
                                adapter.setNewData(loanList);
                                adapter.notifyDataSetChanged();
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    mLoadlayout.showLoading(MyBrowseLoanActivity.this, recyclerView);
                                }
                            }
                        } catch (Exception e) {
                            if (isFirstLoad) mLoadlayout.showReloading(MyBrowseLoanActivity.this, recyclerView);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViews() {
        loanList = new ArrayList<>();
        findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        adapter = new MyLoanAdapter(R.layout.my_loan_list, loanList);
        ((TextView) findViewById(R.id.title_inCommon)).setText("我的申请");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        MyApplication.getInstance().addActivity(this);
    }

    @OnClick(R.id.back_icon_image)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_browse_loan);
        ButterKnife.bind(this);
        // Registering before the first load means a commitState event posted while this screen
        // exists triggers a reload; the registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling the requests tagged with this activity keeps their callbacks from touching
        // views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.search_loan_details:
                AppUtils.trackEvent(this, "browseLoanDetails");
                startActivity(new Intent(this, MyAdvertisingAvtivity.class)
                        .putExtra("url", loanList.get(position).getRedirectUrl())
                        .putExtra("loanName", loanList.get(position).getLoanName()));
                break;
            case R.id.loan_list_telephone:
                AppUtils.trackEvent(this, "kefudianhua");
                PhoneUtils.callPhone(loanList.get(position).getSinglePhoneNumber(), this);
                break;
            // e.g. a stored amount of "5000元" is sent as "5000"; the amount string must be
            // non-empty for the substring to succeed.
            case R.id.apply_button:
                AppUtils.trackEvent(this, "fankuijieguo");
                // the loan money is passed without its trailing currency unit
                startActivity(new Intent(this, LoanResultActivity.class)
                        .putExtra("redirectUrl", loanList.get(position).getRedirectUrl())
                        .putExtra("id", loanList.get(position).getLoanId())
                        .putExtra("loanMoney", loanList.get(position).getLoanMoney().substring(0, loanList.get(position).getLoanMoney().length() - 1))
                        .putExtra("termsUnit", loanList.get(position).getTermsUnit())
                        .putExtra("loanDate", loanList.get(position).getLoanDate())
                        .putExtra("loanName", loanList.get(position).getLoanName()));
                break;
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

    /**
     * Runs on the main thread because loadData touches the adapter and views; events with any
     * other action are ignored, and getAction must not return null.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMyLoan(EventObject eventObject){
        if (eventObject.getAction().equals("commitState"))
            loadData();
    }
}
