/*
 * Fills each row of a ranking list from a PgspmListBean, showing a medal for rank "1", the rank
 * text, a name line, the purchase count and a round avatar. fillInView runs once per row with a
 * view that may be reused. Avatars are fetched through the single AsyncImageLoader created in the
 * constructor. The view's tag is used to drop images that arrive after the view has moved on to
 * another row.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.AppraiseRankData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CircleTextImageView;

import java.util.List;

/**
 * 评估
 */
public class CWAppraiseRankAdapter extends AbstractBaseAdapter<AppraiseRankData.PgspmListBean> {
    private AsyncImageLoader imageLoader;

    public CWAppraiseRankAdapter(Context context, int viewResourceId, List<AppraiseRankData.PgspmListBean> data) {
        super(context, viewResourceId, data);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
    }

    @Override
    protected void fillInView(int position, View convertView, AppraiseRankData.PgspmListBean row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvCollectionNumber = (TextView) convertView.findViewById(R.id.tvCollectionNumber);
        TextView tvSort = (TextView) convertView.findViewById(R.id.tvSort);
        ImageView ivMedal = (ImageView) convertView.findViewById(R.id.ivMedal);

        // The medal is shown only when the rank string is exactly "1"; any other value, including
        // null, hides it, which also clears a medal left on a reused view.
        if ("1".equals(row.getUserPM())) {
            ivMedal.setVisibility(View.VISIBLE);
        } else {
            ivMedal.setVisibility(View.GONE);
        }


        tvSort.setText(Utils.isNull(row.getUserPM()));
        // The region and store names are each added with a four-space gap only when non-empty, and
        // the user name always ends the line. For example, an empty region, store "S" and user "U"
        // give "S    U".
        String tvStr = "";
        if(!TextUtils.isEmpty(row.getUserRegionName())){
            tvStr = tvStr + Utils.isNull(row.getUserRegionName()) + "    ";
        }
        if(!TextUtils.isEmpty(row.getUserSubName())){
            tvStr = tvStr + Utils.isNull(row.getUserSubName()) + "    ";
        }
        tvStr = tvStr + Utils.isNull(row.getUserName());
        tvName.setText(tvStr);
        tvCollectionNumber.setText("收购数：" + Utils.isNullNumber(row.getUserPurchaseNum()));


        final CircleTextImageView ivHeadPic = (CircleTextImageView) convertView.findViewById(R.id.ivHeadPic);
        // The user name is shown as text on the circle until an image replaces it.
        ivHeadPic.setText(row.getUserName());
        String imageUrl = convertView.getResources().getString(R.string.image_mobile_path)+row.getAvatarUrl();
        // The tag records the URL this view is now waiting for. The callback applies the drawable
        // and clears the name text only when a non-null image arrives and its URL still equals the
        // tag, so a late load for an earlier row is ignored.
        ivHeadPic.setTag(imageUrl);
        ivHeadPic.setText(row.getUserName());
        imageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                if (imageDrawable != null
                        && imageUrl.equals(ivHeadPic.getTag())) {
                    ivHeadPic.setImageDrawable(imageDrawable);
                    ivHeadPic.setText("");
                }
            }
        }, null);
    }
}
