/*
 * Lists push messages for the current account, optionally narrowed to the class given by the
 * "msgType" launch extra, and opens a matching detail screen when a row is tapped. loadData does
 * all fetching: it keeps one PushMessageRequest, picks the page from the action and the adapter's
 * row count, and is guarded by canLoadData so that only one fetch runs at a time. Creation, every
 * restart and every resume reload page one; pulling down refreshes, and pulling up appends.
 * Tapping a row also reports it as read, the header button marks the whole class read and then
 * reloads, and leaving the screen broadcasts REFRESH_SYS_TOTAL.
 */
package com.beldetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.auction.CWAuctionCarListActivity;
import com.beldetor.activity.buy.assess.AssessDetailActivity;
import com.beldetor.activity.buy.clue.CluesDetailActivity;
import com.beldetor.activity.buy.order.OrderDetailActivity;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.price.PriceCenterDetailActivity;
import com.beldetor.activity.sale.clue.SaleClueDetailActivity;
import com.beldetor.activity.sale.order.SaleOrderDetailActivity;
import com.beldetor.activity.sale.workorder.SaleWorkDetailActivity;
import com.beldetor.activity.tax.BuyPayDetailActivity;
import com.beldetor.adapter.newbuy.MessageAdapter;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.dto.message.PushMessageRequest;
import com.beldetor.dto.message.ReadStatusRequest;
import com.beldetor.entity.message.PushMessage;
import com.beldetor.entity.message.PushMessageList;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.message.dto.UpdatePushMessageReadStatusby;
import com.beldetor.message.view.ECProgressDialog;
import com.beldetor.service.message.MessageService;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：消息
 */
