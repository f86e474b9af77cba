/*
 * Binds one car to a recycler row for syncing vehicles to publishing platforms: name, a
 * plate/registration/mileage summary, stock age, store, price, success and failure counts, and a
 * thumbnail. Two controls open other screens for the car. The sync button opens the picture screen
 * and shows only when the account has a store id. The detail link opens the result screen and
 * shows only when some publish result exists.
 */
package com.beldetor.adapter.vehiclesync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.syncmanager.SyncCarPictureActivity;
import com.beldetor.activity.syncmanager.SyncDetailActivity;
import com.beldetor.entity.vehiclesync.SyncCarModel;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VehicleSynListAdapter extends RecyclerViewCommonAdapter<SyncCarModel> {
    /**
     * Used only for the store-id check that decides whether the sync button is shown.
     */
    private Account account;

    public VehicleSynListAdapter(Context context, int layoutId, List<SyncCarModel> data, Account account) {
        super(context, layoutId, data);
        this.account = account;
    }

    @Override
    public void convert(CommonViewHolder holder, final SyncCarModel row, final int position) {
        TextView tvBrand = holder.getView(R.id.tvBrand);
        SimpleDraweeView ivPic = holder.getView(R.id.ivPic);
        TextView tvPlate = holder.getView(R.id.tvPlate);
        TextView tvStorageAge = holder.getView(R.id.tvStorageAge);
        TextView tvSub = holder.getView(R.id.tvSub);
        TextView tvSalesPrice = holder.getView(R.id.tvSalesPrice);
        TextView tvSuccessfulFailureCount = holder.getView(R.id.tvSuccessfulFailureCount);
        TextView tvSync = holder.getView(R.id.tvSync);
        TextView tvShowDetail = holder.getView(R.id.tvShowDetail);

        tvBrand.setText(IsNullString.isNull(row.getCarName()));

        // Despite its name, this string collects the whole summary line. Each missing part becomes
        // "--", so a row with no plate, no registration date and a km value of 3.2 reads "-- | --
        // | 3.2万公里".
        String plateFirstDate = "";

        if (Utils.stringIsValid(row.getPlate())) {
            plateFirstDate = plateFirstDate + row.getPlate() + " | ";
        } else {
            plateFirstDate = plateFirstDate + "-- | ";
        }

        if (Utils.stringIsValid(row.getPlateFirstDate())) {
            plateFirstDate = plateFirstDate + row.getPlateFirstDate() + "上牌 | ";
        } else {
            plateFirstDate = plateFirstDate + "-- | ";
        }

        if (Utils.stringIsValid(row.getKm())) {
            plateFirstDate = plateFirstDate + row.getKm() + "万公里";
        } else {
            plateFirstDate = plateFirstDate + "--";
        }

        tvPlate.setText(plateFirstDate);
        tvStorageAge.setText("库龄：" + row.getStorageAge());
        tvSub.setText("所在门店：" + IsNullString.isNull(row.getSubName()));
        tvSalesPrice.setText(row.getSalesPrice() + "元");

        String firstText = "";

        // getPublishCarStateInfo() is dereferenced with no null check, so every row must carry it.
        // Only its success and fail parts may be null, and a null part is shown as 0.
        if (row.getPublishCarStateInfo().getSuccessStateInfo() != null) {
            firstText = "成功<font color='red'>（" + row.getPublishCarStateInfo().getSuccessStateInfo().getCount() + "）</font>";
        } else {
            firstText = "成功<font color='red'>（0）</font>  ";
        }

        if (row.getPublishCarStateInfo().getFailStateInfo() != null) {
            firstText = firstText + "失败<font color='red'>（" + row.getPublishCarStateInfo().getFailStateInfo().getCount() + "）</font>";
        } else {
            firstText = firstText + "失败<font color='red'>（0）</font>";
        }

        // The detail link shows when either count is above zero. For example, success 0 and fail 1
        // shows it, while both at 0 or both parts null hides it.
        if ((row.getPublishCarStateInfo().getSuccessStateInfo() != null && row.getPublishCarStateInfo().getSuccessStateInfo().getCount() > 0)
                || (row.getPublishCarStateInfo().getFailStateInfo() != null && row.getPublishCarStateInfo().getFailStateInfo().getCount() > 0)) {
            tvShowDetail.setVisibility(View.VISIBLE);

        } else {
            tvShowDetail.setVisibility(View.GONE);
        }

        // Html.fromHtml turns the font tags into styled spans, so only the bracketed counts appear
        // red.
        tvSuccessfulFailureCount.setText(Html.fromHtml(firstText));
        tvSync.setText("同步");
        tvSync.setBackgroundResource(R.drawable.shape_textview_redcolor_border);

        if (Utils.stringIsValid(account.getSubId())) {
            tvSync.setVisibility(View.VISIBLE);
        } else {
            tvSync.setVisibility(View.GONE);
        }

        String imgPath = "";
        // A path starting with "http" in any letter case is used as it is. Any other value, such
        // as "a.jpg", is appended to the image_mobile_path string resource.
        if (Utils.stringIsValid(row.getPic1()) && row.getPic1().toLowerCase().startsWith("http")) {
            imgPath = row.getPic1();
        } else {
            imgPath = getContext().getResources().getString(R.string.image_mobile_path) + row.getPic1();
        }
        ivPic.setImageURI(imgPath);
        // The cast means the adapter must be built with an Activity as its context.
        Utils.setListImageViewLayoutParams((Activity) getContext(), ivPic);

        // Both screens receive the car under the "carId" extra, as an int.
        tvSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.parseInt requires the car id to be a decimal integer string, and it is
                // parsed on each tap rather than at bind time.
                getContext().startActivity(new Intent(getContext(), SyncCarPictureActivity.class)
                        .putExtra("carId", Integer.parseInt(row.getCarID())));
            }
        });

        tvShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), SyncDetailActivity.class)
                        .putExtra("carId", Integer.parseInt(row.getCarID())));
            }
        });
    }

}
