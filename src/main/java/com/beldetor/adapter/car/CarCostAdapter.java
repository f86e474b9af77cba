/*
 * Lists car cost records with category, name and amount on alternating backgrounds. Whenever the
 * data set changes, it rebuilds a list of category IDs in item order and totals the amounts. It
 * pushes that total to the hosting ExpendApplyActivity when that activity is the context.
 */
package com.beldetor.adapter.car;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.car.vehicle.ExpendApplyActivity;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;

public class CarCostAdapter extends AbstractBaseAdapter<CarCostRecordDetailDataModel> {

    /**
     * Category ID of each item, in adapter order; only notifyDataSetChanged keeps it current.
     */
    public ArrayList<String> carCostCatagorys = new ArrayList<>();
    public CarCostAdapter(Context context) {
        super(context, R.layout.item_car_cost);
    }

    @Override
    protected void fillInView(int position, View convertView, CarCostRecordDetailDataModel row) {

        TextView tvCostType = (TextView) convertView.findViewById(R.id.tvCostType);
        TextView tvCostName = (TextView) convertView.findViewById(R.id.tvCostName);
        TextView tvCostAmount = (TextView) convertView.findViewById(R.id.tvCostAmount);

        tvCostName.setText(row.getCostCategoryIDName());
        tvCostAmount.setText(Utils.toString(row.getAmount()));
        tvCostType.setText(row.getCostCategoryParentName());

        // Even positions are gray and odd ones white; both branches set a colour so a reused view
        // loses its previous one.
        if(position%2==0){
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.little_gray));
        }else{
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.pure_white));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Cleared and rebuilt from scratch on each call, so entries never pile up across
        // refreshes.
        carCostCatagorys.clear();
        int count = getCount();
        float totalCosts = 0f;
        CarCostRecordDetailDataModel detailDataModel;
        for (int i=0; i<count; i++) {
            detailDataModel = super.getItem(i);
            carCostCatagorys.add(detailDataModel.getCostCategoryID());
            // A null amount counts as zero, so 100, null and 50.5 give 150.5, summed in float.
            totalCosts += (detailDataModel.getAmount() == null ? 0f : detailDataModel.getAmount().floatValue());
        }

        // Any other context gets no total.
        if(getContext() instanceof ExpendApplyActivity) {
            ((ExpendApplyActivity)getContext()).updateViewByTotalCosts(totalCosts);
        }
    }
}
