/*
 * Fills each ListView row with a SaleWorkSelectCar: status badge, suggested sales type, car name,
 * plate and VIN, suggested price, store, reserved price and a picture. fillInView is the per-row
 * hook called by AbstractBaseAdapter. The reserved price is shown only when the "10001_btn82"
 * permission check passes and is masked otherwise. The class also holds public selection state
 * (list, check, flag, isShow) and an item-checked listener for callers to read and set. fillInView
 * does not read any of this state.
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
import com.beldetor.util.PermissionUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AddOrderSaleCarAdapter extends AbstractBaseAdapter<SaleWorkSelectCar> {

    public SparseArray<Integer> list = new SparseArray<Integer>();

    /**
     * -1 is the starting value, before any setCheck call.
     */
    public int check = -1;

    public int flag = -1;

    public boolean isShow;

    public AddOrderSaleCarAdapter(Context context, int viewResourceId, List<SaleWorkSelectCar> data) {
        super(context, viewResourceId, data);
    }


    @SuppressWarnings("deprecation")
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void fillInView(final int position, View convertView, SaleWorkSelectCar row) {
        TextView tvMain = (TextView) convertView.findViewById(R.id.tvMain);
        TextView tvBrand = (TextView) convertView.findViewById(R.id.tvBrand);
        TextView tvPlate = (TextView) convertView.findViewById(R.id.tvPlate);
        ImageView cbCheck = (ImageView) convertView.findViewById(R.id.cbCheck);
        SimpleDraweeView sdvPic = (SimpleDraweeView) convertView.findViewById(R.id.sdvPic);
        TextView tvFristDate = (TextView) convertView.findViewById(R.id.tvFristDate);
        TextView tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        TextView tvState = (TextView) convertView.findViewById(R.id.tvState);
        TextView tvSaleType = (TextView) convertView.findViewById(R.id.tvSaleType);
        TextView tvTransactionPrice = (TextView) convertView.findViewById(R.id.tvTransactionPrice);

        // A status that comes back from isNull as an empty string hides the badge. Any other
        // status is shown with the red border whatever its wording.
        if("".equals(IsNullString.isNull(row.getRealStatus()))){
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(IsNullString.isNull(row.getRealStatus()));
            tvState.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
        }

        // Only 0 (retail) and 1 (wholesale) set a label. A null or other ID leaves tvSaleType
        // empty.
        tvSaleType.setText("");
        // getFldSaleTypeID returns a boxed value, so the null check must come first; comparing
        // null with 0 would unbox it and throw NullPointerException.
        if(row.getFldSaleTypeID() != null) {
            if(row.getFldSaleTypeID() == 0) {
                tvSaleType.setText("建议销售方式：零售");
            } else if(row.getFldSaleTypeID() == 1) {
                tvSaleType.setText("建议销售方式：批售");
            }
        }

        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
        // Plate and VIN each go through isNull and are joined by " | ".
        tvPlate.setText(IsNullString.isNull(row.getFldPlate()) + " | " + IsNullString.isNull(row.getFldVin()));
        // The price is formatted by floatPrice and followed by 万 inside a red font tag, which
        // Html.fromHtml turns into styled text.
        tvPrice.setText(Html.fromHtml("建议零售价：<font color='red'>" + Utils.floatPrice(row.getFldSalesPrice()) + "万</font>"));
        tvUserName.setText("所在门店：" + IsNullString.isNull(row.getFldSubName()));


        //权限控制
        if(PermissionUtils.checkPermission(convertView.getContext(), "10001_btn82")) {
            tvTransactionPrice.setText(Html.fromHtml("保留价：<font color='red'>" + Utils.floatPrice(Utils.toFloat(Utils.toString(row.getFldReservedPrice()))) + "万</font>"));
        }else {
            tvTransactionPrice.setText("保留价：******");
        }


        String imageUrl;
        // Unlike SalePriceAdapter, this http test is case-sensitive, so an uppercase scheme gets
        // the image_mobile_path prefix added.
        if (Utils.stringIsValid(row.getFldPic1()) && row.getFldPic1().startsWith("http")) {
            imageUrl = row.getFldPic1();
        } else {
            imageUrl = convertView.getResources().getString(R.string.image_mobile_path) + row.getFldPic1();
        }
        sdvPic.setImageURI(imageUrl);

        // Requires an Activity context, because the context is cast to Activity here.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
    }


    public int getCheck() {
        return check;
    }


    /**
     * Only stores the value; it does not refresh any visible rows.
     */
    public void setCheck(int check) {
        this.check = check;
    }


    public int getFlag() {
        return flag;
    }


    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Callback that reports the position of a row whose checked state changed. It is registered
     * through setOnItemCheckedChangedListener.
     */
    public interface OnItemCheckedChangedListener {
        public void onItemCheckedChanged(int position);
    }

    private OnItemCheckedChangedListener onItemCheckedChangedListener;

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Only stores the flag; fillInView does not read it.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
