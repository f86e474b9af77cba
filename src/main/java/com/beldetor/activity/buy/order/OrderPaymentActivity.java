/*
 * Runs the payment-application screen for a car purchase order. On create it reads carId,
 * turnoverID and flag from the intent, then makes two independent requests: one for the order's
 * buy price and pay status, one for the payment items already recorded. The items live in the
 * shared orderPayList, which the swipe list's adapter reads directly and whose price type ids it
 * copies into priceTypeIds on every notifyDataSetChanged. Rows are added through PayAmountActivity
 * and removed by swiping. The header's submit button sends the whole list, and a positive reply
 * either offers car editing or is handed to AppUtils.cancel.
 */
package com.beldetor.activity.buy.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.car.vehicle.CWAddCarActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.OrderInfoRequest;
import com.beldetor.dto.buy.ApplyPaymentRequest;
import com.beldetor.dto.tax.FinanceRequest;
import com.beldetor.entity.OrderInfo;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.entity.tax.TaxBuyFinance;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipemenulistview.BaseSwipListAdapter;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.service.buy.OrderService;
import com.beldetor.service.tax.TaxService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理--申请付款
 *
 * */
public class OrderPaymentActivity extends BaseActivity implements OnClickListener {

    private Account account;

    private OrderService orderService;
    private TaxService taxService;

    /**
     * Stays 0 when the intent has no "carId" extra; it is sent with both requests, stamped on
     * every row and put on the apply request.
     */
    private int carId;
    /**
     * Only checked against 0: a non-zero value skips the post-success prompt to edit the car.
     */
    private int turnoverID;
    private SwipeMenuListView mListView;
    private PaymentAdapter mAdapter;

    private TextView tvPayAccount;
    private TextView tvPayBrank;
    private TextView tvOrderPrice;
    private TextView tvAmount;
    private TextView tvPay;
    private TextView tvState;
    private RelativeLayout rlPayment;

    private OrderInfo orderInfo;
    /**
     * Cached from the order info and forced to 0 when the server gives none; save() also sends 0
     * if the order info has not arrived yet.
     */
    private Float fldBuyPrice;

    private ApplyPaymentRequest applyPaymentRequest;
    /**
     * Request code tying onActivityResult to the PayAmountActivity launch in onClick.
     */
    private final int ACTION_ADD_COST = 120;

    private List<OrderPaymentList> orderPayList = new ArrayList<OrderPaymentList>();
    /**
     * Read from the intent and only passed through to AppUtils.cancel after a successful submit.
     */
    private boolean flag = false;

    /**
     * Sent as the finance request's opt and as the "opt" extra to PayAmountActivity, so both sides
     * see the same operation kind.
     */
    private final String opt = "pay";

