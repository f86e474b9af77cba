/*
 * Binds each HeadPicData row to a grid cell that holds an avatar, a marker for the current picture
 * and a selection flag. fillInView reads three pieces of adapter state. itemHeight sizes the cell,
 * isCheckedForEditing shows or hides the flag, and the public list marks the selected positions.
 * Avatars load through the AsyncImageLoader fetched in the constructor, and the ImageView tag
 * keeps late results off a recycled cell. Callers change this state through the setters or the
 * list, then refresh the adapter so the cells show it.
 */
package com.beldetor.adapter.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldetor.R;
import com.beldetor.entity.setting.HeadPicData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;

import java.util.List;

public class HeadPicAdapter extends AbstractBaseAdapter<HeadPicData> {
    /**
     * Holds the selected positions as keys. Only whether a position is a key is read, so the
     * stored Integer values have no effect on what is shown.
     */
    public SparseArray<Integer> list = new SparseArray<>();
    private AsyncImageLoader imageLoader = null;
    /**
     * Zero keeps the sizes from the layout XML. Any positive value makes both the cell and the
     * picture a square of that many pixels.
     */
    private int itemHeight = 0;
    private boolean isCheckedForEditing = false;

    public HeadPicAdapter(Context context, int viewResourceId,
                          List<HeadPicData> data) {
        super(context, viewResourceId, data);

        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
    }

    @Override
    protected void fillInView(int position, View convertView, final HeadPicData row) {

        final ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
        ImageView ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
        ImageView ivCurrentPic = (ImageView) convertView.findViewById(R.id.ivCurrentPic);
        // The null check comes first, so a missing value counts as not current instead of failing
        // on unboxing.
        if (row.getIsCurrent() != null && row.getIsCurrent() == 1) {
            ivCurrentPic.setVisibility(View.VISIBLE);
            ivCurrentPic.setImageDrawable(convertView.getResources().getDrawable(R.mipmap.icon_current_head_pic));
        } else {
            ivCurrentPic.setVisibility(View.GONE);
        }

        if (itemHeight > 0) {
            ((View) ivPic.getParent()).setLayoutParams(new RelativeLayout.LayoutParams(itemHeight, itemHeight));
            ivPic.setLayoutParams(new RelativeLayout.LayoutParams(itemHeight, itemHeight));
        }

        //异步加载图片
        if (row.getAvatarUrl() != null && !row.getAvatarUrl().equals("")) {
            final String imageUrl = convertView.getResources().getString(R.string.image_head_path) + row.getAvatarUrl();

            // The tag records which URL this view now expects. The callback below drops any image
            // whose URL no longer matches, which happens when the view has since been rebound to
            // another row.
            ivPic.setTag(imageUrl);
            ivPic.setImageDrawable(convertView.getResources().getDrawable(R.mipmap.icon_logo_photo));
            imageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    if (imageDrawable != null && ivPic.getTag() != null && imageUrl.equals(ivPic.getTag())) {
                        ivPic.setImageDrawable(imageDrawable);
                    }
                }
            }, convertView.getResources().getDrawable(R.mipmap.icon_logo_photo));
        } else {
            // Clearing the tag makes every pending callback for this view fail its tag check, so
            // the placeholder stays.
            ivPic.setTag(null);
            ivPic.setImageDrawable(convertView.getResources().getDrawable(R.mipmap.icon_logo_photo));
        }

        if (isCheckedForEditing) {
            ivFlag.setVisibility(View.VISIBLE);
        } else {
            ivFlag.setVisibility(View.GONE);
        }

        // The flag icon is picked even while the flag is hidden, so it is already right when
        // editing mode is turned on.
        if (list.indexOfKey(position) >= 0) {
            ivFlag.setImageDrawable(convertView.getResources().getDrawable(R.mipmap.icon_image_check));
        } else {
            ivFlag.setImageDrawable(convertView.getResources().getDrawable(R.mipmap.icon_image_uncheck));
        }
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public boolean isCheckedForEditing() {
        return isCheckedForEditing;
    }

    public void setIsCheckedForEditing(boolean isCheckedForEditing) {
        this.isCheckedForEditing = isCheckedForEditing;
    }

}
