/*
 * Message list screen. onCreate binds views, builds a MessageAdapter with an empty-tips header,
 * connects it to the SpringView through RefreshHelper, and then asks for page 1. onLoad reports
 * null data for every page and calls no presenter, so the list stays empty.
 */
package com.valvotra.salesapp.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseMvpActivity<MessageView, MessagePresenter> implements RefreshHelper.OnLoadListener, MessageView {

    @BindView(R.id.message_recycleView) RecyclerView recycleView;
    @BindView(R.id.message_refresh) SpringView refresh;

    private RefreshHelper<Object> loader;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setTitle("消息", true);

        setupRecycleView();

        // Must follow setupRecycleView, because onLoad uses loader, which is assigned there.
        onLoad(1);
    }

    private void setupRecycleView() {
        final View header = View.inflate(context, R.layout.empty_layout, null);
        // One list instance is shared by the adapter and the RefreshHelper, so rows the helper
        // adds are the rows the adapter counts.
        List<Object> msgList = new ArrayList<>();
        MessageAdapter adapter = new MessageAdapter(msgList);
        adapter.setHeaderView(header);
        // The empty-state tips live in the adapter's header view.
        new EmptyView(header).setTips("暂时木有消息");
        loader = new RefreshHelper<>().setData(msgList)
                .setRecyclerView(recycleView)
                .setAdapter(adapter)
                .setSpringView(refresh)
                .setLoadListener(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override public void onLoad(int page) {
        // The page number is ignored, and every load reports null data.
        loader.onDataLoaded(null);
    }
}
