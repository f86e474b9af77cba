/*
 * Lists four follow-up statuses. Tapping a row returns result code 108 with a "type" extra and
 * finishes the screen. SaleClueFollowUpActivity reads that extra as the chosen status code.
 */
package com.beldetor.activity.sale.clue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.adapter.buy.ClueFollowUpAdapter;
import com.beldetor.library.helper.title.ActivityHeaderHelper;

import java.util.Arrays;

/**
 * @Title: SaleCluesStateActivity 
 * @Description: 销售线索-编辑-状态-编辑
 */
public class SaleCluesStateActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{
	private ListView lvLsit;	
	private ClueFollowUpAdapter cfAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clues_state);
		lvLsit=(ListView)findViewById(R.id.lvLsit);
		getIntent();
		cfAdapter=new ClueFollowUpAdapter(this, R.layout.item_clue_followup, Arrays.asList("继续跟进", "战败", "失控", "预约成功"));
		lvLsit.setAdapter(cfAdapter);
		lvLsit.setOnItemClickListener(this);
		new ActivityHeaderHelper(this).initHeader(getString(R.string.clues_state), true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks the tapped row in the adapter before the result is set.
		cfAdapter.setFlag(position);
		// Positions follow the list order given to the adapter: 0 returns "2" (continue
		// follow-up), 1 returns "3" (defeat), 2 returns "4" (out of control), and 3 returns "7"
		// (appointment made).
		switch (position) {
		case 0:
			Intent intent = new Intent();
			intent.putExtra("type", "2");
			setResult(108, intent);
			finish();
			break;
		case 1:
			intent = new Intent();
			intent.putExtra("type", "3");
			setResult(108, intent);
			finish();
			break;
		case 2:
			intent = new Intent();
			intent.putExtra("type", "4");
			setResult(108, intent);
			finish();
			break;
		case 3:
			intent = new Intent();
			intent.putExtra("type", "7");
			setResult(108, intent);
			finish();
			break;
		}
	}

	@Override
	public void onClick(View paramView) {
		
	}	
}
