/*
 * Drives a search-as-you-type screen for loan products. Every change to the input resets to page 1
 * and posts the text to the search endpoint, and the reply is mapped into the list shown by the
 * RecyclerView adapter. Reaching the end of the list asks for the next page until the server's
 * page count runs out, and each page is appended to the same searchResults list. Terms that bring
 * results are kept as a comma-separated history string, newest first, and up to ten of them are
 * shown as tappable entries while the input is empty. Requests are tagged with the activity and
 * cancelled in onDestroy, and a reply is dropped if the text has changed since it was sent.
 */
package com.qb.xiangdaikuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.Recycler_one_bean;
import com.qb.xiangdaikuan.tool.Bean.SearchHistoryBean;
import com.qb.xiangdaikuan.tool.adapter.Recycler_one_adapter;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.SearchHistory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own button click listener, result item click listener and load-more
 * listener, so all three share pageNumber, pageCount and searchResults.
 */
public class SearchActivity extends BaseActivity
        implements View.OnClickListener,
        BaseQuickAdapter.OnRecyclerViewItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private ListView historyList;
    private ImageView clearButton;
    private EditText searchInput;
    private ArrayAdapter<String> historyAdapter;
    private TextView searchButton;
    private LinearLayout historyLayout;
    private LinearLayout resultLayout;
    private LinearLayout netErrorView;
    private LinearLayout blankContentView;
    private RecyclerView resultRecycler;
    private Recycler_one_adapter resultAdapter;
    /**
     * The adapter is given this list when it is created and again through setNewData. Page 1
     * replaces its contents, later pages append to it, and onItemClick indexes it by adapter
     * position.
     */
    private ArrayList<Recycler_one_bean> searchResults;
    private RelativeLayout actionBarLayout;
    private TextView clearHistoryButton;
    private TextView noResultView;
    /**
     * Chooses what the search button does in onClick: true reruns the search, false closes the
     * screen. The text watcher resets it to false whenever the input becomes empty.
     */
    private boolean searchPending = false;
    /**
     * The 1-based page sent with each request. It is reset to 1 on every text change and advanced
     * by onLoadMoreRequested.
     */
    private int pageNumber = 1;
    /**
     * Page count from the last successful reply, kept as a string. onLoadMoreRequested parses it,
     * so a reply must have set it before paging starts.
     */
    private String pageCount;
    private ArrayList<String> descriptions;

    /**
     * Puts a term at the front of the stored history. With stored "ab,xy" and term "abc", "abc"
     * starts with "ab", so "ab" is dropped and "abc,xy" is saved. With stored "ab,xy" and term
     * "xy", nothing is dropped and ",ab,xy," already contains ",xy,", so nothing is saved and the
     * existing term is not moved.
     */
    private void saveSearchHistory(String history) {

        String historyText = SearchHistory.getHistoryRecord(this);
        // a term typed on from the latest entry takes its place, as a search runs at each keystroke
        if (historyText != null && history.startsWith(historyText.split(",")[0]))
            historyText = historyText.contains(",") ? historyText.substring(historyText.indexOf(',') + 1) : null;

        StringBuilder stringBuilder = new StringBuilder(history);
        if (historyText == null) {
            SearchHistory.saveHistoryRecord(stringBuilder.toString(), this);
            refreshHistory();
        } else {
            stringBuilder.append("," + historyText);
            // The commas on both sides make this a whole-entry match, so term "a" is not found in
            // "ab,xy".
            if (!("," + historyText + ",").contains("," + history + ",")) {
                SearchHistory.saveHistoryRecord(stringBuilder.toString(), this);
                refreshHistory();
            }
        }
    }



    /**
     * Code 0 means success; any other code shows the blank-content view. Exceptions thrown here,
     * such as bad JSON or a null data list, reach the catch in onSuccess, which shows the
     * network-error view.
     */
    private void handleSearchResponse(String response) {

        SearchHistoryBean searchHistoryBean = new Gson().fromJson(response, SearchHistoryBean.class);
        if (searchHistoryBean.getCode() == 0) {
            pageCount = String.valueOf(searchHistoryBean.getPageCount());
            ArrayList<SearchHistoryBean.DataBean> bean = (ArrayList<SearchHistoryBean.DataBean>) searchHistoryBean.getData();
            // Page 1 starts a fresh list. Later pages leave the earlier rows in place, so the new
            // rows are appended.
            if(pageNumber == 1 && !searchResults.isEmpty()){
                searchResults.clear();
            }
            for (int i = 0; i < bean.size(); i++) {
                SearchHistoryBean.DataBean dataBean = bean.get(i);
                Recycler_one_bean recycler_one_bean = new Recycler_one_bean();

                recycler_one_bean.setName(dataBean.getName());
                recycler_one_bean.setId(String.valueOf(dataBean.getId()));
                recycler_one_bean.setApplyCount(String.valueOf(dataBean.getApplyCount()));
                recycler_one_bean.setIconUrl(dataBean.getLogoUrl());
                recycler_one_bean.setInterest(dataBean.getInterest());
                recycler_one_bean.setMaxAmount(dataBean.getMaxAmount());
                recycler_one_bean.setRecommendedReason(dataBean.getRecommendedReason());
                // Each item gets its own list. Items with no description never have setNums
                // called.
                descriptions = new ArrayList<>();
                if (dataBean.getDescription() != null) {
                    for (int j = 0; j < dataBean.getDescription().size(); j++) {
                        descriptions.add(dataBean.getDescription().get(j));
                    }
                    recycler_one_bean.setNums(descriptions);
                }


                recycler_one_bean.setMinAmount(dataBean.getMinAmount());
                recycler_one_bean.setMinTerms(dataBean.getMinTerms());
                recycler_one_bean.setMaxTerms(dataBean.getMaxTerms());
                recycler_one_bean.setTermsUnit(dataBean.getTermsUnit());

                searchResults.add(recycler_one_bean);
            }
            // The adapter is handed the same list it already holds and is then told to redraw.
            resultAdapter.setNewData(searchResults);
            resultAdapter.notifyDataSetChanged();
            if (!searchResults.isEmpty()) {
                // Results are shown only when the server reports a non-zero page count. Only then
                // is the term saved, the list attached and made visible, and the keyboard hidden.
                // A non-empty list with page count "0" changes no visibility.
                if (!pageCount.equals("0")) {
                    // onSuccess has already checked that the current input equals the text this
                    // request was sent for.
                    saveSearchHistory(searchInput.getText().toString());
                    resultRecycler.setAdapter(resultAdapter);
                    resultAdapter.setOnRecyclerViewItemClickListener(this);
                    if (resultLayout.getVisibility() == View.GONE) {
                        resultLayout.setVisibility(View.VISIBLE);
                    }

                    final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                }

            } else {
                // An empty result on a successful reply shows the blank-content view. The text
                // watcher hides it again on the next keystroke.
                blankContentView.setVisibility(View.VISIBLE);
            }
        } else {
            blankContentView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Splits the stored history on commas and shows at most the first ten entries. With twelve
     * stored terms, indices 0 to 9 go into dataTemp, and at index 10 the adapter is built from
     * those ten and the loop stops. With no stored history, the history panel is hidden and the
     * network-error view is shown instead.
     */
    private void loadSearchHistory() {

        String value = SearchHistory.getHistoryRecord(this);
        if (value != null) {
            List<String> data = new ArrayList<>();

            String[] items = value.split(",");
            for (String item : items) {
                data.add(item);
            }

            if (data.size() > 10) {
                List<String> dataTemp = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (i > 9) {
                        historyAdapter = new ArrayAdapter<>(this, R.layout.item_search_history_two, dataTemp);
                        break;
                    } else {
                        dataTemp.add(data.get(i));
                    }
                }
            } else {
                historyAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history_two, data);
            }
            if (data.size() > 0) {
                historyList.setAdapter(historyAdapter);
                historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Clearing first runs the watcher's empty-text branch, which shows history
                        // and hides results. Setting the term then runs the watcher again with
                        // text, which resets pageNumber and searches for the tapped term.
                        searchInput.setText("");
                        searchInput.setText(historyAdapter.getItem(position));
                    }
                });
            }

        } else {
            historyLayout.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the history list from storage. It is called after each save and after the history
     * is cleared.
     */
    private void refreshHistory() {
        loadSearchHistory();

    }

    /**
     * Must run after setContentView. It creates searchResults and resultAdapter before wiring the
     * listeners that use them, and loads the stored history last.
     */
    public void initViews() {
        resultRecycler = (RecyclerView) findViewById(R.id.lv_search_result);//搜索结果
        netErrorView = (LinearLayout) findViewById(R.id.vs_net_error);//数据异常
        blankContentView = (LinearLayout) findViewById(R.id.vs_blank_content);//空白内容
        searchResults = new ArrayList<>();
        noResultView = (TextView) findViewById(R.id.isNotSearch);
        resultAdapter = new Recycler_one_adapter(R.layout.recyclerview_one_item, searchResults);
        resultAdapter.openLoadAnimation(3);
        resultAdapter.openLoadMore(5, true);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter.setOnLoadMoreListener(this);
        resultAdapter.isFirstOnly(true);
        resultRecycler.setAdapter(resultAdapter);
        clearButton = (ImageView) findViewById(R.id.iv_clear_content);
        searchInput = (EditText) findViewById(R.id.et_search_content);
        searchButton = (TextView) findViewById(R.id.tv_search);
        historyLayout = (LinearLayout) findViewById(R.id.ll_search_history);
        resultLayout = (LinearLayout) findViewById(R.id.ll_search_result);
        historyList = (ListView) findViewById(R.id.lv_search_history);
        actionBarLayout = (RelativeLayout) findViewById(R.id.global_search_action_bar_rl);
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.yunTitle));
        clearHistoryButton = (TextView) findViewById(R.id.clear_history);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        // Every edit starts a new search from page 1, so typing "abc" sends three requests.
        // onSuccess drops replies whose text no longer matches the input.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.trackEvent(SearchActivity.this,"shuruneirong");
                // An empty input returns to the history panel and makes the search button close
                // the screen.
                if (s.length() == 0) {
                    searchPending = false;
                    resultLayout.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);
                    netErrorView.setVisibility(View.GONE);
                } else {
                    if (historyLayout.getVisibility() == View.VISIBLE) {
                        historyLayout.setVisibility(View.GONE);
                    }
                    if (blankContentView.getVisibility() == View.VISIBLE) {
                        blankContentView.setVisibility(View.GONE);
                    }
                    if (netErrorView.getVisibility() == View.VISIBLE) {
                        netErrorView.setVisibility(View.GONE);
                    }
                    if (clearButton.getVisibility() == View.GONE) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    // A changed term always starts again at the first page, and
                    // handleSearchResponse clears the old rows when it sees page 1.
                    pageNumber = 1;
                    search();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // onTextChanged shows the clear button; it is hidden here once the text is gone.
                if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.GONE);
                }
            }
        });
        loadSearchHistory();

    }

    /**
     * Sends the current input and pageNumber to the server; empty input sends nothing. The first
     * page and later pages both go through here, so pageNumber must be set before the call.
     */
    public void search() {

        String searchText = searchInput.getText().toString();
        Log.i("text", searchText);
        if (!InputValidator.isEmpty(searchText)) {
            // Tagging the request with the activity lets onDestroy cancel it through cancelTag.
            OkGo
                    .<String>post("http://203.0.113.10/api/loan/search.do")
                    .tag(this)
                    .params("loanName", searchText)
                    .params("sessionId", "")
                    .params("pageNumber", pageNumber + "")

                    .execute(new StringCallback() {
                        @Override
                        public void onFinish() {
                            // Runs after both success and error. It ends the adapter's load-more
                            // state so that another load can be requested.
                            resultAdapter.notifyDataChangedAfterLoadMore(true);
                            super.onFinish();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            netErrorView.setVisibility(View.VISIBLE);
                            super.onError(response);
                        }

                        @Override

                        public void onSuccess(Response<String> response) {
                            try {
                                // searchText was captured when the request was sent. If the user
                                // has typed since then, this reply is stale and is ignored,
                                // because a later request covers the new text.
                                if (searchText.equals(searchInput.getText().toString()))
                                    handleSearchResponse(response.body());

                            } catch (Exception e) {
                                netErrorView.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }

                        }
                    });
        }

    }

    /**
     * Setting empty text fires the watcher, which shows the history panel and hides the results.
     * The result list is then emptied.
     */
    public void clearSearchText() {
        searchInput.setText("");
        clearButton.setVisibility(View.GONE);
        searchResults.clear();
        if (blankContentView.getVisibility() == View.VISIBLE) {
            blankContentView.setVisibility(View.GONE);
        }


    }

    /**
     * Empties the current results, wipes the stored history, then reloads the history panel from
     * storage.
     */
    public void clearHistory() {
        ToastUtil.showToast("历史已清空");
        searchResults.clear();
        SearchHistory.clearHistory(this);
        refreshHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // searchPending chooses between rerunning the search and closing the screen after
                // hiding the keyboard. The analytics event is sent in both cases.
                if (searchPending) {
                    search();
                } else {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    finish();
                }
                AppUtils.trackEvent(SearchActivity.this,"quxiao");
                break;
            case R.id.iv_clear_content:
                clearSearchText();
                break;
            case R.id.clear_history:
                clearHistory();

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();



    }



    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, so no callback touches views after the
        // activity is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(SearchActivity.this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(SearchActivity.this);
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Marks the application active, then opens LoanDetailActivity with the id of the tapped
        // row from searchResults.
        MyApplication.getInstance().setActive(true);
        startActivity(new Intent(SearchActivity.this, LoanDetailActivity.class)
                .putExtra("id", searchResults.get(position).getId()));
    }

    @Override
    public void onLoadMoreRequested() {

        // The page is advanced before the comparison. With pageCount "3", pages 2 and 3 are
        // requested. The call that raises pageNumber to 4 ends paging instead and shows the
        // no-more footer. Both branches wait one second before acting.
        pageNumber++;
        if (pageNumber <= Integer.parseInt(pageCount)) {
            resultRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Load-more is reopened before the request so that the adapter can fire it
                    // again for the following page.
                    resultAdapter.openLoadMore(5, true);
                    search();

                }
            }, 1000);
        } else {
            resultRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resultAdapter.notifyDataChangedAfterLoadMore(false);

                    // The footer is inflated against the RecyclerView's parent but not attached to
                    // it; addFooterView attaches it.
                    View view = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) resultRecycler.getParent(), false);
                    resultAdapter.addFooterView(view);
                }
            }, 1000);
        }
    }

}
