/*
 * Binds each ReorganizeProject to one row of the shared item_car_cost layout, where type, remark
 * and cost each fill a text view. No row can be selected; the adapter only displays the list it
 * was given.
 */
package com.beldetor.adapter.car;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.car.ReorganizeProject;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * Reorganize projects of an application, one cost row each: type, remark and cost.
 */
public class ReorganizeProjectAdapter extends AbstractBaseAdapter<ReorganizeProject> {

    public ReorganizeProjectAdapter(Context context, List<ReorganizeProject> data) {
        super(context, R.layout.item_car_cost, data);
    }

    @Override
    protected void fillInView(int position, View convertView, ReorganizeProject row) {
        TextView tvCostType = (TextView) convertView.findViewById(R.id.tvCostType);
        TextView tvCostName = (TextView) convertView.findViewById(R.id.tvCostName);
        TextView tvCostAmount = (TextView) convertView.findViewById(R.id.tvCostAmount);
        tvCostType.setText(row.getType() == null ? "" : row.getType());
        tvCostName.setText(row.getRemark() == null ? "" : row.getRemark());
        // Cost is tested for null first because String.valueOf on a null object yields the text
        // "null". Any other value shows in its toString form.
        tvCostAmount.setText(row.getCost() == null ? "" : String.valueOf(row.getCost()));
    }
}
