/*
 * Drives the sale-side payment handling screen for one car. loadData fetches the finance record
 * for the car id with opt "Sale", then shows its pay number and the current user. It also fills an
 * editable list of incoming-payment rows. Rows are added or edited through
 * TaxIncomingsAmountActivity, merged back in onActivityResult, and deleted by swiping. confirm
 * posts the current rows, remark and checkbox flag; reject posts a rejection for the same car.
 * Both finish the screen on success. taxBuyFinance is the shared state that must be loaded before
 * confirm will send anything.
 */
package com.beldetor.activity.tax;

import android.app.Activity;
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
import com.beldetor.adapter.tax.TaxSaleIncomingsAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 销售-收款处理
 */
public class SaleManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvConfirm, tvRejected, tvNumber, tvReceive;

    /**
     * Remark box from the layout. reject() reads its text, while confirm() reads the remark from
     * specchEditTextInput instead.
     */
    private EditText etLog;
    private ScrollView scrollView;
    private LinearLayout layoutLog;
    private LinearLayout layoutAddCost;
    private SwipeMenuNoScrollListView listViewCosts;
    private CheckBox cbCheck;

    private TaxSaleIncomingsAdapter taxSaleIncomingsAdapter;

    /**
     * Car id from the "id" extra; it stays 0 when the intent has no such extra. It keys the load,
     * confirm and reject requests.
     */
    private int id;
    /**
     * Built on the first load and reused afterwards, so later loads keep the same car id and opt.
     */
    private FinanceRequest financeRequest;
    /**
     * Finance record from the last successful load. It stays null until then, and confirm refuses
     * to run while it is null.
     */
    private TaxBuyFinance taxBuyFinance;

    /**
     * Both request objects are created lazily and reused; every call overwrites their fields
     * before sending.
     */
    private FinceRejectRequest finceRejectRequest;
    private PayManageRequest payManageRequest;

    private Account account;
    private TaxService taxService;

    private SpecchEditTextInput specchEditTextInput;

    /**
     * Request code shared by "add row" and "edit row". onActivityResult tells them apart by
     * whether a "position" extra comes back.
     */
    public final int ACTION_ADD_COST = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_manage);
        // init must run first, because loadData uses progressDialog and taxService, which init
        // creates.
        init();
        loadData();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("id")) {
            this.id = intent.getIntExtra("id", -1);
        }

        // One dialog serves the load, confirm and reject calls. Each call shows it before sending
        // and dismisses it in onFinish.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        taxService = ServiceUtils.getService(this, TaxService.class);
        account = LoginService.getCurrentUser(this);

        ActivityHeaderHelper helper = new ActivityHeaderHelper(this);
        helper.initHeader("收款处理", true);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);

        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvReceive = (TextView) findViewById(R.id.tvReceive);

        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvRejected = (TextView) findViewById(R.id.tvRejected);
        this.etLog = (EditText) findViewById(R.id.etLog);

        this.cbCheck = (CheckBox) findViewById(R.id.cbCheck);

        tvConfirm.setOnClickListener(this);
        tvRejected.setOnClickListener(this);

        // Remark input built into layoutLog; confirm() takes its trimmed text as the payment
        // remark.
        specchEditTextInput = new SpecchEditTextInput("备注：", false);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.initView(this);

        layoutAddCost = (LinearLayout) findViewById(R.id.layoutAddCost);
        layoutAddCost.setOnClickListener(this);

        listViewCosts = (SwipeMenuNoScrollListView) findViewById(R.id.listViewCosts);
        // The header view takes list position 0, so adapter row n sits at list position n + 1; the
        // item click and result handlers subtract 1 for this.
        View costHeaderView = LayoutInflater.from(this).inflate(R.layout.item_tax_sale_incomings, null);
        listViewCosts.addHeaderView(costHeaderView);

        taxSaleIncomingsAdapter = new TaxSaleIncomingsAdapter(this);
        listViewCosts.setAdapter(taxSaleIncomingsAdapter);
        listViewCosts.setOnItemClickListener(this);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds a single delete button per row, so it is menu index 0 in the click handler
            // below.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));
                // set item width
                deleteItem.setWidth(dp2px(50));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listViewCosts.setMenuCreator(creator);

        // step 2. listener item click event
        listViewCosts.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                // Index 0 is the only menu item. It removes that row from the adapter data, so the
                // next confirm no longer posts it.
                switch (index) {
                    case 0:
                        taxSaleIncomingsAdapter.remove(position);
                        taxSaleIncomingsAdapter.notifyDataSetChanged();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // While a touch is in progress, the enclosing ScrollView is told not to intercept, so
        // swipes reach the list. ACTION_UP hands control back. Returning false leaves normal list
        // handling in place.
        listViewCosts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                }
                // 如果scrollview需要握住触摸，返回true
                return false;
            }
        });
    }

    private void loadData() {
        progressDialog.show();

        // Car id and opt are set only here, when the request is first created.
        if (financeRequest == null) {
            financeRequest = new FinanceRequest();
            financeRequest.setCarId(id);
            financeRequest.setOpt("Sale");
        }
        taxService.getFinance(financeRequest, new BussinessCallBack<TaxBuyFinance>() {
            // Load errors are shown as a toast. taxBuyFinance stays null until a successful load, and
            // confirm() reads it.
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SaleManageActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<TaxBuyFinance> responseInfo) {
                // A null result leaves the header fields and the row list as they were.
                if (responseInfo.result != null) {
                    taxBuyFinance = responseInfo.result;
                    getMessage(taxBuyFinance);

                    // The server's existing payment rows replace whatever the adapter held.
                    updateCostsListViewByData(taxBuyFinance.getPaySalePirceLogList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    private void getMessage(TaxBuyFinance taxBuyFinance) {
        tvNumber.setText(taxBuyFinance.getPayNo());
        tvReceive.setText(account.getUserName());
    }

    private void updateCostsListViewByData(List<OrderPaymentList> carCostsList) {
        // A null list is treated as empty, so the adapter is still cleared.
        if (carCostsList == null) carCostsList = new ArrayList<>();

        //显示车辆成本项
        taxSaleIncomingsAdapter.clear();
        taxSaleIncomingsAdapter.addRows(carCostsList);
        taxSaleIncomingsAdapter.notifyDataSetChanged();
    }


    /**
     * Sends the payment handling for the loaded record. It stops with a toast, before showing the
     * dialog, when no record has loaded.
     */
    private void confirm() {
        if (taxBuyFinance == null) {
            Utils.toast(SaleManageActivity.this, "数据未加载，无法收款处理！");
            return;
        }
        progressDialog.show();

        if (payManageRequest == null) {
            payManageRequest = new PayManageRequest();
        }
        payManageRequest.setCarId(id);
        payManageRequest.setPayNo(taxBuyFinance.getPayNo());
        payManageRequest.setPayer(account.getUserId());
        // The remark is trimmed before sending.
        payManageRequest.setPayRemark(specchEditTextInput.getEtLog().getText().toString().trim());
        payManageRequest.setCreator(taxBuyFinance.getCreator());
        // The checkbox is sent as "1" when checked, otherwise "0".
        payManageRequest.setIsfk(cbCheck.isChecked() ? "1" : "0");
        payManageRequest.setOpt("Sale");


        // Posts the adapter's current rows, including any additions, edits and swipe deletions
        // made on this screen.
        List<OrderPaymentList> orderPaymentLists = taxSaleIncomingsAdapter.getData();
        payManageRequest.setPaySalePirceList(orderPaymentLists);
        taxService.setSavePay(payManageRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SaleManageActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Any non-null result counts as success and closes the screen; a null result only
                // shows the failure toast.
                if (responseInfo.result != null) {
                    Utils.toast(SaleManageActivity.this, "收款处理成功！");
                    finish();
                } else {
                    Utils.toast(SaleManageActivity.this, "收款处理失败！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Unlike confirm, this does not need a loaded record: it needs only the car id and the
     * untrimmed text of etLog.
     */
    private void reject() {
        progressDialog.show();

        if (finceRejectRequest == null) {
            finceRejectRequest = new FinceRejectRequest();
        }
        finceRejectRequest.setCarId(id);
        finceRejectRequest.setOpt("Sale");
        finceRejectRequest.setUserID(account.getUserId());
        finceRejectRequest.setPayRemark(etLog.getText().toString());
        taxService.setFinceReject(finceRejectRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SaleManageActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                if (responseInfo.result != null) {
                    Utils.toast(SaleManageActivity.this, "驳回成功！");
                    finish();
                } else {
                    Utils.toast(SaleManageActivity.this, "驳回失败！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            confirm();
        } else if (v.getId() == R.id.tvRejected) {
            reject();
        } else if (v.getId() == R.id.layoutAddCost) {
            // Opens the amount screen to add a new row. No "position" extra is sent, so the result
            // is appended.
            Intent intent = new Intent(SaleManageActivity.this, TaxIncomingsAmountActivity.class)
                    .putExtra("opt", "sale")
                    .putExtra("price_type_ids", taxSaleIncomingsAdapter.priceTypeIds);
            // The sale amount is attached only when the applied sale price is present and
            // positive; null or 0 leaves the extra out.
            if (taxBuyFinance != null && taxBuyFinance.getApplySalePrice() != null && taxBuyFinance.getApplySalePrice() > 0) {
                intent.putExtra("carSaleAmount", taxBuyFinance.getApplySalePrice().floatValue());
            }

            startActivityForResult(intent, ACTION_ADD_COST);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is ignored. Tapping position 3 edits adapter item 2 and
        // sends 3 as "position".
        if (parent.getId() == R.id.listViewCosts && position > 0) {
            Intent intent = new Intent(SaleManageActivity.this, TaxIncomingsAmountActivity.class)
                    .putExtra("position", position)
                    .putExtra("opt", "sale")
                    .putExtra("cost_info", taxSaleIncomingsAdapter.getItem(position - 1));
            if (taxBuyFinance != null && taxBuyFinance.getApplySalePrice() != null && taxBuyFinance.getApplySalePrice() > 0) {
                intent.putExtra("carSaleAmount", taxBuyFinance.getApplySalePrice().floatValue());
            }
            startActivityForResult(intent, ACTION_ADD_COST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are taken only for this request code and RESULT_OK; cancelled edits change
        // nothing.
        if (requestCode == ACTION_ADD_COST && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("cost_info")) {

                // A missing "position" extra leaves -1, so the row is appended. Otherwise position
                // - 1 turns the list position back into the adapter index, so 3 replaces item 2.
                int position = -1;
                if (data.hasExtra("position")) {
                    position = data.getIntExtra("position", -1);
                }
                OrderPaymentList carCost = (OrderPaymentList) data.getSerializableExtra("cost_info");
                if (carCost != null) {
                    if (position >= 0) {
                        taxSaleIncomingsAdapter.setRow(carCost, position - 1);
                    } else {
                        taxSaleIncomingsAdapter.addRow(carCost);
                    }
                    taxSaleIncomingsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen. At density 2.0,
     * the 50 dp delete button becomes 100 px; fractions are truncated.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
