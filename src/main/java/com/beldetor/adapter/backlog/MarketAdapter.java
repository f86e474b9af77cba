/*
 * Shows per-person follow-up counts for the marketing centre in a striped list. Tapping a cell
 * opens MarketDetailActivity with the person's name and id and a status code for that cell. Unlike
 * the purchase-lead adapter, it sends no "type" extra, so it has no state beyond the rows.
 */
package com.beldetor.adapter.backlog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.backlog.MarketDetailActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.backlog.FollowUpBuyCuleData;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 营销中心跟进适配器
 */
public class MarketAdapter extends AbstractBaseAdapter<FollowUpBuyCuleData> {

	public MarketAdapter(Context context, int viewResourceId,
			List<FollowUpBuyCuleData> data) {
		super(context, viewResourceId, data);
	}

	/**
	 * The listeners are attached on every bind, replacing those of the previous row on a reused
	 * view, so a tap opens the details of the row now on screen.
	 */
	@Override
	protected void fillInView(int position, View convertView,
			final FollowUpBuyCuleData row) {
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		TextView tvState = (TextView) convertView.findViewById(R.id.tvState);
		TextView tvFollow = (TextView) convertView.findViewById(R.id.tvFollow);
		TextView tvTomorrowFollow = (TextView) convertView
				.findViewById(R.id.tvTomorrowFollow);
		TextView tvPastFollow = (TextView) convertView
				.findViewById(R.id.tvPastFollow);
		LinearLayout llList = (LinearLayout) convertView
				.findViewById(R.id.llList);

		// Even positions (0, 2, 4) get little_gray and odd ones are transparent; setting both
		// colours keeps reused views from carrying the wrong stripe.
		if (position % 2 == 0)
			llList.setBackgroundColor(convertView.getResources().getColor(
					R.color.little_gray));
		else
			llList.setBackgroundColor(Color.TRANSPARENT);

		// The name and the counts for pending, today, tomorrow and overdue items pass through
		// IsNullString.isNull before display.
		tvName.setText(IsNullString.isNull(row.getUserName()));
		tvState.setText(IsNullString.isNull(row.getNoHandleNum()));
		tvFollow.setText(IsNullString.isNull(row.getNowHandleNum()));
		tvTomorrowFollow.setText(IsNullString.isNull(row
				.getTomorrowHandleNum()));
		tvPastFollow.setText(IsNullString.isNull(row.getOverTimeHandelNum()));

		//人员
		tvName.setOnClickListener(new OnClickListener() {
			// The name cell sends an empty status, meaning no single state is chosen, together
			// with the person's name in "tag" and id in "userId".
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						MarketDetailActivity.class);
				//状态
				intent.putExtra("status", "");
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				convertView.getContext().startActivity(intent);
			}
		});

		//待处理
		tvState.setOnClickListener(new OnClickListener() {
			// Status "1" requests the pending items.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						MarketDetailActivity.class);
				//状态
				intent.putExtra("status", "1");
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				convertView.getContext().startActivity(intent);
			}
		});

		//今日待跟进

		tvFollow.setOnClickListener(new OnClickListener() {
			// Status "2" requests the items to be followed up today.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						MarketDetailActivity.class);
				//状态
				intent.putExtra("status", "2");
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				convertView.getContext().startActivity(intent);
			}
		});

		//过期未跟进
		tvPastFollow.setOnClickListener(new OnClickListener() {
			// Status "3" requests the overdue items.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						MarketDetailActivity.class);
				//状态
				intent.putExtra("status", "3");
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				convertView.getContext().startActivity(intent);
			}
		});

		//明日待跟进

		tvTomorrowFollow.setOnClickListener(new OnClickListener() {
			// Status "4" requests the items due tomorrow.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						MarketDetailActivity.class);
				//状态
				intent.putExtra("status", "4");
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				// Started from the row view's context, so the detail screen opens above the
				// activity that hosts the list.
				convertView.getContext().startActivity(intent);
			}
		});
	}
}
