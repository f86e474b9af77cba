/*
 * Binds each LogisticsData row to an item view in the logistics order list. fillInView fills the
 * item's text views with labelled order fields and picks the status label's border by whether the
 * status name contains 已. Rows with status code "0901" get a pay button that builds a payment-page
 * URL from the account's merchant id, the order amount and the order number, then opens
 * CWOrderLogisticsActivity with it. The account is read once in the constructor and shared by
 * every click handler.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.tool.myorder.anjiwuliu.CWOrderLogisticsActivity;
import com.beldetor.activity.tool.myorder.anjiwuliu.entity.LogisticsData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;

import java.util.List;

public class LogisticsAdapter extends AbstractBaseAdapter<LogisticsData> {

    //记录用户信息
    private Account userNameInfo;


    public LogisticsAdapter(Context context, int viewResourceId,
                            List<LogisticsData> rows) {
        super(context, viewResourceId, rows);
        userNameInfo = LoginService.getCurrentUser(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void fillInView(final int position, final View convertView, final LogisticsData row) {
        final TextView tvMain = (TextView) convertView.findViewById(R.id.tvMain);
        final TextView tvOrder = (TextView) convertView.findViewById(R.id.tvOrder);
        final TextView tvPayStatus = (TextView) convertView.findViewById(R.id.tvPayStatus);
        final TextView tvCity = (TextView) convertView.findViewById(R.id.tvCity);
        final TextView tvCollectCity = (TextView) convertView.findViewById(R.id.tvCollectCity);
        final TextView tvCar = (TextView) convertView.findViewById(R.id.tvCar);
        final TextView tvCarType = (TextView) convertView.findViewById(R.id.tvCarType);
        final TextView tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
        final TextView tvIntegral = (TextView) convertView.findViewById(R.id.tvIntegral);
        final TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);


        // Only the row at position 0 shows tvMain, so it appears once, at the top of the list.
        if (position == 0) {
            tvMain.setVisibility(View.VISIBLE);
        } else {
            tvMain.setVisibility(View.GONE);
        }

        tvOrder.setText("交易单号：" + Utils.isNull(row.getLocalOrderNo()));
        // Any status name containing 已 gets shape_textview_border; every other name gets the
        // red-border drawable.
        if (Utils.isNull(row.getOrderStatusName()).contains("已")) {
            tvPayStatus.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_border));
        } else {
            tvPayStatus.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));
        }

        tvPayStatus.setText(Utils.isNull(row.getOrderStatusName()));
        tvCity.setText("发车城市：" + Utils.isNull(row.getShipperStartCity()));
        tvCollectCity.setText("收车城市：" + Utils.isNull(row.getShipperCloseCity()));
        tvCar.setText("托运车辆：" + Utils.isNull(row.getShipperCar()));
        tvCarType.setText("车辆类型：" + Utils.isNull(row.getShipperCarModel()));
        tvCreateTime.setText("创建时间：" + Utils.isNull(row.getCreateDate()));
        tvIntegral.setText(Utils.isNull(row.getOrderAmount()));

        // The pay action keys off the raw status code, not the display name used for the border
        // above.
        String orderStatus = Utils.toString(row.getOrderStatus());
        String orderStatusName = Utils.toString(row.getOrderStatus());


        // Only status code "0901" shows the pay button; for any other code it is set GONE.
        if ("0901".equals(orderStatus)) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("去支付");
            tvStatus.setTextColor(convertView.getResources().getColor(R.color.dark_red));
            tvStatus.setBackgroundResource(R.drawable.shape_border_red);
            // The listener captures row and convertView, so a click uses the order bound during
            // this fill.
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A package name containing ".uat" selects the staging host and any other
                    // selects the production host; amount and order number are appended as the
                    // getters return them, and userid comes from the account read in the
                    // constructor.
                    String url = (convertView.getContext().getPackageName().contains(".uat") ? "http://common.staging-host.example/" : "http://common.app-host.example/") + "AJWL/2.3/Html/paymentinfo.html?userid=" + Utils.toString(userNameInfo.getBeldetorPersonMerchantID()) + "&amount=" + row.getOrderAmount() + "&ordernum=" + row.getLocalOrderNo();
                    // The finished URL reaches CWOrderLogisticsActivity under the "url" extra.
                    Intent intent = new Intent(convertView.getContext(), CWOrderLogisticsActivity.class);
                    intent.putExtra("url", url);
                    convertView.getContext().startActivity(intent);
                }
            });
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }


}
