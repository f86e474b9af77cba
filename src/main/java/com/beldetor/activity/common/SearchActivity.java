/*
 * Quick-search screen that switches a single ListView among three adapters: saved search history,
 * typed suggestions and server search results. Typing drives afterTextChanged, which shows
 * suggestions for non-blank text and history otherwise. Submitting, or tapping a suggestion or
 * history entry, records the keyword in the local database through saveOrUpdateHistroy and then
 * calls search. Which adapter is currently attached decides what an item tap means; tapping a
 * result opens one of five list screens with its keyword. The shared keyword field is compared by
 * think's success handler and search's error handler against the keyword each request started
 * with, so late responses for older text are dropped.
 */
package com.beldetor.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.CWAssessListActivity;
import com.beldetor.activity.buy.clue.CWPurchaseClueListActivity;
import com.beldetor.activity.car.vehicle.CWVehicleListActivity;
import com.beldetor.activity.sale.clue.CWSaleClueListActivity;
import com.beldetor.activity.sale.clue.CWSaleWorkListActivity;
import com.beldetor.adapter.common.SearchHistroyAdapter;
import com.beldetor.adapter.common.SearchResultAdapter;
import com.beldetor.adapter.common.SearchThinkAdapter;
import com.beldetor.dto.common.ExpressRetrievalGetRequest;
import com.beldetor.dto.common.FilterKeywordGetRequest;
import com.beldetor.entity.common.ExpressRetrieval;
import com.beldetor.entity.common.SearchKeyword;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.common.SearchService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private ListView listView;
    private TextView tvSearchHistroyDesc;
    private TextView tvSearchHistroyClear;
    private SearchEditText etSeach;

    private DbUtils dbUtils;
    private SearchService searchService;
    private Account account;
    private SearchHistroyAdapter histroyAdapter;
    private SearchThinkAdapter thinkAdapter;
    private SearchResultAdapter resultAdapter;

    private List<SearchKeyword> histroyKeywords = new ArrayList<SearchKeyword>();
    private EnumConst.SearchStatus searchStatus = EnumConst.SearchStatus.HISTROY;
    /**
     * Trimmed text of the search field, also overwritten by item taps; async callbacks read it to
     * tell whether their response is still current.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initLayout();
    }

    /**
     * 初始化页面布局
     */
    private void initLayout() {
        dbUtils = Databases.create(this);
        account = LoginService.getCurrentUser(this);
        searchService = ServiceUtils.getService(this, SearchService.class);
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        tvSearchHistroyDesc = (TextView)findViewById(R.id.tvSearchHistroyDesc);
        tvSearchHistroyClear = (TextView)findViewById(R.id.tvSearchHistroyClear);
        tvSearchHistroyClear.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);


        //页头
        new ActivitySearchHeaderHelper(this).initHeader(true, false, "车牌号/VIN后六位/品牌/车系/姓名/手机", new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                // A blank keyword does nothing, so no history row is written and no request is
                // sent.
                if (Utils.stringIsValid(keyword)){
                    saveOrUpdateHistroy(new SearchKeyword(keyword));

                    // Attaching the result adapter makes later item taps be handled as result taps
                    // in onItemClick.
                    listView.setAdapter(resultAdapter);
                    listView.setOnItemClickListener(SearchActivity.this);
                    search(keyword);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回按钮事件
                finish();
            }
        }, true, "取消");

        etSeach.addTextChangedListener(textWatcher);

        histroyAdapter = new SearchHistroyAdapter(this, histroyKeywords);
        thinkAdapter = new SearchThinkAdapter(this);
        resultAdapter = new SearchResultAdapter(this);
        listView.setAdapter(histroyAdapter);
        searchStatus = EnumConst.SearchStatus.HISTROY;
        listView.setOnItemClickListener(this);

        refreshSearchHistroy();
        refreshSearchHistroyView();
    }

    /**
     * 上拉刷新监听
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The branch is chosen by the attached adapter's class, not by searchStatus.
        if (listView.getAdapter() instanceof SearchResultAdapter){
            searchStatus = EnumConst.SearchStatus.SEARCH;
            ExpressRetrieval expressRetrieval = resultAdapter.getItem(position);
            // Type 1 opens the purchase clue list, 2 the sale clue list, 3 the assessment list, 4
            // the vehicle list and 5 the sale work list; any other type starts nothing.
            switch (expressRetrieval.getType()){
                case 1:
                    Intent intentPurchaseClue = new Intent(this, CWPurchaseClueListActivity.class);
                    intentPurchaseClue.putExtra("keyword", expressRetrieval.getKeyWord());
                    startActivity(intentPurchaseClue);
                    break;
                case 2:
                    Intent intentSaleClue = new Intent(this, CWSaleClueListActivity.class);
                    intentSaleClue.putExtra("keyword", expressRetrieval.getKeyWord());
                    startActivity(intentSaleClue);
                    break;
                case 3:
                    Intent intentAssess = new Intent(this, CWAssessListActivity.class);
                    intentAssess.putExtra("keyword", expressRetrieval.getKeyWord());
                    startActivity(intentAssess);
                    break;
                case 4:
                    Intent intentVehicle = new Intent(this, CWVehicleListActivity.class);
                    intentVehicle.putExtra("keyword", expressRetrieval.getKeyWord());
                    startActivity(intentVehicle);
                    break;
                case 5:
                    Intent intentSaleWork = new Intent(this, CWSaleWorkListActivity.class);
                    intentSaleWork.putExtra("keyword", expressRetrieval.getKeyWord());
                    startActivity(intentSaleWork);
                    break;
            }
        }else if(listView.getAdapter() instanceof SearchThinkAdapter){
            searchStatus = EnumConst.SearchStatus.SEARCH;
            // A suggestion string becomes the keyword as is and is stored as a new SearchKeyword
            // with no id.
            keyword = thinkAdapter.getItem(position);
            saveOrUpdateHistroy(new SearchKeyword(keyword));
            search(keyword);
        }else if(listView.getAdapter() instanceof SearchHistroyAdapter){
            searchStatus = EnumConst.SearchStatus.SEARCH;
            SearchKeyword searchKeyword = histroyAdapter.getItem(position);
            // The stored history record carries its database id, so saveOrUpdateHistroy takes the
            // branch that increments its count directly.
            saveOrUpdateHistroy(searchKeyword);
            keyword = searchKeyword.getKeyword();
            search(keyword);
        }



        // While locked, the watcher still copies the text into keyword but does not switch to
        // suggestions or send a think request, so filling the field from code does not undo the
        // result view; the lock must be released afterwards or typing would stop updating the
        // list.
        isLockSearchEditText = true;
        etSeach.setText(keyword);
        etSeach.setSelection(keyword.length());//将光标移至文字末尾
        isLockSearchEditText = false;

        // Every tap branch ends on the result list, so the history header and clear button are
        // hidden.
        tvSearchHistroyClear.setVisibility(View.GONE);
        tvSearchHistroyDesc.setVisibility(View.GONE);

        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 输入法输入事件变更
     */
    private boolean isLockSearchEditText = false;
    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //文本变化时
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //文本变化前
        }

        public void afterTextChanged(Editable s) {
            // Runs on every edit, including programmatic setText, so keyword always matches the
            // field's trimmed text.
            keyword = s.toString().trim();
            if(!isLockSearchEditText){
                // Whitespace-only input counts as blank and brings back the history view.
                if(Utils.stringIsValid(keyword)){
                    searchStatus = EnumConst.SearchStatus.THINKING;
                    thinkAdapter.setKeyword(keyword);
                    listView.setAdapter(thinkAdapter);
                    listView.setOnItemClickListener(SearchActivity.this);

                    // Each keystroke sends its own request; stale replies are filtered in think.
                    think(keyword);
                    tvSearchHistroyClear.setVisibility(View.GONE);
                    tvSearchHistroyDesc.setVisibility(View.GONE);
                }else{
                    searchStatus = EnumConst.SearchStatus.HISTROY;
                    listView.setAdapter(histroyAdapter);
                    listView.setOnItemClickListener(SearchActivity.this);

                    refreshSearchHistroyView();
                    // The clear button and history caption show only in the history view.
                    tvSearchHistroyClear.setVisibility(View.VISIBLE);
                    tvSearchHistroyDesc.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 输入联想
     */
    private void think(String keyword) {
        final String requestedKeyword = keyword;
        searchService.mappingFilterKeyword(new FilterKeywordGetRequest(1, 999, keyword), new BussinessCallBack<List<String>>(){
            @Override
            public void onBussinessException(int returnCode, String errMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<List<String>> responseInfo) {
                // If the user types "ab" and then "abc", a response for "ab" arriving afterwards
                // is ignored because keyword is now "abc".
                if (!requestedKeyword.equals(SearchActivity.this.keyword)) {
                    return;
                }
                updateThinkingView(responseInfo.result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 更新输入联想数据源及视图
     */
    private void updateThinkingView(List<String> thinkWords) {
        // Suggestions replace the previous list rather than adding to it.
        thinkAdapter.clear();
        thinkAdapter.addRows(thinkWords);
        thinkAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新搜索历史数据源及视图
     */
    private void refreshSearchHistroyView() {
        histroyAdapter.clear();
        // Rows are added only when Utils.listIsValid accepts the list; otherwise the adapter stays
        // cleared.
        if(Utils.listIsValid(histroyKeywords)){
            histroyAdapter.addRows(histroyKeywords);
        }
        histroyAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新搜索历史数据源
     */
    private void refreshSearchHistroy(){
        histroyKeywords.clear();
        try {
            // xUtils orderBy with true sorts descending, so the most-searched keywords come first.
            histroyKeywords = dbUtils.findAll(Selector.from(SearchKeyword.class).orderBy("searchCount", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Guarantees a non-null list for refreshSearchHistroyView even when findAll returns null.
        if(histroyKeywords == null){
            histroyKeywords = new ArrayList<SearchKeyword>();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvSearchHistroyClear:
                //清除历史记录
                try {
                    // Removes every saved keyword, then reloads the now empty list and redraws it.
                    dbUtils.deleteAll(SearchKeyword.class);
                    refreshSearchHistroy();
                    refreshSearchHistroyView();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 调用快速检索
     */
    private void search(String keyword) {
        final String requestedKeyword = keyword;
        // The request carries the keyword and the user id of the account loaded in initLayout.
        searchService.getExpressRetrievalData(new ExpressRetrievalGetRequest(keyword, account.getUserId()), new BussinessCallBack<List<ExpressRetrieval>>(){
            @Override
            public void onBussinessException(int returnCode, String errMessage) {
                // On error, results are cleared and the message shown only if the keyword has not
                // changed since the request was sent.
                if (requestedKeyword.equals(SearchActivity.this.keyword)) {
                    updateSearchResult(null);
                    Utils.toast(SearchActivity.this, errMessage);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<List<ExpressRetrieval>> responseInfo) {
                updateSearchResult(responseInfo.result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 更新搜索结果数据源
     */
    private void updateSearchResult(List<ExpressRetrieval> searchResults) {
        // Results replace the previous list, and an invalid or null list leaves it empty.
        resultAdapter.clear();
        if(Utils.listIsValid(searchResults)){
            resultAdapter.addRows(searchResults);
        }
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * 利用数据库保存搜索历史
     */
    private void saveOrUpdateHistroy(SearchKeyword searchKeyword) {
        // Null or blank keywords are never stored.
        if(searchKeyword==null||!Utils.stringIsValid(searchKeyword.getKeyword())){
            return;
        }

        try {
            //查询已经存在的搜索历史
            if(searchKeyword.getId() == 0){
                SearchKeyword tempSearchKeyword = dbUtils.findFirst(Selector.from(SearchKeyword.class).where("keyword", "=", searchKeyword.getKeyword()));
                if(tempSearchKeyword == null){
                    searchKeyword.setSearchCount(0);
                    dbUtils.saveOrUpdate(searchKeyword);
                }else{
                    tempSearchKeyword.setSearchCount(tempSearchKeyword.getSearchCount() + 1);
                    dbUtils.saveOrUpdate(tempSearchKeyword);
                }
            }else{
                searchKeyword.setSearchCount(searchKeyword.getSearchCount() + 1);
                dbUtils.saveOrUpdate(searchKeyword);
            }

            // Only the data list is reloaded here; the history view is redrawn later, when the
            // field becomes blank.
            refreshSearchHistroy();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
