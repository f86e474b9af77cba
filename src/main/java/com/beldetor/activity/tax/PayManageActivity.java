/*
 * Payment-processing screen for one car record. It loads finance data with opt "Pay" for the "id"
 * extra and fills a list of payment rows, the pay number and the receiver. Rows are added or
 * edited in TaxIncomingsAmountActivity, launched with ACTION_ADD_COST. onActivityResult writes a
 * returned row back at its position or appends it, and swiping a row deletes it locally. Confirm
 * sends the adapter's current rows, the remark and the checkbox flag through setSavePay, while
 * reject calls setFinceReject. Both close the screen on success. The list sits inside a
 * ScrollView, and its touch listener keeps the ScrollView from stealing gestures while a finger is
 * down.
 */
package com.beldetor.activity.tax;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.tax.newtax.TaxIncomingsAmountActivity;
import com.beldetor.adapter.tax.TaxBuyIncomingsAdapter;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.tax.FinanceRequest;
import com.beldetor.dto.tax.FinceRejectRequest;
import com.beldetor.dto.tax.PayManageRequest;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.entity.tax.TaxBuyFinance;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.library.view.swipemenulistview.SwipeMenuNoScrollListView;
import com.beldetor.service.tax.TaxService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

public class PayManageActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code shared by the add and edit launches. onActivityResult tells them apart by the
     * presence of a "position" extra.
     */
    public final int ACTION_ADD_COST = 100;
    /**
     * Stays 0 when the intent has no "id" extra. It is the key for every request this screen
     * sends.
     */
    private int carId;
    /**
     * The request objects below are created on first use and reused, with their fields overwritten
     * on each tap.
     */
    private PayManageRequest payManageRequest;
    private FinceRejectRequest finceRejectRequest;
    private FinanceRequest financeRequest;
    private Account account;
    private TaxService taxService;
    private TaxBuyFinance taxBuyFinance;

    private ScrollView scrollView;
    private SwipeMenuNoScrollListView listViewCosts;
    private TaxBuyIncomingsAdapter taxBuyIncomingsAdapter;

    private LinearLayout llUser;
    private TextView tvNumber;
    private TextView tvReceive;
    private TextView tvConfirm;
    private TextView tvRejected;
    private EditText etLog;
    private CheckBox cbCheck;

    private SpecchEditTextInput specchEditTextInput;

    private LinearLayout layoutLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_manage);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("id")) {
            this.carId = intent.getIntExtra("id", -1);
        }
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        taxService = ServiceUtils.getService(this, TaxService.class);
        account = LoginService.getCurrentUser(this);
        init();
        loadData();
        ActivityHeaderHelper titleHelper = new ActivityHeaderHelper(this);
        titleHelper.initHeader("付款处理", true);
    }

    //初始化控件；
    private void init() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvReceive = (TextView) findViewById(R.id.tvReceive);
        llUser = (LinearLayout) findViewById(R.id.llUser);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvRejected = (TextView) findViewById(R.id.tvRejected);
        etLog = (EditText) findViewById(R.id.etLog);
        cbCheck = (CheckBox) findViewById(R.id.cbCheck);

        llUser.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvRejected.setOnClickListener(this);

        listViewCosts = (SwipeMenuNoScrollListView) findViewById(R.id.listViewCosts);
        // The header occupies list position 0, so list positions run one ahead of adapter indices.
        // onItemClick and onActivityResult both subtract 1.
        View viewCostHeader = LayoutInflater.from(this).inflate(R.layout.item_tax_buy_incomings, null);
        listViewCosts.addHeaderView(viewCostHeader);
        taxBuyIncomingsAdapter = new TaxBuyIncomingsAdapter(this);
        listViewCosts.setAdapter(taxBuyIncomingsAdapter);
        listViewCosts.setOnItemClickListener(this);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // Red background, 50dp wide, converted to pixels by dp2px.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(50));
                deleteItem.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        listViewCosts.setMenuCreator(creator);
        listViewCosts.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Removal changes only the adapter's rows. The server sees the change when
                        // confirm sends getData().
                        taxBuyIncomingsAdapter.remove(position);
                        taxBuyIncomingsAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        listViewCosts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any action except ACTION_UP asks the ScrollView not to intercept, so the list
                // can take swipes. Only ACTION_UP hands control back. Returning false leaves the
                // event to the list's own handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // Builds the remark input inside layoutLog. Confirm reads the remark from this component's
        // EditText.
        specchEditTextInput = new SpecchEditTextInput("备注：",false);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.initView(this);
    }

    //获取数据；
    private void loadData() {
        progressDialog.show();
        // Built once with carId and opt "Pay"; any later load reuses the same request.
        if (financeRequest == null) {
            financeRequest = new FinanceRequest();
            financeRequest.setCarId(carId);
            financeRequest.setOpt("Pay");
        }
        taxService.getFinance(financeRequest, new BussinessCallBack<TaxBuyFinance>() {
            @Override
            public void onSuccess(ResponseInfo<TaxBuyFinance> responseInfo) {
                // A null result leaves the views untouched, because updateViewByData checks for
                // null.
                taxBuyFinance = responseInfo.result;
                updateViewByData();
            }

            @Override
            public void onBussinessException(int exceptionCode, String exceptionMessage) {
                Utils.toast(PayManageActivity.this, exceptionMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    //赋值
    private void updateViewByData() {
        if (taxBuyFinance != null) {
            // addRows appends to whatever the adapter already holds; loadData runs only from
            // onCreate.
            taxBuyIncomingsAdapter.addRows(taxBuyFinance.getFactPaySalePirceLogList());
            taxBuyIncomingsAdapter.notifyDataSetChanged();
            tvNumber.setText(taxBuyFinance != null ? Utils.toString(taxBuyFinance.getPayNo()) : "");
            // The receiver shown is the logged-in user's name, not a value from the finance data.
            tvReceive.setText(Utils.toString(account.getUserName()));
        }
    }

    //控件事件监听
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvConfirm) {
            progressDialog.show();
            if (payManageRequest == null) {
                payManageRequest = new PayManageRequest();
            }

            payManageRequest.setCarId(carId);
            // The pay number is read back from the text view that updateViewByData filled, so it
            // is empty if the load failed.
            payManageRequest.setPayNo(tvNumber.getText().toString());
            payManageRequest.setPayer(account.getUserId());
            payManageRequest.setPayRemark(specchEditTextInput.getEtLog().getText().toString().trim());
            // The creator comes from the loaded finance data and is passed as null to
            // Utils.toString when nothing was loaded.
            payManageRequest.setCreator(Utils.toString(taxBuyFinance != null ? taxBuyFinance.getCreator() : null));
            // The checkbox state is sent as "1" when checked and "0" otherwise.
            payManageRequest.setIsfk(cbCheck.isChecked()?"1":"0");
            payManageRequest.setOpt("Pay");
            List<OrderPaymentList> orderPaymentLists = taxBuyIncomingsAdapter.getData();
            payManageRequest.setPaySalePirceList(orderPaymentLists);
            taxService.setSavePay(payManageRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // Any non-null integer, zero included, counts as success and closes the
                    // screen.
                    if (responseInfo.result != null) {
                        Utils.toast(PayManageActivity.this, "付款处理成功！");
                        PayManageActivity.this.finish();
                    } else {
                        Utils.toast(PayManageActivity.this, "付款处理失败！");
                    }
                }

                @Override
                public void onBussinessException(int exceptionCode, String exceptionMessage) {
                    Utils.toast(PayManageActivity.this, exceptionMessage);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        } else if (viewId == R.id.tvRejected) {
            progressDialog.show();
            if (finceRejectRequest == null) {
                finceRejectRequest = new FinceRejectRequest();
            }
            finceRejectRequest.setCarId(carId);
            finceRejectRequest.setOpt("Pay");
            finceRejectRequest.setUserID(account.getUserId());
            // The reject remark is read directly from the layout's etLog, untrimmed, not from the
            // speech input used by confirm.
            finceRejectRequest.setPayRemark(etLog.getText().toString());
            taxService.setFinceReject(finceRejectRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // Any successful response closes the screen, whatever the returned integer.
                    Utils.toast(PayManageActivity.this, "驳回成功！");
                    PayManageActivity.this.finish();
                }

                @Override
                public void onBussinessException(int exceptionCode, String exceptionMessage) {
                    Utils.toast(PayManageActivity.this, exceptionMessage);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        } else if (viewId == R.id.llUser) {
            // Adding a row sends no "position", which makes the result an append. The adapter's
            // priceTypeIds go along with it.
            Intent intent = new Intent(this, TaxIncomingsAmountActivity.class).putExtra("opt","pay")
                    .putExtra("price_type_ids",taxBuyIncomingsAdapter.priceTypeIds);
            // The amount is passed only when the apply-pay price is present and above zero.
            if(taxBuyFinance!=null && taxBuyFinance.getApplyPayPrice()!=null && taxBuyFinance.getApplyPayPrice()>0){
                intent.putExtra("carSaleAmount", taxBuyFinance.getApplyPayPrice().floatValue());
            }
            startActivityForResult(intent, ACTION_ADD_COST);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is ignored. For example, tapping list position 3 opens
        // adapter item 2.
        if (parent.getId() == R.id.listViewCosts && position > 0) {
            Intent intent = new Intent(this, TaxIncomingsAmountActivity.class).putExtra("position", position).putExtra("opt","pay")
                    .putExtra("cost_info", taxBuyIncomingsAdapter.getItem(position - 1));
            if(taxBuyFinance!=null && taxBuyFinance.getApplyPayPrice()!=null && taxBuyFinance.getApplyPayPrice()>0){
                intent.putExtra("carSaleAmount", taxBuyFinance.getApplyPayPrice().floatValue());
            }
            startActivityForResult(intent, ACTION_ADD_COST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a "cost_info" extra, or with a null one, change nothing.
        if (requestCode == ACTION_ADD_COST && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("cost_info")) {
                int position = -1;
                if (data.hasExtra("position")) {
                    position = data.getIntExtra("position", -1);
                }
                OrderPaymentList costInfo = (OrderPaymentList) data.getSerializableExtra("cost_info");
                if (costInfo != null) {
                    // An edit returns the list position it was given, always 1 or more, so
                    // position - 1 is the adapter index: 3 becomes 2. A missing position stays -1
                    // and appends.
                    if (position >= 0) {
                        taxBuyIncomingsAdapter.setRow(costInfo, position - 1);
                    } else {
                        taxBuyIncomingsAdapter.addRow(costInfo);
                    }
                    taxBuyIncomingsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the display density and truncates the result. At density 2.0,
        // 50dp gives 100px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
