/*
 * Lists the signed-in user's brokers, with a letter side bar for jumping and a search box for
 * filtering. getBuySaleDetail is the single loader: it asks the service for the current user's
 * broker list, optionally narrowed by a keyword, then clears the adapter and refills it from the
 * response. Loads run in onCreate, on onRestart, after the add screen returns data, and on every
 * search-box edit or search action. Tapping a row opens the edit screen for that broker, and the
 * add icon opens the add screen for a result.
 */
package com.beldetor.activity.marketingtool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.marketingtool.MyAgentUserAdapter;
import com.beldetor.dto.marketingtool.MyBrokerGetRequest;
import com.beldetor.entity.marketingtool.Agent;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.LetterSideBar;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.service.marketingtool.MarketingToolService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的经纪人
 */

public class CWMTMyAgentUserListActivity extends BaseActivity {
    // 联系人列表
    private SwipeMenuListView listView;
    /**
     * Letter index beside the list; tvCurFlag is handed to it in bindView to display the touched
     * letter.
     */
    private LetterSideBar sideBar;
    private TextView tvCurFlag;
    private EditText etSeach;
    private ImageView ivAdd;

    /**
     * Created in bindView with an empty list; getBuySaleDetail clears and refills it on each
     * successful response.
     */
    private MyAgentUserAdapter contactsHome2Adapter;

    private MarketingToolService marketingToolService;

    /**
     * Current user, read once in onCreate; its user id goes into every list request.
     */
    private Account account;
    /**
     * Keyword of the most recent search started by the text watcher, or null after a full-list
     * load.
     */
    private String lastKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cw_mt_activity_my_agent_user);

        new ActivityHeaderHelper(this).initHeader("我的经纪人", true);

        this.progressDialog = Utils.createProgressDialog(this, "加载中...");

        account = LoginService.getCurrUser(this);
        marketingToolService = ServiceUtils.getService(this, MarketingToolService.class);

        //初始化页面元素
        initView();
        bindView();
        // The progress dialog is shown only for this first load; later loads still dismiss it in
        // onFinish.
        progressDialog.show();
        getBuySaleDetail(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the unfiltered list each time the activity restarts after being stopped.
        getBuySaleDetail(null);
    }

    private void bindView() {
        contactsHome2Adapter = new MyAgentUserAdapter(this, R.layout.item_agent_user, new ArrayList<Agent>());
        listView.setAdapter(contactsHome2Adapter);
        sideBar.setTextView(tvCurFlag);
        /**
         * 为sideBar设置监听事件
         */
        sideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                int position = 0;
                if (contactsHome2Adapter != null) {
                    // The adapter maps the first character of the touched letter to a row
                    // position.
                    position = contactsHome2Adapter.getPositionForSection(s.charAt(0));
                }
                // Only a position within 0 to count minus 1 scrolls the list; any other value,
                // such as a negative one, is ignored.
                if (position < contactsHome2Adapter.getCount() && position >= 0) {
                    listView.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent reloads the full list, regardless of request or result code.
        if(data!=null){
            getBuySaleDetail(null);
        }
    }

    private void initView() {

        listView = (SwipeMenuListView) findViewById(R.id.listView);
        sideBar = (LetterSideBar) findViewById(R.id.sideBar);
        tvCurFlag = (TextView) findViewById(R.id.tvCurFlag);
        etSeach = (EditText) findViewById(R.id.etSeach);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setImageResource(R.mipmap.btn_my_agent);
        ivAdd.setBackgroundColor(Color.TRANSPARENT);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWMTMyAgentUserListActivity.this, CWMTEAddAgentUserActivity.class);
                // Started for a result, so a result carrying data triggers a reload in
                // onActivityResult.
                CWMTMyAgentUserListActivity.this.startActivityForResult(intent, 200);
            }
        });
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request. A valid keyword that differs from lastKeyword runs a
                // search and is remembered; otherwise the full list is loaded. lastKeyword is set
                // in the search branch and is cleared when the full list is loaded.
                if (Utils.stringIsValid(etSeach.getText().toString()) && !etSeach.getText().toString().equals(lastKeyword)) {
                    getBuySaleDetail(etSeach.getText().toString());
                    lastKeyword = etSeach.getText().toString();
                } else {
                    lastKeyword = null;
                    getBuySaleDetail(null);
                }
            }
        });
        //点击搜索时按键被点击
        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key runs a search for any non-empty text, even text equal to
                // lastKeyword, and does not update lastKeyword; returning false lets the default
                // editor action run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (Utils.stringIsValid(etSeach.getText().toString())) {
                        getBuySaleDetail(etSeach.getText().toString());
                    }
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(CWMTMyAgentUserListActivity.this, CWMTEditAgentUserActiivty.class);
                // Sends the agent id under "brokerUserId", the key the edit screen reads on
                // create.
                intent.putExtra("brokerUserId",contactsHome2Adapter.getItem(position).getId());
                CWMTMyAgentUserListActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 获取我的经纪人列表
     */
    private void getBuySaleDetail(String keyword) {
        MyBrokerGetRequest myBrokerGetRequest = new MyBrokerGetRequest();
        myBrokerGetRequest.setCurrentUserId(account.getUserId());
        // A null keyword requests the unfiltered list.
        myBrokerGetRequest.setKeyWord(keyword);

        // The service delivers the raw response string, which is parsed here.
        marketingToolService.getMyBrokerList(myBrokerGetRequest, new BussinessCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null result shows nothing and leaves the list as it is.
                if (responseInfo.result != null) {
                    String responseString = responseInfo.result;
                    try {


                        JSONObject jsonObject = new JSONObject(responseString);
                        // getJSONObject throws JSONException when "data" is missing or not an
                        // object; that lands in the catch below and shows the failure toast.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(data!=null && Utils.stringIsValid(data.toString())){
                            // Clearing before appending makes each response replace the list
                            // instead of adding to it.
                            contactsHome2Adapter.clear();
                            //循环解析，并填入adapter的数据
                            Iterator iterator = data.keys();
                            // Each key of "data" maps to a JSON array of agents, and all arrays
                            // are appended in key iteration order; for example,
                            // {"A":[a1],"B":[b1,b2]} gives three rows.
                            while (iterator.hasNext()){
                                String key = (String)iterator.next();
                                String lists = data.getString(key);
                                // Empty values are skipped, so a key with no agents adds nothing.
                                if(Utils.stringIsValid(lists)){
                                    List<Agent> personList = JSON.parseArray(lists, Agent.class);
                                    contactsHome2Adapter.addRows(personList);
                                }
                            }
                            // The list refreshes once, after every group has been added.
                            contactsHome2Adapter.notifyDataSetChanged();
                        }else {
                            Utils.toast(CWMTMyAgentUserListActivity.this,"获取经纪人失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.toast(CWMTMyAgentUserListActivity.this,"获取经纪人失败");
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Business errors show the server message and keep the current rows.
                Utils.toast(CWMTMyAgentUserListActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is dismissed here rather than separately in the success and error
                // branches.
                progressDialog.dismiss();
            }


        });

    }

}
