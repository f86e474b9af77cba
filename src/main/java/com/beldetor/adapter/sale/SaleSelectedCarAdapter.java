/*
 * Binds car records into an AbstractBaseAdapter list through fillInView, with a check icon in each
 * row for single selection. The selected position lives in check and is set by the caller. A tap
 * on the icon reports its position to the registered listener, and fillInView draws the icon from
 * check on the next bind. Each row always shows the suggested retail price. The reserved price is
 * shown only when PermissionUtils grants the key passed to it; otherwise it is masked with
 * asterisks.
 */
package com.beldetor.adapter.sale;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;
import com.beldetor.util.PermissionUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Unlike the RecyclerView adapters, this one looks up each view with findViewById on the row view
 * passed to fillInView.
 */
public class SaleSelectedCarAdapter extends AbstractBaseAdapter<SaleWorkSelectCar> {

    private SaleSelectedCarAdapter.OnItemCheckedChangedListener onItemCheckedChangedListener;
    /**
     * -1 means no selection, and in that state the icon's background is left untouched.
     */
    public int check = -1;
    private boolean isShow = false;

    private String mType = "";

	    /**
	     * Stores the type, which the three-argument constructor leaves as "".
	     */
	    public SaleSelectedCarAdapter(Context context, int viewResourceId, String type, List<SaleWorkSelectCar> data) {
        super(context, viewResourceId, data);
        mType = type;
    }

    public SaleSelectedCarAdapter(Context context, int viewResourceId, List<SaleWorkSelectCar> data) {
        super(context, viewResourceId, data);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * View.setBackground was added in API level 16 (JELLY_BEAN), which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void fillInView(final int position, View convertView, SaleWorkSelectCar row) {
        TextView tvBrand = (TextView) convertView.findViewById(R.id.tvBrand);
        TextView tvPlate = (TextView) convertView.findViewById(R.id.tvPlate);
        ImageView btnImageCheck = (ImageView) convertView.findViewById(R.id.cbCheck);
        SimpleDraweeView sdvPic = (SimpleDraweeView) convertView.findViewById(R.id.sdvPic);
        TextView tvVIN = (TextView) convertView.findViewById(R.id.tvFristDate);
        TextView tvSubName = (TextView) convertView.findViewById(R.id.tvUserName);
        TextView tvReservePrice = (TextView) convertView.findViewById(R.id.tvPrice);
		TextView tvReservePrice1 = (TextView) convertView.findViewById(R.id.tvReservedPrice);
        TextView isSaled = (TextView) convertView.findViewById(R.id.tvState);
        TextView olsdvFieldSale = (TextView) convertView.findViewById(R.id.tvSaleType);

        // The sold tag is hidden when the normalised text is ""; otherwise it is shown with a
        // red-bordered background.
        if("".equals(IsNullString.isNull(row.getIsSaled()))){
            isSaled.setVisibility(View.GONE);
        }else{
            isSaled.setVisibility(View.VISIBLE);
            isSaled.setText(IsNullString.isNull(row.getIsSaled()));
            // The drawable is loaded through the row view's Resources and set with setBackground,
            // which needs the API level named on this method.
            isSaled.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));
        }

        // A true isShow hides the icon, and nothing here makes it visible again.
        if (isShow) {
            btnImageCheck.setVisibility(View.GONE);
        }
        // Sale type 0 is retail and 1 is wholesale. A null or any other value leaves the text
        // empty.
        olsdvFieldSale.setText("");
        if (row.getFldSaleTypeID() != null) {
            if (row.getFldSaleTypeID() == 0) {
                olsdvFieldSale.setText("建议销售方式：零售");
            } else if (row.getFldSaleTypeID() == 1) {
                olsdvFieldSale.setText("建议销售方式：批售");
            }
        }
        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
        tvPlate.setText(IsNullString.isNull(row.getFldPlate()));
        tvVIN.setText(IsNullString.isNull(row.getFldVin()));
        // The retail price goes to tvPrice and the reserved price to tvReservedPrice, so both
        // appear in every row.
        tvReservePrice.setText(Html.fromHtml("建议零售价：<font color='red'>"
            + Utils.floatPrice(row.getFldSalesPrice())
            + "万</font>"));

		// When the permission check fails, the red asterisks keep the reserved-price layout while
		// hiding the amount.
		if(PermissionUtils.checkPermission(getContext(), "10001_btn82")){
            tvReservePrice1.setText(Html.fromHtml("保留价：<font color='red'>"
                    + Utils.floatPrice(Utils.toFloat(Utils.toString(row.getFldReservedPrice())))
                    + "万</font>"));
		}else{
            tvReservePrice1.setText(Html.fromHtml("保留价：<font color='red'>******</font>"));
		}

        tvSubName.setText("所在门店："
            + IsNullString.isNull(row.getFldSubName()));
        // The checked state is drawn as the ImageView background, whereas the RecyclerView
        // adapters set its image resource.
        if (check != -1) {
            if (check == position) {
                btnImageCheck.setBackground(convertView.getResources().getDrawable(R.mipmap.icon_image_check));
            } else {
                btnImageCheck.setBackground(convertView.getResources().getDrawable(R.mipmap.icon_image_uncheck));
            }
        }
        // Each bind replaces the listener, so the icon always reports the position of the row it
        // is currently showing.
        btnImageCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemCheckedChangedListener) {
                    onItemCheckedChangedListener.onItemCheckedChanged(position);
                }
            }
        });
        String imageUrl;
        // An "http" prefix in any letter case is used as is. Any other value is appended to the
        // image_mobile_path resource string.
        if (Utils.stringIsValid(row.getFldPic1()) && row.getFldPic1().toLowerCase().startsWith("http")) {
            imageUrl = row.getFldPic1();
        } else {
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getFldPic1();
        }
        sdvPic.setImageURI(imageUrl);
        // The context must be an Activity for this cast to succeed.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public void setOnItemCheckedChangedListener(SaleSelectedCarAdapter.OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    public interface OnItemCheckedChangedListener {
        void onItemCheckedChanged(int position);
    }
}
