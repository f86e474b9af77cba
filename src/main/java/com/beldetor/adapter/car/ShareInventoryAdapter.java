/*
 * Binds shared-inventory cars into a RecyclerView with a photo, name, plate, VIN, suggested retail
 * price, store, sold-state badge and suggested sales mode. Each row's check icon shows the row's
 * own isCheck flag and is visible only while isShow is true. A tap on the icon only reports the
 * position to the listener. That listener must flip the row's flag and refresh the list for the
 * icon to change. The photo goes to a SimpleDraweeView, from either a full http URL or a path
 * prefixed with the image_mobile_path string.
 */
package com.beldetor.adapter.car;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShareInventoryAdapter extends RecyclerViewCommonAdapter<SaleWorkSelectCar> {

    public ShareInventoryAdapter(Context context, int viewResourceId, List<SaleWorkSelectCar> data) {
        super(context, viewResourceId, data);
    }


    public int check = -1;
    /**
     * Public; changing it through setIsShow does not redraw rows already bound.
     */
    public boolean isShow;
    public int flag = -1;


    @Override
    public void convert(CommonViewHolder holder, final SaleWorkSelectCar row, final int position) {
        TextView tvBrand = holder.getView(R.id.tvBrand);
        TextView tvPlate = (TextView) holder.getView(R.id.tvPlate);
        ImageView cbCheck = (ImageView) holder.getView(R.id.cbCheck);
        SimpleDraweeView sdvPic = (SimpleDraweeView) holder.getView(R.id.sdvPic);

        TextView tvFristDate = holder.getView(R.id.tvFristDate);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TextView tvState = (TextView) holder.getView(R.id.tvState);
        TextView tvSaleType = holder.getView(R.id.tvSaleType);

        // A null or empty sold value hides the badge; otherwise the badge shows the value on the
        // red-bordered background.
        if (Utils.stringIsNullOrEmpty(row.getIsSaled())) {
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(IsNullString.isNull(row.getIsSaled()));
            tvState.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
        }

        // Checked for null first because the ID is unboxed for the == comparisons. 0 gives retail
        // (零售), 1 gives wholesale (批售), and any other value or null shows --.
        if(row.getFldSaleTypeID() != null){
            if(row.getFldSaleTypeID() == 0){
                tvSaleType.setText("建议销售方式：零售");
            }else if(row.getFldSaleTypeID() == 1){
                tvSaleType.setText("建议销售方式：批售");
            }else{
                tvSaleType.setText("建议销售方式：--");
            }
        }else{
            tvSaleType.setText("建议销售方式：--");
        }

        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
        // Without a valid plate, the text 无牌 is shown instead.
        tvPlate.setText((Utils.stringIsValid(row.getFldPlate()) ? row.getFldPlate() : "无牌"));
        tvFristDate.setText("VIN：" + IsNullString.isNull(row.getFldVin()));
        tvPrice.setText(Html.fromHtml("建议零售价：<font color='red'>" + Utils.floatPrice(row.getFldSalesPrice()) + "万</font>"));
        tvUserName.setText("所在门店：" + IsNullString.isNull(row.getFldSubName()));

        if (flag != -1) {
            cbCheck.setVisibility(View.INVISIBLE);
        }

        // Visibility here follows isShow alone and is set again on every bind.
        if (isShow) {
            cbCheck.setVisibility(View.VISIBLE);
        } else {
            cbCheck.setVisibility(View.INVISIBLE);
        }

        // The icon reads the row's own flag, not the adapter's check index.
        if (row.isCheck()) {
            cbCheck.setImageResource(R.mipmap.icon_image_red_check);
        } else {
            cbCheck.setImageResource(R.mipmap.icon_image_black_uncheck);
        }

        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the position; nothing here changes row state or redraws.
                if (onItemCheckedChangedListener != null) {
                    onItemCheckedChangedListener.onItemCheckedChanged(position);
                }
            }
        });

        String imageUrl;
        // Same rule as the other lists: an http prefix in any case keeps the URL, anything else
        // gets the image_mobile_path prefix.
        if (Utils.stringIsValid(row.getFldPic1()) && row.getFldPic1().toLowerCase().startsWith("http")) {
            imageUrl = row.getFldPic1();
        } else {
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getFldPic1();
        }

        sdvPic.setImageURI(imageUrl);

        // The cast requires the adapter to be built with an Activity context; any other context
        // throws ClassCastException here.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    private OnItemCheckedChangedListener onItemCheckedChangedListener;

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Called with the adapter position of the tapped check icon.
     */
    public interface OnItemCheckedChangedListener {
        void onItemCheckedChanged(int position);
    }
}
