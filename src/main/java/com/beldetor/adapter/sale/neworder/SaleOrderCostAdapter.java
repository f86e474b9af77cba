/*
 * Shows a sale order's cost lines as name and amount rows with alternating backgrounds. On each
 * data refresh it rebuilds the list of category IDs and the total cost, and it hands the total to
 * the hosting screen when that screen is the expense application activity.
 */
package com.beldetor.adapter.sale.neworder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.car.vehicle.ExpendApplyActivity;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;

/**
 * 销售订单-费用信息适配器
 */
public class SaleOrderCostAdapter extends AbstractBaseAdapter<CarCostRecordDetailDataModel> {

	/**
	 * Holds the category IDs of the current rows in row order, duplicates included; it is rebuilt
	 * on every notifyDataSetChanged.
	 */
	public ArrayList<String> carCostCatagorys = new ArrayList<>();

	public SaleOrderCostAdapter(Context context) {
		super(context, R.layout.item_sale_order_cost);
	}

	@Override
	protected void fillInView(int position, View convertView, CarCostRecordDetailDataModel row) {
		TextView tvCostName = (TextView) convertView.findViewById(R.id.tvCostName);
		TextView tvCostAmount = (TextView) convertView.findViewById(R.id.tvCostAmount);

		tvCostName.setText(row.getCostCategoryIDName());
		tvCostAmount.setText(Utils.toString(row.getAmount()));

		//偶数行为浅灰色，奇数行为白色
		if (position % 2 == 0)
			convertView.setBackgroundColor(getContext().getResources().getColor(R.color.little_gray));
		else
			convertView.setBackgroundColor(getContext().getResources().getColor(R.color.pure_white));
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		// Cleared first so that repeated refreshes do not pile up IDs.
		carCostCatagorys.clear();
		int count = getCount();
		float totalCosts = 0;
		for (int i = 0; i < count; i++) {
			CarCostRecordDetailDataModel detailDataModel = super.getItem(i);
			carCostCatagorys.add(detailDataModel.getCostCategoryID());
			// A null amount counts as zero, so amounts 1.5, null and 2 total 3.5.
			totalCosts += detailDataModel.getAmount() == null ? 0 : detailDataModel.getAmount();
		}

		//更新总费用
		if (getContext() instanceof ExpendApplyActivity) {
			((ExpendApplyActivity) getContext()).updateViewByTotalCosts(totalCosts);
		}
	}

}
