/*
 * Binds each SalePriceData row into a recycler item showing the car name, plate,
 * first-registration date, suggested sales type, store, price, a pricing-state badge and a
 * picture. The base adapter calls convert once per row. convert fills the plain text views, then
 * hands the state badge to setState, which picks both its text and its background. The price label
 * wording switches on whether the app's package name contains "yingzhong". Picture values that
 * don't start with http are treated as relative paths under the image_mobile_path string resource.
 */
package com.beldetor.adapter.pricecenter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.pricecenter.SalePriceData;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SalePriceAdapter extends RecyclerViewCommonAdapter<SalePriceData> {

    public SalePriceAdapter(Context context, int viewResourceId, List<SalePriceData> data) {
        super(context, viewResourceId, data);
    }


    @Override
    public void convert(CommonViewHolder holder, SalePriceData row, int position) {
        TextView tvBrand = (TextView) holder.getView(R.id.tvBrand);
        SimpleDraweeView sdvPic = (SimpleDraweeView) holder.getView(R.id.sdvPic);
        TextView tvPlate = (TextView) holder.getView(R.id.tvPlate);
        TextView tvFristDate = (TextView) holder.getView(R.id.tvFristDate);
        TextView tvSaleType = (TextView) holder.getView(R.id.tvSaleType);
        TextView tvStore = (TextView) holder.getView(R.id.tvStore);
        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        TextView tvState = (TextView) holder.getView(R.id.tvState);

        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
        // A missing plate shows a placeholder label, and " | " is always appended so the plate
        // reads as joined to the date in the next view.
        tvPlate.setText((Utils.stringIsValid(row.getFldPlate()) ? row.getFldPlate() : "车牌未录入") + " | ");
        // With a first-registration date, the part returned by dateSplit is followed by the
        // registered label; without one, an unregistered label with a leading space is shown.
        tvFristDate.setText(Utils.stringIsValid(row.getFldPlateFirstDate()) ? (IsNullString.dateSplit(row.getFldPlateFirstDate()) + " 上牌") : " 未上牌");

        tvSaleType.setText("建议销售方式：" + Utils.toString(row.getSalesTypeName()));
        tvStore.setText("所在门店：" + IsNullString.isNull(row.getFldRegionName()) + IsNullString.isNull(row.getFldSubName()));

        // Only a null price or the exact string "0.0" counts as unpriced and shows the red
        // unpriced label; any other value goes through floatPrice and is followed by 万.
        if(row.getFldSalesPrice() != null && !"0.0".equals(row.getFldSalesPrice())) {
            // The package-name test only changes the label text; both branches use the same
            // formatted value and red font.
            if(getContext().getPackageName().contains("yingzhong")) {
                tvPrice.setText(Html.fromHtml("销售报价：<font color='red'>" + Utils.floatPrice(row.getFldSalesPrice()) + "万</font>"));
            }else{
                tvPrice.setText(Html.fromHtml("建议零售报价：<font color='red'>" + Utils.floatPrice(row.getFldSalesPrice()) + "万</font>"));
            }
        } else {
            if(getContext().getPackageName().contains("yingzhong")) {
                tvPrice.setText(Html.fromHtml("销售报价：<font color='red'>" + "未定价" + "</font>"));
            } else {
                tvPrice.setText(Html.fromHtml("建议零售报价：<font color='red'>" + "未定价" + "</font>"));
            }
        }

        setState(tvState, row.getFldAddSellPriceStatus());

        String imageUrl;
        if (Utils.stringIsValid(row.getPicture()) && row.getPicture().toLowerCase().startsWith("http")) {
            imageUrl = row.getPicture();
        } else {
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getPicture();
        }
        sdvPic.setImageURI(imageUrl);

        // The context is cast to Activity, so this adapter must be built with an Activity context
        // or binding throws ClassCastException.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
    }

    /**
     * A state that fails stringIsValid hides the badge. "0" and "1" become the unpriced and priced
     * labels, and any other value is shown verbatim.
     */
    private void setState(TextView tv, String state) {
        if (!Utils.stringIsValid(state)) {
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

            // Colour is chosen from the raw state, not the shown text. The rejected check comes
            // first because a rejected state also contains 已 and would otherwise get the plain
            // border. For example, "1" gets the plain border and "0" matches nothing and gets the
            // red one.
            if (state.contains("已驳回")) {
                tv.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
            } else {
                if (state.contains("成功") ||
                        state.contains("通过") ||
                        state.contains("成交") ||
                        state.contains("已") ||
                        state.contains("完成") ||
                        state.contains("1")) {
                    tv.setBackgroundResource(R.drawable.shape_textview_border);
                } else {
                    tv.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
                }
            }
        }
    }
}
