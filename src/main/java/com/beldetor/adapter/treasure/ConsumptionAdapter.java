/*
 * Fills one list item for a maintenance-query order paid with points: a fixed type label, the
 * order amount as a negative points figure, the local order number and the creation date.
 */
package com.beldetor.adapter.treasure;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.tool.myorder.weibao.entity.PayMentOrderPageList;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class ConsumptionAdapter extends AbstractBaseAdapter<PayMentOrderPageList> {

    public ConsumptionAdapter(Context context, int viewResourceId,
                              List<PayMentOrderPageList> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(final int position, View convertView, final PayMentOrderPageList row) {
        TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
        TextView tvOrderNO = (TextView) convertView.findViewById(R.id.tvOrderNO);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        tvType.setText("维保查询");
        // Math.round gives the nearest whole number with halves rounding up, so an amount of 19.6
        // shows as "-20积分" and 19.4 as "-19积分".
        tvMoney.setText("-" + String.valueOf(Math.round(row.getOrderAmount())) + "积分");
        tvOrderNO.setText("订单号：" + Utils.isNull(row.getLocalOrderNo()));
        tvTime.setText(Utils.isNull(row.getCreateDate()));
    }

}
