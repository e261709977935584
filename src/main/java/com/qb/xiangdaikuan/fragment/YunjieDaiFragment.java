/*
 * Runs a loan home screen. When it first becomes visible it fires separate OkGo POST requests for
 * hot products, banners, a scrolling ticker and special blocks, and each callback parses its JSON
 * with Gson and refills a field list that the views read. The ticker callback ends first-load
 * mode: it starts the ticker, calls the loading layout and posts an "updateApk" EventBus event.
 * This fragment receives that event itself and uses it to ask for location permission, check for
 * updates and take a single AMap fix. Pull-to-refresh reloads every feed after a delay, and
 * login-related events reload only the messages. Row, ticker, banner and range clicks read those
 * lists by index, so each one acts only after its matching load has filled them.
 */
package com.qb.xiangdaikuan.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qb.xiangdaikuan.LoanDetailActivity;
import com.qb.xiangdaikuan.MainActivity;
import com.qb.xiangdaikuan.MyAdvertisingAvtivity;
import com.qb.xiangdaikuan.NotificationActivity;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.SearchActivity;
import com.qb.xiangdaikuan.VerifyMessageActivity;
import com.qb.xiangdaikuan.activity.LoanMatchActivity;
import com.qb.xiangdaikuan.activity.SpecialLoanActivity;
import com.qb.xiangdaikuan.tool.Bean.BannerBean;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.GetAllMessageBean;
import com.qb.xiangdaikuan.tool.Bean.HotProductsBean;
import com.qb.xiangdaikuan.tool.Bean.NotificationBean;
import com.qb.xiangdaikuan.tool.Bean.Recycler_one_bean;
import com.qb.xiangdaikuan.tool.Bean.RunMessageBean;
import com.qb.xiangdaikuan.tool.Bean.SpecialBlockBean;
import com.qb.xiangdaikuan.tool.Bean.SubjectBean;
import com.qb.xiangdaikuan.tool.adapter.Recycler_one_adapter;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUpdater;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.swipeRefreshLayout.RefreshLayout;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.view.GlideImageLoader;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;
import com.qb.xiangdaikuan.tool.view.MyScroView;
import com.qb.xiangdaikuan.tool.view.MyTextWatcher;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for its own views: plain clicks, adapter row clicks, scroll changes from
 * the custom scroll view and ticker item clicks. initViews registers all of them.
 */
