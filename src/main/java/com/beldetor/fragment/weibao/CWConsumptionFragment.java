/*
 * Shows the logged-in user's payment orders a page at a time in a pull-to-refresh list, fetched
 * through PayService. When the page opens (setIsOpen going from false to true) or the header is
 * pulled, page 1 is loaded and replaces the rows; pulling the footer appends the next page. If the
 * open flag is set before the fragment is attached, it waits in the arguments bundle until
 * onCreateView replays it. One request object is reused across loads, and only its page number and
 * size change.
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
import com.beldetor.activity.tool.myorder.weibao.dto.PaymentOrderPageListRequest;
import com.beldetor.activity.tool.myorder.weibao.entity.PayMentOrderPageList;
import com.beldetor.adapter.treasure.ConsumptionAdapter;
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

public class CWConsumptionFragment extends Fragment implements OnClickListener, OnFooterRefreshListener,
OnHeaderRefreshListener, OnItemClickListener {

	private ListView lvList;
	private PullToRefreshView refreshView;
	private Account userNameInfo;
	private ConsumptionAdapter consumptionAdapter;
	private DynamicBox box;
	/**
	 * Only setIsOpen changes this, and only once the fragment is attached; its change from false
	 * to true starts the first load.
	 */
	private boolean isOpen = false;
	private boolean canLoadData = false;
	/**
	 * Backing list given to the adapter; rows are added and cleared through the adapter rather
	 * than here.
	 */
	private List<PayMentOrderPageList> list = new ArrayList<PayMentOrderPageList>();
	private PayService payService;
	/**
	 * Built on the first load and reused after that, so the member ID and empty query status are
	 * set once.
	 */
	private PaymentOrderPageListRequest request;

	public boolean isOpen() {
		return isOpen;
	}

	/**
	 * 设置页面显示状态
	 * @param isOpen 是否显示
	 */
	public void setIsOpen(boolean isOpen) {
		// Before attachment the views and service don't exist yet, so the flag is kept in the
		// arguments instead; an existing "isOpen" key is not overwritten, so the first value set
		// before attach is the one replayed.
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
			// Fetches only on a closed-to-open change, so repeated setIsOpen(true) calls don't
			// reload.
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
		View view = inflater.inflate(R.layout.fragment_consumption, container, false);

		lvList = (ListView) view.findViewById(R.id.lvList);
		refreshView = (PullToRefreshView) view.findViewById(R.id.refreshView);

		userNameInfo = LoginService.getCurrentUser(getActivity());
		payService = ServiceUtils.getService(getActivity(), PayService.class);

		consumptionAdapter = new ConsumptionAdapter(getActivity(), R.layout.item_consumption, list);
		lvList.setAdapter(consumptionAdapter);
		lvList.setOnItemClickListener(this);

		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// A click on the box reruns a header refresh, acting as a retry.
		box = new DynamicBox(getActivity(), refreshView, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHeaderRefresh(refreshView);
			}
		});

		// Replays a flag stored by setIsOpen before attach; getActivity is non-null now, so this
		// call can start the load.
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
		// Default page size is 10.
		loadData(action, 10);
	}

	/**
	 * 加载数据
	 * @param action 动作类型
	 * @param pageSize 页面大小，即每页显示数量
	 */
	protected void loadData(final FreshActionType action, int pageSize) {

		// The first load always asks for page 1, even when it was started by a footer pull.
		if (request == null) {
			request = new PaymentOrderPageListRequest();
			request.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
			request.setQueryStatus("");
			request.setPageNo(1);
		} else if (action == FreshActionType.LOAD_MORE) {
			// A whole number of pages is taken to mean more may follow: with 20 rows, 20 % 10 is 0
			// and page 20 / 10 + 1 = 3 is requested; with 23 rows the remainder is 3, so the toast
			// shows, the footer is reset and nothing is sent.
			int num = consumptionAdapter.getCount() % 10;
			if (num != 0) {
				Utils.toast(getActivity(), "没有更多......");
				refreshView.revert(FreshActionType.NONE);
				return;
			} else {
				request.setPageNo(consumptionAdapter.getCount() / 10 + 1);
			}
		} else {
			// REFRESH and NONE both restart at page 1.
			request.setPageNo(1);
		}
		request.setPageSize(pageSize);

		canLoadData = false;
		// Puts the box in its loading state, given the current row count, before the request goes
		// out.
		box.show(consumptionAdapter.getCount(), true, false);
		payService.getPaymentOrderPageList(request, new BussinessCallBack<List<PayMentOrderPageList>>() {

			@Override
			public void onSuccess(ResponseInfo<List<PayMentOrderPageList>> arg0) {
				// A null result leaves both the rows and the box state unchanged.
				if (arg0.result != null) {
					if (action == FreshActionType.LOAD_MORE) {
						consumptionAdapter.addRows(arg0.result);
					} else {
						// Any action other than LOAD_MORE replaces the rows with the fetched page.
						consumptionAdapter.clear();
						consumptionAdapter.addRows(arg0.result);
					}
					consumptionAdapter.notifyDataSetChanged();
					box.show(consumptionAdapter.getCount(), false, false);
				}
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				// Current rows stay; the box switches to its error state and the server's message
				// is shown.
				box.show(consumptionAdapter.getCount(), false, true);
				Utils.toast(getActivity(), errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				canLoadData = true;
				// Ends the pull animation, whichever end of the list started it.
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
