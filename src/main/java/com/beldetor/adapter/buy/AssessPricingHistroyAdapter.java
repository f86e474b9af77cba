/*
 * Lists pricing history entries, showing each one's save time and store. The first position is
 * drawn as the current entry, with the status icon and accent colour. Every later position uses
 * the gray icon and gray text.
 */
package com.beldetor.adapter.buy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.buy.AssessPricingHistroy;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

public class AssessPricingHistroyAdapter extends AbstractBaseAdapter<AssessPricingHistroy>
{

	public AssessPricingHistroyAdapter(Context context)
	{
		// Built with the row layout only; no data list is passed here.
		super(context, R.layout.item_assess_pricing_histroy);
	}

	@Override
	protected void fillInView(int position, View convertView, AssessPricingHistroy row)
	{
		ImageView ivPricingStatus = (ImageView) convertView.findViewById(R.id.ivPricingStatus);
		TextView tvPricingDate = (TextView) convertView.findViewById(R.id.tvPricingDate);
		TextView tvPricingStore = (TextView) convertView.findViewById(R.id.tvPricingStore);
		TextView tvPricingColor = (TextView) convertView.findViewById(R.id.tvPricingColor);

		// Both branches set the icon and all three text colours. A view bound earlier at another
		// position therefore never keeps the wrong style.
		if (position == 0)
		{
			ivPricingStatus.setImageResource(R.mipmap.icon_assess_pricing_status);
			tvPricingDate.setTextColor(getContext().getResources().getColor(R.color.font_color_assess_pricing_status));
			tvPricingStore.setTextColor(getContext().getResources().getColor(R.color.font_color_assess_pricing_status));
			tvPricingColor.setTextColor(getContext().getResources().getColor(R.color.font_color_assess_pricing_status));
		} else
		{
			ivPricingStatus.setImageResource(R.mipmap.icon_assess_pricing_status_gray);
			tvPricingDate.setTextColor(getContext().getResources().getColor(R.color.little_gray));
			tvPricingStore.setTextColor(getContext().getResources().getColor(R.color.little_gray));
			tvPricingColor.setTextColor(getContext().getResources().getColor(R.color.little_gray));
		}
		tvPricingDate.setText(Utils.toString(row.getFldSaveTimelog()));
		tvPricingStore.setText(Utils.toString(row.getFldSubfullname()));
	}

}
