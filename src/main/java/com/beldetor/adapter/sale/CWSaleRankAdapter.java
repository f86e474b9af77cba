/*
 * Renders one sales-ranking entry per row: a rank number, a medal for first place, a name line, a
 * deal count and a circular avatar. The AsyncImageLoader is created once in the constructor and
 * shared by every row. Each avatar loads asynchronously, and the view's tag guards against a late
 * result landing on a recycled row.
 */
package com.beldetor.adapter.sale;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.sale.SaleRankData;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CircleTextImageView;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

public class CWSaleRankAdapter extends RecyclerViewCommonAdapter<SaleRankData.PgspmListBean> {

    private AsyncImageLoader imageLoader;

    public CWSaleRankAdapter(Context context, int layoutId, List<SaleRankData.PgspmListBean> datas) {
        super(context, layoutId, datas);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);

    }

    @Override
    public void convert(CommonViewHolder convertView, SaleRankData.PgspmListBean row, int position) {
        TextView tvCollectionNumber = (TextView) convertView.getView(R.id.tvCollectionNumber);
        TextView tvSort = (TextView) convertView.getView(R.id.tvSort);
        ImageView ivMedal = (ImageView) convertView.getView(R.id.ivMedal);

        // The medal appears only when the rank string is exactly "1". Every other rank hides it,
        // which also clears it on recycled views.
        if("1".equals(row.getUserPM())){
            ivMedal.setVisibility(View.VISIBLE);
        }else{
            ivMedal.setVisibility(View.GONE);
        }

        tvSort.setText(Utils.isNull(row.getUserPM()));

        // Region and sub-store names are added only when non-empty, each followed by four spaces.
        // For example, region "A", an empty sub-store and user "B" give "A    B".
        String tvStr = "";
        if (!TextUtils.isEmpty(row.getUserRegionName())) {
            tvStr += Utils.isNull(row.getUserRegionName()) + "    ";
        }

        if (!TextUtils.isEmpty(row.getUserSubName())) {
            tvStr += Utils.isNull(row.getUserSubName()) + "    ";
        }

        tvStr += Utils.isNull(row.getUserName());

        tvCollectionNumber.setText("台数：" + Utils.isNullNumber(row.getDealNum()));

        convertView.setText(R.id.tvName, tvStr);

        final CircleTextImageView circleTextImageView = (CircleTextImageView) convertView.getView(R.id.ivHeadPic);
        // The user name fills the circle as placeholder text until an avatar drawable arrives.
        circleTextImageView.setText(row.getUserName());
        String imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getAvatarUrl();
        // The URL is stored as the tag before loading. The callback applies the drawable only
        // while the tag still matches, so a slow load for an earlier row can't overwrite a
        // recycled view. A null drawable leaves the name text in place.
        circleTextImageView.setTag(imageUrl);
        imageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                if (imageDrawable != null) {
                    if(imageUrl.equals(circleTextImageView.getTag())) {
                        circleTextImageView.setImageDrawable(imageDrawable);
                        circleTextImageView.setText("");
                    }
                }
            }
        }, null);
    }

}
