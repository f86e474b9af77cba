/*
 * RecyclerView adapter that binds one OrderInfo per card. Each card shows the car name, plate and
 * registration date, assessor, store, purchase date and price, a payment-application badge, an
 * optional real-status badge and a thumbnail. convert maps the applicationStatus string to badge
 * text and a background that is either a plain border or a red border drawable. It then resolves
 * the picture URL against a resource base path when the value is not already an http address. The
 * adapter's context is cast to Activity for image sizing, so the adapter must be built with an
 * Activity context.
 */
package com.beldetor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.OrderInfo;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderAllAdapter extends RecyclerViewCommonAdapter<OrderInfo> {

    public OrderAllAdapter(Context context, int layoutResId, List<OrderInfo> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, OrderInfo item, int position) {
        TextView tvBrand = holder.getView(R.id.tvBrand);
        SimpleDraweeView sdvPic = holder.getView(R.id.sdvPic);
        TextView tvPlate = holder.getView(R.id.tvPlate);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvStore = holder.getView(R.id.tvStore);
        TextView tvBuyDate = holder.getView(R.id.tvBuyDate);
        TextView tvState = holder.getView(R.id.tvState);
        TextView tvBuyState = holder.getView(R.id.tvBuyState);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        ImageView ivRetiredCar = holder.getView(R.id.ivRetiredCar);
        tvBrand.setText(IsNullString.isNull(item.getFldCarName()));
        tvPlate.setText((IsNullString.isNull(item.getFldPlate()) == "" ? "车牌未录入" : item.getFldPlate()) + "" + "  |  "
                + (IsNullString.dateSplit(item.getFldPlateFirstDate()) == "" ? "未上牌" : IsNullString.dateSplit(item.getFldPlateFirstDate()) + " 上牌") + "");
        tvUserName.setText("评估师：" + IsNullString.isNull(item.getAssessmentId()));
        tvStore.setText("所在门店：" + Utils.isNull(item.getFldRegionName()) + " " + Utils.isNull(item.getFldSubName()));
        tvBuyDate.setText("采购日期：" + IsNullString.dateSplit(item.getFldBuyDate()));
        // Html.fromHtml lets only the price figure and its unit render in red inside a single
        // TextView, while the label stays in the normal color.
        tvPrice.setText(Html.fromHtml("采购价格：" + "<font color='red'>" + Utils.floatPrice(item.getFldBuyPrice()) + "万</font>"));
        String applicationStatus = Utils.toString(item.getApplicationStatus());
        String state = "";
        int resColorId;
        // The branches are tested in order and the first match wins, so a value containing "1,2"
        // counts as fully paid even if it also contains 3, 6 or 7. Only an exact "1" is split
        // further by payStatusName. For example, "6" fails the first three tests and matches the
        // fourth. Anything else, including a null or empty status, gets the not-applied badge.
        if (Utils.stringIsValid(applicationStatus) && applicationStatus.contains("1,2")) {
            state = "付款完成";
            resColorId = R.drawable.shape_textview_border;
        } else if (Utils.stringIsValid(applicationStatus) && "1".equals(applicationStatus)) {
            if ("部分付款".equals(item.getPayStatusName())) {
                state = "部分付款";
                resColorId = R.drawable.shape_textview_redcolor_border;
            } else {
                state = "已申请付款";
                resColorId = R.drawable.shape_textview_border;
            }
        } else if (Utils.stringIsValid(applicationStatus) && applicationStatus.contains("3")) {
            state = "付款被驳回";
            resColorId = R.drawable.shape_textview_redcolor_border;
        } else if (Utils.stringIsValid(applicationStatus) && applicationStatus.contains("6")) {
            state = "付款申请审核中";
            resColorId = R.drawable.shape_textview_redcolor_border;
        } else if (Utils.stringIsValid(applicationStatus) && applicationStatus.contains("7")) {
            state = "付款申请审核被驳回";
            resColorId = R.drawable.shape_textview_redcolor_border;
        } else {
            state = "未申请";
            resColorId = R.drawable.shape_textview_redcolor_border;
        }

        tvBuyState.setText(state);
        tvBuyState.setBackgroundResource(resColorId);
        tvBuyState.setTextColor(getContext().getResources().getColor(R.color.pure_white));
        // The real-status badge is hidden when the null-normalized value is empty, and shown with
        // white text otherwise.
        if ("".equals(IsNullString.isNull(item.getRealStatus()))) {
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setTextColor(getContext().getResources().getColor(R.color.pure_white));
            tvState.setText(IsNullString.isNull(item.getRealStatus()));

            // Status text containing any of these five keywords gets the plain border, and every
            // other non-empty status gets the red border.
            if (item.getRealStatus().contains("成功") || item.getRealStatus().contains("通过")
                    || item.getRealStatus().contains("成交") || item.getRealStatus().contains("已")
                    || item.getRealStatus().contains("完成")) {
                tvState.setBackgroundResource(R.drawable.shape_textview_border);
            } else {
                tvState.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
            }
        }

        String imageUrl = "";
        // Only a value that starts with http, in any letter case, is used as is. Anything else,
        // including an empty value, is appended to the image_mobile_path string resource, so a
        // relative name becomes that base path followed by the name.
        if (Utils.stringIsValid(item.getFldPic1()) && item.getFldPic1().toLowerCase().startsWith("http")) {
            imageUrl = item.getFldPic1();
        } else {
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path)
                    + item.getFldPic1();
        }
        sdvPic.setImageURI(imageUrl);
        // This cast requires the adapter's context to be an Activity; any other Context type
        // throws ClassCastException here.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);

        // The retired-car marker is hidden on every card, which also resets it on recycled
        // holders.
        ivRetiredCar.setVisibility(View.GONE);
    }
}
