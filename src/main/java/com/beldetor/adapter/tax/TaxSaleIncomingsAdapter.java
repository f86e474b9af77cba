/*
 * Lists OrderPaymentList rows with the item_tax_sale_incomings layout, showing cost type, amount,
 * date and payment type in alternating row colours. Each time notifyDataSetChanged runs, it
 * rebuilds priceTypeIds so that index i holds the price type id of the row at position i.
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

public class TaxSaleIncomingsAdapter extends AbstractBaseAdapter<OrderPaymentList> {

    /**
     * This list lines up with the rows only if notifyDataSetChanged is called after each change to
     * the data.
     */
    public ArrayList<Integer> priceTypeIds = new ArrayList<>();
    public TaxSaleIncomingsAdapter(Context context) {
        super(context, R.layout.item_tax_sale_incomings);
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
        // Both colours are set explicitly because a recycled view keeps its last background. Even
        // positions such as 0 and 2 are little_gray, and odd ones are pure_white.
        if(position % 2 == 0){
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.little_gray));
        }else{
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.pure_white));
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Clearing first drops ids left from the previous data. With zero rows, the loop never
        // runs and the list stays empty.
        priceTypeIds.clear();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            OrderPaymentList detailDataModel = super.getItem(i);
            priceTypeIds.add(detailDataModel.getPriceTypeId());
        }
    }
}
