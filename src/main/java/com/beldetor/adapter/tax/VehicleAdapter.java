/*
 * Binds TaxVehicles records into recycler rows that show car name, plate, VIN, applicant, date,
 * store, the return method, a status badge and a thumbnail. The badge is reset on every bind and
 * then set from the isReturn code. The thumbnail URL is either used whole or built from a string
 * resource.
 */
package com.beldetor.adapter.tax;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.tax.TaxVehicles;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VehicleAdapter extends RecyclerViewCommonAdapter<TaxVehicles> {

	public VehicleAdapter(Context context, int viewResourceId, List<TaxVehicles> data) {
		super(context, viewResourceId, data);
	}
	@Override
	public void convert(CommonViewHolder holder, TaxVehicles row, int position) {
		TextView tvBrand = (TextView) holder.getView(R.id.tvBrand);
		SimpleDraweeView sdvPic = (SimpleDraweeView) holder.getView(R.id.sdvPic);
		TextView tvPlate = (TextView) holder.getView(R.id.tvPlate);
		TextView tvFristDate = (TextView) holder.getView(R.id.tvFristDate);
		TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
		TextView tvSaleDate = (TextView) holder.getView(R.id.tvSaleDate);
		TextView tvSaleType = (TextView) holder.getView(R.id.tvSaleType);
		TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
		TextView tvState = (TextView) holder.getView(R.id.tvState);
		tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
		// When IsNullString.isNull yields an empty plate, "未上牌" is shown before the separator in
		// place of a plate number.
		if("".equals(IsNullString.isNull(row.getFldPlate()))){
			tvPlate.setText("未上牌 | ");
		}else{
			tvPlate.setText(IsNullString.isNull(row.getFldPlate()) + " | ");
		}
		tvFristDate.setText(IsNullString.isNull(row.getFldVin()));
		tvUserName.setText("申请人：" + IsNullString.isNull(row.getApplyer()));
		tvSaleDate.setText("申请日期："
				+ IsNullString.dateSplit(row.getCreateTime()));
		tvSaleType.setText("所在门店："
				+ IsNullString.isNull(row.getFldSubName()));
		// The tvPrice view shows the return method here. Html.fromHtml renders the value inside
		// the font tag in red after the plain label.
		tvPrice.setText(Html.fromHtml("退车方式："
				+ "<font color='red'>"
				+ IsNullString.isNull(row.getApplyType()) + "</font>"));

		// Codes "0" to "2" set both text and background. Any other code, or an empty one, leaves the
		// badge cleared.
		tvState.setText("");
		// A resource id of 0 removes the background drawable, so a recycled row does not keep the
		// border from its previous status.
		tvState.setBackgroundResource(0);
		if(Utils.stringIsValid(row.getIsReturn())){
			if("0".equals(row.getIsReturn())){
				tvState.setText("已驳回");
				tvState.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
			}else if("1".equals(row.getIsReturn())){
				// Code "1" gets the same red border as a rejection. Only "2" gets the normal
				// border.
				tvState.setText("未处理");
				tvState.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
			}else if("2".equals(row.getIsReturn())){
				tvState.setText("已处理");
				tvState.setBackgroundResource(R.drawable.shape_textview_border);
			}
		}else{
			tvState.setText("");
		}
		String imageUrl;
		// A value that starts with "http" in any letter case is used directly. Otherwise it is
		// appended to the image_mobile_path resource, so "b.png" becomes that prefix followed by
		// "b.png".
		if (Utils.stringIsValid(row.getFldpic1()) && row.getFldpic1().toLowerCase().startsWith("http")) {
			imageUrl = row.getFldpic1();
		} else {
			imageUrl = getContext().getResources().getString(R.string.image_mobile_path) +  row.getFldpic1();
		}
		sdvPic.setImageURI(imageUrl);
		// The context is cast to Activity, so this adapter must be created with an Activity
		// context.
		Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
	}
}