public class MessageActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,  AdapterView.OnItemClickListener ,PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView refreshView;
    private DynamicBox box;
    private ListView lvMessageList;

    private MessageAdapter adapter;
    private MessageService service;
    private Account account;
    /**
     * Built once on the first load with the user id, VoIP and message class; later loads only
     * change its page number and size, so the class chosen at creation stays fixed for the
     * screen's life.
     */
    private PushMessageRequest request;

    /**
     * Cleared when a fetch starts and set again in that fetch's onFinish; while it is false,
     * loadData returns without doing anything.
     */
    private boolean canLoadData = true;

    /**
     * Handed to the adapter in onCreate; rows are then changed only through the adapter's clear
     * and addRows.
     */
    private List<PushMessageList> list = new ArrayList<>();

    /**
     * Replaced on every showProcessDialog and set to null once dismissed.
     */
    private ECProgressDialog mPostingdialog;

    private boolean isShow = false;

    /**
     * Stays 0 when the extra is absent. It feeds both the fetch filter and the mark-all-read call.
     */
    private  int messageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        String title = "通知中心";
        Intent intent = getIntent();
        // Values 1 to 5 pick a header title; any other value keeps the default title but is still
        // used as the message class filter.
        if(intent != null && intent.hasExtra("msgType")){//判断启动来源
            messageType = intent.getIntExtra("msgType", 0);
            if(messageType == 1){
                title = "今日统计";
            }else if(messageType == 2){
                title = "采购信息";
            }else if(messageType == 3) {
                title = "销售信息";
            }else if(messageType == 4){
                title = "系统消息";
            }else if(messageType == 5){
                title = "拍卖消息";
            }
        }
        // init must run before the adapter and the DynamicBox are set up, since both use the views
        // it looks up.
        init();
        // The first click handler, paired with the text label, marks every message of this
        // screen's class as read and sends the class as a string; the second broadcasts
        // REFRESH_SYS_TOTAL before closing, as onBackPressed does.
        new ActivityHeaderHelper(MessageActivity.this).initHeader(title, true, "全部标为已读", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProcessDialog();
                        putAllReadStatus("" + messageType);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LocalBroadcastManager.getInstance(MessageActivity.this).sendBroadcast(new Intent("REFRESH_SYS_TOTAL"));
                        finish();
                    }
                }
        );

        // account and service are used by loadData, so they are set before the first loadData call
        // at the end of onCreate.
        account = LoginService.getCurrentUser(this);
        service = ServiceUtils.getService(this, MessageService.class);

        this.adapter = new MessageAdapter(this, R.layout.item_message_list, this.list);
        this.lvMessageList.setAdapter(adapter);
        // Tapping the box's retry view runs a header refresh, which passes through the same
        // canLoadData guard.
        box = new DynamicBox(MessageActivity.this, this.refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderRefresh(refreshView);
            }
        });

        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        lvMessageList.setOnItemClickListener(this);
        // This first call creates the request on page 1; onResume follows straight after, and its
        // refresh is skipped if this fetch has not finished yet.
        loadData(PullToRefreshView.FreshActionType.NONE);
    }

    @Override
    public void onBackPressed() {
        // Sends the same broadcast as the header's close handler, so a system back press is
        // covered too.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("REFRESH_SYS_TOTAL"));
        super.onBackPressed();
    }

    private void init(){
        this.refreshView = (PullToRefreshView)findViewById(R.id.refreshView);
        this.lvMessageList = (ListView)findViewById(R.id.lvMessageList);
    }

    /**
     * The default page size is 10, which the paging arithmetic in loadData also assumes.
     */
    protected void loadData(final PullToRefreshView.FreshActionType action){
        loadData(action,10);
    }

    /**
     * 描述：加载数据
     *
     * @param action the action
     * @param pageSizeIn
     */
    protected void loadData(final PullToRefreshView.FreshActionType action,int pageSizeIn){
        final int pageSize = pageSizeIn;

        // The running request's onFinish stops the indicators, so a call made meanwhile is skipped.
        if(!canLoadData){
            return;
        }

        // The request is created on the first call whatever the action, so that call always asks
        // for page 1; a later call with NONE reuses the previous page number.
        if(request == null){
            request = new PushMessageRequest();
            request.setUserID(account.getUserId());
            request.setVoIP(account.getVoip());
            request.setPushMessageClass(this.messageType);//推送消息类型，0全部,1今日统计,2采购信息,3销售信息
            request.setPageNo(1);

        }else if(action == PullToRefreshView.FreshActionType.LOAD_MORE){
            // A full last page means more rows may exist. With 23 rows shown, 23 % 10 = 3, so
            // loading stops with a toast; with 20 rows it goes on.
            int num = adapter.getCount() % 10;
            if(num != 0){
                Utils.toast(MessageActivity.this, "没有更多......");
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                return;
            }

            // With 20 rows shown, this asks for page 20 / 10 + 1 = 3.
            request.setPageNo(adapter.getCount() / 10 + 1);

        }else if(action == PullToRefreshView.FreshActionType.REFRESH){
            request.setPageNo(1);
        }

        // Set on every call, so the larger size from mark-all-read applies only to that reload; a
        // later load-more goes back to 10.
        request.setPageSize(pageSize);

        // Cleared before the call, so any loadData made before onFinish runs is ignored.
        canLoadData = false;
        box.show(adapter.getCount(), true, false);

        service.getPushList(this.request, new BussinessCallBack<PushMessage>() {
            @Override
            public void onSuccess( ResponseInfo<PushMessage> responseInfo) {
                if (responseInfo.result != null) {
                    List<PushMessageList> listData = responseInfo.result.getPushMessageList();
                    // Lights the message dot only when this screen runs inside a MainActivity
                    // parent; nothing here clears it.
                    if(responseInfo.result.getUnReadCount()>0){
                        Activity activity = getParent();
                        if(activity instanceof  MainActivity) {
                            ((MainActivity)activity).setMessagePoint(true);
                        }
                    }

                    // Load-more appends the page, and any other action replaces all rows with it.
                    // A null result leaves the rows as they were.
                    if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                        adapter.addRows(listData);
                    } else {
                        adapter.clear();
                        adapter.addRows(listData);
                    }
                    adapter.notifyDataSetChanged();
                }
                box.show(adapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(MessageActivity.this, errorMessage);
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Re-enables loading and resets the pull indicators after success and after an
                // error alike.
                canLoadData = true;
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int clickedPosition, long l) {
        // Each message type opens one screen and passes getPid under the key that screen reads
        // ("id", "fldId" or "carId"). Unlisted types open nothing but still reach the read report
        // below.
        switch(adapter.getItem(clickedPosition).getMessageType()){//按消息类型打开对应的详情页面
            case 8://客户中心相关的放这里
            case 9:
            case 10:
            case 24:
            case 2:
                Intent intent = new Intent(MessageActivity.this, CluesDetailActivity.class);
                intent.putExtra("id", adapter.getItem(clickedPosition).getPid());
                startActivity(intent);
                break;
            case 4:
            case 7:
            case 11:
            case 12:
            case 13:
            case 22:
            case 25:
            case 26:
            case 40:
            case 41:
            case 42:
            case 44:
            case 45:
                intent = new Intent(MessageActivity.this, AssessDetailActivity.class);
                intent.putExtra("fldId", adapter.getItem(clickedPosition).getPid());
                startActivity(intent);
                break;

            case 3:
            case 16:
            case 17:
            case 18:
            case 27:
                intent = new Intent(MessageActivity.this, SaleClueDetailActivity.class);
                intent.putExtra("id", adapter.getItem(clickedPosition).getPid());
                startActivity(intent);
                break;

            case 5:
            case 19:
            case 20:
            case 21:
                intent = new Intent(MessageActivity.this, SaleWorkDetailActivity.class);
                intent.putExtra("id", adapter.getItem(clickedPosition).getPid());
                startActivity(intent);
                break;

            case 6:
                //估价师报告
                intent = new Intent(MessageActivity.this, AssessDetailActivity.class);
                intent.putExtra("fldId", adapter.getItem(clickedPosition).getPid());
                // Only this case adds newStatus; the other AssessDetailActivity cases leave it
                // out.
                intent.putExtra("newStatus", "3");
                startActivity(intent);
                break;
            case 23:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 47:
                 intent = new Intent(MessageActivity.this, VehicleDetailActivity.class);
                intent.putExtra("id", adapter.getItem(clickedPosition).getPid());
                startActivity(intent);
                break;

            case 14://车辆维保记录
                // Builds the query URL from the account's identity fields and the message's VIN,
                // with a fixed "CJD" argument; the insurance case below builds its URL the same
                // way without that argument.
                String url = new WorkbenchHtmlModel(MessageActivity.this).getWeiBaoResult(account.getUserName(),
                        account.getBusinessCategory(), Utils.toString(account.getGroupID()), account.getRegionId(),
                        account.getSubId(), "CJD", account.getUserId(), adapter.getItem(clickedPosition).getVin());
                intent = new Intent(MessageActivity.this, CommonX5WebActivity.class);
                intent.putExtra("url", url).putExtra("tag", "维保信息查询结果");
                startActivity(intent);
                break;

            case 15://车险信息
                 url = new WorkbenchHtmlModel(MessageActivity.this).getBaoXianResult(account.getUserName(),
                        account.getBusinessCategory(), Utils.toString(account.getGroupID()), account.getRegionId(),
                        account.getSubId(), account.getUserId(), adapter.getItem(clickedPosition).getVin());
                intent = new Intent(MessageActivity.this, CommonX5WebActivity.class);
                intent.putExtra("url", url).putExtra("tag", "保险信息查询结果");
                startActivity(intent);
                break;
            case 34:
            case 35:
            case 36:
            case 46:
                intent = new Intent(MessageActivity.this, OrderDetailActivity.class);
                intent.putExtra("carId", adapter.getItem(clickedPosition).getPid());
                startActivity(intent);
                break;
            case 37:
            case 38:
            case 39:
                intent = new Intent(MessageActivity.this, SaleOrderDetailActivity.class);
                intent.putExtra("carId", adapter.getItem(clickedPosition).getPid());
                startActivity(intent);
                break;

            case 43: //采购估价明细
                intent = new Intent(MessageActivity.this, PriceCenterDetailActivity.class);
                intent.putExtra("fldId", adapter.getItem(clickedPosition).getPid());
                intent.putExtra("tag", "采购估价明细");

                startActivity(intent);
                break;

            case 48:
                intent = new Intent(MessageActivity.this, BuyPayDetailActivity.class);
                intent.putExtra("id", adapter.getItem(clickedPosition).getPid());
                intent.putExtra("opt", "Pay");
                startActivity(intent);
                break;
            case 49:
                intent = new Intent(MessageActivity.this, BuyPayDetailActivity.class);
                intent.putExtra("id", adapter.getItem(clickedPosition).getPid());
                intent.putExtra("opt", "Sale");
                startActivity(intent);
                break;

            case 51:  //拍卖 供应商收到待发车通知
                // Opens the auction list filtered by allianceAuctionStatus "5" rather than a
                // single item, so no message id is passed.
                intent = new Intent(MessageActivity.this, CWAuctionCarListActivity.class);
                intent.putExtra("allianceAuctionStatus", "5");
                startActivity(intent);
                break;

            // 带跳转地址(GoUrl)的消息，有地址时打开网页
            case 10001:
            case 10002:
                // Without a valid GoUrl, the tap opens nothing but is still reported as read.
                if(Utils.stringIsValid(adapter.getItem(clickedPosition).getGoUrl())){
                    intent = new Intent(MessageActivity.this, CommonHasTitleViewX5WebActivity.class);
                    intent.putExtra("url", adapter.getItem(clickedPosition).getGoUrl()).putExtra("isShowRightBtn",false);
                    startActivity(intent);
                }
                break;

        }
        // Runs for every tapped row after any screen is started, whichever case matched.
        getReadStatus(String.valueOf(adapter.getItem(clickedPosition).getPushMessageID()));
    }

    /**
     * Reports one message as read. Both outcomes are ignored, and the displayed list is not
     * changed by this call.
     */
    private void getReadStatus(String messageID){
        ReadStatusRequest request = new ReadStatusRequest();
        request.setMessageID(messageID);
        service.setReadStatus(request, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {

            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Marks all messages of the given class as read for the current user. The progress dialog
     * shown by the caller is closed in onFinish whether the call succeeds or fails.
     */
    private void putAllReadStatus(String pushMessageClass){
        UpdatePushMessageReadStatusby request = new UpdatePushMessageReadStatusby();
        request.setPushMessageClass(pushMessageClass);
        request.setUserID(account.getUserId());

        service.updatePushMessageReadStatusbyClass(request,  new BussinessCallBack<Integer>(){
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(MessageActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissPostingDialog();
            }

            // With 30 rows shown, this reloads page 1 with a page size of 30; with 4 rows, the
            // size stays 10.
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Reloads from page 1 with enough rows to cover everything already shown.
                loadData(PullToRefreshView.FreshActionType.REFRESH, Math.max(adapter.getCount(), 10));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 on return to this screen; the onResume call that follows is skipped while
        // this fetch is running.
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate and onRestart; the canLoadData guard drops it if their
        // fetch is still pending.
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    /**
     * 处理提交dialog 显示
     */
    void showProcessDialog(){
        // A new dialog is built on every call; any earlier one is not reused.
        mPostingdialog = new ECProgressDialog(this, R.string.login_posting_submit);
        mPostingdialog.show();
    }

    /**
     * 删除进度条
     */
    private void dismissPostingDialog(){
        // The field is nulled, so the next mark-all-read builds a fresh dialog.
        if(mPostingdialog != null && mPostingdialog.isShowing()){
            mPostingdialog.dismiss();
            mPostingdialog = null;
        }
    }
}
