/*
 * Binds one VehicleData row into a RecyclerView item through CommonViewHolder. The type field
 * chooses the mode: 4 shows the sale block with one price-status badge, and any other value shows
 * the owner block with assessor, store, attention count, optional retail price and five status
 * badges. Mileage and prices are formatted by Utils.floatPrice. setState turns each status string
 * into visibility, text and a border resource, and picture paths that already start with http are
 * used unchanged.
 */
package com.beldetor.adapter.newcar;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.newcar.VehicleData;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.beldetor.util.PermissionUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VehicleListAdapter extends RecyclerViewCommonAdapter<VehicleData> {


    /**
     * Only 4 is tested in convert; the default 0 and every other value select the owner layout.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VehicleListAdapter(Context context, int viewResourceId, List<VehicleData> data) {
        super(context, viewResourceId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, VehicleData row, int position) {
        TextView tvBrand = (TextView) holder.getView(R.id.tvBrand);
        SimpleDraweeView sdvPic = (SimpleDraweeView) holder.getView(R.id.sdvPic);
        ImageView ivCertification = (ImageView) holder.getView(R.id.ivCertification);
        ImageView ivConsignment = (ImageView) holder.getView(R.id.ivConsignment);

        TextView tvPlate = (TextView) holder.getView(R.id.tvPlate);
        TextView tvFristDate = (TextView) holder.getView(R.id.tvFristDate);
        TextView tvKm = (TextView) holder.getView(R.id.tvKm);
        TextView tvAge = (TextView) holder.getView(R.id.tvAge);

        TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvStore = (TextView) holder.getView(R.id.tvStore);
        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        TextView tvAttention = (TextView) holder.getView(R.id.tvAttention);

        TextView tvKuCun = (TextView) holder.getView(R.id.tvKuCun);
        TextView tvDingJia = (TextView) holder.getView(R.id.tvDingJia);
        TextView tvZhengBei = (TextView) holder.getView(R.id.tvZhengBei);
        TextView tvYiKu = (TextView) holder.getView(R.id.tvYiKu);
        TextView tvShiShi = (TextView) holder.getView(R.id.tvShiShi);

        TextView tvState = (TextView) holder.getView(R.id.tvState);
        RelativeLayout llSale = (RelativeLayout) holder.getView(R.id.llSale);
        LinearLayout llOwner = (LinearLayout) holder.getView(R.id.llOwner);

        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
        // An empty plate or first-registration date, as judged after IsNullString.isNull, switches
        // to the placeholder texts.
        if ("".equals(IsNullString.isNull(row.getFldPlate()))) {
            tvPlate.setText("车牌未录入 | ");
        } else {
            tvPlate.setText(IsNullString.isNull(row.getFldPlate()) + " | ");
        }
        if ("".equals(IsNullString.isNull(row.getFldPlateFirstDate()))) {
            tvFristDate.setText(" --上牌");
        } else {
            tvFristDate.setText(IsNullString.dateSplit(row.getFldPlateFirstDate()) + " 上牌");
        }

        //公里数
        tvKm.setText(" | " + Utils.floatPrice(row.getFldKM()) + "万公里");
        tvAge.setText(Html.fromHtml("库龄：<font color='red'>" + IsNullString.isNull(row.getFldStorageDate()) + "天</font>"));

        if (type == 4) {
            llSale.setVisibility(View.VISIBLE);
            llOwner.setVisibility(View.GONE);

            tvUserName.setVisibility(View.INVISIBLE);
            tvStore.setVisibility(View.INVISIBLE);
            tvKm.setVisibility(View.GONE);
            // The attention counter belongs to the owner layout, so it is hidden here and made
            // visible again in the else branch for recycled holders.
            tvAttention.setVisibility(View.GONE);
            // Replaces the red stock-age text set just above with the region and sub-store names.
            tvAge.setText("所在门店：" + IsNullString.isNull(row.getFldRegionName()) + IsNullString.isNull(row.getFldSubName()));
            String salePrice = Utils.floatPrice(row.getFldSalesPrice());
            if (row.getFldSalesPrice() <= 0) {
                salePrice = "--";
            }
            tvPrice.setText(Html.fromHtml("销售价格：<font color='red'>" + salePrice + "万</font>"));
            setState(tvState, row.getFldAddSellPriceStatus());
        } else {
            tvUserName.setVisibility(View.VISIBLE);
            tvStore.setVisibility(View.VISIBLE);
            llSale.setVisibility(View.GONE);
            llOwner.setVisibility(View.VISIBLE);
            tvAttention.setVisibility(View.VISIBLE);
            if (row.getIsLegalize() != 2) {
                ivCertification.setVisibility(View.GONE);
            } else if (row.getIsLegalize() == 2) {
                ivCertification.setVisibility(View.VISIBLE);
                ivCertification.setImageResource(R.mipmap.icon_certification);
            }
            tvUserName.setText("评估师：" + IsNullString.isNull(row.getAssessmentId()));
            tvStore.setText("所在门店：" + IsNullString.isNull(row.getFldSubName()));
            // Utils.toString receives -- as the fallback text for the attention count.
            tvAttention.setText("关注度：" + Utils.toString(row.getCarAttentionCount(), "--"));

            // The retail price needs the 10001_btn80 permission key. Here 万 is part of the HTML
            // template, so a non-positive price reads --万.
            if (PermissionUtils.hasPermission(getContext(), "10001_btn80")) {
                String s = "";
                if (row.getFldSalesPrice() <= 0) {
                    s = "--";
                } else {
                    s = Utils.floatPrice(row.getFldSalesPrice());
                }
                tvPrice.setText(Html.fromHtml("建议零售价：<font color='red'>" + s + "万</font>"));
                tvPrice.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setVisibility(View.GONE);
            }

            if (row.getIsConsignment() == 1) {
                ivConsignment.setVisibility(View.VISIBLE);
            } else {
                ivConsignment.setVisibility(View.GONE);
            }

            setState(tvKuCun, row.getCommonStatusName());
            setState(tvDingJia, row.getAddSellPriceStatusName());
            setState(tvZhengBei, row.getReorganizeStatusName());
            setState(tvYiKu, row.getMoveCarStatus());
            setState(tvShiShi, row.getRealStatus());
        }

        String imageUrl = "";
        // stringIsValid runs first, so toLowerCase is reached only for values it accepts.
        // Lowercasing makes the test case-insensitive, so a picture starting with HTTP is also
        // treated as a full address.
        if (Utils.stringIsValid(row.getPicture()) && row.getPicture().toLowerCase().startsWith("http")) {
            imageUrl = row.getPicture();
        } else {
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getPicture();
        }
        sdvPic.setImageURI(imageUrl);

        // Throws ClassCastException if the adapter was built with a non-Activity context.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
    }

    /**
     * A status that Utils.stringIsValid rejects, or exactly 未申请, hides the badge. The codes 0 and
     * 1 become 未定价 and 已定价, and any other text is shown as given. setBackgroundResource takes a
     * resource id, so this method needs no API-level annotation.
     */
    private void setState(TextView tv, String state) {
        if (!Utils.stringIsValid(state)) {
            tv.setVisibility(View.GONE);
        } else if ("未申请".equals(state)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);

            if ("0".equals(state)) {
                tv.setText("未定价");
            } else if ("1".equals(state)) {
                tv.setText("已定价");
            } else {
                tv.setText(state);
            }

            // 已驳回 is tested first because the broader branch matches any text containing 已 or 1.
            // For example, 1 shows 已定价 on the normal border, and 0 shows 未定价 on the red border.
            if (state.contains("已驳回")) {
                tv.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
            }
            else if (state.contains("在库") || "销售经理审核".equals(state) || state.contains("成功") || state.contains("通过") || state.contains("成交") || state.contains("已") || state.contains("完成") || state.contains("1")) {
                tv.setBackgroundResource(R.drawable.shape_textview_border);
            } else {
                tv.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
            }
        }
    }
}
