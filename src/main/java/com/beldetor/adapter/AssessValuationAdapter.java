/*
 * Binds AssessWork records to RecyclerView rows for a valuation list, filling in the model, plate,
 * registration date, a status badge and the car picture. convert reads the stored type on every
 * bind, so setType must run before rows are bound. Type "3" hides the status badge and turns the
 * creation-date view into a coloured valuation-status tag. Any other type, including null, shows
 * the assessor, store, follow-up date and creator. The picture URL is chosen inside convert from
 * the raw picture value.
 */
package com.beldetor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.AssessWork;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AssessValuationAdapter extends RecyclerViewCommonAdapter<AssessWork> {

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Display mode; only the exact value "3" selects the valuation-tag layout, and null or any
     * other value uses the default branch.
     */
    private String type;

    public AssessValuationAdapter(Context context, int viewResourceId, List<AssessWork> data) {
        super(context, viewResourceId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, AssessWork row, int position) {
        TextView tvBrand = holder.getView(R.id.tvBrand);//车品牌
        SimpleDraweeView ivPic = holder.getView(R.id.ivPic);// 车图片
        TextView tvPlate = holder.getView(R.id.tvPlate);// 牌照
        TextView tvPlateDate = holder.getView(R.id.tvPlateDate); // 上牌日期
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvStore = holder.getView(R.id.tvStore); // 门店
        TextView tvNextDate = holder.getView(R.id.tvNextDate); // 下次跟进时间
        TextView tvState = holder.getView(R.id.tvState); // 状态
        TextView tvPrice = holder.getView(R.id.tvPrice); //报价
        TextView tvCreateDate = holder.getView(R.id.tvCreateDate); // 创建时间


        tvBrand.setText(IsNullString.isNull(row.getFldModels()));
        if ("".equals(IsNullString.isNull(row.getFldPlate()))) {
            tvPlate.setText("车牌未录入" + "  |  ");
        } else {
            tvPlate.setText(IsNullString.isNull(row.getFldPlate()) + "  |  ");
        }
        tvPlateDate.setText(IsNullString.dateSplit(row.getFldPlateFirstDate()) == "" ? "—— 上牌" : IsNullString.dateSplit(row.getFldPlateFirstDate()) + " 上牌");
        if (type != null && ("3".equals(type))) {
            tvState.setVisibility(View.GONE);
            tvUserName.setText(Html.fromHtml("建议估价值：<font color='red'>" + Utils.floatPrice(row.getApplyPrice()) + "万</font>"));
            tvStore.setText("申请日期：" + IsNullString.dateSplit(row.getSendTime()));
            tvNextDate.setText("所在门店：" + IsNullString.isNull(row.getFldSubName()));
            // The null check must precede the comparison with 0, which unboxes the price; a zero
            // price is treated as missing and shows 未估价.
            if (row.getFldUsedPriceS() != null && row.getFldUsedPriceS() != 0) {
                tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>" + Utils.floatPrice(row.getFldUsedPriceS()) + "万</font>"));
            } else {

                tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>未估价</font>"));
            }
            // The tag text and border depend on the task price status. Codes "0", "2", "6" and any
            // unlisted code use the red-bordered drawable, while "1", "3" and "4" use the plain
            // border. For example, status "4" shows 估价待审核 with the plain border. A null status
            // skips the switch and shows 未申请 in red, like an unlisted code.
            if (row.getFldTaskPriceStatus() != null) {
                switch (row.getFldTaskPriceStatus()) {
                    case "0":
                        tvCreateDate.setText("申请估价");
                        tvCreateDate.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
                        break;
                    case "1":
                        tvCreateDate.setText("完成估价");
                        tvCreateDate.setBackgroundResource(R.drawable.shape_textview_border);
                        break;
                    case "2":
                        tvCreateDate.setText("再次申请估价");
                        tvCreateDate.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
                        break;
                    case "3":
                        tvCreateDate.setText("再次估价完成");
                        tvCreateDate.setBackgroundResource(R.drawable.shape_textview_border);
                        break;
                    case "4":
                        tvCreateDate.setText("估价待审核");
                        tvCreateDate.setBackgroundResource(R.drawable.shape_textview_border);
                        break;
                    case "6":
                        tvCreateDate.setText("审核驳回");
                        tvCreateDate.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
                        break;
                    default:
                        tvCreateDate.setText("未申请");
                        tvCreateDate.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
                        break;
                }
                tvCreateDate.setTextSize(11f);
            } else {
                tvCreateDate.setTextSize(11f);
                tvCreateDate.setText("未申请");
                tvCreateDate.setBackgroundResource(R.drawable.shape_textview_redcolor_border);

            }
            // These run after both status branches, so every type "3" tag ends with white text,
            // 13sp size and 5/3 padding.
            tvCreateDate.setTextColor(getContext().getResources().getColor(R.color.pure_white));
            tvCreateDate.setPadding(5, 3, 5, 3);
            tvCreateDate.setTextSize(13f);

        } else {
            // Restores the badge that type "3" hides, since a holder reused from a type "3" bind
            // would otherwise keep it hidden.
            tvState.setVisibility(View.VISIBLE);
            tvUserName.setText("评估师：" + IsNullString.isNull(row.getFldAssessmentID()));
            tvStore.setText("所在门店：" + IsNullString.isNull(row.getFldSubName()));
            tvNextDate.setText(Html.fromHtml("下次跟进：<font color='red'>" + IsNullString.dateSplit(row.getFldAppointDate()) + "</font>"));

            // In this layout only status "2" adds the 再次估价中 note to a present price. Without a
            // price, status "0" shows 未估价 and every other status, including null, shows 未申请.
            if (row.getFldUsedPriceS() != null && row.getFldUsedPriceS() != 0) {
                if (row.getFldTaskPriceStatus() != null && "2".equals(row.getFldTaskPriceStatus())) {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>" + Utils.floatPrice(row.getFldUsedPriceS()) + "万 (再次估价中)</font>"));
                } else {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>" + Utils.floatPrice(row.getFldUsedPriceS()) + "万</font>"));
                }
            } else {

                if ("0".equals(row.getFldTaskPriceStatus())) {
                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>未估价</font>"));
                } else {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>未申请</font>"));
                }

            }
            // The creator shown comes from getClueSunbmitUser, and the grey colour replaces the
            // white set for type "3" tags on reused holders.
            tvCreateDate.setText(IsNullString.dateSplit(row.getCreateTime()) + " " + IsNullString.isNull(row.getClueSunbmitUser()) + " " + "创建");
            tvCreateDate.setTextColor(Color.parseColor("#c5c5c5"));
        }

        // Only the exact name 成交 gets the green style; null or any other name gets red.
        if ("成交".equals(row.getFldAsseStatusName())) {

            tvState.setTextColor(getContext().getResources().getColor(R.color.font_color_green));
            tvState.setBackgroundResource(R.drawable.textview_green_border);
        } else {
            tvState.setTextColor(getContext().getResources().getColor(R.color.font_color_red));
            tvState.setBackgroundResource(R.drawable.textview_border);
        }

        tvState.setText(IsNullString.isNull(row.getFldAsseStatusName()));
        String imageUrl;
        // A valid picture value starting with "http" in any letter case is used unchanged.
        // Otherwise it is appended to the image_mobile_path string resource, so a relative value
        // such as "car/1.jpg" becomes that prefix followed by "car/1.jpg".
        if (Utils.stringIsValid(row.getFldPic1())
                && row.getFldPic1().toLowerCase().startsWith("http")) {
            imageUrl = row.getFldPic1();
        } else {
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getFldPic1();
        }
        ivPic.setImageURI(imageUrl);

        // The cast requires the adapter to be built with an Activity context; any other Context
        // throws ClassCastException here.
        Utils.setListImageViewLayoutParams((Activity) getContext(), ivPic);
    }
}
