/*
 * Fills one points-history list item whose layout holds two blocks, one for top-ups and one for
 * refunds; the order status code decides which block is filled and shown. Both blocks take the
 * order name, pay date and recharge amount, each into its own text views, and only the top-up
 * block also shows the payment type name.
 */
package com.beldetor.adapter.treasure;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.pay.PointConsumeAndRecharge;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class TopUpAdapter extends AbstractBaseAdapter<PointConsumeAndRecharge> {

    public TopUpAdapter(Context context, int viewResourceId,
                        List<PointConsumeAndRecharge> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(final int position, View convertView, final PointConsumeAndRecharge row) {
        LinearLayout llTopUp = (LinearLayout) convertView.findViewById(R.id.llTopUp);
        TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        TextView tvPayType = (TextView) convertView.findViewById(R.id.tvPayType);
        LinearLayout llRefund = (LinearLayout) convertView.findViewById(R.id.llRefund);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
        TextView tvSum = (TextView) convertView.findViewById(R.id.tvSum);

        // Status "0902" fills the top-up block and "0904" fills the refund block. Any other status
        // changes nothing. This method makes the filled block visible and hides the other one.
        if ("0902".equals(Utils.isNull(row.getOrderStatus()))) {
            llTopUp.setVisibility(View.VISIBLE);
            llRefund.setVisibility(View.GONE);
            tvType.setText(Utils.isNull(row.getOrderName()));
            // The recharge points are rounded to the nearest whole number before the 元 suffix is
            // added, so 99.5 shows as "100元" and 99.4 as "99元".
            tvMoney.setText(String.valueOf(Math.round(row.getRechargePoint())) + "元");
            tvTime.setText(Utils.isNull(row.getPayDate()));
            tvPayType.setText(Utils.isNull(row.getPayTypeName()));
        } else if ("0904".equals(Utils.isNull(row.getOrderStatus()))) {
            llRefund.setVisibility(View.VISIBLE);
            // Only the shown block's text views are written, so the hidden top-up block keeps
            // whatever text it held before.
            llTopUp.setVisibility(View.GONE);
            tvName.setText(Utils.isNull(row.getOrderName()));
            tvDate.setText(Utils.isNull(row.getPayDate()));
            // Uses the same rounding as the top-up amount, so both blocks show the same figure for
            // the same row.
            tvSum.setText(String.valueOf(Math.round(row.getRechargePoint())) + "元");
        }
    }

}
