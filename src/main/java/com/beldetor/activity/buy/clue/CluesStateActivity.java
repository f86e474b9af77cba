/*
 * Lets the user pick a follow-up status for a clue and hands it back to the calling screen through
 * setResult. When the "type" extra is "Sale", the list shows three sale outcomes. Picking the
 * third one opens a panel for price, date and car, and the header's save button checks these and
 * returns pclass "8", "9" or "15" with result code 114. In any other mode, tapping a row returns a
 * ClueFollowRequest with result code 102 and closes at once. Cars are chosen in
 * SaleSelectCarActivity, and onActivityResult writes carID and position back into the fields that
 * the save handler reads.
 */
package com.beldetor.activity.buy.clue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.sale.workorder.SaleSelectCarActivity;
import com.beldetor.adapter.buy.ClueFollowUpAdapter;
import com.beldetor.dto.buy.ClueFollowRequest;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

import java.util.Arrays;

/**
 * 线索跟进状态跳转界面
 */
public class CluesStateActivity extends Activity implements OnClickListener, OnItemClickListener {
    private ListView lvLsit;
    private ClueFollowUpAdapter cfAdapter;
    private String type;
    /**
     * Opaque value passed through to the car picker and returned with a sale result; it is -1
     * unless an extra supplies it, and it is never the list row, which onItemClick's parameter of
     * the same name shadows.
     */
    private int position = -1;
    private ClueFollowRequest clueFollowRequest;
    private LinearLayout llSaleDistributed;
    private TextView tvNextDate;
    private EditText tvNumber;
    private String salePrice;
    private String saleDate;
    /**
     * Sent as the car picker's "type" extra; it stays empty unless in Sale mode, where it becomes
     * "salework".
     */
    private String carSelectParameter = "";
    private TextView tvCar;
    /**
     * Zero or below means no car has been picked yet; the save handler refuses a "15" result until
     * it is positive.
     */
    private int carID;
    private String pclass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clues_state);
        // Must run before anything below touches lvLsit, tvNextDate, tvNumber, tvCar or
        // llSaleDistributed, or those calls would hit null fields.
        init();
        Intent intent = getIntent();
        if (intent != null){
            if (intent.hasExtra("type")){
                type = intent.getStringExtra("type");
            }
            if (intent.hasExtra("pclass")){
                pclass = intent.getStringExtra("pclass");
            }
            if (intent.hasExtra("position")){
                position = intent.getIntExtra("position", -1);
            }
            if (intent.hasExtra("salePrice")){
                salePrice = intent.getStringExtra("salePrice");
            }
            if (intent.hasExtra("saleDate")){
                saleDate = intent.getStringExtra("saleDate");
            }
            if (intent.hasExtra("carID")){
                carID = intent.getIntExtra("carID", 0);
            }

        }

        if (type != null && "Sale".equals(type)) {
            carSelectParameter = "salework";
            // Row order fixes the indices that onItemClick and the save handler switch on: 0
            // follow-up, 1 defeat, 2 deal.
            cfAdapter = new ClueFollowUpAdapter(this, R.layout.item_clue_followup, Arrays.asList("跟进", "战败", "成交"));
        } else {
            cfAdapter = new ClueFollowUpAdapter(this, R.layout.item_clue_followup, Arrays.asList("继续跟进", "信息不实", "信息真实"));
        }
        lvLsit.setAdapter(cfAdapter);
        lvLsit.setOnItemClickListener(this);
        // Binds a date picker to tvNextDate, which holds the sale date in Sale mode.
        SelectorHelper.dateChoiceDialog(this, tvNextDate);
        setTitle();

        // Restores an earlier sale choice from the caller's pclass: "8" selects row 0, "9" row 1
        // and "15" row 2 with the panel refilled from salePrice and saleDate. Any other value
        // leaves nothing selected and the panel hidden.
        if (type != null && type.equals("Sale") && pclass != null){
            if (pclass.equals("8")) {
                cfAdapter.setFlag(0);
                llSaleDistributed.setVisibility(View.GONE);
            } else if(pclass.equals("9")){
                cfAdapter.setFlag(1);
                llSaleDistributed.setVisibility(View.GONE);
            } else if (pclass.equals("15")){
                cfAdapter.setFlag(2);
                llSaleDistributed.setVisibility(View.VISIBLE);
                tvNumber.setText(salePrice);
                tvNextDate.setText(saleDate);
                // A positive carID from the caller means a car was already picked, so the label
                // reflects that without opening the picker again.
                if (carID > 0) {
                    tvCar.setText("已挑选车辆");
                }
            } else {
                llSaleDistributed.setVisibility(View.GONE);
            }
        }

        tvCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CluesStateActivity.this, SaleSelectCarActivity.class);
                intent.putExtra("carID", carID);
                intent.putExtra("position", position);
                intent.putExtra("type", carSelectParameter);
                // 挑选车辆请求码
                startActivityForResult(intent, 121);
            }
        });


    }

    private void init() {
        lvLsit         = ((ListView) findViewById(R.id.lvLsit));
        llSaleDistributed = ((LinearLayout) findViewById(R.id.llSaleDistributed));
        tvNextDate     = ((TextView) findViewById(R.id.tvNextDate));
        tvNumber       = ((EditText) findViewById(R.id.tvNumber));
        tvCar          = ((TextView) findViewById(R.id.tvCar));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's flag is the single record of the chosen row, and the save handler reads it
        // later.
        cfAdapter.setFlag(position);
        clueFollowRequest = new ClueFollowRequest();
        if (type != null && type.equals("Sale")) {
            if (position == 2) {
                llSaleDistributed.setVisibility(View.VISIBLE);
                // Choosing the deal row fills in today's date, replacing any saleDate that was
                // restored in onCreate.
                tvNextDate.setText(Utils.currentDate());
            } else {
                llSaleDistributed.setVisibility(View.GONE);
            }
        } else {
            // Outside Sale mode the rows map to statuses 0→2, 1→3 and 2→7, and the screen closes
            // straight away without using the save button.
            switch (position) {
                case 0:
                    clueFollowRequest.setNewStatus(2);
                    break;
                case 1:
                    clueFollowRequest.setNewStatus(3);
                    break;
                case 2:
                    clueFollowRequest.setNewStatus(7);
                    break;
            }
            setResult(102, new Intent().putExtra("status", clueFollowRequest));

            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests the result code rather than the request code, so the car picker must reply with
        // result code 121 for the choice to register.
        if (resultCode == 121) {
            if (data != null) {
                if (data.hasExtra("carID")) {
                    carID = data.getIntExtra("carID", 0);
                }
                if (data.hasExtra("position")) {
                    // Replaces the pass-through position with whatever the picker sends back, so
                    // the value returned on save comes from the picker.
                    position = data.getIntExtra("position", 0);
                }
            }
            tvCar.setText("已挑选车辆");
        }

    }

    /**
     * 标题
     */
    private void setTitle() {
        new ActivityHeaderHelper(this).initHeader(getString(R.string.clues_state), true, "保存", true, new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A negative flag counts as no selection. In non-Sale mode a tap has already
                // closed the screen, so this alert is the only visible effect of save.
                if (cfAdapter.getFlag() < 0) {
                    Utils.alert(CluesStateActivity.this, "请选择跟进状态");
                } else if (type != null && type.equals("Sale")) {

                    Intent intent;
                    switch (cfAdapter.getFlag()) {
                        case 0:
                            intent = new Intent();
                            intent.putExtra("pclass", "8");
                            setResult(114, intent);
                            finish();
                            break;
                        case 1:
                            intent = new Intent();
                            intent.putExtra("pclass", "9");
                            setResult(114, intent);
                            finish();
                            break;
                        case 2:
                            // The deal result needs a date, a price and a positive carID, checked
                            // in that order, and only the first missing one is reported.
                            if(tvNextDate.getText().equals("")){
                                Utils.alert(CluesStateActivity.this,"销售日期不能为空！");
                            }else if(TextUtils.isEmpty(tvNumber.getText())){
                                Utils.alert(CluesStateActivity.this,"销售价格不能为空！");

                            } else if (carID <= 0) {
                                Utils.alert(CluesStateActivity.this, "请挑选车辆！");
                            } else {

                                intent = new Intent();
                                intent.putExtra("pclass", "15");
                                // The price is trimmed before it is returned, while the date text
                                // is sent as shown.
                                intent.putExtra("salePrice", tvNumber.getText().toString().trim());
                                intent.putExtra("saleDate", tvNextDate.getText().toString());
                                intent.putExtra("carID", carID);
                                intent.putExtra("position", position);
                                setResult(114, intent);
                                finish();

                            }
                            break;
                    }

                }
            }
        });
    }

}
