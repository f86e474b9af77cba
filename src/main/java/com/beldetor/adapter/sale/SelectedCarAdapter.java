/*
 * Binds one selected-car entry per list row: model name, plate and VIN, suggested sale type,
 * suggested retail price, store, an optional status tag and a thumbnail. Each row's selection
 * marker shows single selection when check holds a position, and otherwise shows the positions
 * stored as keys in list. Tapping a marker only reports the row position to the listener. The
 * adapter changes no selection state itself, so the listener has to update check or list and then
 * refresh the adapter before the new marker appears.
 */
package com.beldetor.adapter.sale;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 已选车辆列表
 */
public class SelectedCarAdapter extends AbstractBaseAdapter<SaleWorkSelectCar> {

	/**
	 * Holds the positions shown as selected. Only its keys are read, never its values, and only
	 * while check is -1.
	 */
	public SparseArray<Integer> list = new SparseArray<Integer>();
    public int check = -1;
	public int flag = -1;//不等于-1时隐藏选择框
	/**
	 * True hides the selection marker; false shows it unless flag hides it later in fillInView.
	 */
	public boolean isShow;
	private OnItemCheckedChangedListener onItemCheckedChangedListener;

	public SelectedCarAdapter(Context context, int viewResourceId,
                              List<SaleWorkSelectCar> data) {
		super(context, viewResourceId, data);
	}

	/**
	 * API 16 is targeted because View.setBackground, used for the status tag and the marker, is
	 * only available from that level.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	@Override
	protected void fillInView(final int position, View convertView,
							  SaleWorkSelectCar row) {
		TextView tvMain = (TextView) convertView.findViewById(R.id.tvMain);
		TextView tvBrand = (TextView) convertView.findViewById(R.id.tvBrand);
		TextView tvPlate = (TextView) convertView.findViewById(R.id.tvPlate);
		final ImageView cbCheck = (ImageView) convertView.findViewById(R.id.cbCheck);
		SimpleDraweeView sdvPic = (SimpleDraweeView) convertView.findViewById(R.id.sdvPic);
		TextView tvFristDate = (TextView) convertView.findViewById(R.id.tvFristDate);
		TextView tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
		TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
		TextView tvState = (TextView) convertView.findViewById(R.id.tvState);
		TextView tvSaleType = (TextView) convertView.findViewById(R.id.tvSaleType);

		// Only the first row shows the tvMain heading.
		if (position == 0)
			tvMain.setVisibility(View.VISIBLE);
		else
			tvMain.setVisibility(View.GONE);

		//判断是否显示checkbox
		if (isShow)
			cbCheck.setVisibility(View.GONE);
		else
			cbCheck.setVisibility(View.VISIBLE);

		//显示订单状态
		if ("".equals(IsNullString.isNull(row.getIsSaled())))
			tvState.setVisibility(View.GONE);
		else {
			tvState.setVisibility(View.VISIBLE);
			tvState.setText(IsNullString.isNull(row.getIsSaled()));
			tvState.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));
		}

		//显示销售方式
		tvSaleType.setText("");
		// The boxed ID is null-checked before unboxing. A value of 0 means retail and 1 means
		// wholesale; any other value keeps the empty text set just above, which also clears text
		// left over from a recycled row.
		if (row.getFldSaleTypeID() != null) {
			if (row.getFldSaleTypeID() == 0)
				tvSaleType.setText("建议销售方式："+ "零售");
			else if (row.getFldSaleTypeID() == 1)
				tvSaleType.setText("建议销售方式："+ "批售");
		}

		//车型名称
		tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
		//车牌号和车架号
		tvPlate.setText(IsNullString.isNull(row.getFldPlate()) + " | "+ IsNullString.isNull(row.getFldVin()));
		//销售价格
		tvPrice.setText(Html.fromHtml("建议零售价：" + "<font color='red'>" + Utils.floatPrice(row.getFldSalesPrice())+ "万</font>"));
		//所在门店
		tvUserName.setText("所在门店："+ IsNullString.isNull(row.getFldSubName()));

		//flag不等于-1时隐藏选择框
		if (flag != -1)
			cbCheck.setVisibility(View.GONE);

		//设置了check时只选中该行，否则按list中的选中项显示
		if (check != -1) {
			// With check set, for example check = 2, only row 2 shows the checked icon, whatever
			// list holds.
			if (check == position) {
				cbCheck.setBackground(convertView.getResources().getDrawable(R.mipmap.icon_image_check));
			} else {
				cbCheck.setBackground(convertView.getResources().getDrawable(R.mipmap.icon_image_uncheck));
			}
		} else {
			// indexOfKey returns a negative value for an absent key, so a row is checked only when
			// its position is a key in list.
			if (list.indexOfKey(position) >= 0)
				cbCheck.setBackground(convertView.getResources().getDrawable(R.mipmap.icon_image_check));
			else
				cbCheck.setBackground(convertView.getResources().getDrawable(R.mipmap.icon_image_uncheck));
		}

		/**
		 * 点击选择框时通知监听器
		 */
		cbCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onItemCheckedChangedListener != null) {
					onItemCheckedChangedListener.onItemCheckedChanged(position);
				}
			}
		});

		//缩略图
		String imageUrl;
		// A valid path that starts with http in any letter case is used as is; any other value is
		// appended to the image_mobile_path string resource.
		if (Utils.stringIsValid(row.getFldPic1()) && row.getFldPic1().toLowerCase().startsWith("http"))
			imageUrl = row.getFldPic1();
		else
			imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getFldPic1();
		sdvPic.setImageURI(imageUrl);
		// This cast needs an Activity context; any other Context type makes it throw
		// ClassCastException.
		Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
	}

	public int getCheck() {
		return check;
	}

	public void setCheck(int check) {
		this.check = check;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public interface OnItemCheckedChangedListener {
		void onItemCheckedChanged(int position);
	}

	public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
		this.onItemCheckedChangedListener = onItemCheckedChangedListener;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}
}
