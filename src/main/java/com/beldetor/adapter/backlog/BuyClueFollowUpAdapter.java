/*
 * Shows per-person counts of purchase-lead follow-ups in a striped list, with one row per
 * FollowUpBuyCuleData. Each of the five cells in a row opens FollowUpDetailActivity with the
 * person's name and id, the adapter's type, and a status code that tells which cell was tapped.
 * The type field is read when a cell is clicked, not when the row is bound, so setType should be
 * called before the user can tap; until then the "type" extra is null.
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
import com.beldetor.activity.backlog.FollowUpDetailActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.backlog.FollowUpBuyCuleData;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 采购线索跟进适配器
 */
public class BuyClueFollowUpAdapter extends
		AbstractBaseAdapter<FollowUpBuyCuleData> {

	// 类型
	private String type;

	/**
	 * Returns whatever setType last stored, or null if it was never called.
	 */
	public String getType() {
		return type;
	}

	/**
	 * The click listeners read this field at click time, so a new value also applies to rows that
	 * are already on screen.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public BuyClueFollowUpAdapter(Context context, int viewResourceId,
			List<FollowUpBuyCuleData> data) {
		super(context, viewResourceId, data);
	}

	/**
	 * The listeners are created again on every bind and replace those left on a reused view, so a
	 * tap always uses the row currently shown there.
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

		// Stripes alternate by position: 0, 2, 4 get little_gray and 1, 3, 5 are transparent; both
		// branches are needed because a reused view would otherwise keep its old colour.
		if (position % 2 == 0)
			llList.setBackgroundColor(convertView.getResources().getColor(
					R.color.little_gray));
		else
			llList.setBackgroundColor(Color.TRANSPARENT);

		// The name and the four counts all pass through IsNullString.isNull before display.
		tvName.setText(IsNullString.isNull(row.getUserName()));
		tvState.setText(IsNullString.isNull(row.getNoHandleNum()));
		tvFollow.setText(IsNullString.isNull(row.getNowHandleNum()));
		tvTomorrowFollow.setText(IsNullString.isNull(row
				.getTomorrowHandleNum()));
		tvPastFollow.setText(IsNullString.isNull(row.getOverTimeHandelNum()));

		//人员
		tvName.setOnClickListener(new OnClickListener() {
			// Tapping the name sends status "" (no single state), while the count cells send "1"
			// for pending, "2" for today, "3" for overdue and "4" for tomorrow.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						FollowUpDetailActivity.class);
				//状态
				intent.putExtra("status", "");
				//类型
				intent.putExtra("type", type);
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				// The detail screen is started from the row view's own context, so it opens on top
				// of the activity that hosts the list.
				convertView.getContext().startActivity(intent);
			}
		});

		//待处理
		tvState.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						FollowUpDetailActivity.class);
				//状态
				intent.putExtra("status", "1");
				//类型
				intent.putExtra("type", type);
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				convertView.getContext().startActivity(intent);
			}
		});

		//今日跟进
		tvFollow.setOnClickListener(new OnClickListener() {
			// Sends status "2" so the detail list shows the items to be followed up today.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						FollowUpDetailActivity.class);
				//状态
				intent.putExtra("status", "2");
				//类型
				intent.putExtra("type", type);
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				convertView.getContext().startActivity(intent);
			}
		});

		//逾期未跟进
		tvPastFollow.setOnClickListener(new OnClickListener() {
			// Sends status "3" so the detail list shows overdue items.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						FollowUpDetailActivity.class);
				//状态
				intent.putExtra("status", "3");
				//类型
				intent.putExtra("type", type);
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				convertView.getContext().startActivity(intent);
			}
		});

		//明日待跟进
		tvTomorrowFollow.setOnClickListener(new OnClickListener() {
			// Sends status "4" so the detail list shows the items due tomorrow.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(convertView.getContext(),
						FollowUpDetailActivity.class);
				//状态
				intent.putExtra("status", "4");
				//类型
				intent.putExtra("type", type);
				//人员名称
				intent.putExtra("tag", row.getUserName());
				//人员id
				intent.putExtra("userId", row.getUserID());

				convertView.getContext().startActivity(intent);
			}
		});

	}

}
