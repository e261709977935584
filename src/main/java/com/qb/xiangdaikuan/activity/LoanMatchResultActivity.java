/*
 * Screen that posts the user's requested amount and term to a matching endpoint and lists the loan
 * products it returns. onCreate binds the views and calls initViews, which links the adapter to
 * productList and starts the request. The OkGo callback parses the JSON with Gson, rebuilds
 * productList, refreshes the adapter and header text, and switches the loading layout. Requests
 * are tagged with the activity so onDestroy can cancel any that are still pending. Tapping a row
 * opens LoanDetailActivity with that product's id, and the question mark opens a dialog.
 */
package com.qb.xiangdaikuan.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.LoanDetailActivity;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.HotProductsBean;
import com.qb.xiangdaikuan.tool.Bean.Recycler_one_bean;
import com.qb.xiangdaikuan.tool.adapter.Recycler_one_adapter;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;
import com.qb.xiangdaikuan.tool.view.MatchRemindDialog;

import java.util.ArrayList;

public class LoanMatchResultActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener{

    private Recycler_one_adapter adapter;
    /**
     * The adapter uses this list as its data. The success callback clears and refills this same
     * instance, and onItemClick indexes into it by adapter position.
     */
    private ArrayList<Recycler_one_bean> productList = new ArrayList<>();
    /**
     * A fresh list is created for each product in the parse loop and handed to that product's
     * bean.
     */
    private ArrayList<String> nums;//产品描述
    /**
     * Kept as a field so the listener passed to the dialog can reach the dialog and dismiss it.
     */
    private MatchRemindDialog tipDialog;

