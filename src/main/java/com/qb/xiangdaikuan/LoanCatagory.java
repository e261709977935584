/*
 * Shows a grid of loan categories fetched from a server and lets the user pick one. The choice is
 * kept as grid positions in the application-wide getSelectedTypes() collection, so it outlasts
 * this screen. onCreate binds the views, starts the asynchronous fetch and sets the click
 * listener. The response fills two parallel lists indexed by grid position. onItemClick swaps item
 * images in place and refreshes the adapter, and the confirm button posts the choice over EventBus
 * and closes the screen.
 */
package com.qb.xiangdaikuan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.AllCataLoanBean;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.Grid_item_bean;
import com.qb.xiangdaikuan.tool.adapter.GridItemAdapter;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoanCatagory extends BaseActivity implements AdapterView.OnItemClickListener{
    /**
     * One bean per grid cell, in server order, so a cell's position is also its index here and in
     * clickPicUrls.
     */
    private ArrayList<Grid_item_bean> gridItems = new ArrayList<>();
    /**
     * Holds each item's getLogoUrlClick() value by position; onItemClick uses it to restore a
     * cell's image when it is deselected.
     */
    private ArrayList<String> clickPicUrls = new ArrayList<>();
    private MyApplication application;
    /**
     * Cleared after the first response, so showLoading runs once per activity instance.
     */
    private boolean firstLoad = true;
    private GridItemAdapter adapter;
    private boolean refreshing = false;

    @BindView(R.id.loan_cato_choose) GridView gridView;
    @BindView(R.id.loan_bg) RelativeLayout loan_bg;
    @BindView(R.id.setting_exit_login) Button button;
    @BindView(R.id.grid_loading)LoadingLayout mLoadlayout;

    //网络加载大分类
    private void loadLoanTypes() {
        // The request is tagged with the activity so onDestroy can cancel it by that tag.
        OkGo.<String>get("http://203.0.113.1/api/LoanType/getAllLoanType.do").tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            AllCataLoanBean bean = new Gson().fromJson(response.body(), AllCataLoanBean.class);
                            // On a nonzero code no items are added, but an empty adapter is still
                            // set and the button enabled; a chosen position the list no longer
                            // holds is dropped, so confirm reads only items that are there.
                            if (bean.getCode() == 0) {
                                ArrayList<AllCataLoanBean.DataBean> datas = (ArrayList<AllCataLoanBean.DataBean>) bean.getData();
                                for (int i = 0; i < datas.size(); i++) {
                                    AllCataLoanBean.DataBean dataBean = datas.get(i);
                                    Grid_item_bean itemBean = new Grid_item_bean();
                                    itemBean.setName(dataBean.getName());
                                    itemBean.setId(String.valueOf(dataBean.getId()));
                                    // Positions already in the shared selection get the normal
                                    // logo plus the single_click mark; all others get the click
                                    // logo with no mark.
                                    if (application.getSelectedTypes().contains(i)){
                                        itemBean.setPicUrl(dataBean.getLogoUrlNormal());
                                        itemBean.setResourceId(R.mipmap.single_click);
                                    }else{
                                        itemBean.setPicUrl(dataBean.getLogoUrlClick());
                                        itemBean.setResourceId(0);
                                    }
                                    // Stores the normal logo under logoUrlClick, which onItemClick
                                    // reads when a cell becomes selected.
                                    itemBean.setLogoUrlClick(dataBean.getLogoUrlNormal());
                                    clickPicUrls.add(dataBean.getLogoUrlClick());
                                    gridItems.add(itemBean);
                                }
                            }
                            application.getSelectedTypes().removeIf(position -> position >= gridItems.size());
                            // Set only after the list is filled; clicks need this adapter, and the
                            // grid has no cells to click before it exists.
                            adapter = new GridItemAdapter(LoanCatagory.this,gridItems,2);
                            gridView.setAdapter(adapter);
                            button.setEnabled(true);
                            if (firstLoad) {
                                firstLoad = false;
                                mLoadlayout.showLoading(LoanCatagory.this,gridView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViews(){
        loan_bg.setBackgroundColor(getResources().getColor(R.color.yunTitle));
        // Registers this activity as the listener, so taps go to onItemClick.
        gridView.setOnItemClickListener(this);
    }

    /**
     * Leaves the screen without posting any event.
     */
    @OnClick(R.id.back_icon_image) public void backToLoanFra(){
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_catagory);
        application = MyApplication.getInstance();
        // Must run before loadLoanTypes and initViews, because both touch the bound view fields.
        ButterKnife.bind(this);
        loadLoanTypes();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity, so a late response does not try to fill
        // views after destroy.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tapping the selected cell deselects it and restores its image from clickPicUrls.
        if (application.getSelectedTypes().contains(i)){
            application.getSelectedTypes().remove(i);
            gridItems.get(i).setPicUrl(clickPicUrls.get(i));
            gridItems.get(i).setResourceId(0);
        }else{
            // Keeps at most one selection: the old cell's image and mark are reset before the set
            // is cleared. For example, if 1 is selected and 4 is tapped, cell 1 gets
            // clickPicUrls[1], and the set becomes {4}.
            if (!application.getSelectedTypes().isEmpty()){
                Log.i("counts",application.getSelectedTypes().toArray()[0].toString());
                gridItems.get(Integer.parseInt(application.getSelectedTypes().toArray()[0].toString())).setPicUrl
                        (clickPicUrls.get(Integer.parseInt(application.getSelectedTypes().toArray()[0].toString())));
                gridItems.get(Integer.parseInt(application.getSelectedTypes().toArray()[0].toString())).setResourceId(0);
            }
            application.getSelectedTypes().clear();
            application.getSelectedTypes().add(i);
            gridItems.get(i).setResourceId(R.mipmap.single_click);
            gridItems.get(i).setPicUrl(gridItems.get(i).getLogoUrlClick());
        }
        // The beans were changed in place, so the grid only redraws once this is called.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.setting_exit_login) public void updateLoan(){
        if (!application.getSelectedTypes().isEmpty()){
            Bundle bundle = new Bundle();
            // typeId carries grid positions, not server ids. Tapping the third cell sends [2]. The
            // copy gives the bundle an ArrayList separate from the shared collection.
            bundle.putIntegerArrayList("typeId",new ArrayList<>(application.getSelectedTypes()));
            bundle.putParcelableArrayList("GridItem",gridItems);
            // Takes the name from the first selected position, unboxing it from the Object array.
            bundle.putString("whichType",gridItems.get((int)application.getSelectedTypes().toArray()[0]).getName());
            EventBus.getDefault().post(new EventObject("update",bundle));
            this.finish();
        }else{
            EventBus.getDefault().post(new EventObject("reSet","true"));
            this.finish();
        }
        // finish() does not stop this method, so the event is tracked on both branches.
        AppUtils.trackEvent(LoanCatagory.this,"queren");
    }
}
