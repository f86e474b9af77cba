/*
 * Binds TaxFreeData records into recycler rows that show car name, plate, VIN, applicant, date,
 * store, an audit badge and a thumbnail. The badge follows the audit type name, not a numeric
 * code. The thumbnail URL is either used whole or built from a string resource.
 */
package com.beldetor.adapter.tax;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.tax.TaxFreeData;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FreeAdapter extends RecyclerViewCommonAdapter<TaxFreeData> {

    public FreeAdapter(Context context, int viewResourceId, List<TaxFreeData> data) {
        super(context, viewResourceId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, TaxFreeData row, int position) {
        TextView tvBrand = (TextView) holder.getView(R.id.tvBrand);
        SimpleDraweeView sdvPic = (SimpleDraweeView) holder.getView(R.id.sdvPic);
        TextView tvPlate = (TextView) holder.getView(R.id.tvPlate);
        TextView tvFristDate = (TextView) holder.getView(R.id.tvFristDate);
        TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvSaleDate = (TextView) holder.getView(R.id.tvSaleDate);
        TextView tvSaleType = (TextView) holder.getView(R.id.tvSaleType);
        TextView tvState = (TextView) holder.getView(R.id.tvState);
        tvBrand.setText(IsNullString.isNull(row.getCarName()));
        // When IsNullString.isNull yields an empty plate, "未上牌" stands in for the plate number
        // before the separator.
        if ("".equals(IsNullString.isNull(row.getPlate()))) {
            tvPlate.setText("未上牌 | ");
        } else {
            tvPlate.setText(IsNullString.isNull(row.getPlate())
                    + " | ");
        }
        tvFristDate.setText(IsNullString.isNull(row.getVin()));
        tvUserName.setText("申请人：" + IsNullString.isNull(row.getApplyName()));
        tvSaleDate.setText("申请日期："
                + IsNullString.dateSplit(row.getApplyDate()));
        tvSaleType.setText("所在门店："
                + IsNullString.isNull(row.getSubName()));

        // A null audit name hides the badge. Every non-null name, even an empty one, makes the
        // badge visible.
        if (null != row.getAuditingTypeName()) {
            tvState.setVisibility(View.VISIBLE);
            // Only the exact text "审核中" keeps its wording, with a red border. Any name containing
            // "驳回" is shortened to "已驳回", also in red. All other names show as given with the
            // normal border.
            if ("审核中".equals(row.getAuditingTypeName())) {
                tvState.setText("审核中");
                tvState.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
            } else if (row.getAuditingTypeName().contains("驳回")) {
                tvState.setText("已驳回");
                tvState.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
            } else {
                tvState.setText(row.getAuditingTypeName());
                tvState.setBackgroundResource(R.drawable.shape_textview_border);
            }
        } else {
            tvState.setVisibility(View.GONE);
        }
        String imageUrl;
        // A pic value that starts with "http" in any case is used directly. Otherwise it is
        // appended to the image_mobile_path resource, so "a.jpg" becomes that prefix followed by
        // "a.jpg".
        if (Utils.stringIsValid(row.getPic()) && row.getPic().toLowerCase().startsWith("http")) {
            imageUrl = row.getPic();
        } else {
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path) +  row.getPic();
        }
        sdvPic.setImageURI(imageUrl);
        // The context is cast to Activity, so the adapter must be created from one.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
    }
}
