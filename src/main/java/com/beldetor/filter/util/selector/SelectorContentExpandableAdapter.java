/*
 * Two-level adapter for selectors whose first-level items each own a child list. Group rows are
 * drawn like the single-level adapter's rows, while child rows show only sub-region names. One
 * group and one child are tracked as checked, and the child index counts within the checked group.
 * setCheckedPos redraws and updates value. setChildCheckedPos looks up its child under checkedPos,
 * so the group should be checked first.
 */
package com.beldetor.filter.util.selector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.filter.R;
import com.beldetor.filter.entity.common.BaseRegion;
import com.beldetor.filter.entity.common.BaseRegionSub;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarHexColor;
import com.beldetor.filter.entity.common.CarSelectorModel;
import com.beldetor.filter.entity.common.SubIdList;
import com.beldetor.library.adapter.AbstractBaseExpandableAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;

import java.util.List;

public class SelectorContentExpandableAdapter<T, D> extends
        AbstractBaseExpandableAdapter<T, D> {
    /**
     * Index of the highlighted group; -1 highlights none.
     */
    private int checkedPos = -1;
    /**
     * Index of the highlighted child within its group; fillChildInView compares it only with the
     * child position.
     */
    private int childCheckedPos = -1;
    private String value;
    /**
     * Name of the last BaseRegionSub passed to setChildValue.
     */
    private String childValue;
    /**
     * Kept for colour lookups while filling rows.
     */
    private Context context;
    private AsyncImageLoader imageLoader;

    public SelectorContentExpandableAdapter(Context mContext,
                                            int groupViewResourceId, int childViewResourceId,
                                            List<T> titles, List<List<D>> data) {
        super(mContext, groupViewResourceId, childViewResourceId, titles, data);
        this.context = mContext;
        imageLoader = AsyncImageLoaderFactory.getImageLoader(mContext);
    }

    /**
     * Group-row counterpart of the single-level fillInView. Every region, including a sub-region,
     * is drawn here by its region name, because sub-regions are expected as child rows.
     */
    protected void fillGroupInView(int position, View convertView, final T row) {
        TextView tvSelectorCarTitle = (TextView) convertView.findViewById(R.id.tvSelectorCarTitle);
        TextView tvSelectorContent = (TextView) convertView.findViewById(R.id.tvSelectorContent);
        ImageView ivSelectorContentImg = (ImageView) convertView.findViewById(R.id.ivSelectorContentImg);
        final ImageView ivColor = (ImageView) convertView.findViewById(R.id.ivColor);
        CardView cardview = (CardView) convertView.findViewById(R.id.cardview);

        if (row instanceof String) {
            String content = String.valueOf(row);
            tvSelectorContent.setText(content);
            tvSelectorCarTitle.setVisibility(View.GONE);
            ivSelectorContentImg.setVisibility(View.GONE);
            cardview.setVisibility(View.GONE);
        } else if (row instanceof CarBrand) {
            boolean isGroupTitle = false;
            CarBrand brand = (CarBrand) row;
            // A brand starts a header when it is the first group or its group name differs from
            // the group above. For example, A, A, B show headers on groups 0 and 2.
            if (position == 0) {
                isGroupTitle = true;
            } else {
                CarBrand upBrand = (CarBrand) getGroup(position - 1);
                if (!Utils.toString(upBrand.getGroupName()).equals(
                        Utils.toString(brand.getGroupName()))) {
                    isGroupTitle = true;
                }
            }
            tvSelectorCarTitle.setVisibility(isGroupTitle ? View.VISIBLE : View.GONE);
            if (isGroupTitle) {
                tvSelectorCarTitle.setText(brand.getGroupName() == null ? "不限"
                        : Utils.toString(brand.getGroupName()));
                tvSelectorCarTitle.setBackgroundColor(context.getResources()
                        .getColor(R.color.bg_color));
            }
            tvSelectorContent.setText(brand.getName());
            ivSelectorContentImg.setVisibility(View.VISIBLE);
            // The tagged URL lets the callback ignore a logo that arrives after this view shows
            // another brand.
            ivSelectorContentImg.setTag(brand.getImgUrl());
            if (Utils.stringIsValid(brand.getImgUrl())) {
                // The placeholder is set before loading so a reused view does not flash the old
                // logo.
                ivSelectorContentImg.setImageResource(R.mipmap.icon_logo_photo);
                imageLoader.loadDrawable(
                        brand.getImgUrl(), new AsyncImageLoader.ImageCallback() {
                            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                                if (imageDrawable != null && imageUrl != null && imageUrl.equals(ivSelectorContentImg.getTag())) {
                                    ivSelectorContentImg.setImageDrawable(imageDrawable);
                                }
                            }
                        }, convertView.getResources().getDrawable(
                                R.mipmap.icon_logo_photo));
            } else {
                ivSelectorContentImg.setImageResource(R.mipmap.icon_logo_photo);
            }
            cardview.setVisibility(View.GONE);
        } else if (row instanceof SubIdList) {
            SubIdList sub = (SubIdList) row;
            tvSelectorContent.setText(sub.getSubName());
            tvSelectorCarTitle.setVisibility(View.GONE);
            ivSelectorContentImg.setVisibility(View.GONE);
            ivSelectorContentImg.setImageDrawable(null);
            cardview.setVisibility(View.GONE);
        } else if (row instanceof CarHexColor) {
            CarHexColor color = (CarHexColor) row;
            tvSelectorContent.setText(color.getName());
            tvSelectorCarTitle.setVisibility(View.GONE);
            ivSelectorContentImg.setVisibility(View.GONE);
            cardview.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException when the hex text cannot be parsed.
            ivColor.setBackgroundColor(Color.parseColor(color.getHex()));
        } else if (row instanceof CarSelectorModel) {
            CarSelectorModel model = (CarSelectorModel) row;
            tvSelectorContent.setText(model.getName());
            tvSelectorCarTitle.setVisibility(View.GONE);
            // A non-positive id hides the icon while INVISIBLE keeps its space for alignment.
            if (model.getDrawableId() > 0) {
                ivSelectorContentImg.setVisibility(View.VISIBLE);
                ivSelectorContentImg.setImageResource(model.getDrawableId());
            } else {
                ivSelectorContentImg.setVisibility(View.INVISIBLE);
            }
            cardview.setVisibility(View.GONE);
        } else if (row instanceof BaseRegion) {
            tvSelectorCarTitle.setVisibility(View.GONE);
            ivSelectorContentImg.setVisibility(View.GONE);
            tvSelectorContent.setText(((BaseRegion) row).getRegionName());
            cardview.setVisibility(View.GONE);
        }

        // Both backgrounds are set because group views are reused.
        if (checkedPos == position) {
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.lighter_gray));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.pure_white));
        }
    }

    protected void fillChildInView(int position, View convertView, D row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);

        // Only BaseRegionSub children get text; other child types keep whatever text the view
        // already had.
        if (row instanceof BaseRegionSub) {
            BaseRegionSub sub = (BaseRegionSub) row;
            tvName.setText(Utils.toString(sub.getSubName()));
        }
        // Children are highlighted by their index alone, with both colours set explicitly for
        // reuse.
        if (childCheckedPos == position) {
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.lighter_gray));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.pure_white));
        }
    }

    /**
     * Returns the first group whose group name starts with the section character, or -1. For
     * example, 'B' over A, A, B gives 2. Every group must be a CarBrand with a non-empty group
     * name.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getGroupCount(); i++) {
            char firstChar = ((CarBrand) getGroup(i)).getGroupName().toCharArray()[0];
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public String getValue() {
        return value;
    }

    /**
     * Turns a group item into the same text fillGroupInView shows; unsupported types leave value
     * unchanged.
     */
    public void setValue(T row) {
        if (row instanceof String) {
            value = String.valueOf(row);
        } else if (row instanceof CarBrand) {
            CarBrand brand = (CarBrand) row;
            value = brand.getName();
        } else if (row instanceof SubIdList) {
            SubIdList sub = (SubIdList) row;
            value = sub.getSubName();
        } else if (row instanceof CarHexColor) {
            CarHexColor color = (CarHexColor) row;
            value = color.getName();
        } else if (row instanceof CarSelectorModel) {
            CarSelectorModel model = (CarSelectorModel) row;
            value = model.getName();
        } else if (row instanceof BaseRegion) {
            BaseRegion sub = (BaseRegion) row;
            value = sub.getRegionName();
        }
    }

    public String getChildValue() {
        return childValue;
    }

    /**
     * Only sub-regions set childValue; any other type leaves the previous text.
     */
    public void setChildValue(D row) {

        if (row instanceof BaseRegionSub) {
            BaseRegionSub sub = (BaseRegionSub) row;
            childValue = sub.getSubName();
        }
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
        // Redraws even when the position is out of range, since value is not used in drawing;
        // value changes only for valid positions.
        this.notifyDataSetChanged();
        if (checkedPos > -1 && checkedPos < getGroupCount()) {
            setValue(getGroup(checkedPos));
        }
    }

    public int getChildCheckedPos() {
        return childCheckedPos;
    }

    public void setChildCheckedPos(int childCheckedPos) {
        this.childCheckedPos = childCheckedPos;
        // The child is resolved under the current checkedPos. Out-of-range indexes are stored, but
        // they neither change childValue nor trigger a redraw.
        if (childCheckedPos > -1
                && childCheckedPos < getChildrenCount(checkedPos)) {
            setChildValue(getChild(checkedPos, childCheckedPos));
            notifyDataSetChanged();
        }
    }
}
