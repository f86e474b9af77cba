/*
 * Single-level list adapter that draws selector items of several entity kinds into one row layout,
 * highlights the checked row, and turns an item into display text. fillInView picks the row look
 * by the item's runtime type: strings, brands with group headers and asynchronously loaded logos,
 * sub ids, colours with a swatch, models with an optional icon, and regions with sub-regions. For
 * the region selector types, notifyDataSetChanged discards the data and rebuilds it from the
 * shared region tables in ValueConst, expanding only the current region and recomputing
 * checkedPos. setSelectorType and setCurrRegion must therefore be called before notifying.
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
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.common.BaseRegion;
import com.beldetor.filter.entity.common.BaseRegionSub;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarHexColor;
import com.beldetor.filter.entity.common.CarSelectorModel;
import com.beldetor.filter.entity.common.RegionSubInfo;
import com.beldetor.filter.entity.common.SubIdList;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;

import java.util.Collection;
import java.util.List;

public class SelectorContentAdapter<T> extends AbstractBaseAdapter<T> {
    /**
     * Index into the adapter data of the highlighted row; -1 highlights nothing.
     */
    private int checkedPos = -1;
    /**
     * Text of the last item passed to setValue; unchanged for row types setValue does not
     * recognise.
     */
    private String value;
    /**
     * Region whose subsidiaries are listed under it when region data is rebuilt, and whose index
     * becomes checkedPos.
     */
    private BaseRegion currRegion;
    /**
     * Recomputed from selectorType on every notifyDataSetChanged.
     */
    private boolean isRegion = false;
    private SelectHelper.SelectorType selectorType;
    private AsyncImageLoader imageLoader;

    public SelectorContentAdapter(Context mContext, List<T> data) {
        super(mContext, R.layout.item_selector_content, data);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(mContext);
    }

    @SuppressWarnings("deprecation")
    protected void fillInView(int position, View convertView, T row) {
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
            // A brand starts a new group when it is the first row or its group name differs from
            // the row above. For example, group names A, A, B put headers on rows 0 and 2.
            if (position == 0) {
                isGroupTitle = true;
            } else {
                // Casting the previous row assumes every row in the list is a CarBrand.
                CarBrand upBrand = (CarBrand) super.getData().get(position - 1);
                if (!Utils.toString(upBrand.getGroupName()).equals(Utils.toString(brand.getGroupName()))) {
                    isGroupTitle = true;
                }
            }
            tvSelectorCarTitle.setVisibility(isGroupTitle ? View.VISIBLE : View.GONE);
            if (isGroupTitle) {
                // A null group name is shown under the 不限 header.
                tvSelectorCarTitle.setText(brand.getGroupName() == null ? "不限" : Utils.toString(brand.getGroupName()));
                tvSelectorCarTitle.setBackgroundColor(super.getContext().getResources().getColor(R.color.bg_color));
            }
            tvSelectorContent.setText(brand.getName());
            ivSelectorContentImg.setVisibility(View.VISIBLE);
            // The tag records which URL this view currently wants, so the callback below drops a
            // logo that arrives after the view was rebound to another brand.
            ivSelectorContentImg.setTag(brand.getImgUrl());


            if(Utils.stringIsValid(brand.getImgUrl())){
                // The placeholder is set first so a reused view does not keep showing the previous
                // brand's logo while the new one loads.
                ivSelectorContentImg.setImageResource(R.mipmap.icon_logo_photo);
                imageLoader.loadDrawable(brand.getImgUrl(), new AsyncImageLoader.ImageCallback() {
                    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                        if (imageDrawable != null && imageUrl != null && imageUrl.equals(ivSelectorContentImg.getTag())) {
                            ivSelectorContentImg.setImageDrawable(imageDrawable);
                        }
                    }
                }, convertView.getResources().getDrawable(R.mipmap.icon_logo_photo));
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
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // for text it cannot parse.
            ivColor.setBackgroundColor(Color.parseColor(color.getHex()));
        } else if (row instanceof CarSelectorModel) {
            CarSelectorModel model = (CarSelectorModel) row;
            tvSelectorContent.setText(model.getName());
            tvSelectorCarTitle.setVisibility(View.GONE);
            // A positive id is treated as a drawable resource; otherwise INVISIBLE keeps the
            // image's space so the names stay aligned.
            if (model.getDrawableId() > 0) {
                ivSelectorContentImg.setVisibility(View.VISIBLE);
                ivSelectorContentImg.setImageResource(model.getDrawableId());
            } else {
                ivSelectorContentImg.setVisibility(View.INVISIBLE);
            }
            cardview.setVisibility(View.GONE);
        } else if (row instanceof BaseRegion) {

            // BaseRegionSub is tested inside the BaseRegion branch because it is a subtype. Its
            // image is INVISIBLE rather than GONE, which keeps the icon space, so sub-region names
            // sit indented relative to top-level regions.
            if (row instanceof BaseRegionSub) {
                tvSelectorCarTitle.setVisibility(View.GONE);
                ivSelectorContentImg.setVisibility(View.INVISIBLE);
                tvSelectorContent.setText(((BaseRegionSub) row).getSubName());

            } else {
                tvSelectorCarTitle.setVisibility(View.GONE);
                ivSelectorContentImg.setVisibility(View.GONE);
                tvSelectorContent.setText(((BaseRegion) row).getRegionName());
            }

            cardview.setVisibility(View.GONE);
        }

        // Rows are reused, so both the checked and unchecked backgrounds must be set explicitly.
        if (checkedPos == position) {
            convertView.setBackgroundColor(super.getContext().getResources().getColor(R.color.lighter_gray));
        } else {
            convertView.setBackgroundColor(super.getContext().getResources().getColor(R.color.pure_white));
        }
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
        // Out-of-range positions, including -1, are still stored but leave value unchanged. This
        // method does not notify, so the highlight appears only on the next redraw.
        if (checkedPos > -1 && checkedPos < super.getData().size()) {
            setValue(getItem(checkedPos));
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Maps each supported row type to its shown name, matching the text fillInView displays. A
     * sub-region yields its sub name and a plain region its region name.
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

            if (row instanceof BaseRegionSub) {
                BaseRegionSub sub = (BaseRegionSub) row;
                value = sub.getSubName();
            } else if (row instanceof BaseRegion) {
                BaseRegion sub = (BaseRegion) row;
                value = sub.getRegionName();
            } else {
                value = "";
            }

        }
    }

    /**
     * Returns the first index whose group name begins with the section character, or -1. For
     * example, section 'B' over group names A, A, B gives 2. Every row must be a CarBrand with a
     * non-empty group name.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            char firstChar = ((CarBrand) super.getData().get(i)).getGroupName().toCharArray()[0];
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reset first, so switching to a non-region type turns off the rebuild.
        isRegion = false;
        if (selectorType != null && (selectorType == SelectHelper.SelectorType.REGION_SUB
                || selectorType == SelectHelper.SelectorType.USER_REGION_SUB || selectorType == SelectHelper.SelectorType.USERREGIONSUBINFOS_COMMON)) {
            isRegion = true;
        }
        if (isRegion) {
            // In region mode the list is rebuilt from scratch on every notify, so rows added
            // directly to the adapter are discarded.
            super.clear();
            List<RegionSubInfo> regionSubInfos = null;

            // REGION_SUB reads all regions, USERREGIONSUBINFOS_COMMON reads the common user table,
            // and USER_REGION_SUB reads the user table.
            if (selectorType == SelectHelper.SelectorType.REGION_SUB) {
                regionSubInfos = ValueConst.AllRegionSubInfos;
            } else if (selectorType == SelectHelper.SelectorType.USERREGIONSUBINFOS_COMMON) {
                regionSubInfos = ValueConst.UserRegionSubInfos_Common;
            } else {
                regionSubInfos = ValueConst.UserRegionSubInfos;
            }

            boolean hasBuXian = false;
            // Each region is appended, followed by its subsidiaries only when its id equals the
            // current region's id. For example, regions X and Y with current region Y give X, Y,
            // Y1, Y2. With no current region, the id is compared with "".
            for (RegionSubInfo info : regionSubInfos) {
                // Detects whether the table already contains a 不限 (unrestricted) entry, so a
                // second one is not added.
                if (info.getRegion() != null && Utils.toString(info.getRegion().getRegionName()).contains("不限")) {
                    hasBuXian = true;

                }
                super.addRow((T) info.getRegion());
                if (Utils.listIsValid(info.getSubsidiaryList()) && info.getRegion().getRegionId().equals(currRegion == null ? "" : currRegion.getRegionId())) {
                    super.addRows((Collection<T>) info.getSubsidiaryList());
                }
            }

            // Otherwise a synthetic 不限 region with an empty id is placed at index 0.
            if (!hasBuXian) {
                BaseRegion baseRegion = new BaseRegion();
                baseRegion.setRegionName("不限");
                baseRegion.setRegionId("");
                super.addFirstRow((T) baseRegion);
            }


            //寻找当前选中位置
            if (currRegion != null) {
                // A current region with no id and the name 不限 maps to row 0. Any other current
                // region is located with indexOf, which relies on BaseRegion.equals and yields -1
                // when it is absent.
                if (!Utils.stringIsValid(currRegion.getRegionId()) && "不限".equals(currRegion.getRegionName())) {
                    checkedPos = 0;
                } else {
                    checkedPos = super.getData().indexOf(currRegion);
                }
            }
        }
        // Runs in every mode; for non-region types it only redraws the existing data.
        super.notifyDataSetChanged();

    }

    public BaseRegion getCurrRegion() {
        return currRegion;
    }

    public void setCurrRegion(BaseRegion currRegion) {
        this.currRegion = currRegion;
    }

    public SelectHelper.SelectorType getSelectorType() {
        return selectorType;
    }

    public void setSelectorType(SelectHelper.SelectorType selectorType) {
        this.selectorType = selectorType;
    }
}
