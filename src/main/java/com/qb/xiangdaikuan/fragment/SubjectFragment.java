/*
 * Shows a list of subject blocks fetched from a server and opens a detail screen for the tapped
 * one. The first time the page becomes visible, setUserVisibleHint starts a tagged POST request. A
 * response with code 0 is copied into subjectData, which the adapter and the click handler share,
 * and it clears firstLoad so later visits do not ask again. Until that happens, failures switch
 * the loading view to its reload state. onDestroyView cancels the tagged request before releasing
 * the ButterKnife bindings.
 */
package com.qb.xiangdaikuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.MainActivity;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.activity.SpecialLoanActivity;
import com.qb.xiangdaikuan.tool.Bean.SpecialBlockBean;
import com.qb.xiangdaikuan.tool.Bean.SubjectBean;
import com.qb.xiangdaikuan.tool.adapter.SubjectAdapter;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;

import java.util.ArrayList;

public class SubjectFragment extends Fragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
   * fields below are usable only in between.
   */
  Unbinder unbinder;
  @BindView(R.id.back_icon_image)
  ImageView backIconImage;
  @BindView(R.id.title_inCommon)
  TextView titleInCommon;
  @BindView(R.id.bg_background)
  RelativeLayout bgBackground;
  @BindView(R.id.subject_list_view)
  RecyclerView subjectListView;
  @BindView(R.id.subject_loading_view)
  LoadingLayout subjectLoadingView;
  private SubjectAdapter subjectAdapter;
  /**
   * Shared list: the adapter displays it, and onItemClick reads id and name from it by position.
   */
  private ArrayList<SubjectBean> subjectData = new ArrayList<>();
  private MainActivity mainActivity;
  /**
   * Stays true until a response with code 0 has been applied. It gates both the request in
   * setUserVisibleHint and the reload view on failure, so after one success, errors no longer
   * change the loading view.
   */
  private boolean firstLoad = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_subject, container, false);
    unbinder = ButterKnife.bind(this, view);
    initViews();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // a reply that comes after the views are gone is dropped; the page asks again when shown
    OkGo.getInstance().cancelTag(this);
    unbinder.unbind();
  }

  private void initViews() {
    // The cast assumes the host is MainActivity; in any other activity it throws
    // ClassCastException.
    mainActivity = (MainActivity) getActivity();
    backIconImage.setVisibility(View.INVISIBLE);
    bgBackground.setBackgroundColor(getResources().getColor(R.color.yunTitle));
    titleInCommon.setText("专题区");

    // The adapter is created over subjectData itself, so refilling that list and notifying the
    // adapter is enough to update the rows.
    subjectAdapter = new SubjectAdapter(R.layout.subject_item, subjectData);
    subjectAdapter.openLoadAnimation(3);
    subjectListView.setLayoutManager(new LinearLayoutManager(mainActivity));
    subjectAdapter.setOnRecyclerViewItemClickListener(this);
    subjectListView.setAdapter(subjectAdapter);

  }

  // requests the subject blocks; a successful response fills the list
  private void loadSubjects() {
    // Tagging the request with the fragment lets cancelTag in onDestroyView find and cancel it.
    OkGo.<String>post("http://203.0.113.10/api/special/specialBlock.do")
            .tag(this)
            .params("display", 0)
            .execute(new StringCallback() {
              @Override
              public void onError(Response<String> response) {
                if (firstLoad) {
                  subjectLoadingView.showReloading(mainActivity, subjectListView);
                }
                super.onError(response);
              }

              @Override
              public void onSuccess(Response<String> response) {
                try {
                  // A parse error or a missing data list ends in the catch, which shows the error
                  // view like a failed request before any successful load; firstLoad stays unchanged.
                  SpecialBlockBean specialBlockBean = new Gson().fromJson(response.body(), SpecialBlockBean.class);
                  ArrayList<SpecialBlockBean.DataBean> data = (ArrayList<SpecialBlockBean.DataBean>) specialBlockBean.getData();
                  // A non-zero code leaves the list and firstLoad untouched and shows nothing, so
                  // the request is sent again the next time the page becomes visible.
                  if (specialBlockBean.getCode() == 0) {
                    // Clearing before refilling replaces the old rows instead of appending
                    // duplicates.
                    subjectData.clear();
                    for (int i = 0; i < data.size(); i++) {
                      SpecialBlockBean.DataBean dataBean = data.get(i);
                      SubjectBean subjectBean = new SubjectBean();
                      subjectBean.setBackType(dataBean.getBackType());
                      subjectBean.setName(dataBean.getName());
                      // The numeric id becomes a string, for example 12 becomes "12", and that
                      // string is what the detail screen later receives as its id extra.
                      subjectBean.setId(String.valueOf(dataBean.getId()));
                      subjectData.add(subjectBean);
                    }
                    // setNewData is handed the same list the adapter already holds;
                    // notifyDataSetChanged then redraws every row.
                    subjectAdapter.setNewData(subjectData);
                    subjectAdapter.notifyDataSetChanged();
                    if (firstLoad) {
                      firstLoad = false;
                      subjectLoadingView.showLoading(mainActivity, subjectListView);
                    }
                  }
                } catch (Exception e) {
                  if (firstLoad) {
                    subjectLoadingView.showReloading(mainActivity, subjectListView);
                  }
                  e.printStackTrace();
                }
              }
            });

  }

  @Override
  public void onItemClick(View view, int position) {
    // position is used directly as an index into subjectData for both the id and the name extras.
    startActivity(new Intent(mainActivity, SpecialLoanActivity.class)
            .putExtra("id", subjectData.get(position).getId())
            .putExtra("name", subjectData.get(position).getName()));

  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Only a visible page with no successful load yet triggers a request; hiding the page, or
    // showing it again after a success, sends nothing.
    if (isVisibleToUser && firstLoad) {
      loadSubjects();
    }
    super.setUserVisibleHint(isVisibleToUser);
  }
}