    /**
     * 付款项目内的实体
     */
    private OrderPaymentList orderPaymentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("carId")) {
                carId = intent.getIntExtra("carId", 0);
            }

            if (intent.hasExtra("turnoverID")) {
                turnoverID = intent.getIntExtra("turnoverID", 0);
            }

            if (intent.hasExtra("flag")) {
                flag = intent.getBooleanExtra("flag", false);
            }
        }

        this.account = LoginService.getCurrentUser(this);
        this.progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        this.taxService = ServiceUtils.getService(this, TaxService.class);
        this.orderService = ServiceUtils.getService(this, OrderService.class);

        this.applyPaymentRequest = new ApplyPaymentRequest();

        // The views and mAdapter must exist before the two requests below start, because their
        // callbacks write to them.
        bindLayout();

        setTitle();
        getOrderInfoByCarId();
        getListMsg();
    }

    private void bindLayout() {
        mListView = (SwipeMenuListView) findViewById(R.id.listView);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvPayAccount = (TextView) findViewById(R.id.tvPayAccount);
        tvPayBrank = (TextView) findViewById(R.id.tvPayBrank);
        tvOrderPrice = (TextView) findViewById(R.id.tvOrderPrice);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvState = (TextView) findViewById(R.id.tvState);

        rlPayment = (RelativeLayout) findViewById(R.id.rlPayment);

        // Reuses the row layout as a non-scrolling title row, so the column captions line up with
        // the data columns.
        View headerView = getLayoutInflater().inflate(R.layout.item_payment, null);
        ((TextView) headerView.findViewById(R.id.tvName)).setText("付款项目名称");
        ((TextView) headerView.findViewById(R.id.tvAmount)).setText("金额(元)");
        ((TextView) headerView.findViewById(R.id.tvDate)).setText("日期");
        mListView.addHeaderView(headerView);

        mAdapter = new PaymentAdapter();
        mListView.setAdapter(mAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(50));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                // The deleted row is taken from orderPayList by the raw menu position; the
                // looked-up item itself is not used further.
                OrderPaymentList item = orderPayList.get(position);
                switch (index) {
                    case 0:
                        // delete
                        orderPayList.remove(position);
                        // Going through the adapter's overridden notifyDataSetChanged also
                        // rebuilds priceTypeIds, so the removed item's type id is no longer sent
                        // to PayAmountActivity.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        rlPayment.setOnClickListener(this);
    }

    private void setTitle() {
        ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
        // The right-hand "提交" button is the only path to save().
        headerHelper.initHeader("申请付款", true, "提交", true, new OnClickListener() {

            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * 获取订单信息
     */
    private void getOrderInfoByCarId() {
        // The dialog opened here is closed in onFinish, which runs after both the success and the
        // business-error callback.
        progressDialog.show();
        orderService.getOrderInfo(new OrderInfoRequest(carId), new BussinessCallBack<OrderInfo>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(OrderPaymentActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<OrderInfo> responseInfo) {
                orderInfo = responseInfo.result;
                updateViewByData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 获取数组
     */
    private void getListMsg() {
        // Asks the tax service for the "pay" finance record of this car; its pay log list becomes
        // the table's starting rows.
        FinanceRequest financeRequest = new FinanceRequest();
        financeRequest.setCarId(carId);
        financeRequest.setOpt(opt);
        // This request shows no progress dialog, and business errors are shown as a toast. On
        // failure the list stays empty.
        taxService.getFinance(financeRequest, new BussinessCallBack<TaxBuyFinance>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(OrderPaymentActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<TaxBuyFinance> responseInfo) {
                // A null result leaves the list as it is rather than clearing it.
                if (responseInfo.result != null) {
                    updateCostsListViewByData(responseInfo.result.getPaySalePirceLogList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 填充显示的内容
     */
    private void updateViewByData() {
        if (orderInfo != null) {
            tvPay.setVisibility(View.VISIBLE);
            tvPayAccount.setVisibility(View.VISIBLE);
            tvPayBrank.setVisibility(View.VISIBLE);
            // The order's buy price drives both labels and the amount later submitted. For
            // example, 1234.5 is shown as "1234.50" by the "0.00" pattern.
            fldBuyPrice = orderInfo.getFldBuyPrice();
            if (fldBuyPrice == null) {
                fldBuyPrice = 0f;
            }
            tvOrderPrice.setText("采购价格：" + new DecimalFormat("0.00").format(fldBuyPrice) + "元");
            tvAmount.setText("应付金额：" + new DecimalFormat("0.00").format(fldBuyPrice) + "元");
            String payStatus = orderInfo.getPayStatus();
            // Utils.toString is applied to the status so a missing value still gives printable
            // text.
            tvState.setText("付款状态：" + Utils.toString(payStatus));
        }
    }

    /**
     * 绑定列表信息
     */
    private void updateCostsListViewByData(List<OrderPaymentList> logs) {
        // A null log list is treated as empty, so the table is cleared.
        List<OrderPaymentList> orderPaymentListsSum = logs == null ? new ArrayList<OrderPaymentList>() : logs;
        // Clears orderPayList before copying, so the server's log replaces any rows already in the
        // list.
        orderPayList.clear();
        for (OrderPaymentList item : orderPaymentListsSum) {
            // Every row is stamped with this screen's carId before it joins the list that save()
            // submits.
            item.setFldCarID(carId);
            orderPayList.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlPayment) {
            Intent intent = new Intent(this, PayAmountActivity.class)
                    .putExtra("opt", opt).putExtra("price_type_ids", mAdapter.priceTypeIds);
            // The purchase amount is only attached when it is known and positive; otherwise the
            // extra is absent.
            if (orderInfo != null && orderInfo.getFldBuyPrice() != null && orderInfo.getFldBuyPrice() > 0) {
                intent.putExtra("carSaleAmount", orderInfo.getFldBuyPrice());
            }
            startActivityForResult(intent, ACTION_ADD_COST);
        }
    }

    /**
     * 保存
     */
    private void save() {
        // Submitting needs at least one payment row; with none the user only gets the toast below.
        if (orderPayList != null && orderPayList.size() > 0) {
            progressDialog.show();
            applyPaymentRequest.setCarId(carId);
            // Assumes a logged-in user was found in onCreate, since account is dereferenced here.
            applyPaymentRequest.setCreator(account.getUserId());
            applyPaymentRequest.setBuyPrice(fldBuyPrice == null ? 0 : fldBuyPrice);
            // The list is passed as it stands, so the request carries every row shown, including
            // ones added or removed on this screen.
            applyPaymentRequest.setPaySalePirceLogList(orderPayList);
            orderService.getApplyPayment(applyPaymentRequest, new BussinessCallBack<Integer>() {

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(OrderPaymentActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    showGuideDialogByResult(responseInfo.result);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        } else {
            Utils.toast(this, "付款金额不能为空！");
        }
    }

    private void showGuideDialogByResult(final Integer result) {
        // Only a non-null, positive server result counts as success; null, 0 or a negative value
        // take the failure toast.
        boolean isSuccess = result != null && result > 0;
        final String resultDesc = "亲,"+ (isSuccess ? "申请成功" : "申请失败");
        if (isSuccess) {
            // The edit-car prompt needs all three: the guide switched on, the "0204_btn103"
            // permission, and no turnoverID from the intent.
            if (UserInfoUtils.hasOpenGuider(this) && PermissionUtils.hasPermission(this, "0204_btn103") && turnoverID == 0) {
                Utils.alertDialogCancel(this, "申请成功", "是否现在立即进行车辆信息编辑操作？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(OrderPaymentActivity.this, CWAddCarActivity.class);
                        // The positive result number is what the edit screen receives as its
                        // carId.
                        intent.putExtra("carId", Utils.toNumeric(result));
                        startActivity(intent);
                        // Finishing after the launch means back navigation skips this screen.
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the prompt passes the success text and the caller's flag to
                        // AppUtils.cancel.
                        AppUtils.cancel(flag, OrderPaymentActivity.this, resultDesc);
                    }
                });
            } else {
                // Success without the guide prompt uses the four-argument form of AppUtils.cancel
                // with false.
                AppUtils.cancel(flag, this, resultDesc, false);
            }
        } else {
            Utils.toast(this, resultDesc);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTION_ADD_COST:
                // Needs RESULT_OK and a "cost_info" extra; cancelling PayAmountActivity or a
                // missing extra adds nothing.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("cost_info")) {
                    orderPaymentList = (OrderPaymentList) data.getSerializableExtra("cost_info");
                    // Stamping carId keeps the new row consistent with rows loaded from the
                    // server.
                    orderPaymentList.setFldCarID(carId);
                    orderPayList.add(orderPaymentList);
                    // Refreshing through the adapter also adds the new row's price type id to
                    // priceTypeIds.
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Converts density-independent pixels to pixels for the swipe button width; for example, 50 dp
     * at density 2.0 gives 100 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Backs the swipe list with orderPayList instead of its own copy, so every change to that list
     * must be followed by notifyDataSetChanged on this adapter.
     */
    class PaymentAdapter extends BaseSwipListAdapter {

        @Override
        public int getCount() {
            return orderPayList.size();
        }

        @Override
        public OrderPaymentList getItem(int position) {
            return orderPayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rebuilt on every notifyDataSetChanged so it always matches orderPayList in order and
         * length.
         */
        public ArrayList<Integer> priceTypeIds = new ArrayList<Integer>();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_payment, null);
                // The ViewHolder constructor stores itself as the view's tag, which is why the
                // line below can read it back for both new and recycled views.
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();

            OrderPaymentList item = getItem(position);
            holder.tvName.setText(item.getPriceName());
            holder.tvAmount.setText(item.getPriceValue());
            holder.tvDate.setText(item.getPriceDate());

            return convertView;
        }

        @Override
        public boolean getSwipEnableByPosition(int position) {
            // Any non-negative position may be swiped, so every data row shows the delete button.
            if (position >= 0) {
                return true;
            }

            return false;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            // Rebuilt from scratch each time; with duplicate price types the id list simply holds
            // the id more than once.
            this.priceTypeIds.clear();
            final int size = orderPayList.size();
            for (int i = 0; i < size; i++) {
                this.priceTypeIds.add(orderPayList.get(i).getPriceTypeId());
            }
        }

        class ViewHolder {
            TextView tvName;
            TextView tvAmount;
            TextView tvDate;

            public ViewHolder(View view) {
                this.tvName = (TextView) view.findViewById(R.id.tvName);
                this.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
                this.tvDate = (TextView) view.findViewById(R.id.tvDate);

                view.setTag(this);
            }
        }
    }
}
