/*
 * Fills one row of the payment record list from a PayMentOrderPageList. It writes the order number
 * and creation date with fixed label prefixes, and the amount on its own.
 */
package com.beldetor.activity.tool.myorder.weibao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.tool.myorder.weibao.entity.PayMentOrderPageList;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 维保支付记录
 */
public class WeibaoQueryRecordsAdapter extends AbstractBaseAdapter<PayMentOrderPageList> {

    public WeibaoQueryRecordsAdapter(Context context, int viewResourceId, List<PayMentOrderPageList> rows) {
        super(context, viewResourceId, rows);
    }

    @Override
    protected void fillInView(int position, View convertView, PayMentOrderPageList row) {
        // Views are looked up on every fill. The layout must hold tvOrder, tvCreateTime and
        // tvIntegral, or setText throws on a null view.
        TextView tvOrder = (TextView) convertView.findViewById(R.id.tvOrder);
        TextView tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
        TextView tvIntegral = (TextView) convertView.findViewById(R.id.tvIntegral);

        tvOrder.setText("交易单号：" + Utils.isNull(row.getLocalOrderNo()));
        tvCreateTime.setText("创建时间：" + Utils.isNull(row.getCreateDate()));
        // orderAmount is a Float here, so this Utils.isNull call takes a Float rather than a
        // String.
        tvIntegral.setText(Utils.isNull(row.getOrderAmount()));
    }
}
