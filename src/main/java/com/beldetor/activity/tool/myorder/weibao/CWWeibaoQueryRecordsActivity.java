/*
 * Lists the current user's payment-order records ten at a time in a pull-to-refresh list. onCreate
 * binds views, reads the stored account, sets up the adapter and the empty/loading box, then loads
 * the first page. Header pulls, the empty-view click and onRestart reload page 1, while footer
 * pulls append the next page. One request object is created on first load and reused, so its page
 * number carries the paging state between calls.
 */
package com.beldetor.activity.tool.myorder.weibao;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.tool.myorder.weibao.adapter.WeibaoQueryRecordsAdapter;
import com.beldetor.activity.tool.myorder.weibao.dto.PaymentOrderPageListRequest;
import com.beldetor.activity.tool.myorder.weibao.entity.PayMentOrderPageList;
import com.beldetor.activity.tool.myorder.weibao.service.WeibaoService;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWWeibaoQueryRecordsActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

    private ListView lvRecordsList;
    private PullToRefreshView refreshView;
    private WeibaoQueryRecordsAdapter adapter;
    private DynamicBox box;
    private PaymentOrderPageListRequest request;
    /**
     * Read once in onCreate and used only when the request is first built, for the membership ID.
     */
    private Account userNameInfo;//用户信息
    private WeibaoService service;

    private void bindView() {
        lvRecordsList = (ListView) findViewById(R.id.lvRecordsList);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibao_query_records);
        bindView();
        new ActivityHeaderHelper(this).initHeader("维保查询记录", true);

        userNameInfo = LoginService.getCurrUser(this);//获取保存到本地的用户信息
        service = ServiceUtils.getService(this, WeibaoService.class);
        // Starts empty; rows arrive only through loadData's callback.
        adapter = new WeibaoQueryRecordsAdapter(CWWeibaoQueryRecordsActivity.this, R.layout.item_weibao_queryrecords, new ArrayList<>());
        // 设置ListView的adapter
        lvRecordsList.setAdapter(adapter);
        // 数据初始化
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击数据为空界面
                onHeaderRefresh(refreshView);
            }
        });
        // 设置listview的item的监听
        lvRecordsList.setOnItemClickListener(this);
        // 设置刷新view类的监听
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // 加载数据
        loadData(FreshActionType.NONE);
    }

    /**
     * 加载数据
     *
     * @param action
     */
    public void loadData(final FreshActionType action) {
        // A page size of 10 matches the divisor used for paging in the two-argument method.
        loadData(action, 10);
    }

    /**
     * 加载数据
     *
     * @param action
     */
    protected void loadData(final FreshActionType action, int pageSize) {
        // The first call builds the request at page 1 with an empty status filter, whatever the
        // action.
        if (request == null) {
            request = new PaymentOrderPageListRequest();
            request.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
            request.setQueryStatus("");
            request.setPageNo(1);
            request.setPageSize(pageSize);
        } else if (action == FreshActionType.LOAD_MORE) {
            // A row count not divisible by 10 means the last page came back short, so no request
            // is sent. With 20 rows the next page is 20 / 10 + 1 = 3; with 25 rows loading stops.
            if (adapter.getCount() % 10 != 0) {
                Utils.toast(CWWeibaoQueryRecordsActivity.this, "没有更多......");
                refreshView.revert(FreshActionType.NONE);
                return;
            } else {
                request.setPageNo(adapter.getCount() / 10 + 1);// 计算第几页
            }
        } else if (action == FreshActionType.REFRESH) {
            request.setPageNo(1);
        }

        // Shows the loading indicator over the current row count before the request starts.
        box.show(adapter.getCount(), true, false);// 加载圈加载
        service.getPaymentOrderPageList(request, new BussinessCallBack<List<PayMentOrderPageList>>() {

            @Override
            public void onSuccess(ResponseInfo<List<PayMentOrderPageList>> responseInfo) {

                // A null result leaves the rows unchanged and skips the box update.
                if (responseInfo.result != null) {
                    // Only LOAD_MORE appends; REFRESH and NONE replace all rows with the returned
                    // page.
                    if (action == FreshActionType.LOAD_MORE) {
                        // 加载更多
                        adapter.addRows(responseInfo.result);
                    } else {
                        // 下拉刷新
                        adapter.clear();
                        adapter.addRows(responseInfo.result);
                    }
                    adapter.notifyDataSetChanged();//通知改变可以正常显示出来
                    box.show(adapter.getCount(), false, false);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWWeibaoQueryRecordsActivity.this, errorMessage);
                // Passes true as the last flag here, unlike the success path, and leaves the rows
                // as they were.
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Puts the refresh view back to its idle state once the request ends.
                refreshView.revert(FreshActionType.NONE);
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(FreshActionType.REFRESH);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads page 1 and replaces the rows.
        loadData(FreshActionType.REFRESH);
    }

}
