/*
 * Shows a message list fragment and keeps its local conversation table in step with per-category
 * push summaries fetched for the current user. onCreate builds the header, adds the fragment,
 * registers a receiver, then calls getMsg once; getMsg runs again on each refresh broadcast. Each
 * successful non-empty fetch replaces every stored Conversation row with one row per summary, then
 * broadcasts a read-refresh action so readers of the table see the new rows. The service, account
 * and database handle are created lazily on first use and reused afterwards.
 */
package com.beldetor.message;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.UpperCaseUserIdRequest;
import com.beldetor.entity.message.HomePushMessage;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DateTimeUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.message.model.Conversation;
import com.beldetor.service.message.MessageService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

public class MessageCenterActivity extends BaseActivity {
	/**
	 * Static, so it holds the manager of whichever instance ran onCreate last.
	 */
	public static FragmentManager fragmentManager;

	/* 会话界面对象 */
	private MessageListFragment conversationListFragment;

	private LinearLayout llContent;
	private MessageService service;
	private Account account;

	private DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter);
		setSwipeBackEnable(false);

		init();

		// Assigned after setContentView, so the llContent container exists when the fragment is
		// added to it.
		fragmentManager = getSupportFragmentManager();

		// 显示会话界面
		conversationListFragment = new MessageListFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.llContent, conversationListFragment).commit();

		// Refresh broadcasts refetch the summaries; push broadcasts go to processJPush only while
		// this screen is the parent tab's current activity.
		registerNewReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent != null){
					String action = intent.getAction();
					if("REFRESH_SYS_TOTAL".equals(action)){
						getMsg();
					}
					else if("com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION".equals(action)){
						// 仅当当前标签页为消息中心时处理推送
						if(MessageCenterActivity.class.getName().equals(((TabActivity) getParent()).getCurrentActivity()
								.getComponentName().getClassName())){
							processJPush(intent);
						}
					}
				}
			}
		}, new String[]{"REFRESH_SYS_TOTAL", "com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION"});

		// Initial load; later loads come from the refresh broadcast.
		getMsg();
	}

	private void getMsg(){
        if (service == null) {
            service =  ServiceUtils.getService(this, MessageService.class);
        }
        if (account == null) {
			account = LoginService.getCurrentUser(this);
        }
        UpperCaseUserIdRequest request = new UpperCaseUserIdRequest();
        request.setUserID(account.getUserId());
        service.getPushMessageClass(request, new BussinessCallBack<List<HomePushMessage>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }
            @Override
            public void onSuccess(ResponseInfo<List<HomePushMessage>> responseInfo) {
				// A null response or a result list that fails listIsValid leaves the stored rows
				// untouched and sends no broadcast.
				if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
					if(dbUtils == null){
						dbUtils = Databases.create(MessageCenterActivity.this);
					}
					//清空旧的数据
					try {
						// Clears every Conversation row, not only this user's, so the table holds
						// just the latest fetch; a failed delete is logged and saving still goes
						// on.
						dbUtils.deleteAll(Conversation.class);
					} catch (DbException e) {
						e.printStackTrace();
					}
					if (account == null) {
						account = LoginService.getCurrentUser(MessageCenterActivity.this);
					}

					// Each summary becomes one row; a DbException on one item is logged and the
					// loop moves on to the next.
					for (int i = 0; i < responseInfo.result.size(); i++) {
						HomePushMessage homePushMessage = responseInfo.result.get(i);
						String sessionId = "";
						// The push class picks the label used as session id, user name and contact
						// id; classes outside one to five keep the initial value.
						if(homePushMessage.getPushMessageClass() == 1){//今日统计
							sessionId = "今日统计";
						}
						else if(homePushMessage.getPushMessageClass() == 2){//采购信息
							sessionId = "采购信息";
						}
						else if(homePushMessage.getPushMessageClass() == 3){//销售信息
							sessionId = "销售信息";
						}
						else if(homePushMessage.getPushMessageClass() == 4){//系统消息
							sessionId = "系统消息";
						}
						else if(homePushMessage.getPushMessageClass() == 5){//拍卖消息
							sessionId = "拍卖消息";
						}
						long dateTime = 0;
						try {
							// A blank push time falls back to the current clock time; otherwise
							// the text is parsed to milliseconds.
							if(Utils.stringIsNullOrEmpty(homePushMessage.getPushTime())){
								dateTime = System.currentTimeMillis();
							}
							else{
								dateTime = DateTimeUtils.getTime(Utils.toString(homePushMessage.getPushTime()));
							}
							String contactId = sessionId;
							String content = Utils.toString(homePushMessage.getLongMessage());
							int unreadCount = homePushMessage.getMessageCount();
							// For example, push class 3 gives message type 10003.
							int msgType = homePushMessage.getPushMessageClass() + 10000;//推送分类加 10000 作为消息类型

							Conversation conversation = new Conversation();
							conversation.setLoginUserId(account.getUserId());
							conversation.setSessionId(sessionId);
							conversation.setUsername(sessionId);
							conversation.setContactId(contactId);
							conversation.setDateTime(dateTime);
							conversation.setMsgType(msgType);
							conversation.setSendStatus(3);
							conversation.setUnreadCount(unreadCount);
							conversation.setContent(content);
							conversation.setIsNotice(true);
							// Zero or negative unread counts mark the row read: a count of 0 gives
							// true, a count of 2 gives false.
							conversation.setRead(unreadCount <= 0 ? true : false);

							dbUtils.save(conversation);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}

					// Sent once after the loop, even when some saves failed.
					localBroadcastManager.sendBroadcast(new Intent("ACTION_BELDETOR_SYS_READ"));
				}
            }
        });

	}


	/**
	 * Looks up the content container and sets the header title.
	 */
	private void init() {
		llContent = (LinearLayout)findViewById(R.id.llContent);
		ActivityHeaderHelper helper = new ActivityHeaderHelper(this);
		helper.initHeader("消息", false);
	}

}
