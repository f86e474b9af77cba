/*
 * Lists OrderPaymentList rows with the item_tax_buy_incomings layout, showing cost type, amount,
 * date and payment type in alternating row colours. Each time notifyDataSetChanged runs, it
 * rebuilds priceTypeIds so that entry i holds the price type id of row i.
 */
package com.beldetor.adapter.tax;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;

public class TaxBuyIncomingsAdapter extends AbstractBaseAdapter<OrderPaymentList> {

    /**
     * This list matches the rows only when notifyDataSetChanged runs after every data change.
     */
    public ArrayList<Integer> priceTypeIds = new ArrayList<>();
    public TaxBuyIncomingsAdapter(Context context) {
        super(context, R.layout.item_tax_buy_incomings);
    }

    @Override
    protected void fillInView(int position, View convertView, OrderPaymentList row) {
        TextView tvCostType = (TextView) convertView.findViewById(R.id.tvCostType);
        TextView tvCostAmount = (TextView) convertView.findViewById(R.id.tvCostAmount);
        TextView tvCostDate = (TextView) convertView.findViewById(R.id.tvCostDate);
        TextView tvPayType = (TextView) convertView.findViewById(R.id.tvPayType);

        tvCostType.setText(row.getPriceName());
        tvCostAmount.setText(Utils.toString(row.getPriceValue()));
        tvCostDate.setText(row.getPriceDate());
        tvPayType.setText(row.getPayTypeName());
        // Both branches set a colour because recycled views keep their old background. Positions
        // 0, 2 and 4 get little_gray, and 1, 3 and 5 get pure_white.
        if(position % 2 == 0){
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.little_gray));
        }else{
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.pure_white));
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The list is cleared before refilling, so ids from an earlier data set never remain. An
        // empty adapter leaves it empty.
        priceTypeIds.clear();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            OrderPaymentList detailDataModel = super.getItem(i);
            priceTypeIds.add(detailDataModel.getPriceTypeId());
        }
    }
}