public class YunjieDaiFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, MyScroView.OnScrollListener, MyTextWatcher.OnItemClickListener {
    /**
     * Looked up with findViewById rather than bound. onScrollChanged fades its background by
     * changing the alpha.
     */
    private LinearLayout searchBar;
    @BindView(R.id.yun_one)
    RecyclerView recycler_view;
    @BindView(R.id.referesh)
    MyScroView scrollView;
    @BindView(R.id.rollpagerview)
    Banner rollPagerView;
    @BindView(R.id.text_watcher)
    MyTextWatcher textWatcher;
    @BindView(R.id.homefragment_loadlayout)
    LoadingLayout mLoadlayout;
    @BindView(R.id.more_layout)
    LinearLayout moreLayout;
    @BindView(R.id.range_one)
    ImageView rangeOne;
    @BindView(R.id.range_two)
    ImageView rangeTwo;
    @BindView(R.id.range_three)
    ImageView rangeThree;
    @BindView(R.id.loan_more_pro)
    Button loanMorePro;
    @BindView(R.id.quick_apply)
    ImageView quickApply;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    /**
     * Banner image URLs, parallel by index with bannerLinks. loadBanners rebuilds both in the same
     * loop.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Stays true until the ticker load succeeds. While true, setUserVisibleHint reloads the feeds
     * and a failed product load shows the reload state.
     */
    private boolean firstLoad = true;
    /**
     * Reassigned for every product, so each bean keeps its own description list.
     */
    private ArrayList<String> descriptions;
    private Recycler_one_adapter adapter;
    /**
     * The same list instance backs the adapter, and a clicked row's position indexes into it in
     * onItemClick.
     */
    private ArrayList<Recycler_one_bean> hotProducts = new ArrayList<>();
    /**
     * Holds each banner's redirect URL, indexed by the position the banner click listener
     * receives.
     */
    private String[] bannerLinks;
    /**
     * Ticker texts, kept aligned by index with loanIds so that ticker item i opens loan
     * loanIds.get(i).
     */
    private ArrayList<SpannableStringBuilder> runMessageTexts = new ArrayList<>();
    private ArrayList<String> loanIds = new ArrayList<>();
    /**
     * Set from getActivity in onCreateView and used as the Context for intents, preferences and
     * tracking. It is null until then.
     */
    private MainActivity mainActivity;
    @BindView(R.id.search_loan_button)
    RelativeLayout search_loan_button;
    @BindView(R.id.search_message_img)
    ImageView search_message_img;
    @BindView(R.id.search_text_view)
    TextView search_text_view;
    /**
     * Handed as a Serializable ArrayList to NotificationActivity when the message icon is clicked.
     */
    private ArrayList<NotificationBean> messages;
    /**
     * Counts messages whose readMsg is 1. The unread dot depends on comparing it with
     * messages.size().
     */
    private int readCount;
    /**
     * Compared with "1" in onItemClick and onTextItemClick. That comparison decides whether
     * tracking runs and which screen a product opens.
     */
    private String loanMode = "2";
    /**
     * Application singleton, assigned in initViews. It supplies the view pager used by the "more"
     * clicks.
     */
    private MyApplication app;
    /**
     * Entries 0, 1 and 2 back the range_one, range_two and range_three images respectively.
     */
    private ArrayList<SubjectBean> specialBlocks = new ArrayList<>();

