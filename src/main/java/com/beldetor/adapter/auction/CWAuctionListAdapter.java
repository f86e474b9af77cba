/*
 * Binds each auction record to a list row: text fields come from the record, a status badge is
 * coloured by whether its text contains "成功", and the car picture is loaded into a
 * SimpleDraweeView from either an absolute URL or a path prefixed with a string resource. Only the
 * row at position 0 shows the tvMain heading. The adapter's context must be an Activity, because
 * the image sizing call at the end casts it.
 */
package com.beldetor.adapter.auction;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.auction.CWAuctionData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 商家拍卖记录适配器
 */
public class CWAuctionListAdapter extends AbstractBaseAdapter<CWAuctionData> {

	public CWAuctionListAdapter(Context context, int viewResourceId,
			List<CWAuctionData> data) {
		super(context, viewResourceId, data);
	}

	/**
	 * The annotation is needed because View.setBackground(Drawable), used for the status badge,
	 * exists only from API 16 (JELLY_BEAN).
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void fillInView(int position, View convertView,
			final CWAuctionData row) {
		TextView tvMain=(TextView)convertView.findViewById(R.id.tvMain);
		TextView tvBrand = (TextView) convertView.findViewById(R.id.tvBrand);
		SimpleDraweeView sdvPic = (SimpleDraweeView) convertView
				.findViewById(R.id.sdvPic);
		TextView tvPlate = (TextView) convertView.findViewById(R.id.tvPlate);
		TextView tvFristDate = (TextView) convertView.findViewById(R.id.tvFristDate);
		TextView tvSaleType = (TextView) convertView.findViewById(R.id.tvSaleType);
		TextView tvStore = (TextView) convertView.findViewById(R.id.tvStore);
		TextView tvSaleDate = (TextView) convertView.findViewById(R.id.tvSaleDate);
		TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);

		// Row views can be reused, so visibility is set in both branches; without the GONE branch
		// a view first bound at position 0 would keep showing the heading when reused for a later
		// row.
		if(position==0){
			tvMain.setVisibility(View.VISIBLE);
		}else {
			tvMain.setVisibility(View.GONE);
		}
		tvBrand.setText(IsNullString.isNull(row.getCarName()));
		// A valid plate is followed by " | " so it reads as one line with the registration date;
		// otherwise the placeholder "车牌未录入" takes its place with the same separator.
		if (Utils.stringIsValid(row.getPlate()))
			tvPlate.setText("" + Utils.toString(row.getPlate()) + " | ");
		else
			tvPlate.setText("车牌未录入 | ");
		// An empty result from dateSplit is treated as "no first registration", shown as " 未上牌";
		// any other result gets " 上牌" appended.
		if ("".equals(IsNullString.dateSplit(row.getPlateFirstDate())))
			tvFristDate.setText(" 未上牌" );
		else
			tvFristDate.setText(IsNullString.dateSplit(row.getPlateFirstDate()) + " 上牌");
		tvSaleType.setText("车辆编号:" + Utils.toString(row.getCarId()));
		tvStore.setText("所在门店:"+IsNullString.isNull(row.getRegionName()) + "\t" + IsNullString.isNull(row.getSubName()));
		tvSaleDate.setText("发拍日期:" + IsNullString.dateSplit(row.getPublishDate()));
		// Every branch sets the colour, background and visibility together, so a reused view never
		// keeps the previous row's badge style; a status containing "成功" is green, anything else
		// red, and an invalid status hides the badge.
		if (Utils.stringIsValid(row.getAllianceAuctionStatusString())) {
			if(row.getAllianceAuctionStatusString().contains("成功")){
				tvStatus.setTextColor(convertView.getResources().getColor(R.color.font_color_green));
				tvStatus.setBackground(convertView.getResources().getDrawable(R.drawable.textview_green_border));
			}else{
				tvStatus.setTextColor(convertView.getResources().getColor(R.color.font_color_red));
				tvStatus.setBackground(convertView.getResources().getDrawable(R.drawable.textview_border));
			}
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(Utils.toString(row.getAllianceAuctionStatusString()));
		} else {
			tvStatus.setVisibility(View.GONE);
		}
		// A valid value starting with "http" in any letter case is used as the full URL; any other
		// value is appended to the image_mobile_path string resource and treated as a relative
		// path.
		String uri = null;
		if (Utils.stringIsValid(row.getCarPic1())
				&& row.getCarPic1().toLowerCase().startsWith("http"))
			uri = row.getCarPic1();
		else
			uri = getContext().getResources()
					.getString(R.string.image_mobile_path)
					+ row.getCarPic1();
		sdvPic.setImageURI(uri);

		// The cast throws ClassCastException if the adapter was built with a non-Activity context.
		Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
	}

}
