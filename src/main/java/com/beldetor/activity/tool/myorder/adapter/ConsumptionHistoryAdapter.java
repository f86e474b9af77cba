/*
 * Binds each product row of the consumption history into the list item layout. It shows the
 * service name, the total and unpaid counts and points, and both rates with a "%" appended. It
 * loads an image whose URL is built from a shared prefix and the row's product number.
 */
package com.beldetor.activity.tool.myorder.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.tool.myorder.entity.MyHistoryData.ProductList;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ConsumptionHistoryAdapter extends AbstractBaseAdapter<ProductList> {
	/**
	 * Starts empty, so rows bound before setImgUrl is called get a URL made only of the product
	 * number and ".png".
	 */
	private String imgUrl = "";
	public ConsumptionHistoryAdapter(Context context, int viewResourceId, List<ProductList> data) {
		// Only the context and layout id reach the base adapter.
		super(context, viewResourceId);
	}

	@Override
	protected void fillInView(int position, View convertView, ProductList row) {
		SimpleDraweeView ivWeiBaoPic = (SimpleDraweeView) convertView.findViewById(R.id.ivWeiBaoPic);
		TextView tvWBTotalCount = (TextView) convertView.findViewById(R.id.tvWBTotalCount);
		TextView tvWBTotalPoint = (TextView) convertView.findViewById(R.id.tvWBTotalPoint);
		TextView tvTotalRate = (TextView) convertView.findViewById(R.id.tvTotalRate);
		TextView tvWBNoTotalCount = (TextView) convertView.findViewById(R.id.tvWBNoTotalCount);
		TextView tvWBNoTotalPoint = (TextView) convertView.findViewById(R.id.tvWBNoTotalPoint);
		TextView tvNoTotalRate = (TextView) convertView.findViewById(R.id.tvNoTotalRate);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);

		tvName.setText(Utils.isNull(row.getServicePriceName()));
		tvWBTotalCount.setText(Utils.floatIsNull(row.getTotalCount()));
		tvWBTotalPoint.setText(Utils.floatIsNull(row.getTotalPoint()));
		// Rates use floatIsNullVal and the other numbers use floatIsNull; only the rates get a "%"
		// suffix.
		tvTotalRate.setText(Utils.floatIsNullVal(row.getTotalRate()) + "%");
		tvWBNoTotalCount.setText(Utils.floatIsNull(row.getNoPayCount()));
		tvWBNoTotalPoint.setText(Utils.floatIsNull(row.getNoPayPointCount()));
		tvNoTotalRate.setText(Utils.floatIsNullVal(row.getNoPayRate()) + "%");
		// The prefix and product number are concatenated directly. A prefix "img/" and product
		// number "3" give "img/3.png", so any separator has to be part of the prefix.
		String url = imgUrl + Utils.isNull(row.getProductNo()) + ".png";
		ivWeiBaoPic.setImageURI(url);
	}


	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
