/*
 * Shows the list of loan products in one special category, identified by the "id" extra, with the
 * category's "name" extra as the screen title. onCreate binds the views, then initViews builds the
 * adapter over productList, and only then does loadSpecialList post the request. That order
 * matters because the response callback clears and refills productList and then calls the adapter.
 * Tapping a row opens the loan detail screen for that product's id. Either "more" control closes
 * this screen and moves the application's shared ViewPager to page 1.
 */
package com.qb.xiangdaikuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qb.xiangdaikuan.LoanDetailActivity;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.HotProductsBean;
import com.qb.xiangdaikuan.tool.Bean.Recycler_one_bean;
import com.qb.xiangdaikuan.tool.adapter.Recycler_one_adapter;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;

import java.util.ArrayList;

public class SpecialLoanActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.back_icon_image)
    ImageView backIconImage;
    @BindView(R.id.title_inCommon)
    TextView titleInCommon;
    @BindView(R.id.bg_background)
    RelativeLayout bgBackground;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.loan_more_pro)
    Button loanMorePro;
    @BindView(R.id.more_layout)
    LinearLayout moreLayout;
    @BindView(R.id.loading_view)
    LoadingLayout loadingView;
    /**
     * Created in initViews around productList itself, so the callback's clear-and-refill of that
     * list changes the adapter's backing data directly; the notify call after setNewData redraws
     * it.
     */
    private Recycler_one_adapter adapter;
    private ArrayList<Recycler_one_bean> productList = new ArrayList<>();
    /**
     * Replaced with a new list for each product, so every Recycler_one_bean keeps its own
     * description list instead of sharing one.
     */
    private ArrayList<String> descriptions;
    /**
     * Sent as the "specialId" request parameter; null when the starting intent carried no "id"
     * extra.
     */
    private String specialId;


    /**
     * Posts the category id and turns the JSON reply into Recycler_one_bean rows. Any failure (a
     * network error, a non-zero code, or an exception while parsing) ends in showReloading instead
     * of leaving the list half-filled. The request is tagged with this activity.
     */
    private void loadSpecialList() {
        // Only overwrites specialId when the extra is present. Because initViews stores the same
        // extra, a missing extra leaves specialId null in both places.
        if (getIntent().getStringExtra("id") != null) {
            specialId = getIntent().getStringExtra("id");
        }
        OkGo.<String>post("http://203.0.113.10/yunjiedai/special/specialList.do")
                .tag(this)
                .params("specialId", specialId)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        loadingView.showReloading(SpecialLoanActivity.this, listView);
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            HotProductsBean hotProductsBean = gson.fromJson(response.body(), HotProductsBean.class);
                            // The cast runs before the code check. If data is missing while code
                            // is 0, the loop below throws and the catch block shows the reload
                            // view.
                            ArrayList<HotProductsBean.DataBean> dataBeanArrayList = (ArrayList<HotProductsBean.DataBean>) hotProductsBean.getData();
                            if (hotProductsBean.getCode() == 0) {
                                // Clearing first means a repeated load replaces the rows instead
                                // of appending duplicates.
                                if (!productList.isEmpty()) {
                                    productList.clear();
                                }
                                for (int i = 0; i < dataBeanArrayList.size(); i++) {
                                    Recycler_one_bean recycler_one_bean = new Recycler_one_bean();
                                    recycler_one_bean.setName(dataBeanArrayList.get(i).getName());
                                    // Numeric fields become strings by concatenation, for example
                                    // an id of 12 becomes "12" and an applyCount of 350 becomes
                                    // "350".
                                    recycler_one_bean.setId("" + dataBeanArrayList.get(i).getId());
                                    recycler_one_bean.setApplyCount("" + dataBeanArrayList.get(i).getApplyCount());
                                    recycler_one_bean.setIconUrl(dataBeanArrayList.get(i).getLogoUrl());
                                    recycler_one_bean.setInterest(dataBeanArrayList.get(i).getInterest());
                                    recycler_one_bean.setRedirectUrl(dataBeanArrayList.get(i).getRedirectUrl());
                                    recycler_one_bean.setMaxAmount(dataBeanArrayList.get(i).getMaxAmount());
                                    recycler_one_bean.setRecommendedReason(dataBeanArrayList.get(i).getRecommendedReason());
                                    descriptions = new ArrayList<>();
                                    // Copies each description entry one by one. A product whose
                                    // description list is null throws here, which sends the whole
                                    // response to the catch block.
                                    for (int j = 0; j < dataBeanArrayList.get(i).getDescription().size(); j++) {
                                        descriptions.add(dataBeanArrayList.get(i).getDescription().get(j));
                                    }
                                    recycler_one_bean.setNums(descriptions);
                                    recycler_one_bean.setMinAmount(dataBeanArrayList.get(i).getMinAmount());
                                    recycler_one_bean.setMinTerms(dataBeanArrayList.get(i).getMinTerms());
                                    recycler_one_bean.setMaxTerms(dataBeanArrayList.get(i).getMaxTerms());
                                    recycler_one_bean.setTermsUnit(dataBeanArrayList.get(i).getTermsUnit());
                                    productList.add(recycler_one_bean);
                                }

                                // setNewData receives the same list the adapter was built with, so
                                // the notify call that follows is what refreshes the rows.
                                adapter.setNewData(productList);
                                adapter.notifyDataSetChanged();
                                loadingView.showLoading(SpecialLoanActivity.this, listView);
                            } else {
                                // A reply that parses but has a non-zero code shows the reload
                                // view and leaves the previous rows in productList untouched.
                                loadingView.showReloading(SpecialLoanActivity.this, listView);
                            }
                        } catch (Exception e) {
                            // Catches parse errors, cast failures and null fields alike, so a
                            // malformed body never crashes the screen.
                            loadingView.showReloading(SpecialLoanActivity.this, listView);
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Must run after ButterKnife.bind, since it touches the bound views, and before
     * loadSpecialList, since the response callback uses adapter.
     */
    private void initViews() {
        specialId = getIntent().getStringExtra("id");
        bgBackground.setBackgroundColor(getResources().getColor(R.color.yunTitle));
        titleInCommon.setText(getIntent().getStringExtra("name"));
        adapter = new Recycler_one_adapter(R.layout.recyclerview_one_item, productList);
        adapter.openLoadAnimation(3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is turned off, which suits a list placed inside another scrolling
        // parent.
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(layoutManager);
        // Row taps are routed to onItemClick below.
        adapter.setOnRecyclerViewItemClickListener(this);
        listView.setAdapter(adapter);
    }
    /**
     * Closes this screen, then switches the application-wide ViewPager to page 1 with a smooth
     * scroll.
     */
    private void goToLoanListTab(){
        finish();
        MyApplication.getInstance().getViewPager().setCurrentItem(1, true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_loan);
        ButterKnife.bind(this);
        initViews();
        loadSpecialList();
    }

    /**
     * The "more" button and the "more" layout both lead to the same goToLoanListTab call.
     */
    @OnClick({R.id.back_icon_image, R.id.loan_more_pro, R.id.more_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon_image:
                finish();
                break;
            case R.id.loan_more_pro:
                goToLoanListTab();
                break;
            case R.id.more_layout:
                goToLoanListTab();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes productList directly, which is the adapter's data list, so row
        // positions and list indexes always match. The active flag and the "specialClick" event
        // are set before the detail screen opens.
        MyApplication.getInstance().setActive(true);
        AppUtils.trackEvent(this, "specialClick");
        startActivity(new Intent(this, LoanDetailActivity.class).putExtra("id", productList.get(position).getId()));
    }
}
