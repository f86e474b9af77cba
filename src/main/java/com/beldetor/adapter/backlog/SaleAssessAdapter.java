/*
 * Shows per-person sales-assessment counts in a striped list. Each cell opens
 * SaleAssessDetailActivity with the person's name in "tag", the id in "userId" and a status code
 * naming the tapped cell. It keeps no state of its own beyond the rows passed in.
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
import com.beldetor.activity.backlog.SaleAssessDetailActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.backlog.FollowUpBuyCuleData;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 销售评估适配器
 */
public class SaleAssessAdapter extends AbstractBaseAdapter<FollowUpBuyCuleData> {

	public SaleAssessAdapter(Context context, int viewResourceId,
			List<FollowUpBuyCuleData> data) {
		super(context, viewResourceId, data);
	}

	/**
	 * Listeners are set again on every bind, so a reused view never opens the details of the row
	 * it showed before.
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
		
		// Stripes alternate by position: 0, 2, 4 are little_gray and 1, 3, 5 transparent; both
		// branches are needed because a reused view keeps its last background.
		if (position % 2 == 0)
			llList.setBackgroundColor(convertView.getResources().getColor(
					R.color.little_gray));
		else
			llList.setBackgroundColor(Color.TRANSPARENT);

		// The name and the four counts are passed through IsNullString.isNull before display.
		tvName.setText(IsNullString.isNull(row.getUserName()));
		tvState.setText(IsNullString.isNull(row.getNoHandleNum()));
		tvFollow.setText(IsNullString.isNull(row.getNowHandleNum()));
		tvTomorrowFollow.setText(IsNullString.isNull(row
				.getTomorrowHandleNum()));
		tvPastFollow.setText(IsNullString.isNull(row.getOverTimeHandelNum()));
		//人员
		tvName.setOnClickListener(new OnClickListener() {
			// The name cell sends an empty status so the detail screen does not narrow to one
			// state; the count cells send "1" to "4".
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						SaleAssessDetailActivity.class);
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
						SaleAssessDetailActivity.class);
				//状态
				intent.putExtra("status", "1");
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				convertView.getContext().startActivity(intent);
			}
		});

		//今日跟进
		tvFollow.setOnClickListener(new OnClickListener() {
			// Status "2" requests the items to be followed up today.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						SaleAssessDetailActivity.class);
				//状态
				intent.putExtra("status", "2");
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				convertView.getContext().startActivity(intent);
			}
		});

		//逾期未跟进
		tvPastFollow.setOnClickListener(new OnClickListener() {
			// Status "3" requests the overdue items.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						SaleAssessDetailActivity.class);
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
						SaleAssessDetailActivity.class);
				//状态
				intent.putExtra("status", "4");
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				// Started from the row view's context, so the detail screen stacks on the activity
				// that hosts the list.
				convertView.getContext().startActivity(intent);
			}
		});

		

	}
}
