/*
 * Lists the logged-in user's point consumption and recharge records in a pull-to-refresh list,
 * loaded page by page through PayService. When the page opens (setIsOpen changing from false to
 * true) or the header is pulled, page 1 replaces the rows; pulling the footer appends the
 * following page. A flag set before the fragment is attached is stored in the arguments and
 * applied in onCreateView. A single request object is kept across loads, and only its page number
 * and size are updated.
 */
package com.beldetor.fragment.weibao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.tool.myorder.help.PointConsumeAndRechargeRequest;
import com.beldetor.adapter.treasure.TopUpAdapter;
import com.beldetor.entity.pay.PointConsumeAndRecharge;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.library.view.PullToRefreshView.OnFooterRefreshListener;
import com.beldetor.library.view.PullToRefreshView.OnHeaderRefreshListener;
import com.beldetor.service.weibaoapi.PayService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWTopUpDetailFragment extends Fragment implements OnClickListener, OnFooterRefreshListener,
OnHeaderRefreshListener, OnItemClickListener {

	private ListView lvList;
	private PullToRefreshView refreshView;
	private Account userNameInfo;
	private TopUpAdapter topUpAdapter;
	private DynamicBox box;
	/**
	 * Becomes true through setIsOpen only after attach; that first change from false to true
	 * triggers loading.
	 */
	private boolean isOpen = false;
	private boolean canLoadData = false;
	/**
	 * Shared with the adapter, which adds and clears its rows.
	 */
	private List<PointConsumeAndRecharge> list = new ArrayList<PointConsumeAndRecharge>();
	private PayService payService;
	/**
	 * Created lazily on the first load with the member ID, then reused.
	 */
	private PointConsumeAndRechargeRequest request;

	public boolean isOpen() {
		return isOpen;
	}

	/**
	 * 设置页面显示状态
	 * @param isOpen 是否显示
	 */
	public void setIsOpen(boolean isOpen) {
		// Without an activity the views and service are not ready, so the flag is saved in the
		// arguments; a key already present is kept, so the earliest value set before attach is
		// used.
		if (getActivity() == null) {
			Bundle bundle = getArguments();
			if (bundle == null) {
				bundle = new Bundle();
			}
			if (!bundle.containsKey("isOpen")) {
				bundle.putBoolean("isOpen", isOpen);
				setArguments(bundle);
			}
		} else {
			// Only a change from closed to open fetches data; staying open doesn't reload.
			if (!this.isOpen && isOpen) {
				loadData(FreshActionType.NONE);
			}
			this.isOpen = isOpen;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_top_up, container, false);

		lvList = (ListView) view.findViewById(R.id.lvList);
		refreshView = (PullToRefreshView) view.findViewById(R.id.refreshView);

		userNameInfo = LoginService.getCurrentUser(getActivity());
		payService = ServiceUtils.getService(getActivity(), PayService.class);

		topUpAdapter = new TopUpAdapter(getActivity(), R.layout.item_top_up, list);
		lvList.setAdapter(topUpAdapter);
		lvList.setOnItemClickListener(this);

		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// Clicking the box triggers a header refresh again, serving as a retry.
		box = new DynamicBox(getActivity(), refreshView, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHeaderRefresh(refreshView);
			}
		});

		// Applies a flag saved before attach; now that the activity exists, setIsOpen can load.
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("isOpen")) {
			boolean flag = bundle.getBoolean("isOpen");
			setIsOpen(flag);
		}

		return view;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 加载数据
	 * @param action 动作类型
	 */
	protected void loadData(final FreshActionType action) {
		// Uses 10 rows per page.
		loadData(action, 10);
	}

	/**
	 * 加载数据
	 * @param action 动作类型
	 * @param pageSize 页面大小，即每页显示数量
	 */
	protected void loadData(final FreshActionType action, int pageSize) {

		// Whatever the action, the very first load requests page 1.
		if (request == null) {
			request = new PointConsumeAndRechargeRequest();
			request.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
			request.setPageNo(1);
		} else if (action == FreshActionType.LOAD_MORE) {
			// More pages are assumed only after full pages: 30 rows gives 30 % 10 = 0 and asks for
			// page 30 / 10 + 1 = 4, while 17 rows leaves 7, so the toast appears, the footer
			// resets and no call is made.
			int num = topUpAdapter.getCount() % 10;
			if (num != 0) {
				Utils.toast(getActivity(), "没有更多......");
				refreshView.revert(FreshActionType.NONE);
				return;
			} else {
				request.setPageNo(topUpAdapter.getCount() / 10 + 1);
			}
		} else {
			// Both REFRESH and NONE go back to page 1.
			request.setPageNo(1);
		}
		request.setPageSize(pageSize);

		canLoadData = false;
		// The box shows loading over the existing row count until the reply arrives.
		box.show(topUpAdapter.getCount(), true, false);
		payService.getPointConsumeAndRecharge(request, new BussinessCallBack<List<PointConsumeAndRecharge>>() {

			@Override
			public void onSuccess(ResponseInfo<List<PointConsumeAndRecharge>> arg0) {
				// When the result is null, neither the rows nor the box change.
				if (arg0.result != null) {
					if (action == FreshActionType.LOAD_MORE) {
						topUpAdapter.addRows(arg0.result);
					} else {
						// Any action except LOAD_MORE discards old rows before adding the new
						// page.
						topUpAdapter.clear();
						topUpAdapter.addRows(arg0.result);
					}
					topUpAdapter.notifyDataSetChanged();
					box.show(topUpAdapter.getCount(), false, false);
				}
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				// Existing rows are kept; the box shows its error state and the server message is
				// displayed.
				box.show(topUpAdapter.getCount(), false, true);
				Utils.toast(getActivity(), errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				canLoadData = true;
				// Stops the refresh animation at either end of the list.
				refreshView.revert(FreshActionType.NONE);
			}
		});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(FreshActionType.REFRESH);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(FreshActionType.LOAD_MORE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
