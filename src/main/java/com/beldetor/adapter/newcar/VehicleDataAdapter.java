/*
 * Binds one VehicleData row into a recycled ListView item, looking up each child view by id on
 * every call. The type field, set through setType, picks the layout: 4 shows the sale block with
 * one price-status badge, and any other value shows the owner block with assessor, store, optional
 * retail price and five status badges. Both modes share the plate, registration-date, mileage and
 * picture logic. Each badge goes through setState, which turns a status string into visibility,
 * text and a border drawable.
 */
package com.beldetor.adapter.newcar;

import android.annotation.TargetApi;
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
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;
import com.beldetor.util.PermissionUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

public class VehicleDataAdapter extends AbstractBaseAdapter<VehicleData> {

    /**
     * Only the value 4 is tested, so the default 0 and every other value select the owner layout;
     * rows already bound keep their layout until they are bound again.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VehicleDataAdapter(Context context, int viewResourceId, List<VehicleData> data) {
        super(context, viewResourceId, data);
    }

    @TargetApi(16)
    @Override
    protected void fillInView(int position, View convertView, VehicleData row) {
        TextView tvMain = (TextView) convertView.findViewById(R.id.tvMain);

        TextView tvBrand = (TextView) convertView.findViewById(R.id.tvBrand);
        SimpleDraweeView sdvPic = (SimpleDraweeView) convertView.findViewById(R.id.sdvPic);
        ImageView ivCertification = (ImageView) convertView.findViewById(R.id.ivCertification);
        ImageView ivConsignment = (ImageView) convertView.findViewById(R.id.ivConsignment);

        TextView tvPlate = (TextView) convertView.findViewById(R.id.tvPlate);
        TextView tvFristDate = (TextView) convertView.findViewById(R.id.tvFristDate);
        TextView tvKm = (TextView) convertView.findViewById(R.id.tvKm);
        TextView tvAge = (TextView) convertView.findViewById(R.id.tvAge);

        TextView tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
        TextView tvStore = (TextView) convertView.findViewById(R.id.tvStore);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);

        TextView tvKuCun = (TextView) convertView.findViewById(R.id.tvKuCun);
        TextView tvDingJia = (TextView) convertView.findViewById(R.id.tvDingJia);
        TextView tvZhengBei = (TextView) convertView.findViewById(R.id.tvZhengBei);
        TextView tvYiKu = (TextView) convertView.findViewById(R.id.tvYiKu);
        TextView tvShiShi = (TextView) convertView.findViewById(R.id.tvShiShi);

        TextView tvState = (TextView) convertView.findViewById(R.id.tvState);
        RelativeLayout llSale = (RelativeLayout) convertView.findViewById(R.id.llSale);
        LinearLayout llOwner = (LinearLayout) convertView.findViewById(R.id.llOwner);


        // The tvMain label shows only above the first row; the else branch is needed because a
        // recycled view may have been row 0.
        if (position == 0) {
            tvMain.setVisibility(View.VISIBLE);
        } else {
            tvMain.setVisibility(View.GONE);
        }

        // This pattern keeps two decimals and at least one integer digit, so mileage reads like
        // 0.50 or 12.35.
        DecimalFormat fnum = new DecimalFormat("##0.00");
        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
        // An empty result from IsNullString.isNull selects the 车牌未录入 placeholder instead of an
        // empty plate.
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
        if (row.getFldKM() > 0) {
            tvKm.setText(" | " + fnum.format(row.getFldKM() / 10000f) + "万公里");
        } else {
            tvKm.setText(" | 0" + ".00万公里");
        }
        // Html.fromHtml renders the stock age in red; in type 4 this text is replaced just below.
        tvAge.setText(Html.fromHtml("库龄：<font color='red'>" + IsNullString.isNull(row.getFldStorageDate()) + "天</font>"));
        if (type == 4) {
            llSale.setVisibility(View.VISIBLE);
            llOwner.setVisibility(View.GONE);

            tvUserName.setVisibility(View.INVISIBLE);
            tvStore.setVisibility(View.INVISIBLE);
            tvKm.setVisibility(View.GONE);
            // Overwrites the stock-age text with the region name followed by the sub-store name.
            tvAge.setText("所在门店：" + IsNullString.isNull(row.getFldRegionName()) + IsNullString.isNull(row.getFldSubName()));
            String salePrice = Utils.floatPrice(row.getFldSalesPrice());
            // A non-positive price shows -- instead of the Utils.floatPrice value.
            if (row.getFldSalesPrice() <= 0) {
                salePrice = "--";
            }
            tvPrice.setText(Html.fromHtml("销售价格：<font color='red'>" + salePrice + "万</font>"));
            setState(tvState, row.getFldAddSellPriceStatus(), convertView);
        } else {
            tvUserName.setVisibility(View.VISIBLE);
            tvStore.setVisibility(View.VISIBLE);
            llSale.setVisibility(View.GONE);
            llOwner.setVisibility(View.VISIBLE);

            // Only isLegalize == 2 shows the certification icon; every other value hides it.
            if (row.getIsLegalize() != 2) {
                ivCertification.setVisibility(View.GONE);
            } else {
                ivCertification.setVisibility(View.VISIBLE);
                ivCertification.setImageDrawable(convertView.getResources().getDrawable(R.mipmap.icon_certification));
            }
            tvUserName.setText("评估师：" + IsNullString.isNull(row.getAssessmentId()));
            tvStore.setText("所在门店：" + IsNullString.isNull(row.getFldSubName()));
            // The retail price is shown only when PermissionUtils grants the 10001_btn80 key. Here
            // 万 is appended to the number only, so a non-positive price reads just --.
            if (PermissionUtils.hasPermission(getContext(), "10001_btn80")) {
                String s = "";
                if (row.getFldSalesPrice() <= 0) {
                    s = "--";
                } else {
                    s = Utils.floatPrice(row.getFldSalesPrice()) + "万";
                }
                tvPrice.setText(Html.fromHtml("建议零售价：<font color='red'>" + s + "</font>"));
                tvPrice.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setVisibility(View.GONE);
            }

            if (row.getIsConsignment() == 1) {
                ivConsignment.setVisibility(View.VISIBLE);
            } else {
                ivConsignment.setVisibility(View.GONE);
            }

            setState(tvKuCun, row.getCommonStatusName(), convertView);
            setState(tvDingJia, row.getAddSellPriceStatusName(), convertView);
            setState(tvZhengBei, row.getReorganizeStatusName(), convertView);
            setState(tvYiKu, row.getMoveCarStatus(), convertView);
            setState(tvShiShi, row.getRealStatus(), convertView);
        }

        // The picture value is always appended to the image_mobile_path resource, even if it is
        // already a full address.
        String imageUrl = convertView.getResources().getString(R.string.image_mobile_path) + row.getPicture();
        sdvPic.setImageURI(imageUrl);

        // The cast requires the adapter's context to be an Activity; any other Context throws
        // ClassCastException here.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);

    }

    /**
     * TargetApi(16) covers View.setBackground, which exists only from API level 16.
     */
    @TargetApi(16)
    private void setState(TextView tv, String state, View convertView) {
        // A status that Utils.stringIsValid rejects, or the exact value 未申请, hides the badge and
        // leaves its text and background as they were.
        if (!Utils.stringIsValid(state)) {
            tv.setVisibility(View.GONE);
        } else if ("未申请".equals(state)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);

            // The bare codes 0 and 1 become 未定价 and 已定价; any other status is shown verbatim.
            if ("0".equals(state)) {
                tv.setText("未定价");
            } else if ("1".equals(state)) {
                tv.setText("已定价");
            } else {
                tv.setText(state);
            }

            // 已驳回 must be tested first, because the next branch matches any text containing 已 and
            // would give a rejected status the normal border. For example, 已完成 gets the normal
            // border, while 0 matches no keyword and gets the red one.
            if (state.contains("已驳回")) {
                tv.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));
            }
            else if (state.contains("在库") || "销售经理审核".equals(state) || state.contains("成功") || state.contains("通过") || state.contains("成交") || state.contains("已") || state.contains("完成") || state.contains("1")) {
                tv.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_border));
            } else {
                tv.setBackground(convertView.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));
            }
        }
    }

}
