/*
 * Binds one account-bill row into a list item view. The base adapter supplies the row and its
 * view, and fillInView writes the trade type name and time, picks an icon from the trade type
 * code, and shows the balance after the trade and the trade amount in yuan. The divider under the
 * item shows on every row except the last.
 */
package com.beldetor.adapter.treasure;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.treasure.BillData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class BillAdapter extends AbstractBaseAdapter<BillData> {

    public BillAdapter(Context context, int viewResourceId,
                       List<BillData> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(final int position, View convertView, final BillData row) {
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
        TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        TextView tvMarginPrice = (TextView) convertView.findViewById(R.id.tvMarginPrice);
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
        TextView tvLine = (TextView) convertView.findViewById(R.id.tvLine);
        tvType.setText(Utils.isNull(row.getTradeTypeName()));
        tvTime.setText(Utils.isNull(row.getOperationTime()));
        // Codes "1" to "5" each pick their own icon. A null or any other code sets no background
        // in this method.
        if (row.getTradeType() != null && "1".equals(row.getTradeType())) {
            ivPic.setBackgroundResource(R.mipmap.icon_save);
        } else if ("2".equals(row.getTradeType())) {
            ivPic.setBackgroundResource(R.mipmap.icon_reduction);
        } else if ("3".equals(row.getTradeType())) {
            ivPic.setBackgroundResource(R.mipmap.icon_mention);
        } else if ("4".equals(row.getTradeType())) {
            ivPic.setBackgroundResource(R.mipmap.icon_frozen);
        } else if ("5".equals(row.getTradeType())) {
            ivPic.setBackgroundResource(R.mipmap.icon_thaw);
        }
        // Only the last position hides the divider. With five rows, position 4 hides it and
        // positions 0 to 3 show it. Both branches set the visibility, so the result never depends
        // on the view's earlier state.
        if (getCount() - 1 == position) {
            tvLine.setVisibility(View.GONE);
        } else {
            tvLine.setVisibility(View.VISIBLE);
        }
        // Every ".00" is removed, so "120.00" shows as "120元" while "120.50" stays as it is.
        tvMarginPrice.setText(Utils.isNull(row.getAfterAmount()).replace(".00", "") + "元");
        tvMoney.setText(Utils.isNull(row.getTradeAmount()).replace(".00", "") + "元");
    }

}
