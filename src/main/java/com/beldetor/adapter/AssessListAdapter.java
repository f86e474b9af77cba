/*
 * Binds one AssessWork record per RecyclerView row, filling in the model, plate, registration
 * date, a status badge, the car picture and a quotation block. The base adapter calls convert for
 * each bound row. The only state kept here is the type string, which convert reads on every bind,
 * so setType must be called before rows are bound. Type "3" shows the suggested price, application
 * date and store, and hides the status badge; any other value, including null, shows the assessor,
 * store, follow-up date and creator instead.
 */
package com.beldetor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.AssessWork;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AssessListAdapter extends RecyclerViewCommonAdapter<AssessWork> {

    /**
     * Display mode read by convert on every bind; only the exact value "3" selects the application
     * layout, and every other value, including null, uses the default branch.
     */
    private String type;

    public AssessListAdapter(Context context, int viewResourceId, List<AssessWork> data) {
        super(context, viewResourceId, data);
    }

    @SuppressLint("WrongConstant")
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
        ImageView ivQuotation = holder.getView(R.id.ivQuotation);
        LinearLayout llQuotation = holder.getView(R.id.llQuotation);
        TextView tvQuotationPrice = holder.getView(R.id.tvQuotationPrice);

        tvBrand.setText(IsNullString.isNull(row.getFldModels()));
        // When the plate helper yields an empty string the 车牌未录入 placeholder is shown, and both
        // branches append the same "  |  " separator.
        if ("".equals(IsNullString.isNull(row.getFldPlate()))) {
            tvPlate.setText("车牌未录入" + "  |  ");
        } else {
            tvPlate.setText(IsNullString.isNull(row.getFldPlate()) + "  |  ");
        }
        tvPlateDate.setText(IsNullString.dateSplit(row.getFldPlateFirstDate()) == "" ? "—— 上牌" : IsNullString.dateSplit(row.getFldPlateFirstDate()) + " 上牌");
        if (type != null && "3".equals(type)) {
            // Type "3" hides the badge and the default branch makes it visible again, because a
            // recycled holder may still carry the visibility set for an earlier row.
            tvState.setVisibility(View.GONE);
            tvUserName.setText(Html.fromHtml("建议估价值：<font color='red'>" + Utils.floatPrice(row.getApplyPrice()) + "万</font>"));
            tvStore.setText("申请日期：" + IsNullString.dateSplit(row.getSendTime()));
            tvNextDate.setText("所在门店：" + IsNullString.isNull(row.getFldSubName()));
            // The null test must come first because the price is unboxed for the comparison with
            // 0, so a null would throw; a zero price is treated like a missing one and shows 未估价.
            if (row.getFldUsedPriceS() != null && row.getFldUsedPriceS() != 0) {
                tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>" + Utils.floatPrice(row.getFldUsedPriceS()) + "万</font>"));
            } else {

                tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>未估价</font>"));
            }
            // These calls restyle the creation-date view as white 13sp text with 5/3 padding for
            // type "3"; the default branch resets its colour to grey when a holder is reused.
            tvCreateDate.setTextColor(getContext().getResources().getColor(R.color.pure_white));
            tvCreateDate.setPadding(5, 3, 5, 3);
            tvCreateDate.setTextSize(13f);

        } else {
            tvState.setVisibility(View.VISIBLE);
            tvUserName.setText("评估师：" + IsNullString.isNull(row.getFldAssessmentID()));
            tvStore.setText("所在门店：" + IsNullString.isNull(row.getFldSubName()));
            tvNextDate.setText(Html.fromHtml("下次跟进：<font color='red'>" + IsNullString.dateSplit(row.getFldAppointDate()) + "</font>"));

            // With a price present, statuses "2", "6" and "4" add the 再次估价中 note after the amount
            // and 万, while "0" adds 估价中. Any other status, including null, shows the plain amount.
            // For example, a price with status "6" shows Utils.floatPrice of it followed by "万
            // (再次估价中)".
            if (row.getFldUsedPriceS() != null && row.getFldUsedPriceS() != 0) {
                if (row.getFldTaskPriceStatus() != null && ("2".equals(row.getFldTaskPriceStatus()) || "6".equals(row.getFldTaskPriceStatus()) || "4".equals(row.getFldTaskPriceStatus()))) {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>" + Utils.floatPrice(row.getFldUsedPriceS()) + "万 (再次估价中)</font>"));
                } else if ("0".equals(row.getFldTaskPriceStatus())) {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>" + Utils.floatPrice(row.getFldUsedPriceS()) + "估价中</font>"));
                } else {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>" + Utils.floatPrice(row.getFldUsedPriceS()) + "万</font>"));
                }
            } else {

                // With no price, a null or empty status shows "未申请"; statuses "0" to "3" each get
                // their own label, "6" and "4" share the label of "2", and any other shows "--".
                if (Utils.stringIsNullOrEmpty(row.getFldTaskPriceStatus())) {
                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>未申请</font>"));
                } else if ("0".equals(row.getFldTaskPriceStatus())) {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>估价中</font>"));
                } else if ("1".equals(row.getFldTaskPriceStatus())) {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>完成估价</font>"));
                } else if ("2".equals(row.getFldTaskPriceStatus()) || "6".equals(row.getFldTaskPriceStatus()) || "4".equals(row.getFldTaskPriceStatus())) {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>再次估价中</font>"));
                } else if ("3".equals(row.getFldTaskPriceStatus())) {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>再次估价完成)</font>"));
                } else {

                    tvPrice.setText(Html.fromHtml("估价金额：<font color='red'>--</font>"));
                }

            }
            // Creation date, creator name and 创建 are joined with single spaces.
            tvCreateDate.setText(IsNullString.dateSplit(row.getCreateTime()) + " " + IsNullString.isNull(row.getFldCreatorName()) + " " + "创建");
            tvCreateDate.setTextColor(Color.parseColor("#c5c5c5"));

        }

        // Only the exact status name 成交 gets the green text and border. Every other name,
        // including null, gets the red style, and the badge text is then set from the same name.
        if ("成交".equals(row.getFldAsseStatusName())) {

            tvState.setTextColor(getContext().getResources().getColor(R.color.font_color_green));
            tvState.setBackgroundResource(R.drawable.textview_green_border);
        } else {
            tvState.setTextColor(getContext().getResources().getColor(R.color.font_color_red));
            tvState.setBackgroundResource(R.drawable.textview_border);
        }

        tvState.setText(IsNullString.isNull(row.getFldAsseStatusName()));

        ivPic.setImageURI(Utils.getValidImagePath(getContext(), row.getFldPic1()));
        // The cast requires the adapter's context to be an Activity; any other Context makes this
        // line throw ClassCastException.
        Utils.setListImageViewLayoutParams((Activity) getContext(), ivPic);

        // The quotation icon and the quotation row share one test: both are shown only when
        // getIsPriceOrder converts to the number 1, and are hidden for every other value.
        ivQuotation.setVisibility(Utils.toNumeric(row.getIsPriceOrder()) == 1 ? View.VISIBLE : View.GONE);
        llQuotation.setVisibility(Utils.toNumeric(row.getIsPriceOrder()) == 1 ? View.VISIBLE : View.GONE);

        tvQuotationPrice.setText(Utils.formatDouble(Utils.toDouble(row.getPriceOrderPrcie()), "--", "万", 2));
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
