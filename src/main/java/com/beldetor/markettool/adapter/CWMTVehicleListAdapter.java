/*
 * Binds vehicle records into the rows of a recycler list. convert fills one row's views from a
 * CWMTVehicleData, showing fixed fallback text when the plate, first-registration date or sales
 * price is empty, and setting badge icons from numeric flags. A tap on a row's state view is
 * passed on, with that row's position, to the listener the host registers through
 * setOnItemCheckedChangedListener. The type field is only stored and returned; convert never reads
 * it.
 */
package com.beldetor.markettool.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.beldetor.markettool.R;
import com.beldetor.markettool.entity.CWMTVehicleData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWMTVehicleListAdapter extends RecyclerViewCommonAdapter<CWMTVehicleData> {

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;
    public CWMTVehicleListAdapter(Context context, int layoutId, List<CWMTVehicleData> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Runs for each bound row. Rows are recycled, so every visibility set here covers both its
     * shown and hidden case; otherwise a badge from an earlier record could stay on screen.
     */
    @Override
    public void convert(CommonViewHolder holder, final CWMTVehicleData row, final int position) {

        TextView tvBrand = holder.getView(R.id.tvBrand);
        SimpleDraweeView sdvPic = holder.getView(R.id.sdvPic);
        ImageView ivCertification = holder.getView(R.id.ivCertification);
        ImageView ivConsignment = holder.getView(R.id.ivConsignment);
        TextView tvPlate = holder.getView(R.id.tvPlate);
        TextView tvFristDate = holder.getView(R.id.tvFristDate);
        TextView tvKm = holder.getView(R.id.tvKm);
        TextView tvAge = holder.getView(R.id.tvAge);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvStore = holder.getView(R.id.tvStore);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TextView tvState = holder.getView(R.id.tvState);

        tvBrand.setText(Utils.isNull(row.getFldCarName()));
        // The fallback branch runs when Utils.isNull gives back an empty string for the plate. The
        // trailing " | " separates the plate from the date text shown after it.
        if ("".equals(Utils.isNull(row.getFldPlate()))) {
            tvPlate.setText("车牌未录入 | ");
        } else {
            tvPlate.setText(Utils.isNull(row.getFldPlate()) + " | ");
        }

        if ("".equals(Utils.isNull(row.getFldPlateFirstDate()))) {
            tvFristDate.setText(" --上牌");
        } else {
            tvFristDate.setText(Utils.dateSplit(row.getFldPlateFirstDate()) +" 上牌");
        }


        tvKm.setText(" | "+ Utils.floatPrice(row.getFldKM()) + "万公里");
        tvAge.setText(Html.fromHtml("库龄：" + Utils.isNull(row.getFldStorageDate()) + "天"));
        tvUserName.setVisibility(View.VISIBLE);
        tvStore.setVisibility(View.VISIBLE);

        // Only a value of exactly 2 shows the certification icon. Every other value falls into the
        // first branch and hides it.
        if (row.getIsLegalize() != 2) {
            ivCertification.setVisibility(View.GONE);
        } else if (row.getIsLegalize() == 2) {
            ivCertification.setVisibility(View.VISIBLE);
            ivCertification.setImageResource(R.mipmap.icon_certification);
        }

        tvUserName.setText("评估师：" + Utils.isNull(row.getAssessmentId()));
        tvStore.setText("所在门店：" + Utils.isNull(row.getFldSubName()));
        // The red HTML price appears only when the price is non-null and above zero; a null, zero
        // or negative price shows the dash text. For example, 12.5 is formatted by
        // Utils.floatPrice and wrapped in a red font tag.
        tvPrice.setText((row.getFldSalesPrice() != null && !(row.getFldSalesPrice().floatValue() <= 0)) ? Html.fromHtml("建议零售价：<font color='red'>" + Utils.floatPrice(row.getFldSalesPrice()) + "万</font>") : "建议零售价：--");
        tvPrice.setVisibility(View.VISIBLE);
        if (row.getIsConsignment() == 1) {
            ivConsignment.setVisibility(View.VISIBLE);
        } else {
            ivConsignment.setVisibility(View.GONE);
        }
        // A new click listener is attached on every bind and captures this call's position. It
        // does nothing until a listener has been registered.
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCheckedChangedListener != null) {
                    onItemCheckedChangedListener.onItemCheckedChanged(position);
                }
            }
        });

        sdvPic.setImageURI(Utils.getValidImagePath(getContext(), row.getPicture()));
        // getContext() is cast to Activity, so the adapter must be built with an Activity context,
        // or binding throws ClassCastException.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);

    }


    private OnItemCheckedChangedListener onItemCheckedChangedListener;

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    /**
     * Callback for taps on a row's state view; it receives the adapter position captured at bind
     * time.
     */
    public interface OnItemCheckedChangedListener {

        void onItemCheckedChanged(int position);
    }

}
