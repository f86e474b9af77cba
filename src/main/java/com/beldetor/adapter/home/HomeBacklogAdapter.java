/*
 * Fills one row of a utility tool list with an icon, a name and a count badge, using the same
 * rules as the tool tile in HomeAdapter but for UtilityToolDTO rows in an AbstractBaseAdapter.
 */
package com.beldetor.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.UtilityToolDTO;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

public class HomeBacklogAdapter extends AbstractBaseAdapter<UtilityToolDTO> {

	public HomeBacklogAdapter(Context context, int viewResourceId,
							  List<UtilityToolDTO> data) {
		super(context, viewResourceId, data);
	}

	@Override
	protected void fillInView(int position, View convertView, UtilityToolDTO row) {

		ImageView ivToolsLogo = (ImageView) convertView.findViewById(R.id.ivToolsLogo);
		TextView tvToolName = (TextView) convertView.findViewById(R.id.tvToolName);
		TextView tvNumberCount = (TextView) convertView.findViewById(R.id.tvNumberCount);

		// The badge is hidden for null or "0". It shows "99+" when the count string is longer than
		// two characters, e.g. "100", and shows the string itself otherwise.
		if(row.getNumber() == null || "0".equals(row.getNumber())){
			tvNumberCount.setVisibility(View.GONE);
		}else {
			if(row.getNumber().length() > 2){
				tvNumberCount.setText("99+");
				tvNumberCount.setVisibility(View.VISIBLE);
			}else {
				tvNumberCount.setText(row.getNumber());
				tvNumberCount.setVisibility(View.VISIBLE);
			}
		}

		if(row != null){
			// An icon id of 0 and a null tag both clear their view, so a reused row never shows
			// the previous row's icon or name.
			if(row.getDrawableId() != 0){
				ivToolsLogo.setImageResource(row.getDrawableId());
			}else {
				ivToolsLogo.setImageDrawable(null);
			}

			if(row.getTag() != null) {
				tvToolName.setText(row.getTag());
			}else {
				tvToolName.setText("");
			}
		}else {
			ivToolsLogo.setImageDrawable(null);
			tvToolName.setText("");
		}

	}

}
