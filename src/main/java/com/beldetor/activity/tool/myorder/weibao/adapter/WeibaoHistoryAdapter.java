/*
 * Fills one row of the history list from a HistoryData; WeibaoHistoryFragmeng creates this adapter
 * over its row list. fillInView gets a row and its view and writes five texts: order number, VIN
 * and creation date with fixed label prefixes, and the status name and amount as they are.
 */
package com.beldetor.activity.tool.myorder.weibao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.tool.myorder.weibao.entity.HistoryData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 维保查询记录
 */
public class WeibaoHistoryAdapter extends AbstractBaseAdapter<HistoryData> {

    public WeibaoHistoryAdapter(Context context, int viewResourceId, List<HistoryData> rows) {
        super(context, viewResourceId, rows);
    }

    @Override
    protected void fillInView(int position, View convertView, HistoryData row) {
        // The item layout must contain all five IDs. A missing one makes findViewById return null,
        // and the setText below then throws.
        TextView tvOrder = (TextView) convertView.findViewById(R.id.tvOrder);
        TextView tvVin = (TextView) convertView.findViewById(R.id.tvVin);
        TextView tvPayStatus = (TextView) convertView.findViewById(R.id.tvPayStatus);
        TextView tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
        TextView tvIntegral = (TextView) convertView.findViewById(R.id.tvIntegral);

        tvOrder.setText("交易单号：" + Utils.isNull(row.getLocalOrderNo()));
        tvVin.setText("VIN：" + Utils.isNull(row.getVin()));
        tvPayStatus.setText(Utils.isNull(row.getOrderStatusName()));
        tvCreateTime.setText("创建时间：" + Utils.isNull(row.getCreateDate()));
        tvIntegral.setText(Utils.isNull(row.getOrderAmount()));
    }
}
