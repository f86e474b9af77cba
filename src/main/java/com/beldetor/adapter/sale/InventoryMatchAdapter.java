/*
 * Fills each ListView row with an InventoryMatchData car: a heading on the first row only, a
 * status badge, the suggested sales type, the car name, plate and VIN, the suggested price, the
 * store and a picture. fillInView is the per-row hook called by AbstractBaseAdapter. The
 * constructor takes no data list, unlike the other adapters here. The picture path is always
 * prefixed with the image_mobile_path resource.
 */
package com.beldetor.adapter.sale;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.sale.InventoryMatchData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class InventoryMatchAdapter extends AbstractBaseAdapter<InventoryMatchData> {

    private AsyncImageLoader imageLoader;

    public InventoryMatchAdapter(Context context, int viewResourceId) {
        super(context, viewResourceId);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void fillInView(int position, View convertView, InventoryMatchData row) {

        TextView tvMain = (TextView) convertView.findViewById(R.id.tvMain);
        TextView tvBrand = (TextView) convertView.findViewById(R.id.tvBrand);
        TextView tvPlate = (TextView) convertView.findViewById(R.id.tvPlate);
        SimpleDraweeView sdvPic = (SimpleDraweeView) convertView.findViewById(R.id.sdvPic);
        TextView tvFristDate = (TextView) convertView.findViewById(R.id.tvFristDate);
        TextView tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        TextView tvState = (TextView) convertView.findViewById(R.id.tvState);
        TextView tvSaleType = (TextView) convertView.findViewById(R.id.tvSaleType);

        // Only row 0 shows tvMain, so the heading appears once at the top. The else branch is
        // needed because recycled views may still have it visible from an earlier bind.
        if (position == 0) {
            tvMain.setVisibility(View.VISIBLE);
        } else {
            tvMain.setVisibility(View.GONE);
        }

        // An empty status from isNull hides the badge; otherwise the text is shown on the red
        // border.
        if ("".equals(IsNullString.isNull(row.getRealStatus()))) {
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(IsNullString.isNull(row.getRealStatus()));
            // setBackground needs API 16, which the TargetApi annotation covers, and
            // getDrawable(int) is deprecated, which the warning suppression covers.
            tvState.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));
        }

        // Cleared first so a recycled view doesn't keep the previous row's label when the ID is
        // neither 0 nor 1.
        tvSaleType.setText("");
        if (row.getSaleTypeID() == 0) {
            tvSaleType.setText("建议销售方式：零售");
        } else if (row.getSaleTypeID() == 1) {
            tvSaleType.setText("建议销售方式：批售");
        }

        tvBrand.setText(IsNullString.isNull(row.getCarName()));
        tvPlate.setText(IsNullString.isNull(row.getPlate()));
        // The VIN, not a date, is written into tvFristDate.
        tvFristDate.setText(IsNullString.isNull(row.getVin()));
        tvPrice.setText(Html.fromHtml("建议零售价：<font color='red'>" + Utils.floatPrice(row.getSalesPrice()) + "万</font>"));
        tvUserName.setText("所在门店：" + IsNullString.isNull(row.getSubName()));

        // There is no http check here, so every picture value is treated as a relative path under
        // image_mobile_path.
        String imageUrl = convertView.getResources().getString(R.string.image_mobile_path) + row.getCarPic();
        sdvPic.setImageURI(imageUrl);

        // The context is cast to Activity, so the adapter must be built with an Activity context.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
    }

}
