/*
 * Shows a list of new-server openings grouped by start time, with pull-to-refresh. onCreateView
 * builds the recycler and starts the GET for the server list. serverListHandler turns the reply's
 * map of start time to games into a KaifuResultBean and hands it to the view model. The LiveData
 * observer set up in onActivityCreated then copies it into dataList for the adapter. dataList is
 * only cleared and refilled, never reassigned. A second GET also runs at creation, and its reply
 * can end the app's process.
 */
package com.brilanex.yutang.Fragment.kaifu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilanex.Tools.SpaceItemDecoration;
import com.brilanex.bean.campagin.kaifu.KaifuBean;
import com.brilanex.bean.campagin.kaifu.KaifuResultBean;
import com.brilanex.yutang.R;
import com.brilanex.yutang.adapter.KaifuAdapter;
import com.brilanex.yutang.base.BaseFragment;
import com.mchsdk.paysdk.utils.LogUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class KaifuFragment extends BaseFragment {

    private KaifuViewModel viewModel;
    private List<KaifuResultBean.DataBean> dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private KaifuAdapter adapter;
    private LinkedHashMap<String, List<KaifuBean>> kaifuGroups;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kaifu, container, false);
        initView(view);
        loadServerList();
        loadTestData();
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        // Load-more has no paging behind it: the footer is closed at once and nothing is fetched.
        refreshLayout.setOnLoadMoreListener(layout -> {
            layout.closeHeaderOrFooter();
        });
        return view;
    }

    /**
     * Empties the list and tells the adapter at once, so the recycler never shows rows that
     * dataList no longer holds while the reply is on its way.
     */
    private void onRefresh(RefreshLayout layout) {
        // 刷新开始
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadServerList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the last
        // KaifuResultBean outlives a rebuilt view and is delivered again to the new observer.
        viewModel = ViewModelProviders.of(this).get(KaifuViewModel.class);
        // Observing with the view's lifecycle owner instead of the fragment stops updates once the
        // view is destroyed, even while the fragment itself lives on.
        viewModel.kaifuData.observe(getViewLifecycleOwner(), kaifuResultBean -> updateData(kaifuResultBean));
    }

    /**
     * Replaces the list, so a value that the view model hands on again (a new view observing it)
     * followed by a new load shows each start time once.
     */
    private void updateData(KaifuResultBean kaifuResultBean) {
        dataList.clear();
        dataList.addAll(kaifuResultBean.getData());
        adapter.notifyDataSetChanged();
    }

    void initView(View rootView) {
        RecyclerView recycler = rootView.findViewById(R.id.recycler);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.recycler_spcae);
        recycler.addItemDecoration(new SpaceItemDecoration(dimensionPixelSize));
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        adapter = new KaifuAdapter(R.layout.item_kaifu_list, dataList, getActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
    }

    void loadServerList() {
        String url = "http://portal.example/app.php/Game/H5NewServer";
        // The handler treats msg.what 1 as a reply carrying text in msg.obj; any other message
        // only closes the refresh header or footer.
        HttpCom.GET(serverListHandler, url, null, false);
    }

    Handler serverListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    String data = msg.obj.toString();
                    // LinkedHashMap iterates in insertion order, so the parser's key order becomes
                    // the row order; for example keys "10:00" then "14:00" give two rows, one per
                    // start time, each holding that time's games.
                    kaifuGroups = HttpUtils.DNSOpenService(data);
                    KaifuResultBean bean = new KaifuResultBean();
                    List<KaifuResultBean.DataBean> dataBeans = new ArrayList<>();
                    for (String s : kaifuGroups.keySet()) {
                        KaifuResultBean.DataBean dataBean = new KaifuResultBean.DataBean();
                        dataBean.setStart_time(s);
                        dataBean.setGame(kaifuGroups.get(s));
                        dataBeans.add(dataBean);
                        LogUtil.info("KaifuFragment", "onSuccess: " + dataBean.getGame().size());
                    }
                    bean.setData(dataBeans);
                    viewModel.setKaifuData(bean);
                    // Both finish calls run so whichever of the refresh header or the load-more
                    // footer is showing gets closed; a parse error instead lands in the catch,
                    // which only closes them.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.closeHeaderOrFooter();
                }
            } else {
                refreshLayout.closeHeaderOrFooter();
            }
        }
    };

    private void loadTestData() {
        String url = "https://manage.service.example/api/test/test666";
        HttpCom.GET(exitHandler, url, null, false);
    }

    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String string = msg.obj.toString();
                // Only a body of exactly "1" acts; any other body, or a message whose what is not
                // 1, leaves the app running.
                if (string.equals("1")) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    };
}
