/*
 * Binds TaxBuy records into recycler rows that show car name, plate, VIN, applicant, date, store,
 * a status badge, two amounts and a thumbnail. The label field picks the mode. A null label shows
 * payment amounts and status names, and "Sale" shows their collection counterparts. In both modes,
 * convert maps the status code from Utils.toString to a badge text, and setState then styles that
 * text. Set the label before rows are bound, because convert reads it on every bind.
 */
package com.beldetor.adapter.tax;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.tax.TaxBuy;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BuyAdapter extends RecyclerViewCommonAdapter<TaxBuy> {

    /**
     * Only null and "Sale" are recognised. Any other value makes convert leave the status badge,
     * both amount views and the retired-car icon unchanged.
     */
    public String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public BuyAdapter(Context context, int viewResourceId, List<TaxBuy> data) {
        super(context, viewResourceId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, TaxBuy row, int position) {
        TextView tvBrand = (TextView) holder.getView(R.id.tvBrand);
        SimpleDraweeView sdvPic = (SimpleDraweeView) holder.getView(R.id.sdvPic);
        TextView tvPlate = (TextView) holder.getView(R.id.tvPlate);
        TextView tvFristDate = (TextView) holder.getView(R.id.tvFristDate);
        TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvSaleDate = (TextView) holder.getView(R.id.tvSaleDate);
        TextView tvSaleType = (TextView) holder.getView(R.id.tvSaleType);
        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        TextView tvPayment = (TextView) holder.getView(R.id.tvPayment);
        TextView tvState = (TextView) holder.getView(R.id.tvState);
        ImageView ivRetiredCar = (ImageView) holder.getView(R.id.ivRetiredCar);
        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
        // When IsNullString.isNull yields an empty plate, the text "未上牌" stands in for the plate
        // number and keeps the same separator.
        if ("".equals(IsNullString.isNull(row.getFldPlate()))) {
            tvPlate.setText("未上牌  |  ");
        } else {
            tvPlate.setText(IsNullString.isNull(row.getFldPlate())
                    + "  |  ");
        }
        tvFristDate.setText(IsNullString.isNull(row.getFldVin()));
        tvUserName.setText("申请人：" + IsNullString.isNull(row.getCreator()));
        tvSaleDate.setText("申请日期："
                + IsNullString.dateSplit(row.getCreateTime()));
        tvSaleType.setText("所在门店："
                + IsNullString.isNull(row.getFldSubName()));
        String stateName = "";
        if (this.label == null) {
            // Codes "0" to "3" map to a name. Any other code leaves stateName empty, which makes
            // setState hide the badge.
            switch (Utils.toString(row.getIsReturn())) {
                case "0":
                    stateName = "已驳回";
                    break;
                case "1":
                    stateName = "申请付款";
                    break;
                case "2":
                    stateName = "已付款";
                    break;
                case "3":
                    stateName = "部分付款";
                    break;
            }
            setState(tvState, stateName);
            // Html.fromHtml turns the font tag into a red span, so only the formatted figure and
            // its "万" unit appear in red after the label.
            tvPrice.setText(Html.fromHtml("申请付款：<font color='red'>"
                    + Utils.floatPrice(row.getApplyPayPrice()) + "万</font>"));
            tvPayment.setText(Html.fromHtml("实际付款：<font color='red'>"
                    + Utils.floatPrice(row.getApplyPayDealWithPrice())
                    + "万</font>"));
            // The retired-car icon appears only in payment mode, and only when getWhetherRemoved
            // returns 1.
            ivRetiredCar.setVisibility(row.getWhetherRemoved() == 1? View.VISIBLE: View.GONE);
        } else if ("Sale".equals(this.label)) {
            switch (Utils.toString(row.getIsReturn())) {
                case "0":
                    stateName = "已驳回";
                    break;
                case "1":
                    stateName = "申请收款";
                    break;
                case "2":
                    stateName = "已收款";
                    break;
                case "3":
                    stateName = "部分收款";
                    break;
            }
            setState(tvState, stateName);
            tvPrice.setText(Html.fromHtml("申请收款：<font color='red'>"
                    + Utils.floatPrice(row.getApplySalePrice()) + "万</font>"));
            tvPayment.setText(Html.fromHtml("实际收款：<font color='red'>"
                    + Utils.floatPrice(row.getApplySaleDealWithPrice())
                    + "万</font>"));
            ivRetiredCar.setVisibility( View.GONE);
        }

        String imageUrl;
        if (Utils.stringIsValid(row.getPictureUrl()) && row.getPictureUrl().toLowerCase().startsWith("http")) {
            imageUrl = row.getPictureUrl();
        } else {
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path) +  row.getPictureUrl();
        }
        sdvPic.setImageURI(imageUrl);
        // The context is cast to Activity here, so this adapter must be created with an Activity
        // context.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
    }

    /**
     * 设置状态背景
     *
     * @param tv :控件
     * @param state：内容
     */
    private void setState(TextView tv, String state) {
        // An empty or invalid state hides the badge. Otherwise the text is shown and the checks
        // below choose the border.
        if (!Utils.stringIsValid(state)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(state);
            // "已驳回" is tested first because it also contains "已", which the next branch would
            // otherwise match and give the normal border. With the codes above, "已付款" and "已收款"
            // get the normal border, while "申请付款" and "部分付款" fall through to the red one.
            if (state.contains("已驳回")) {
                tv.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
            } else if (state.contains("在库") || state.contains("成功") || state.contains("通过") || state.contains("成交")
                    || state.contains("已") || state.contains("完成") || state.contains("1")) {
                tv.setBackgroundResource(R.drawable.shape_textview_border);
            } else {
                tv.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
            }
        }
    }
}
