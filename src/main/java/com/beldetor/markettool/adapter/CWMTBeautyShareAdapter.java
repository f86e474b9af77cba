/*
 * Binds car rows to a share list item showing name, price, photo and a check icon that mirrors
 * each row's flag. Tapping the main layout only reports the position to the registered listener;
 * the adapter changes no row state itself. Checked rows can be counted by scanning the data list.
 */
package com.beldetor.markettool.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;
import com.beldetor.markettool.R;
import com.beldetor.markettool.entity.CWMTMarketingShareCare;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWMTBeautyShareAdapter extends AbstractBaseAdapter<CWMTMarketingShareCare> {

    public SparseArray<Integer> list = new SparseArray<>();
    public int check = -1;
    public int flag = -1;
    public boolean isShow;
    public int maxSize = 8;

    private OnItemCheckedChangedListener onItemCheckedChangedListener;

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public CWMTBeautyShareAdapter(Context context, int viewResourceId, List<CWMTMarketingShareCare> data) {
        super(context, viewResourceId, data);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void fillInView(final int position, View convertView, final CWMTMarketingShareCare row) {
        // The main layout, not the check area, is the tap target in this item.
        LinearLayout layoutMain = (LinearLayout) convertView.findViewById(R.id.layoutMain);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        ImageView cbCheck = (ImageView) convertView.findViewById(R.id.cbCheck);
        View llCheck = convertView.findViewById(R.id.llCheck);
        SimpleDraweeView sdvPic = (SimpleDraweeView) convertView.findViewById(R.id.sdvPic);

		tvName.setText(Utils.isNull(row.getFldCarName()));
        // A null price shows a fixed unpriced label; otherwise the formatted price gets the 万
        // suffix, for example 8.8万.
        if (row.getFldSalesPrice() == null) {
            tvPrice.setText("未定价");
        } else {
            String fldSalesPrice = Utils.floatPrice(row.getFldSalesPrice());
            tvPrice.setText(fldSalesPrice + "万");
        }

		// The icon is set from the row's flag on every bind, so it reflects only what the data
		// holds.
		if(row.getIsCheck()){
			cbCheck.setImageResource(R.mipmap.cw_icon_image_check);
		}else{
			cbCheck.setImageResource(R.mipmap.cw_icon_image_uncheck);
		}

        // No limit check and no flag change happen here. The listener must update the row and
        // refresh the list before the icon changes.
        layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemCheckedChangedListener != null) {
                    onItemCheckedChangedListener.onItemCheckedChanged(position);
                }
            }
        });
        sdvPic.setImageURI(Utils.getValidImagePath(getContext(), row.getFldPic1()));
    }


    /**
     * Counts rows whose flag is set by walking the whole data list.
     */
    private int getCheckCount() {
        int count=0;
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).getIsCheck()){
                count++;
            }
        }
        return count;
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


    public interface OnItemCheckedChangedListener {
        void onItemCheckedChanged(int position);
    }

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsNotShow(boolean isShow) {
        this.isShow = isShow;
    }

}