    /**
     * Posts display=1. When the response code is 0, the list is replaced with one SubjectBean per
     * entry. A nonzero code leaves the previous entries in place, and parse failures are only
     * printed.
     */
    private void loadSpecialBlocks() {
        OkGo.<String>post("http://203.0.113.10/yunjiedai/special/specialBlock.do")
                .tag(this)
                .params("display", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            SpecialBlockBean bean = new Gson().fromJson(response.body(), SpecialBlockBean.class);
                            ArrayList<SpecialBlockBean.DataBean> data = (ArrayList<SpecialBlockBean.DataBean>) bean.getData();
                            if (bean.getCode() == 0) {
                                // Clearing before the refill stops repeated refreshes from
                                // appending duplicate blocks.
                                if (specialBlocks.size() != 0) {
                                    specialBlocks.clear();
                                }
                                for (int i = 0; i < data.size(); i++) {
                                    SpecialBlockBean.DataBean dataBean = data.get(i);
                                    SubjectBean subjectBean = new SubjectBean();
                                    subjectBean.setBackType(dataBean.getBackType());
                                    subjectBean.setName(dataBean.getName());
                                    // The numeric id is stored as a String, which is the form
                                    // later put into the SpecialLoanActivity intent extra.
                                    subjectBean.setId(String.valueOf(dataBean.getId()));
                                    specialBlocks.add(subjectBean);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Has to run after ButterKnife.bind, because every field it touches except searchBar is a
     * bound view.
     */
    private void initViews(View view) {
        app = MyApplication.getInstance();
        // Stores this instance on the application object.
        app.setYunjieDaiFragment(this);
        //设置RecyclerView
        adapter = new Recycler_one_adapter(R.layout.recyclerview_one_item, hotProducts);
        adapter.openLoadAnimation(3);
        // Turning off nested scrolling makes the list move with the enclosing MyScroView instead
        // of scrolling by itself.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnRecyclerViewItemClickListener(this);
        recycler_view.setAdapter(adapter);
        // The reload text shown after a failed first load routes here to onClick, where its id
        // reloads three feeds.
        mLoadlayout.getReloadingTextView().setOnClickListener(this);
        //绑定滚动监听
        searchBar = (LinearLayout) view.findViewById(R.id.scroll_search_view);
        scrollView.setScrolListener(this);
        // The search bar starts fully transparent, matching the alpha onScrollChanged gives a
        // scroll offset below 100.
        searchBar.getBackground().setAlpha(0);
        //绑定走马灯监听
        textWatcher.setOnItemClickListener(this);
        //绑定搜索和消息
        search_loan_button.setOnClickListener(this);
        search_message_img.setOnClickListener(this);
        //设置下拉刷新监听事件
        int defaultOffset = (int) getResources().getDimension(R.dimen.dp_51);
        refreshLayout.setProgressViewOffset(false, -10, defaultOffset);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.yunTitle), getResources().getColor(R.color.yunTitle));
        // new Handler() binds to the calling thread's looper. After 800 ms it fires all five
        // loads, and loadHotProducts's onFinish hides the spinner again.
        refreshLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            loadHotProducts();
            loadBanners();
            loadMessages();
            loadSpecialBlocks();
            loadHorseRaceLamp();
        }, 800));
    }

    /**
     * 请求相关权限
     */
    private void requestLocation() {
        // Runtime permissions exist only from API 23. Older devices skip the request and go
        // straight to the update check and location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both coarse and fine location must be granted. If either is missing, both are
            // requested together.
            if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // With permission already held, the update check and location run at once.
                // Otherwise they wait for onRequestPermissionsResult.
                AppUpdater.getInstance(mainActivity, true).checkUpdate();
                startLocation();
            } else {
                // Request code 100 is matched in onRequestPermissionsResult, which then runs the
                // update check whatever the user chose.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }

        } else {
            AppUpdater.getInstance(mainActivity, true).checkUpdate();
            startLocation();
        }
    }

    /**
     * 开始启动高德定位
     */
    private void startLocation() {
        // Creates a new client on every call and configures it for one high-accuracy fix.
        AMapLocationClient locationClient;
        //定位参数设置
        locationClient = new AMapLocationClient(mainActivity);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //定位模式 高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        //开始定位
        locationClient.startLocation();
        //设置定位监听
        locationClient.setLocationListener(aMapLocation -> {
            // Null results and nonzero error codes are ignored. The city reaches app.setLoanTerm
            // only when it is non-null.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    String city = aMapLocation.getCity();
                    if (city != null) {
                        app.setLoanTerm(city);
                    }
                    Log.i("locationinfo", "" + aMapLocation.getCity());
                }
            }
        });
    }

    /**
     * Builds the ticker texts and colours each loan name where it appears inside its message.
     */
    private void loadHorseRaceLamp() {
        OkGo.<String>post("http://203.0.113.10/yunjiedai/loan/horseRaceLamp.do")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            ArrayList<RunMessageBean.DataBean> data = (ArrayList<RunMessageBean.DataBean>) new Gson().fromJson(response.body(), RunMessageBean.class).getData();
                            Log.i("RUN_MESSAGE", response.body());
                            // Both parallel lists are cleared together so index i still pairs each
                            // text with its loan id.
                            if (!runMessageTexts.isEmpty()) {
                                runMessageTexts.clear();
                            }
                            loanIds.clear();
                            for (int i = 0; i < data.size(); i++) {
                                String loanName = data.get(i).getLoanName();
                                String content = data.get(i).getContent();
                                // Example: for content "User got 5000 from ABC" and loanName
                                // "ABC", begin is 19 and end is 22, so only "ABC" is coloured. A
                                // missing name gives -1, and the text is added uncoloured.
                                int begin = content.indexOf(loanName);
                                int end = begin + loanName.length();
                                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.layout_title_bg));
                                if (begin >= 0) {
                                    // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after the
                                    // name would take the colour, while text inserted before it
                                    // would not.
                                    builder.setSpan(redSpan, begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                runMessageTexts.add(builder);
                                loanIds.add(String.valueOf(data.get(i).getLoanId()));
                            }
                            // The ticker gets the same list instance every time, and it is
                            // refilled in place.
                            textWatcher.setTextList(runMessageTexts);
                            textWatcher.setTextStyle(12, AppUtils.dp2px(mainActivity, 10), AppUtils.dp2px(mainActivity, 30), getResources().getColor(R.color.second_title));
                            // Each ticker entry stays on screen for 3000 ms before it animates to
                            // the next.
                            textWatcher.setTextStillTime(3000);
                            // Runs only on the first successful ticker load. Flipping firstLoad
                            // here stops later visibility changes from reloading the feeds, and
                            // the posted "updateApk" event comes back to updateMessage, which
                            // calls requestLocation.
                            if (firstLoad) {
                                textWatcher.setAnimTime(300);
                                textWatcher.start();
                                firstLoad = false;
                                mLoadlayout.showLoading(mainActivity, scrollView);
                                EventBus.getDefault().post(new EventObject("updateApk", "true"));
                            }
                        } catch (JsonSyntaxException | Resources.NotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replaces the product rows from the server. Whether the request succeeds or fails, the
     * refresh spinner is stopped.
     */
    private void loadHotProducts() {
        //从服务器获取热门产品数据
        OkGo.<String>post("http://203.0.113.10/yunjiedai/loan/getHotLoan.do")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onFinish() {
                        // onFinish follows both success and error, so the spinner cannot stay
                        // visible after a pull-to-refresh.
                        refreshLayout.setRefreshing(false);
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only a failure during first-load mode switches to the reload state. A
                        // failed later refresh keeps the rows already shown.
                        if (firstLoad) {
                            mLoadlayout.showReloading(mainActivity, scrollView);
                        }
                        refreshLayout.setRefreshing(false);
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            HotProductsBean bean = new Gson().fromJson(response.body(), HotProductsBean.class);
                            ArrayList<HotProductsBean.DataBean> data = (ArrayList<HotProductsBean.DataBean>) bean.getData();
                            Log.i("hotProducts", response.body());
                            // A nonzero code leaves the current rows and the adapter untouched.
                            if (bean.getCode() == 0) {
                                if (!hotProducts.isEmpty()) {
                                    hotProducts.clear();
                                }
                                for (int i = 0; i < data.size(); i++) {
                                    Recycler_one_bean recycler_one_bean = new Recycler_one_bean();
                                    recycler_one_bean.setName(data.get(i).getName());
                                    // The numeric id and apply count become Strings by
                                    // concatenation. Row clicks later send the id as an intent
                                    // extra and a request parameter.
                                    recycler_one_bean.setId(data.get(i).getId() + "");
                                    recycler_one_bean.setApplyCount(data.get(i).getApplyCount() + "");
                                    recycler_one_bean.setIconUrl(data.get(i).getLogoUrl());
                                    recycler_one_bean.setInterest(data.get(i).getInterest());
                                    recycler_one_bean.setRedirectUrl(data.get(i).getRedirectUrl());
                                    recycler_one_bean.setMaxAmount(data.get(i).getMaxAmount());
                                    recycler_one_bean.setRecommendedReason(data.get(i).getRecommendedReason());
                                    // A new list for every product stops all beans from sharing
                                    // one description list.
                                    descriptions = new ArrayList<>();
                                    for (int j = 0; j < data.get(i).getDescription().size(); j++) {
                                        descriptions.add(data.get(i).getDescription().get(j));
                                    }
                                    recycler_one_bean.setNums(descriptions);
                                    recycler_one_bean.setMinAmount(data.get(i).getMinAmount());
                                    recycler_one_bean.setMinTerms(data.get(i).getMinTerms());
                                    recycler_one_bean.setMaxTerms(data.get(i).getMaxTerms());
                                    recycler_one_bean.setTermsUnit(data.get(i).getTermsUnit());
                                    hotProducts.add(recycler_one_bean);
                                }
                                // setNewData receives the same list it already holds. The explicit
                                // notify makes sure the refreshed rows are drawn.
                                adapter.setNewData(hotProducts);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 从服务器获取bannerImages
     */
    private void loadBanners() {
        // On code 0 it rebuilds the banner images and links, configures the Banner and starts it.
        OkGo.<String>post("http://203.0.113.10/yunjiedai/mobileEvent/getMobileEvent.do")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BannerBean bean = new Gson().fromJson(response.body(), BannerBean.class);
                            Log.i("banner", response.body());
                            if (bean.getCode() == 0) {
                                ArrayList<BannerBean.DataBean> data = (ArrayList<BannerBean.DataBean>) bean.getData();
                                if (!bannerImages.isEmpty()) {
                                    bannerImages.clear();
                                }
                                try {
                                    // The array is sized to the response. The inner try lets
                                    // banner setup go on with whatever images the loop added
                                    // before any failure.
                                    bannerLinks = new String[data.size()];
                                    for (int i = 0; i < data.size(); i++) {
                                        bannerImages.add(data.get(i).getLogo());
                                        bannerLinks[i] = data.get(i).getRedirectUrl();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                //设置指示器样式和图片加载器
                                rollPagerView.setBannerStyle(1);
                                rollPagerView.setImageLoader(new GlideImageLoader());
                                rollPagerView.setImages(bannerImages);
                                // The click position indexes bannerLinks, which is aligned with
                                // the images passed to setImages.
                                rollPagerView.setOnBannerListener(position -> {
                                    mainActivity.startActivity(new Intent(mainActivity, LoanDetailActivity.class).putExtra("id", bannerLinks[position]));
                                    AppUtils.trackEvent(mainActivity, "banner");
                                });
                                // The banner starts again after every successful load, whether
                                // from first visibility or from pull-to-refresh.
                                rollPagerView.start();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载消息列表（用于界面上的小红点显示）
     */
    private void loadMessages() {
        // The fields are reset before the request is sent, so until a response arrives, clicking
        // the message icon passes an empty list.
        messages = new ArrayList<>();
        readCount = 0;
        OkGo.<String>post("http://203.0.113.10/yunjiedai/userMsg/queryAllMsgByUserId.do")
                .tag(this)
                .params("sessionId", PrefsCache.getStringOrDefault("sessionId", "", mainActivity))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            GetAllMessageBean bean = new Gson().fromJson(response.body(), GetAllMessageBean.class);
                            ArrayList<GetAllMessageBean.DataBean> data = (ArrayList<GetAllMessageBean.DataBean>) bean.getData();
                            Log.i("GET_ALL_MESSAGE", response.body());
                            if (bean.getCode() == 0) {
                                messages.clear();
                                readCount = 0;
                                for (int i = 0; i < data.size(); i++) {
                                    NotificationBean notification = new NotificationBean();
                                    notification.setTitle(data.get(i).getTitle());
                                    notification.setContent(data.get(i).getContent());
                                    notification.setMsgTime(data.get(i).getMsgTime());
                                    notification.setId(String.valueOf(data.get(i).getId()));
                                    notification.setReadMsg(String.valueOf(data.get(i).getReadMsg()));
                                    // readMsg 1 counts as read and gets the no-dot icon. Any other
                                    // value counts as unread.
                                    if (data.get(i).getReadMsg() == 1) {
                                        notification.setUrl(R.mipmap.message_no_icon);
                                        readCount++;
                                    } else {
                                        notification.setUrl(R.mipmap.message_icon);
                                    }
                                    messages.add(notification);
                                }
                                // Example: three messages with two read gives readCount 2, which
                                // differs from 3, so the red icon shows. Empty or all-read lists
                                // show the white icon.
                                if (!messages.isEmpty() && readCount != messages.size()) {
                                    search_message_img.setImageResource(R.mipmap.message_red);
                                } else {
                                    search_message_img.setImageResource(R.mipmap.message_white);
                                }
                            }
                        } catch (Exception ex) {
                            // Any parse or data failure falls back to the white icon, so no unread
                            // dot appears.
                            search_message_img.setImageResource(R.mipmap.message_white);
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onScrollChanged(int scrollY) {
        if (scrollY < 100) {
            searchBar.getBackground().setAlpha(0);
        } else if (scrollY >= 100 && scrollY < 860) {
            searchBar.getBackground().setAlpha((scrollY - 100) / 3);
        } else {
            searchBar.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onTextItemClick(int index) {
        // The ticker click is tracked only when loanMode is not "1".
        if (!loanMode.equals("1")) {
            AppUtils.trackEvent(mainActivity, "paomadeng");
        }
        // The index comes from the ticker and maps into loanIds, which is filled in the same order
        // as runMessageTexts.
        mainActivity.startActivity(new Intent(mainActivity, LoanDetailActivity.class).putExtra("id", loanIds.get(index)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reload button reloads banners, products and the ticker. Messages and special
            // blocks are not reloaded here.
            case R.id.myfriendfragment_reloading_tv: {
                loadBanners();
                loadHotProducts();
                loadHorseRaceLamp();
            }
            break;
            case R.id.search_loan_button:
                startActivity(new Intent(mainActivity, SearchActivity.class));
                break;
            case R.id.search_message_img: {
                // Without a stored session the verification screen opens. With one, the current
                // message list is bundled for NotificationActivity.
                if (InputValidator.isEmpty(PrefsCache.getStringOrDefault("sessionId", "", mainActivity))) {
                    startActivity(new Intent(mainActivity, VerifyMessageActivity.class));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("messageBeanList", messages);
                    startActivity(new Intent(mainActivity, NotificationActivity.class).putExtra("message", bundle));
                }
            }
            break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is bound before initViews, and mainActivity is assigned first because
        // initViews and loadMessages use it.
        View view = inflater.inflate(R.layout.fragment_yunjie_dai, container, false);
        ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //初始化控件
        initViews(view);
        // Messages load at creation only when a session exists. Later loads come from EventBus
        // login events or pull-to-refresh.
        if (!InputValidator.isEmpty(PrefsCache.getStringOrDefault("sessionId", "", mainActivity))) {
            loadMessages();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreateView. Unregistering at destroy keeps events from
        // reaching a fragment that is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.i("arrlist", "" + hotProducts.size());
        if (!hotProducts.isEmpty()) {
            //统计用户浏览记录
            OkGo.<String>post("http://203.0.113.10/yunjiedai/loanLog/insertLog.do")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.i("logcat", response.body());
                        }
                    });
            //记录用户日志
            if (!InputValidator.isEmpty(PrefsCache.getStringOrDefault("sessionId", "", mainActivity))) {
                OkGo.<String>post("http://203.0.113.10/yunjiedai/loan/clickWidget.do")
                        .tag(this)
                        .params("sessionId", PrefsCache.getString("sessionId", mainActivity))
                        .params("loanId", hotProducts.get(position).getId())
                        .params("clickWidget", 1)
                        .params("loanName", hotProducts.get(position).getName())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                            }
                        });
            }
            // When loanMode is not "1", the app is marked active and the loan detail opens by id.
            // Otherwise the product's redirect URL opens with its name.
            if (!loanMode.equals("1")) {
                app.setActive(true);
                mainActivity.startActivity(new Intent(mainActivity, LoanDetailActivity.class).putExtra("id", hotProducts.get(position).getId()));
            } else {
                mainActivity.startActivity(new Intent(mainActivity, MyAdvertisingAvtivity.class).putExtra("url", hotProducts.get(position).getRedirectUrl()).putExtra("loanName", hotProducts.get(position).getName()));

            }
        }
    }

    @Override
    public void onPause() {
        // Ends the Umeng page session that onResume starts under the same page name.
        MobclickAgent.onPageEnd("YunJieDai");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 100 comes from requestLocation. Code 250 leads to the updater's dismiss and
        // download steps.
        Log.i("grantResults", "" + grantResults.length);
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0) {
                    Log.i("grantResultssssss", "" + grantResults[0]);
                }
                // The update check runs whether or not location was granted. Location starts only
                // when the first result, coarse location, is granted.
                AppUpdater.getInstance(mainActivity, true).checkUpdate();
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                }
            }
            break;
            case 250: {
                // Only when the first permission is granted is isUpdate stored and the updater
                // asked to dismiss its dialog and download. Any failure in those calls is printed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PrefsCache.putBoolean("isUpdate", true, mainActivity);
                    try {
                        AppUpdater.getInstance(getActivity(), true).dismissDialog();
                        AppUpdater.getInstance(getActivity(), true).downloadApk();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        //统计页面
        MobclickAgent.onPageStart("YunJieDai");
        super.onResume();
    }

    @OnClick({R.id.loan_more_pro, R.id.more_layout, R.id.range_one, R.id.range_two, R.id.range_three, R.id.quick_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loan_more_pro:
            case R.id.more_layout:
                app.getViewPager().setCurrentItem(1, true);
                break;
            case R.id.range_one: {
                AppUtils.trackEvent(mainActivity, "typeOne");
                // Each range image needs its matching special block to exist. Before
                // loadSpecialBlocks succeeds, a click only records the tracking event.
                if (specialBlocks.size() != 0) {
                    startActivity(new Intent(mainActivity, SpecialLoanActivity.class).putExtra("id", specialBlocks.get(0).getId()).putExtra("name", specialBlocks.get(0).getName()));
                }
            }
            break;
            case R.id.range_two:
                AppUtils.trackEvent(mainActivity, "typeTwo");
                if (specialBlocks.size() > 1) {
                    startActivity(new Intent(mainActivity, SpecialLoanActivity.class).putExtra("id", specialBlocks.get(1).getId()).putExtra("name", specialBlocks.get(1).getName()));
                }
                break;
            case R.id.range_three:
                AppUtils.trackEvent(mainActivity, "typeThree");
                if (specialBlocks.size() > 2) {
                    startActivity(new Intent(mainActivity, SpecialLoanActivity.class).putExtra("id", specialBlocks.get(2).getId()).putExtra("name", specialBlocks.get(2).getName()));
                }
                break;
            case R.id.quick_apply:
                // Quick apply needs a stored session, and the match screen opens only when one
                // exists. Otherwise the user is sent to verification.
                if (!InputValidator.isEmpty(PrefsCache.getStringOrDefault("sessionId", "", mainActivity))) {
                    AppUtils.trackEvent(mainActivity, "executeMatchClick");
                    startActivity(new Intent(mainActivity, LoanMatchActivity.class));
                } else {
                    startActivity(new Intent(mainActivity, VerifyMessageActivity.class));
                }
                break;
        }
    }

    @OnClick(2131624235)
    public void startSecond() {
        app.getViewPager().setCurrentItem(1, true);
        AppUtils.trackEvent(mainActivity, "gengduochanping");
    }

    //eventBus接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessage(EventObject object) {
        // Delivered on the main thread, so each branch can touch views. Login, message-update and
        // logout events reload only the messages.
        if (object.getAction().equals("loginSuccess")) {
            loadMessages();
        }
        if (object.getAction().equals("updateMessage")) {
            loadMessages();
        }
        if (object.getAction().equals("exitLogin")) {
            loadMessages();
        }
        // "updateApk" is posted by loadHorseRaceLamp on its first success, so location and the
        // update check start after the home feeds load.
        if (object.getAction().equals("updateApk")) {
            requestLocation();
        }
        // "browseSuccess" reloads the product list so the rows show fresh server data.
        if (object.getAction().equals("browseSuccess")) {
            loadHotProducts();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fires the four content loads each time the fragment becomes visible while firstLoad is
        // still true. Until the ticker load succeeds, those loads repeat on every visibility
        // change.
        if (isVisibleToUser && firstLoad) {
            loadHotProducts();
            loadBanners();
            loadHorseRaceLamp();
            loadSpecialBlocks();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
