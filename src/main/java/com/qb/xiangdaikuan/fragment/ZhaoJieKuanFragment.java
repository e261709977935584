/*
 * Shows a loan list inside MainActivity in one of two modes, chosen by whether a sessionId is
 * cached. Logged out, it is a paged pull-to-refresh list backed by dataList and adapter. Logged
 * in, it is a scroll view holding two unpaged lists: okList with adapterOne, and noList with
 * adapterTwo. Every fetch goes through requestLoans with the current sortCode, loanTypeId,
 * pageNumber and amountFilter, and handleLoanData or handleNoLoginData parses the reply. The sort
 * popup, amount picker, pull-to-refresh, load-more and the EventBus events in setTotal change
 * those values and refetch. Most of them first reset paging through resetSortState.
 */
package com.qb.xiangdaikuan.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.LoanCatagory;
import com.qb.xiangdaikuan.LoanDetailActivity;
import com.qb.xiangdaikuan.MainActivity;
import com.qb.xiangdaikuan.MyAdvertisingAvtivity;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.VerifyMessageActivity;
import com.qb.xiangdaikuan.tool.Bean.DefaultListNoLoginBean;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.Grid_item_bean;
import com.qb.xiangdaikuan.tool.Bean.Recycler_one_bean;
import com.qb.xiangdaikuan.tool.Bean.ZhaojieBean;
import com.qb.xiangdaikuan.tool.adapter.Recycler_one_adapter;
import com.qb.xiangdaikuan.tool.animation.SlideFadeAnimations;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PhoneUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.swipeRefreshLayout.RefreshLayout;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;
import com.qb.xiangdaikuan.tool.view.MyScroView;
import com.qb.xiangdaikuan.tool.view.SharePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class ZhaoJieKuanFragment extends Fragment implements DialogInterface.OnDismissListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PopupWindow.OnDismissListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.loan_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loan_refresh)
    RefreshLayout refresh;
    /**
     * Adapter for the logged-out list, built on the dataList instance itself, so rows are changed
     * in dataList and then the adapter is notified.
     */
    private Recycler_one_adapter adapter;
    @BindView(R.id.loun_up)
    ImageView loanPic;
    @BindView(R.id.paixu)
    RelativeLayout paixu;
    private ImageView sortOnePic;
    private ImageView sortTwoPic;
    private ImageView sortThreePic;
    private ImageView defaultPic;
    private MainActivity mainActivity;
    /**
     * Sort key sent as sortCode, "0" to "3", set by SortClickListener. It is null until a sort is
     * picked; the first visible request sends "0" directly instead.
     */
    private String sortCode;
    /**
     * Loan type sent as loanTypeId. Only setTotal events set it; it is "" after a reset and null
     * before any such event.
     */
    private String loanTypeId;
    private SharePopupWindow sortPopup;
    /**
     * Start offset for the popup's hide animation. showSortPopup computes it from the popup's
     * measured height, and it is always negative.
     */
    private int popupOffset;
    private View grayLayout;
    /**
     * Checked in every row-tap handler to choose between the detail screen and the redirect page.
     */
    private String sourceType = "2";
    /**
     * Last chosen sort, 0 to 3. showSortIcon uses it to mark the choice on each freshly built
     * popup.
     */
    private int sortIndex;
    /**
     * True from showSortPopup until the popup's dismiss callback. The sort button and the gray
     * overlay read it to decide whether to hide the popup.
     */
    private boolean popupShowing = false;
    /**
     * One-based page for the logged-out list. onLoadMoreRequested increments it and resetSortState
     * puts it back to 1.
     */
    private int pageNumber = 1;
    /**
     * Total page count, stored as text from the last parsed reply. onLoadMoreRequested parses it
     * to decide when paging stops.
     */
    private String pageCount;
    private View notLoadingView;
    /**
     * Stays true until a reply has been parsed and shown. While it is true, becoming visible
     * retries the default request and a network error shows the reloading view.
     */
    private boolean firstLoad = true;
    @BindView(R.id.zhaoJie_loading)
    LoadingLayout mLoadlayout;
    @BindView(R.id.loan_scrollview)
    MyScroView scrollView;
    @BindView(R.id.amount_choose)
    LinearLayout layoutOne;
    @BindView(R.id.all_catagory)
    LinearLayout layoutTwo;
    @BindView(R.id.amount_show)
    TextView amountShow;
    @BindView(R.id.loan_recyclerView_one)
    RecyclerView loan_recyclerView_one;
    @BindView(R.id.loan_recyclerView_two)
    RecyclerView loan_recyclerView_two;
    @BindView(R.id.adapt_layout)
    LinearLayout adapt_layout;
    private Recycler_one_adapter adapterOne;
    private Recycler_one_adapter adapterTwo;
    @BindView(R.id.adapt_layout_two)
    LinearLayout adapt_layout_two;
    @BindView(R.id.spilt)
    TextView spilt;
    @BindView(R.id.no_match)
    ImageView no_match;
    /**
     * Amount sent as the amount parameter. It starts as the picker's first entry, and
     * showAmountPicker treats that entry as "no preselection".
     */
    private String amountFilter = "额度不限";
    /**
     * Set by load-more so that handleNoLoginData appends the next page to dataList instead of
     * clearing it; resetSortState turns it off.
     */
    private boolean loadingMore = false;
    /**
     * Rows of the logged-out list. It grows across pages until a reply that is not a load-more
     * clears it.
     */
    private ArrayList<Recycler_one_bean> dataList = new ArrayList<>();
    /**
     * Rows of the two logged-in lists, rebuilt from scratch on every logged-in reply; okList feeds
     * adapterOne and noList feeds adapterTwo.
     */
    private ArrayList<Recycler_one_bean> okList = new ArrayList<>();
    private ArrayList<Recycler_one_bean> noList = new ArrayList<>();
    private ArrayList<Integer> typeIds;
    /**
     * Scratch lists for one bean's description lines. A new list is made per bean, so no two beans
     * share one.
     */
    private ArrayList<String> okNums;
    private ArrayList<String> noNums;
    @BindView(R.id.which_type)
    TextView whichType;

    /**
     * Wires the three adapters, the refresh layout and the click listeners. onCreateView calls it
     * only after binding views and setting mainActivity, and both are needed here.
     */
    private void initView() {
        adapter = new Recycler_one_adapter(R.layout.recyclerview_one_item, dataList);
        adapter.openLoadAnimation(3);
        // The logged-out list loads in pages of 10 and calls onLoadMoreRequested when the user
        // reaches its end.
        adapter.openLoadMore(10, true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        adapter.isFirstOnly(true);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(this);

        refresh.setOnRefreshListener(this);
        // The refresh spinner travels from -10 px to the 45dp dimension.
        int start_offset = (int) getResources().getDimension(R.dimen.margin_size_45dp);
        refresh.setProgressViewOffset(false, -10, start_offset);
        refresh.setColorSchemeColors(getResources().getColor(R.color.yunTitle), getResources().getColor(R.color.yunTitle));

        //加载借款的数据
        adapterOne = new Recycler_one_adapter(R.layout.recyclerview_one_item, okList);
        adapterTwo = new Recycler_one_adapter(R.layout.recyclerview_one_item, noList);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setSmoothScrollbarEnabled(true);
        // Nested scrolling is off for both inner lists so the enclosing MyScroView scrolls them
        // together as one page. Neither of these lists pages.
        loan_recyclerView_one.setNestedScrollingEnabled(false);
        loan_recyclerView_two.setNestedScrollingEnabled(false);
        loan_recyclerView_two.setLayoutManager(manager);
        loan_recyclerView_one.setLayoutManager(manager1);
        loan_recyclerView_one.setAdapter(adapterOne);
        loan_recyclerView_two.setAdapter(adapterTwo);

        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        paixu.setOnClickListener(this);
        // The gray overlay belongs to MainActivity's layout. Because the popup is not
        // outside-touchable, tapping this overlay is the outside-tap path that hides it.
        grayLayout = mainActivity.findViewById(R.id.gray_layout);
        grayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupShowing) hidePopup();
            }
        });
        // Taps on the reloading text are routed to onClick, which restarts the default request.
        mLoadlayout.getReloadingTextView().setOnClickListener(this);
        title.setBackgroundColor(getResources().getColor(R.color.yunTitle));
    }

    /**
     * 显示选中icon
     */
    private void showSortIcon(int sortIndex) {
        // Marks the saved sort on a newly built popup. For 1 to 3 it hides the default mark and
        // shows the matching one. For 0 it leaves the popup's views as inflated, so the default
        // mark keeps its layout visibility.
        switch (sortIndex) {
            case 0:
                break;
            case 1:
                defaultPic.setVisibility(View.GONE);
                sortOnePic.setVisibility(View.VISIBLE);
                break;
            case 2:
                defaultPic.setVisibility(View.GONE);
                sortTwoPic.setVisibility(View.VISIBLE);
                break;
            case 3:
                defaultPic.setVisibility(View.GONE);
                sortThreePic.setVisibility(View.VISIBLE);
                break;
        }


    }


    /**
     * 处理登录账号数据
     */
    private void handleLoanData(String response) {

        // Parses a logged-in reply into the two lists and shows or hides their sections. It
        // handles no exception itself; everything leaves through the rethrow at the end to the
        // caller's catch.
        Log.i("ZhaojieBean", response);
        try {
            Gson gson = new Gson();
            ZhaojieBean zhaojieBean = gson.fromJson(response, ZhaojieBean.class);
            // getData() and both lists are read before the code check, so a reply without data or
            // lists throws here. The casts hold because Gson fills List fields with ArrayList.
            ArrayList<ZhaojieBean.DataBean.LoanListNoBean> loanListNo = (ArrayList<ZhaojieBean.DataBean.LoanListNoBean>) zhaojieBean.getData().getLoanListNo();
            ArrayList<ZhaojieBean.DataBean.LoanListOkBean> loanListOk = (ArrayList<ZhaojieBean.DataBean.LoanListOkBean>) zhaojieBean.getData().getLoanListOk();

            if (zhaojieBean.getCode() == 0) {
                // Both lists are cleared on every successful reply because this mode has no
                // paging; each reply carries the whole result.
                if (!okList.isEmpty()) {
                    okList.clear();
                }
                if (!noList.isEmpty()) {
                    noList.clear();
                }
                // pageCount is stored in logged-in mode too, although only the logged-out list
                // uses it for paging.
                pageCount = String.valueOf(zhaojieBean.getPageCount());
                if (loanListOk.size() != 0) {
                    if (no_match.getVisibility() == View.VISIBLE) {
                        no_match.setVisibility(View.GONE);
                    }
                    if (adapt_layout.getVisibility() == View.GONE) {
                        adapt_layout.setVisibility(View.VISIBLE);
                    }
                    if (loan_recyclerView_one.getVisibility() == View.GONE) {
                        loan_recyclerView_one.setVisibility(View.VISIBLE);
                    }
                    //已经借款
                    for (int i = 0; i < loanListOk.size(); i++) {
                        Recycler_one_bean bean = new Recycler_one_bean();
                        bean.setName(loanListOk.get(i).getName());
                        bean.setId(loanListOk.get(i).getId() + "");
                        bean.setApplyCount(loanListOk.get(i).getApplyCount() + "");
                        bean.setIconUrl(loanListOk.get(i).getLogoUrl());
                        bean.setInterest(loanListOk.get(i).getInterest());
                        bean.setRedirectUrl(loanListOk.get(i).getRedirectUrl());
                        bean.setMaxAmount(loanListOk.get(i).getMaxAmount());
                        bean.setRecommendedReason(loanListOk.get(i).getRecommendedReason());
                        // The description is copied line by line. A null description makes size()
                        // throw, which ends the whole parse.
                        okNums = new ArrayList<>();
                        for (int j = 0; j < loanListOk.get(i).getDescription().size(); j++) {
                            okNums.add(loanListOk.get(i).getDescription().get(j));
                        }
                        bean.setNums(okNums);
                        bean.setMinAmount(loanListOk.get(i).getMinAmount());
                        bean.setMinTerms(loanListOk.get(i).getMinTerms());
                        bean.setMaxTerms(loanListOk.get(i).getMaxTerms());
                        bean.setTermsUnit(loanListOk.get(i).getTermsUnit());
                        okList.add(bean);

                    }


                    Log.i("jsonArray", "" + okList.size());
                    // adapterOne was built on okList, and the same list is passed again here
                    // before notifying.
                    adapterOne.setNewData(okList);
                    adapterOne.notifyDataSetChanged();
                    // The first reply with approved loans hands scrollView to the loading layout
                    // and clears firstLoad. That ends the retry in setUserVisibleHint and the
                    // reloading view on error.
                    if (firstLoad) {
                        firstLoad = false;
                        mLoadlayout.showLoading(mainActivity, scrollView);
                    }
                    // The click listener is replaced on every reply. It reads okList at click
                    // time, so a position always maps to the rows now shown.
                    adapterOne.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, final int position) {
                            // Two fire-and-forget calls log the click by loanId, with empty
                            // success handlers, and then the user is sent on. Inside this
                            // listener, this is the listener object, so these requests carry its
                            // tag rather than the fragment's.
                            HttpParams logParams = new HttpParams("loanId", okList.get(position).getId());
                            OkGo.<String>get("http://203.0.113.10/loan-api/loanLog/insertLog.do").tag(this).params(logParams).execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                }
                            });

                            OkGo.<String>post("http://203.0.113.10/loan-api/loan/clickWidget.do").tag(this)
                                    .params("sessionId", PrefsCache.getString("sessionId", mainActivity))
                                    .params("loanId", okList.get(position).getId())
                                    .params("clickWidget", 1)
                                    .params("loanName", okList.get(position).getName())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                        }
                                    });


                            // sourceType "1" opens the redirect URL page with the loan's name. Any
                            // other value marks the application active and opens the detail page
                            // by id.
                            if (!sourceType.equals("1")) {
                                MyApplication.getInstance().setActive(true);
                                mainActivity.startActivity(new Intent(mainActivity, LoanDetailActivity.class).putExtra("id", okList.get(position).getId()));
                            } else
                                mainActivity.startActivity(new Intent(mainActivity, MyAdvertisingAvtivity.class).putExtra("url", okList.get(position).getRedirectUrl())
                                        .putExtra("loanName",okList.get(position).getName()));
                        }


                    });

                } else {
                    // With no approved loans, the first section and its list are hidden and the
                    // no-match image is shown. firstLoad then stays set unless the second list has
                    // rows.
                    adapt_layout.setVisibility(View.GONE);
                    loan_recyclerView_one.setVisibility(View.GONE);
                    no_match.setVisibility(View.VISIBLE);
                }

                // The second list mirrors the first, filling noList and adapterTwo. When it is
                // empty only its own section is hidden, and no_match is left alone.
                if (loanListNo.size() != 0) {
                    if (adapt_layout_two.getVisibility() == View.GONE) {
                        adapt_layout_two.setVisibility(View.VISIBLE);
                    }
                    if (loan_recyclerView_two.getVisibility() == View.GONE) {
                        loan_recyclerView_two.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < loanListNo.size(); i++) {
                        Recycler_one_bean bean = new Recycler_one_bean();
                        bean.setName(loanListNo.get(i).getName());
                        bean.setId(loanListNo.get(i).getId() + "");
                        bean.setApplyCount(loanListNo.get(i).getApplyCount() + "");
                        bean.setIconUrl(loanListNo.get(i).getLogoUrl());
                        bean.setInterest(loanListNo.get(i).getInterest());
                        bean.setRedirectUrl(loanListNo.get(i).getRedirectUrl());
                        bean.setMaxAmount(loanListNo.get(i).getMaxAmount());
                        bean.setRecommendedReason(loanListNo.get(i).getRecommendedReason());
                        noNums = new ArrayList<>();
                        for (int j = 0; j < loanListNo.get(i).getDescription().size(); j++) {
                            noNums.add(loanListNo.get(i).getDescription().get(j));
                        }
                        bean.setNums(noNums);
                        bean.setMinAmount(loanListNo.get(i).getMinAmount());
                        bean.setMinTerms(loanListNo.get(i).getMinTerms());
                        bean.setMaxTerms(loanListNo.get(i).getMaxTerms());
                        bean.setTermsUnit(loanListNo.get(i).getTermsUnit());
                        noList.add(bean);
                    }

                    adapterTwo.setNewData(noList);
                    adapterTwo.notifyDataSetChanged();
                    // Same click handling as the first list, but reading noList at click time.
                    adapterTwo.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, final int position) {
                            HttpParams logParams = new HttpParams("loanId", noList.get(position).getId());
                            OkGo.<String>get("http://203.0.113.10/loan-api/loanLog/insertLog.do").tag(this).params(logParams).execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                }
                            });

                            OkGo.<String>post("http://203.0.113.10/loan-api/loan/clickWidget.do").tag(this)
                                    .params("sessionId", PrefsCache.getString("sessionId", mainActivity))
                                    .params("loanId", noList.get(position).getId())
                                    .params("clickWidget", 1)
                                    .params("loanName", noList.get(position).getName())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                        }
                                    });


                            if (!sourceType.equals("1")) {
                                MyApplication.getInstance().setActive(true);
                                mainActivity.startActivity(new Intent(mainActivity, LoanDetailActivity.class).putExtra("id", noList.get(position).getId()));
                            } else
                                mainActivity.startActivity(new Intent(mainActivity, MyAdvertisingAvtivity.class).putExtra("url", noList.get(position).getRedirectUrl())
                                .putExtra("loanName",noList.get(position).getName()));
                        }


                    });

                    // Also reached when the first list was empty, so rows in either list end the
                    // first-load state.
                    if (firstLoad) {
                        firstLoad = false;
                        mLoadlayout.showLoading(mainActivity, scrollView);

                    }
                } else {
                    loan_recyclerView_two.setVisibility(View.GONE);
                    adapt_layout_two.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // requestLoans takes a reply it cannot read for an expired session
            throw e;
        }
    }


    /**
     * 请求借款列表
     */
    private void requestLoans(String sortCode, String loanTypeId, String pageNumber, String amountChosen) {

        // Switches the views for the current mode and posts the list request. The cached sessionId
        // decides the mode here and again when the reply arrives. Logged out, httpParams stays
        // null and only the four filter values are sent.
        HttpParams httpParams=null;
        // Logged in shows scrollView with the two lists and hides the refresh layout; logged out
        // does the reverse and also shows spilt.
        if (!PrefsCache.getString("sessionId", mainActivity).isEmpty()) {
            spilt.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            Log.i("recOne","true");
            adapt_layout.setVisibility(View.VISIBLE);
            httpParams = new HttpParams("sessionId", PrefsCache.getString("sessionId", mainActivity));
        } else {
            spilt.setVisibility(View.VISIBLE);
            Log.i("recOne","false");
            adapt_layout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
        }


        // Tagged with the fragment, so onDestroy cancels it. All four values go out as strings;
        // for example, page 2 is sent as "2".
        OkGo.<String>post("http://203.0.113.10/loan-api/loan/getLoanBySort.do").tag(this).params(httpParams).params("sortCode", sortCode)
                .params("loanTypeId", loanTypeId).params("pageNumber", pageNumber)
                .params("amount", amountChosen)

                .execute(new

                                         StringCallback() {
                             // Runs after both success and error. It stops the refresh spinner and
                             // tells the paged adapter more pages may follow; onLoadMoreRequested
                             // overrides that with false past the last page.
                             @Override
                             public void onFinish() {
                                 refresh.setRefreshing(false);
                                 adapter.notifyDataChangedAfterLoadMore(true);
                                 super.onFinish();
                             }


                             // The reloading view replaces refresh only before the first parsed
                             // reply; later errors keep the list already shown.
                             @Override
                             public void onError(Response<String> response) {
                                 if (firstLoad) {
                                     mLoadlayout.showReloading(mainActivity, refresh);
                                 }
                                 super.onError(response);
                             }

                             @Override
                             public void onSuccess(Response<String> response) {
                                 try {
                                     // The mode is read again at reply time, so a login or logout
                                     // during the request selects the parser for the new state.
                                     if (!PrefsCache.getString("sessionId", mainActivity).isEmpty()) {

                                         handleLoanData(response.body());

                                     } else {
                                         handleNoLoginData(response.body());
                                     }
                                 } catch (Exception e) {
                                     // Reached only from handleLoanData, because handleNoLoginData
                                     // catches its own errors. It clears the cached session, role
                                     // and loanPen and announces exitLogin, which this fragment
                                     // also receives and answers with a logged-out refetch. Then
                                     // it opens the verify screen.
                                     PrefsCache.putString("roleType", "", mainActivity);
                                     PrefsCache.putString("sessionId", "", mainActivity);
                                     PrefsCache.putString("loanPen", "0", mainActivity);
                                     ToastUtil.showToast(R.string.session_passed);
                                     EventBus.getDefault().post(new EventObject("exitLogin", "true"));
                                     startActivity(new Intent(mainActivity, VerifyMessageActivity.class));
                                     e.printStackTrace();
                                 }


                             }
                         }

                );
    }

    /**
     * Plays the slide-fade on the popup content using popupOffset and hides the three sort marks
     * at once. Dismissing the popup and hiding the overlay wait 500 ms. The dismiss then reaches
     * onDismiss, which clears popupShowing. Needs a popup already built by showSortPopup.
     */
    private void hidePopup() {
        sortPopup.getContentView().startAnimation(
                SlideFadeAnimations.createSlideFadeAnimation(mainActivity, popupOffset));
        sortOnePic.setVisibility(View.GONE);
        sortTwoPic.setVisibility(View.GONE);
        sortThreePic.setVisibility(View.GONE);
        sortPopup.getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                sortPopup.dismiss();
                grayLayout.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * 处理默认没有登陆的数据
     */
    private void handleNoLoginData(String response) {
        // Parses a logged-out reply into dataList. All exceptions are caught and logged here, so a
        // bad reply is dropped and never reaches the session-expiry path in requestLoans.
        try {
            Gson gson = new Gson();
            DefaultListNoLoginBean defaultList_NoLogin_Bean = gson.fromJson(response, DefaultListNoLoginBean.class);
            ArrayList<DefaultListNoLoginBean.DataBean.LoanListNoLoginBean> loanListNoLogin = (ArrayList<DefaultListNoLoginBean.DataBean.LoanListNoLoginBean>) defaultList_NoLogin_Bean.getData().getLoanListNoLogin();
            if (defaultList_NoLogin_Bean.getCode() == 0) {
                // A load-more reply keeps the earlier pages and any other reply replaces them. For
                // example, page 1 gives 10 rows and page 2 adds 10 more for 20.
                if (!loadingMore) {
                    if (!dataList.isEmpty()) {
                        dataList.clear();
                    }
                }
                pageCount = String.valueOf(defaultList_NoLogin_Bean.getPageCount());
                if (loanListNoLogin.size() != 0) {
                    for (int i = 0; i < loanListNoLogin.size(); i++) {
                        Recycler_one_bean recycler_one_bean = new Recycler_one_bean();
                        recycler_one_bean.setName(loanListNoLogin.get(i).getName());
                        recycler_one_bean.setId(loanListNoLogin.get(i).getId() + "");
                        recycler_one_bean.setApplyCount(loanListNoLogin.get(i).getApplyCount() + "");
                        recycler_one_bean.setIconUrl(loanListNoLogin.get(i).getLogoUrl());
                        recycler_one_bean.setInterest(loanListNoLogin.get(i).getInterest());
                        recycler_one_bean.setRedirectUrl(loanListNoLogin.get(i).getRedirectUrl());
                        recycler_one_bean.setMaxAmount(loanListNoLogin.get(i).getMaxAmount());
                        recycler_one_bean.setRecommendedReason(loanListNoLogin.get(i).getRecommendedReason());
                        // This inner catch lets a loan with a missing description still be added,
                        // keeping whatever lines were copied before the failure.
                        okNums = new ArrayList<>();
                        try {
                            for (int j = 0; j < loanListNoLogin.get(i).getDescription().size(); j++) {
                                okNums.add(loanListNoLogin.get(i).getDescription().get(j));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        recycler_one_bean.setNums(okNums);
                        recycler_one_bean.setMinAmount(loanListNoLogin.get(i).getMinAmount());
                        recycler_one_bean.setMinTerms(loanListNoLogin.get(i).getMinTerms());
                        recycler_one_bean.setMaxTerms(loanListNoLogin.get(i).getMaxTerms());
                        recycler_one_bean.setTermsUnit(loanListNoLogin.get(i).getTermsUnit());
                        dataList.add(recycler_one_bean);
                    }
                    adapter.setNewData(dataList);
                    adapter.notifyDataSetChanged();

                } else {
                    // An empty reply installs the no-match layout as the adapter's empty view.
                    adapter.setEmptyView(mainActivity.getLayoutInflater().inflate(R.layout.no_match_layout, (ViewGroup) recyclerView.getParent(), false));
                }
                // Any code-0 reply clears firstLoad here, even an empty one. The logged-in parser,
                // by contrast, needs rows.
                if (firstLoad) {
                    firstLoad = false;
                    mLoadlayout.showLoading(mainActivity, refresh);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a wheel of fixed amounts and preselects the current filter unless it is the first
     * entry. A pick resets paging, shows the choice and refetches after 500 ms. The chosen text,
     * the first entry included, is sent as the amount unchanged.
     */
    private void showAmountPicker() {
        String[] data = {"额度不限", "1000", "2000", "3000", "4000", "5000", "6000", "7000", "8000", "9000", "10000", "15000", "20000", "25000", "30000", "40000", "50000", "100000", "200000", "500000"};
        OptionPicker picker = new OptionPicker(mainActivity, data);
        picker.setOffset(2);
        picker.setLineVisible(false);
        picker.setHeight(AppUtils.dp2px(mainActivity, 220.0F));
        // Dismissing the picker flips loanPic back to the down arrow that onClick turned up.
        picker.setOnDismissListener(this);
        if (!amountFilter.equals("额度不限")) {
            picker.setSelectedItem(amountFilter);
        }
        picker.setAnimationStyle(R.style.CustomPopup);
        picker.setTopLineVisible(false);
        picker.setTopBackgroundColor(getResources().getColor(R.color.back_pick));

        picker.setTextColor(getResources().getColor(R.color.select_pick), getResources().getColor(R.color.second_title));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                resetSortState();
                amountFilter = item;
                amountShow.setText(amountFilter);
                // The refetch is posted with a 500 ms delay; the chosen value is read from
                // amountFilter when the runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestLoans(sortCode, loanTypeId, String.valueOf(pageNumber), amountFilter);
                    }
                }, 500);
            }
        });
        picker.show();
    }

    /**
     * Handles taps on the four sort rows inside the popup. Each tap resets paging, starts hiding
     * the popup, records sortCode and sortIndex, shows that row's mark and refetches after 500 ms,
     * the same delay hidePopup uses before dismissing. For example, layout_two sets sortCode "2"
     * and sortIndex 2, then requests page 1.
     */
    private class SortClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            resetSortState();
            switch (v.getId()) {
                case R.id.default_order:
                    hidePopup();
                    sortCode = "0";
                    sortIndex = 0;
                    // Only the default mark needs a visibility check, because hidePopup hides the
                    // three other marks but never defaultPic.
                    if (defaultPic.getVisibility() != View.VISIBLE)
                        defaultPic.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLoans(sortCode, loanTypeId, "" + pageNumber, amountFilter);
                        }
                    }, 500);
                    break;
                case R.id.layout_one:
                    hidePopup();
                    sortCode = "1";
                    sortIndex = 1;
                    sortOnePic.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLoans(sortCode, loanTypeId, "" + pageNumber, amountFilter);
                        }
                    }, 500);
                    break;
                case R.id.layout_two:
                    hidePopup();
                    sortCode = "2";
                    sortIndex = 2;
                    sortTwoPic.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLoans(sortCode, loanTypeId, "" + pageNumber, amountFilter);
                        }
                    }, 500);
                    break;
                case R.id.layout_three:
                    hidePopup();
                    sortCode = "3";
                    sortIndex = 3;
                    sortThreePic.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLoans(sortCode, loanTypeId, "" + pageNumber, amountFilter);
                        }
                    }, 500);
                    break;
            }
        }
    }

    /**
     * Dismiss callback of sortPopup: restores the down arrow, clears popupShowing and calls
     * dismissSortPopup.
     */
    @Override
    public void onDismiss() {
        loanPic.setImageResource(R.mipmap.down);
        popupShowing = false;
        dismissSortPopup();
    }

    /**
     * Does nothing unless the window is still showing, so calling it after the popup has already
     * closed has no effect.
     */
    private void dismissSortPopup() {
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
            sortPopup = null;
        }
    }

    /**
     * Shared reset before fetching a fresh first page: the arrow goes down, the page goes back to
     * 1, and loadingMore goes off so the next logged-out reply replaces dataList.
     */
    private void resetSortState() {
        loanPic.setImageResource(R.mipmap.down);
        pageNumber = 1;
        loadingMore = false;
    }


    /**
     * Pull-to-refresh resets to page 1 and refetches with the current filters after 1000 ms;
     * onFinish stops the spinner.
     */
    @Override
    public void onRefresh() {
        resetSortState();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestLoans(sortCode, loanTypeId, pageNumber + "", amountFilter);
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The sort button toggles the popup based on popupShowing and logs the "paixu" event
            // either way.
            case R.id.paixu:

                if (popupShowing) {
                    hidePopup();
                } else {
                    showSortPopup();
                }
                AppUtils.trackEvent(mainActivity, "paixu");
                break;
            case R.id.zhaoJie_loading:
                requestLoans("0", "0", "1", "");
            // Reload restarts with sort "0", type "0", page 1 and an empty amount, leaving the
            // saved filters and pageNumber untouched.
            case R.id.myfriendfragment_reloading_tv:
                requestLoans("0", "0", "1", "");
                break;
            // Opening the amount picker turns the arrow up; the picker's dismiss turns it back
            // down.
            case R.id.amount_choose:
                Log.i("order", "ok");
                showAmountPicker();
                loanPic.setImageResource(R.mipmap.up);
                AppUtils.trackEvent(mainActivity, "eduxuanze");
                break;
            // Resets paging before opening the category screen. Type changes are applied in
            // setTotal.
            case R.id.all_catagory:
                loadingMore = false;
                pageNumber = 1;
                startActivity(new Intent(mainActivity, LoanCatagory.class));
                break;
        }

    }

    /**
     * Dialog dismiss callback; it restores the down arrow on loanPic.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        loanPic.setImageResource(R.mipmap.down);
    }

    /**
     * Builds a new popup on every open, as wide as the screen and anchored under the title. It is
     * neither focusable nor outside-touchable, so grayLayout handles taps outside it. The mark
     * views are looked up again because the old ones belonged to the previous popup.
     */
    private void showSortPopup() {
        SortClickListener clickListener = new SortClickListener();
        DisplayMetrics metrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        sortPopup = new SharePopupWindow(mainActivity, clickListener, screenWidth);
        sortPopup.setOnDismissListener(this);
        sortPopup.setFocusable(false);
        sortPopup.setOutsideTouchable(false);
        View view = sortPopup.getContentView();
        sortOnePic = (ImageView) view.findViewById(R.id.sort_one_pic);
        sortTwoPic = (ImageView) view.findViewById(R.id.sort_two_pic);
        sortThreePic = (ImageView) view.findViewById(R.id.sort_three_pic);
        defaultPic = (ImageView) view.findViewById(R.id.default_pic);
        // The offset is the negated sum of the popup's measured height and 50 px; a 300 px popup
        // gives -350 for hidePopup's animation.
        popupOffset = -PhoneUtils.measureHeight(view) - 50;
        grayLayout.setVisibility(View.VISIBLE);
        sortPopup.showAsDropDown(title, 0, 0);
        popupShowing = true;
        showSortIcon(sortIndex);
    }

    /**
     * Binds the views, registers for EventBus, stores the host as MainActivity (the cast fails
     * under any other host activity) and then runs initView, which depends on both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zhao_jie_kuan, container, false);
        ButterKnife.bind(this, view);
        // The guard avoids the error EventBus raises when the same subscriber registers twice, as
        // when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mainActivity = (MainActivity) getActivity();
        initView();
        return view;

    }

    /**
     * Unregisters from EventBus and cancels the OkGo requests tagged with this fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Row tap on the logged-out list: logs the click by loanId, then opens the detail or redirect
     * page as the logged-in lists do, but without the clickWidget post.
     */
    @Override
    public void onItemClick(View view, final int position) {

        HttpParams logParams = new HttpParams("loanId", dataList.get(position).getId());
        OkGo.<String>get("http://203.0.113.10/loan-api/loanLog/insertLog.do").tag(this).params(logParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });

        if (!sourceType.equals("1")) {
            MyApplication.getInstance().setActive(true);
            mainActivity.startActivity(new Intent(mainActivity, LoanDetailActivity.class).putExtra("id", dataList.get(position).getId()));
        } else
            mainActivity.startActivity(new Intent(mainActivity, MyAdvertisingAvtivity.class).putExtra("url", dataList.get(position).getRedirectUrl())
            .putExtra("loanName",dataList.get(position).getName()));
    }

    /**
     * Advances the page and marks load-more. After 1000 ms it either fetches that page or, past
     * pageCount, ends paging and adds the not_loading footer. With pageCount "3", pages 2 and 3
     * are fetched; the next call makes pageNumber 4, which exceeds 3, so the footer appears.
     */
    @Override
    public void onLoadMoreRequested() {
        ++pageNumber;
        loadingMore = true;
        Log.i("pageNum", "" + pageNumber);
        // pageCount must already hold a number from an earlier reply, or parseInt throws.
        if (pageNumber <= Integer.parseInt(pageCount)) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reopens load-more with a page size of 10 before fetching, so the adapter can
                    // request the page after this one.
                    adapter.openLoadMore(10, true);
                    Log.i("loadMore", "sortCode" + sortCode + "loanTypeId" + "amount" + amountFilter);
                    requestLoans(sortCode, loanTypeId, String.valueOf(pageNumber), amountFilter);
                }
            }, 1000);
        } else {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataChangedAfterLoadMore(false);
                    notLoadingView = mainActivity.getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                    adapter.addFooterView(notLoadingView);
                }
            }, 1000);
        }


    }

    /**
     * Page timing for the analytics SDK: onPageEnd here pairs with onPageStart in onResume under
     * the same page name.
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("ZhaoJieKuan");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("ZhaoJieKuan");
        super.onResume();
    }

    /**
     * EventBus handler on the main thread. Each action updates the type filter or reacts to
     * session changes, then refetches with the current sort, amount and pageNumber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTotal(EventObject eventObject) {
        if (eventObject.getAction().equals("update")) {
            typeIds = eventObject.getData().getIntegerArrayList("typeId");
            ArrayList<Grid_item_bean> gridItems = eventObject.getData().getParcelableArrayList("GridItem");
            // The first entry of typeIds chooses both the label and the grid item: 0 shows the
            // all-types label, and any other index shows the label that was sent. For example, [3]
            // sets loanTypeId to gridItems.get(3).getId(); without a grid list, loanTypeId keeps
            // its value.
            if (typeIds.get(0) == 0) {
                whichType.setText("所有借款类型");
            } else {
                whichType.setText(eventObject.getData().getString("whichType"));
            }
            if (gridItems != null) {
                loanTypeId = gridItems.get(typeIds.get(0)).getId();
            }

            Log.i("ssssssss", "" + loanTypeId);

            requestLoans(sortCode, loanTypeId, String.valueOf(pageNumber), amountFilter);
        }
        // The sort action carries its label and typeId directly in the bundle.
        if (eventObject.getAction().equals("sort")) {
            whichType.setText(eventObject.getData().getString("yunjiedai"));
            Log.i("yunjiedai", "amount" + amountFilter);

            loanTypeId = eventObject.getData().getString("typeId");
            requestLoans(sortCode, loanTypeId, String.valueOf(pageNumber), amountFilter);
        }
        // Clears the type filter to "" and restores the all-types label.
        if (eventObject.getAction().equals("reSet")) {
            whichType.setText("所有借款类型");
            loanTypeId = "";
            requestLoans(sortCode, loanTypeId, String.valueOf(pageNumber), amountFilter);
        }
        // Posted by requestLoans' expiry path among others. With the session already cleared, this
        // refetch runs in logged-out mode from page 1.
        if (eventObject.getAction().equals("exitLogin")) {
            resetSortState();
            requestLoans(sortCode, loanTypeId, String.valueOf(pageNumber), amountFilter);
        }
        // Login and browse events refetch without resetting paging.
        if (eventObject.getAction().equals("loginSuccess")) {
            requestLoans(sortCode, loanTypeId, String.valueOf(pageNumber), amountFilter);
        }
        if (eventObject.getAction().equals("browseSuccess")) {
            requestLoans(sortCode, loanTypeId, String.valueOf(pageNumber), amountFilter);
        }

    }

    /**
     * Sends the default first request when the fragment becomes visible while firstLoad is still
     * set. Once a parsed reply has cleared firstLoad, becoming visible fetches nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        if (isVisibleToUser) {
            if (firstLoad) {
                requestLoans("0", "0", "1", "");
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
