/*
 * Fills one cell of home statistics from a HomeToolDTO: icon, name, value, a rank trophy, hot and
 * arrow markers, and a remark icon that opens the remark text. It follows the same rules as the
 * statistics block in HomeAdapter, but inside an AbstractBaseAdapter. Every visibility is set in
 * both branches because cell views are reused. setItemHeight stores a height and asks the adapter
 * to redraw.
 */
package com.beldetor.adapter.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.dto.common.HomeToolDTO;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class HomeToolAdapter extends AbstractBaseAdapter<HomeToolDTO> {
	/**
	 * Starts at 0 and is changed only through setItemHeight.
	 */
	private int itemHeight=0;
	public HomeToolAdapter(Context context, int viewResourceId,
						   List<HomeToolDTO> data) {
		super(context, viewResourceId, data);
	}

	/**
	 * setBackground needs API 16, which is the level the JELLY_BEAN target covers.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void fillInView(final int position, View convertView, final HomeToolDTO row) {
		ImageView ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
		ImageView ivHot = (ImageView) convertView.findViewById(R.id.ivHot);
		ImageView ivTrophy = (ImageView) convertView.findViewById(R.id.ivTrophy);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		TextView tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
		TextView tvLine = (TextView) convertView.findViewById(R.id.tvLine);
		ImageView ivRemark= (ImageView)convertView.findViewById(R.id.ivRemark);
		ImageView ivIn = (ImageView) convertView.findViewById(R.id.ivIn);

		// The divider shows only at odd positions, e.g. 1 and 3 but not 0 and 2.
		if(position%2==1) {
			tvLine.setVisibility(View.VISIBLE);
		}else
			tvLine.setVisibility(View.GONE);

		if(row != null){
			if(row.getDrawableId() != 0){
				ivImage.setImageResource(row.getDrawableId());
			}else {
				ivImage.setImageDrawable(null);
			}

			tvName.setText(IsNullString.isNull(row.getTag()));
			tvNumber.setText(IsNullString.isNull(row.getNumber()));

			// Here the trophy is drawn as the view's background rather than as its image; each of
			// the three rank strings picks its own icon and any other value hides it.
			if("第1名".equals(row.getNumber())) {
				ivTrophy.setVisibility(View.VISIBLE);
				ivTrophy.setBackground(convertView.getResources().getDrawable(R.mipmap.icon_home_trophy_jin));
			}else if("第2名".equals(row.getNumber())) {
				ivTrophy.setVisibility(View.VISIBLE);
				ivTrophy.setBackground(convertView.getResources().getDrawable(R.mipmap.icon_home_trophy_yin));
			}else if("第3名".equals(row.getNumber())) {
				ivTrophy.setVisibility(View.VISIBLE);
				ivTrophy.setBackground(convertView.getResources().getDrawable(R.mipmap.icon_home_trophy_tong));
			}else {
				ivTrophy.setVisibility(View.GONE);
			}

			if("达成率".equals(row.getTag()) || "评估转化率".equals(row.getTag()) || "销售转化率".equals(row.getTag())){
				ivHot.setVisibility(View.VISIBLE);
			}else {
				ivHot.setVisibility(View.GONE);
			}

			if("排行榜".equals(row.getTag()) || "评估师排名".equals(row.getTag())){
				ivIn.setVisibility(View.VISIBLE);
			}else {
				ivIn.setVisibility(View.GONE);
			}
		}

		// The listener captures this row and shows its remark with the adapter's context; a remark
		// that Utils.stringIsValid rejects hides the icon instead.
		if(Utils.stringIsValid(row.getRemark())) {
			ivRemark.setVisibility(View.VISIBLE);
			ivRemark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Utils.alert(getContext(), row.getRemark());
				}
			});
		}
		else
			ivRemark.setVisibility(View.GONE);
	}

	/**
	 * Stores the height, then calls notifyDataSetChanged so the list rebinds its cells.
	 */
	public void setItemHeight(int itemHeight){
		this.itemHeight=itemHeight;
		notifyDataSetChanged();
	}
}
