/*
 * Lists the buy clues that one follower has in progress whose next call date falls in the range
 * chosen by status, ten at a time, and opens a clue's detail on tap. initData copies the extras
 * into fields. The first loadData builds a ClueRequest from them once and reuses it, and later
 * loads change only its paging. Results go through the base list activity's fillAdapter and
 * fillFinish. nextCallRange is shared with MarketDetailActivity.
 */
package com.beldetor.activity.backlog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldetor.R;
import com.beldetor.activity.buy.clue.CluesDetailActivity;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.adapter.CluesListAdapter;
import com.beldetor.dto.buy.clue.ClueQueryModel;
import com.beldetor.dto.buy.clue.ClueRequest;
import com.beldetor.entity.Clues;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.buy.BuyCluesService;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 待办明细：某人某状态的采购线索（extras: status 空为全部、1待处理、2今日跟进、3逾期、4明日跟进；
 * type 待办类型；tag 人员名称；userId 人员ID），点开看线索详情
 */
public class FollowUpDetailActivity extends BaseListActivity {
    protected String status = "";
    protected String type = "";
    protected String tag = "";
    protected String userId = "";

    /**
     * Created on the first load and kept, so the filter is fixed from then on; later loads reset
     * only page number and size.
     */
    private ClueRequest request;

    @Override
    protected int getContentView() {
        return R.layout.activity_backlog_detail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        status = Utils.toString(intent.getStringExtra("status"));
        type = Utils.toString(intent.getStringExtra("type"));
        tag = Utils.toString(intent.getStringExtra("tag"));
        userId = Utils.toString(intent.getStringExtra("userId"));
    }

    @Override
    protected void initAdapter() {
        adapter = new CluesListAdapter(this, R.layout.item_clues_list, new ArrayList<Clues>());
    }

    @Override
    protected void bindView() {
        loadData(PullToRefreshView.FreshActionType.NONE);
    }

    @Override
    protected void setTitle() {
        new ActivityHeaderHelper(this).initHeader(tag, true);
    }

    @Override
    protected void loadData(PullToRefreshView.FreshActionType action) {
        loadData(action, 10);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
        if (request == null) {
            request = new ClueRequest();
            ClueQueryModel model = new ClueQueryModel();
            model.setCurrentUserID(LoginService.getCurrentUser(this).getUserId());
            model.setFollowUserID(userId);
            // 跟进中的线索，待办状态按下次回访日
            model.setFollowStatus("2");
            String[] range = nextCallRange(status);
            model.setNextCallDateS(range[0]);
            model.setNextCallDateE(range[1]);
            model.setOrderName(1);
            model.setOrderStyle("desc");
            request.setQueryModel(model);
        }
        // The page number always divides the row count by 10: 25 rows on load-more give page 3,
        // and any other action gives page 1.
        request.setPageNo(action == PullToRefreshView.FreshActionType.LOAD_MORE ? adapter.size() / 10 + 1 : 1);
        request.setPageSize(pageSize);
        // Captured before the async call, so the callbacks report the page this call asked for
        // even if a later load changes the shared request.
        final int pageNo = request.getPageNo();
        noMoreData = false;
        box.show(adapter.size(), true, false);
        ServiceUtils.getService(this, BuyCluesService.class).getCluesData(request, new BussinessCallBack<List<Clues>>() {
            @Override
            public void onSuccess(ResponseInfo<List<Clues>> responseInfo) {
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                box.show(adapter.size(), false, true);
                Utils.toast(FollowUpDetailActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                fillFinish(pageNo);
            }
        });
    }

    /** 待办状态（1 明日之后，2 今日，3 今日之前，4 明日，空为全部）的下次回访区间 [开始, 结束] */
    static String[] nextCallRange(String status) {
        // status must not be null, since a switch on a null String throws NullPointerException.
        // Any value not listed returns two empty strings, leaving both ends of the range open.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Dates come from the current time plus or minus whole 24-hour steps, formatted as
        // yyyy-MM-dd in the default time zone. Status "1" starts two days ahead, so it excludes
        // today and tomorrow.
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        String today = format.format(new Date(now)), tomorrow = format.format(new Date(now + day));
        switch (status) {
            case "1":
                return new String[]{format.format(new Date(now + 2 * day)), ""};
            case "2":
                return new String[]{today, today};
            case "3":
                return new String[]{"", format.format(new Date(now - day))};
            case "4":
                return new String[]{tomorrow, tomorrow};
            default:
                return new String[]{"", ""};
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's data list directly. The clue's pid and follower user ID
        // go to the detail screen as "id" and "followUpPeopleUserID".
        Clues clues = (Clues) adapter.getmDatas().get(position);
        startActivity(new Intent(this, CluesDetailActivity.class)
                .putExtra("id", clues.getPid())
                .putExtra("followUpPeopleUserID", clues.getFollowUpPeopleUserID()));
    }
}
