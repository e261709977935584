/*
 * Lists notification messages passed in with the launching intent. The user can tap one to mark it
 * read, tap the header action to mark all read, or swipe one away to delete it. Each change is
 * sent to the server through updateMessageStatus, and a successful reply posts an "updateMessage"
 * event on EventBus so other screens can refresh. loadMessages must run before initRecyclerView,
 * because the adapter is built over whatever list messages holds at that moment. Local icon
 * changes are shown through notifyDataSetChanged on that same list.
 */
package com.qb.xiangdaikuan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.NotificationBean;
import com.qb.xiangdaikuan.tool.adapter.NotificationAdapter;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NotificationActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, OnItemSwipeListener {

    @BindView(R.id.notification_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.notify_message)
    TextView titleName;
    @BindView(R.id.notify_click)
    TextView notify_click;
    @BindView(R.id.notify_bg)
    RelativeLayout relativeLayout;
    @BindView(R.id.no_message)
    ImageView noMessage;
    private NotificationAdapter adapter;
    /**
     * Starts empty so the adapter has a list even when the intent carries no bundle; loadMessages
     * replaces it with the intent's list.
     */
    private ArrayList<NotificationBean> messages = new ArrayList<>();
    private ArrayList<String> cachedStrings;




    @OnClick(R.id.back_icon_notify)
    public void backToLastLayer() {
        finish();
    }

    private void loadMessages() {
        try{
            // Expects an ArrayList of NotificationBean stored as a Serializable under
            // "messageBeanList" inside the "message" bundle; the cast is unchecked. Any exception
            // is swallowed. If it is thrown before the visibility switch, such as when the bundle
            // is missing, the empty-state image keeps its layout default.
            messages = (ArrayList) getIntent().getBundleExtra("message").getSerializable("messageBeanList");
            if (messages == null || messages.isEmpty()) {
                noMessage.setVisibility(View.VISIBLE);
            } else {
                noMessage.setVisibility(View.GONE);
            }
            Log.i("ssssssss",messages.size()+"");
        }catch (Exception e){
        }
    }

    /**
     * 移除消息
     *
     * @param pos
     */
    private void removeMessage(int pos) {
        HttpParams params = new HttpParams();
        params.put("sessionId", PrefsCache.getString("sessionId", this));
        params.put("isRemove", "1");  //0 标记已读 1彻底删除
        params.put("readMsgId", "1");
        // The id is read from messages at the swiped position, so that position must still point
        // at the same item in both the list and the adapter.
        params.put("msgId", messages.get(pos).getId());
        updateMessageStatus(params);
    }

    /**
     * Every update, single or all, goes through here. Only success is handled, so a failed request
     * posts no event and leaves any local icon change in place.
     */
    private void updateMessageStatus(HttpParams params) {
        OkGo.<String>post("http://203.0.113.10/lendapp/userMsg/updateByUserId.do").tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        EventBus.getDefault().post(new EventObject("updateMessage", "true"));
                    }
                });
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        titleName.setText("我的消息");
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.yunTitle));
        adapter = new NotificationAdapter(R.layout.notification_item, messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemSwipeListener(this);
        // The callback wraps the adapter so that ItemTouchHelper can drive row swipes. The adapter
        // then reports those swipes to this activity through the listener set above.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(this);
        cachedStrings = PrefsCache.getItems(this);
        notify_click.setOnClickListener(this);
        // Swiping is switched on last, after the swipe listener and touch helper are attached.
        adapter.enableSwipeItem();
    }


    @Override
    public void onItemClick(View view, int i) {
        // Only items whose readMsg is not "1" get the read icon. The read request (isRemove "0")
        // is sent for every tapped item, even one that is already read.
        if (!messages.get(i).getReadMsg().equals("1")) {
            messages.get(i).setUrl(R.mipmap.message_no_icon);
        }
        HttpParams params = new HttpParams();
        params.put("sessionId", PrefsCache.getString("sessionId", this));
        params.put("isRemove", "0");  //0 标记已读 1彻底删除
        params.put("readMsgId", "1");
        params.put("msgId", messages.get(i).getId());
        updateMessageStatus(params);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Every icon is switched locally before the request is sent. The request carries readMsgId
        // "2" with no msgId and no isRemove, unlike the single-item calls. The analytics event is
        // recorded even when messages is null.
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setUrl(R.mipmap.message_no_icon);
            }
            adapter.notifyDataSetChanged();
            HttpParams params = new HttpParams();
            params.put("sessionId", PrefsCache.getString("sessionId", this));
            params.put("readMsgId", "2");
            updateMessageStatus(params);
        }
        AppUtils.trackEvent(this, "quanbuyidu");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        loadMessages();
        initRecyclerView();

    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * A completed swipe always asks the server to delete the message at that position.
     */
    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        removeMessage(i);
    }
}
