/*
 * Reads the signed-in user's Conversation rows from the local database into a MessageListAdapter
 * behind a SwipeMenuListView. updateAdapter rebuilds the rows once from initView and again on each
 * matching local broadcast. A row tap turns its msgType code (10001–10005) into a class number 1–5
 * for MessageActivity. The swipe action turns the same code into a class number and sends it, with
 * the user id, to MessageService. A progress dialog wraps that request, and the callbacks close
 * it. The broadcast receiver is registered in initView and released in onDestroyView.
 */
package com.beldetor.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.beldetor.R;
import com.beldetor.activity.MessageActivity;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.message.dto.UpdatePushMessageReadStatusby;
import com.beldetor.message.model.Conversation;
import com.beldetor.message.view.ECProgressDialog;
import com.beldetor.service.message.MessageService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current user's conversations from the local database, opens MessageActivity on tap,
 * and offers one swipe action that marks a conversation's message class as read on the server. It
 * reloads when BR_ACTION_BELDETOR_SYS_READ arrives through LocalBroadcastManager.
 */
public class MessageListFragment extends Fragment {

    /**
     * Inflated in onCreateView before initView runs, because initView finds every view through it.
     */
    private View rootView;
    /**
     * Filled on the first updateAdapter call and reused by every later reload.
     */
    private Account account;
    /**
     * Created lazily by showProcessDialog and set back to null on dismiss, so each request builds
     * a fresh dialog.
     */
    private ECProgressDialog mPostingdialog;

    //置顶
    private String strSetTop = "置顶";
    private String strCancelTop = "取消置顶";
    /**
     * strRead is both the swipe item's title and the string the menu click listener compares
     * against, so it picks the action as well as labelling it.
     */
    private String strRead = "全部标为已读";
    //设置菜单按钮颜色
    private int red = R.color.item_swipe_red;
    /**
     * These hold R.color resource ids, not ARGB color values; only red is passed to
     * createAdapterItemMenu.
     */
    private int gray = R.color.item_swipe_gray;
    private int orange = R.color.item_swipe_orange;
    //更新广播
    public static final String BR_ACTION_BELDETOR_SYS_READ = "ACTION_BELDETOR_SYS_READ";

