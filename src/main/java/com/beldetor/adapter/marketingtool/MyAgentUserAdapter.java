/*
 * Lists agents grouped by an index key. A letter header appears only on the first row of each
 * group, and every row shows the agent's user name. fillInView compares each row's key with the
 * previous row's key, so the data must be ordered by key for each group to get exactly one header.
 * getPositionForSection scans the same data to find where a letter's group starts, so the list can
 * jump to that letter.
 */
package com.beldetor.adapter.marketingtool;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.marketingtool.Agent;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.textdrawable.utils.ColorGenerator;

import java.util.List;

public class MyAgentUserAdapter extends AbstractBaseAdapter<Agent> {
	private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
	private AsyncImageLoader imageLoader;
	private Context context;


	public MyAgentUserAdapter(Context context, int viewResourceId,
							  List<Agent> data) {
		super(context, viewResourceId, data);
		this.imageLoader = AsyncImageLoaderFactory
				.getImageLoader(context);
		this.context=context;
	}

	@Override
	protected void fillInView(int position, View convertView, Agent row) {
		LinearLayout layout=(LinearLayout)convertView.findViewById(R.id.llHeaderPart);

		TextView tvFirstLetter=(TextView)convertView.findViewById(R.id.tvFirstLetter);
		// Row 0 always opens a group; later rows show the header only when their key differs from
		// the one above, e.g. keys A, A, B give headers on rows 0 and 2.
		if(position==0)
			tvFirstLetter.setVisibility(View.VISIBLE);
		else {
			String lastCatalog = getData().get(position - 1).getKey();
			if (row.getKey().equals(lastCatalog)) {
				tvFirstLetter.setVisibility(View.GONE);
			} else {
				tvFirstLetter.setVisibility(View.VISIBLE);
			}
		}
		tvFirstLetter.setText(row.getKey());

		TextView tvName=(TextView)convertView.findViewById(R.id.tvName);
		String userName= Utils.toString(row.getBrokerUserName());
		tvName.setText(userName);

	}

	/**
	 * 功能 ：通过后面的字母来决定当前应该滚到什么地方。
	 */
	public int getPositionForSection(int section) {
		// Linear scan that compares the first character of each key with section as a char code;
		// it returns the first match, or -1 when no key starts with it.
		for (int i = 0; i < getCount(); i++) {
			char initial = getData().get(i).getKey().toCharArray()[0];
			if (initial==section)
				return i;
		}
		return -1;
	}
}