    @BindView(R.id.back_icon_image)
    ImageView backIconImage;
    @BindView(R.id.question_mark)
    ImageView questionMark;
    @BindView(R.id.match_message)
    TextView matchMessage;
    @BindView(R.id.match_list_view)
    RecyclerView matchListView;
    @BindView(R.id.loading_view)
    LoadingLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_match_result_avtivity);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, so no callback updates views after the
        // screen is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void initViews() {
        adapter = new Recycler_one_adapter(R.layout.recyclerview_two_item,productList);
        matchListView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(3);
        adapter.setOnRecyclerViewItemClickListener(this);
        matchListView.setAdapter(adapter);

        // Called last, so the adapter and layout manager are already attached when results arrive.
        requestMatchList();
    }

    private void setMatchMessage(int productCount) {
        try {
            // With productCount 5, matchMoney is "5款贷款产品" and indexOf finds it right after the
            // fixed prefix. Both coloured ranges are located by searching the built string, so any
            // change to the wording must keep matchMoney and hint verbatim inside match.
            String match      = "根据您填写信息为您找到" + productCount + "款贷款产品\n均有可能申请成功，多申请产品通过率会更高哦！";
            String matchMoney = productCount + "款贷款产品";
            String hint       = "多申请产品通过率会更高哦！";

            SpannableStringBuilder spannableStringBuilder  = new SpannableStringBuilder(match);
            int startIndex = match.indexOf(matchMoney);
            int hintIndex  = match.indexOf(hint);

            //设置字的前景色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.layout_title_bg));
            ForegroundColorSpan foreground          = new ForegroundColorSpan(getResources().getColor(R.color.layout_title_bg));

            // Two span objects are needed because one span instance covers only one range.
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of a range take the colour,
            // but not text inserted at its start.
            spannableStringBuilder.setSpan(foregroundColorSpan, startIndex, startIndex+matchMoney.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(foreground, hintIndex, hintIndex+hint.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            matchMessage.setText(spannableStringBuilder);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // 请求匹配列表
    private void requestMatchList() {
        Log.i("amount", "initData: " +getIntent().getStringExtra("loanAmount") );
        Log.i("loanTerms", "initData: " + getIntent().getStringExtra("loanDate") );
        // Sends the session id from PrefsCache and the amount and term read from the intent extras
        // loanAmount and loanDate. The term unit is always sent as 月.
        OkGo.<String>post("http://203.0.113.10/api/exactMatchLoanApp/exactMatchLoan.do")
                .tag(this)
                .params("sessionId", PrefsCache.getString("sessionId",this))
                .params("amount",getIntent().getStringExtra("loanAmount"))
                .params("loanTerms",getIntent().getStringExtra("loanDate"))
                .params("loanTermsUnit","月")
                .execute(new StringCallback() {

                    @Override
                    public void onError(Response<String> response) {
                        // On a network or server error, the list view is handed to the loading
                        // layout's reload state.
                        loadingView.showReloading(LoanMatchResultActivity.this,matchListView);
                        super.onError(response);
                    }

                    // 该方法为服务器返回时成功数据回调
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {

                            Gson gson = new Gson();
                            // Gson throws on malformed JSON, and a null body or null data list
                            // later causes a NullPointerException. All of these end in the catch
                            // below, which shows the reload state.
                            HotProductsBean hotProductsBean= gson.fromJson(response.body(), HotProductsBean.class);
                            ArrayList<HotProductsBean.DataBean>  data   =  (ArrayList<HotProductsBean.DataBean>) hotProductsBean.getData();

                            // Code 0 is the only success value. Any other code shows the reload
                            // state and leaves the list as it was.
                            if (hotProductsBean.getCode() == 0){

                                //如果原列表不为空，先清空再放置数据
                                if (!productList.isEmpty()){
                                    productList.clear();
                                }

                                // An empty result sets the no-match layout as the adapter's empty
                                // view. It is inflated against the list's parent without being
                                // attached.
                                if (data.size() == 0){
                                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.no_match_layout, (ViewGroup) matchListView.getParent(), false));
                                } else {

                                    for (int i = 0; i<data.size(); i++){

                                        Recycler_one_bean cBean     = new Recycler_one_bean();
                                        cBean.setName(data.get(i).getName());
                                        // The numeric id and apply count become strings by
                                        // concatenation. This id string is what onItemClick later
                                        // passes to the detail screen.
                                        cBean.setId(data.get(i).getId()+"");
                                        cBean.setApplyCount(data.get(i).getApplyCount()+"");
                                        cBean.setIconUrl(data.get(i).getLogoUrl());
                                        cBean.setScore(data.get(i).getScore());
                                        cBean.setInterest(data.get(i).getInterest());
                                        cBean.setRedirectUrl(data.get(i).getRedirectUrl());
                                        cBean.setMaxAmount(data.get(i).getMaxAmount());
                                        cBean.setRecommendedReason(data.get(i).getRecommendedReason());

                                        //描述数组
                                        nums = new ArrayList<>();
                                        // getDescription() is called on every pass. A null
                                        // description list throws and ends in the reload state.
                                        for (int j=0; j<(data.get(i).getDescription()).size();j++){
                                            nums.add(data.get(i).getDescription().get(j));
                                        }

                                        cBean.setNums(nums);
                                        cBean.setMinAmount(data.get(i).getMinAmount());//最小贷款金额
                                        cBean.setMinTerms(data.get(i).getMinTerms());//最小贷款周期
                                        cBean.setMaxTerms(data.get(i).getMaxTerms());//最大贷款周期
                                        cBean.setTermsUnit(data.get(i).getTermsUnit());//周期单位

                                        productList.add(cBean);

                                    }

                                    // The adapter is given the same list it already holds, then
                                    // told that the whole data set changed.
                                    adapter.setNewData(productList);
                                    adapter.notifyDataSetChanged();

                                }

                                // Also runs for an empty result, so the header then reads
                                // "找到0款贷款产品".
                                setMatchMessage(productList.size());
                                // This is the loading-layout call made after every successful
                                // parse, whether or not any products came back.
                                loadingView.showLoading(LoanMatchResultActivity.this,matchListView);
                            } else {
                                loadingView.showReloading(LoanMatchResultActivity.this,matchListView);
                            }

                        } catch (Exception e) {
                            loadingView.showReloading(LoanMatchResultActivity.this,matchListView);
                            e.printStackTrace();
                        }

                    }
                });


    }

    @OnClick({R.id.back_icon_image, R.id.question_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon_image:
                finish();
                break;
            case R.id.question_mark:
                // A new dialog is built on every tap. The listener passed in dismisses it through
                // the field.
                tipDialog = new MatchRemindDialog(LoanMatchResultActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Clears the application's active flag before the detail screen for the tapped product is
        // launched.
        MyApplication.getInstance().setActive(false);
        // position indexes productList directly, which works because the adapter is backed by that
        // same list.
        startActivity(new Intent(this, LoanDetailActivity.class).putExtra("id",productList.get(position).getId()));
    }
}