    private SwipeMenuListView mListView;
    private MessageListAdapter mAdapter;
    /**
     * Registered at the end of initView and unregistered in onDestroyView; null whenever no view
     * exists.
     */
    private BroadcastReceiver mReadReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.conversation, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after unregistering means a repeated onDestroyView does not unregister
        // the same receiver twice; the next onCreateView registers a new one through initView.
        if (mReadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReadReceiver);
            mReadReceiver = null;
        }
        super.onDestroyView();
    }

    private void initView() {
        mListView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
        View mEmptyView = rootView.findViewById(R.id.empty_conversation_tv);
        mListView.setEmptyView(mEmptyView);

        mListView.setDrawingCacheEnabled(false);
        mListView.setScrollingCacheEnabled(false);
        mListView.setOnItemClickListener(mItemClickListener);
        // The adapter starts with an empty list; updateAdapter clears and refills that same list
        // through getItems(), so the instance attached here stays attached.
        mAdapter = new MessageListAdapter(getActivity(), new ArrayList<Conversation>());
        mListView.setAdapter(mAdapter);

        // 加载会话记录
        updateAdapter();

        // create the menu creator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 设为已读
                SwipeMenuItem setReadedStatusItem = createAdapterItemMenu(menu, strRead, red);
                // The menu holds this single item, so the index in the click listener always
                // selects it.
                menu.addMenuItem(setReadedStatusItem);
            }
        };
        mListView.setMenuCreator(creator);

        // 左滑菜单点击监听
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menuView, int index) {
                // A swipe on a position with no item returns without doing anything.
                if (mAdapter == null || mAdapter == null || mAdapter.getItem(position) == null) {
                    return false;
                }

                // menuPosition stays -1 for any title other than strRead, and
                // handleContentMenuClick's switch then matches no case.
                int menuPosition = -1;
                SwipeMenuItem itemMenu = menuView.getMenuItems().get(index);
                String clickMenuStr = itemMenu.getTitle();

                if (clickMenuStr.equals(strRead)) {//如果是全部标为已读
                    menuPosition = 4;
                }
                // Example: swiping a row whose msgType is 10003 sets menuPosition to 4, so
                // handleContentMenuClick maps the row to class 3 and sends "3".
                handleContentMenuClick(position, menuPosition);
                return false;
            }
        });
        registerForContextMenu(mListView);
        //挂载监听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BR_ACTION_BELDETOR_SYS_READ);
        // The IntentFilter already limits delivery to this action; the equals check repeats that
        // test before reloading.
        mReadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BR_ACTION_BELDETOR_SYS_READ.equals(action)) {
                    updateAdapter();
                }
            }
        };
        // Through LocalBroadcastManager, only broadcasts sent locally inside this app process
        // reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReadReceiver, intentFilter);
    }

    /**
     * 加载会话记录
     */
    private void updateAdapter() {
        // Returns early if the fragment has no activity or initView has not yet created the
        // adapter.
        if (getActivity() == null || mAdapter == null) {
            return;
        }
        if (account == null) {
            account = LoginService.getCurrentUser(getActivity());
        }

        DbUtils dbUtils = Databases.create(getActivity());

        try {
            // Selects the Conversation rows whose loginUserId column equals the current user's id.
            // The result may be null or empty, which listIsValid filters out below.
            List<Conversation> conversationList = dbUtils.findAll(Selector.from(Conversation.class).where("loginUserId", "=", account.getUserId()));
            // Clearing before adding makes each reload replace the rows instead of appending
            // duplicates. If findAll throws, execution never reaches this line and the old rows
            // stay on screen.
            mAdapter.getItems().clear();

            if (Utils.listIsValid(conversationList)) {
                mAdapter.getItems().addAll(conversationList);
            }
            mAdapter.notifyDataSetChanged();
        } catch (DbException e) {
            // A database error is only printed; the adapter keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    /**
     * create menu item
     *
     * @param menu
     * @param title
     * @param backgroundColor
     * @return
     */
    private SwipeMenuItem createAdapterItemMenu(SwipeMenu menu, String title, int backgroundColor) {
        // Width is 80dp converted to pixels by dp2px; the title size 14 is passed through
        // unconverted.
        SwipeMenuItem muteItem = new SwipeMenuItem(getActivity());
        muteItem.setBackground(backgroundColor);
        muteItem.setWidth(dp2px(80));
        muteItem.setTitleSize(14);
        muteItem.setTitleColor(Color.WHITE);
        muteItem.setTitle(title);
        return muteItem;
    }


    private int dp2px(int dp) {
        // Scales by the screen density; for example, 80dp at density 2.0 gives 160px. The cast to
        // int drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View visew, int position, long id) {
            if (mAdapter != null) {
                // The listener's position counts header views, so subtracting them gives the
                // adapter index. For example, with one header, a tap at position 3 is adapter item
                // 2.
                int headerViewsCount = mListView.getHeaderViewsCount();
                if (position >= headerViewsCount) {
                    position = position - headerViewsCount;

                    if (mAdapter != null && mAdapter.getItem(position) != null) {
                        Conversation conversation = mAdapter.getItem(position);

                        // Codes 10001–10005 map to msgType extras 1–5; any other code opens
                        // nothing.
                        int type = conversation.getMsgType();
                        if (type == 10001) {
                            Intent intent = new Intent(getActivity(), MessageActivity.class);
                            intent.putExtra("msgType", 1);
                            startActivity(intent);
                        } else if (type == 10002) {
                            Intent intent = new Intent(getActivity(), MessageActivity.class);
                            intent.putExtra("msgType", 2);
                            startActivity(intent);
                        } else if (type == 10003) {
                            Intent intent = new Intent(getActivity(), MessageActivity.class);
                            intent.putExtra("msgType", 3);
                            startActivity(intent);
                        } else if (type == 10004) {
                            Intent intent = new Intent(getActivity(), MessageActivity.class);
                            intent.putExtra("msgType", 4);
                            startActivity(intent);
                        } else if (type == 10005) {
                            Intent intent = new Intent(getActivity(), MessageActivity.class);
                            intent.putExtra("msgType", 5);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    };

    /**
     * Matches the 4 that the swipe listener assigns when strRead is tapped.
     */
    private static final int MENU_ID_READ = 4;

    /**
     * 左滑菜单点击事件
     *
     * @param position
     */
    private Boolean handleContentMenuClick(int convresion, int position) {
        // Returns null when there is no adapter or after handling a click, and false when the
        // position has no item; the swipe listener ignores this result.
        if (mAdapter == null) {
            return null;
        }
        if (mAdapter.getItem(convresion) == null) {
            return false;
        }
        Conversation conversation = mAdapter.getItem(convresion);

        switch (position) {
            case MENU_ID_READ:
                // Stays 0 for any msgType outside 10001–10005.
                int pushMessageClassType = 0;
                int type = conversation.getMsgType();
                if (type == 10001) {
                    pushMessageClassType = 1;
                } else if (type == 10002) {
                    pushMessageClassType = 2;
                } else if (type == 10003) {
                    pushMessageClassType = 3;
                } else if (type == 10004) {
                    pushMessageClassType = 4;
                } else if (type == 10005) {
                    pushMessageClassType = 5;
                }

                //调用接口
                if (pushMessageClassType > 0 && pushMessageClassType < 5) {
                    // Only classes 1–4 send a request; 10005 maps to 5 and is skipped here along
                    // with unknown codes, so no dialog appears for them.
                    setAllReadStatus(conversation.getSessionId(), "" + pushMessageClassType);
                }
                break;
        }
        return null;
    }

    /**
     * 全部标为已读,网络请求
     *
     * @param sessionId
     * @param pushMessageClass
     */
    private void setAllReadStatus(String sessionId, String pushMessageClass) {
        // Shown before the request starts; onSuccess and onFinish both call dismissPostingDialog
        // to close it.
        showProcessDialog();

        // Looks the user up again here rather than reading the cached account field that
        // updateAdapter fills.
        Account account = LoginService.getCurrentUser(getActivity());
        MessageService service = ServiceUtils.getService(getActivity(), MessageService.class);
        UpdatePushMessageReadStatusby readStatusRequest = new UpdatePushMessageReadStatusby();
        readStatusRequest.setPushMessageClass(pushMessageClass);
        readStatusRequest.setUserID(account.getUserId());

        service.updatePushMessageReadStatusbyClass(readStatusRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Only shows the message; the dialog is closed by onFinish.
                Utils.toast(getActivity(), Utils.toString(errorMessage));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissPostingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                //更新listview
                dismissPostingDialog();
                // Redraws the current items without querying the database again.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    void showProcessDialog() {
        if (mPostingdialog == null) {
            // The dialog shows the R.string.login_posting_submit text.
            mPostingdialog = new ECProgressDialog(getActivity(), R.string.login_posting_submit);
        }
        mPostingdialog.show();
    }

    private void dismissPostingDialog() {
        // Returns early once the dialog is closed or cleared, so when onFinish runs after
        // onSuccess, its second dismiss does nothing.
        if (mPostingdialog == null || !mPostingdialog.isShowing()) {
            return;
        }
        mPostingdialog.dismiss();
        mPostingdialog = null;
    }
}
