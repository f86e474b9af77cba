/*
 * Drives the message center and one category's message screen against rows seeded in the backend's
 * pushMessages table, then checks both what the lists show and which rows the backend has flagged
 * read. Each test clears that table, seeds rows through message(), starts a screen and polls with
 * await until the adapter, filled asynchronously, reaches the expected state. row and position
 * find a category entry by its session id. Refreshes come from local broadcasts or direct handler
 * calls, and the activities a tap starts are read back through the Robolectric shadow.
 */
package com.beldetor.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.MessageActivity;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.sale.clue.SaleClueDetailActivity;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.message.model.Conversation;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The message tab: categories with unread counts, marking read, one category's messages and the
 * record a message opens.
 */
public class MessageCenterTest extends SignedInScreenTest {

    /**
     * Adds one unread push row to the backend, where messageClass is the category it is counted
     * under and type decides what opening it does. Title and content are built from id, so message
     * 4 carries the content suffix 4 and assertions can find a row by its text. Every row shares
     * pid 7, which the sale clue test expects back as the opened record's id.
     */
    private void message(int id, int messageClass, int type, String pushTime, String goUrl) {
        JSONObject row = new JSONObject();
        row.put("pushMessageID", id);
        row.put("userID", "zhangsan");
        row.put("pushMessageClass", messageClass);
        row.put("messageType", type);
        row.put("pid", 7);
        row.put("title", "消息" + id);
        row.put("shortMessage", "消息内容" + id);
        row.put("longMessage", "消息内容" + id);
        row.put("pushTime", pushTime);
        row.put("goUrl", goUrl);
        // Every seeded row starts unread, so a category's unread count equals the number of rows
        // seeded for its class.
        row.put("isRead", false);
        backend.table("pushMessages").add(row);
    }

    /**
     * Linear scan of the adapter for the conversation whose session id equals the category name.
     * It returns null when there is none, so a caller that dereferences it fails with a
     * NullPointerException rather than an assertion message.
     */
    private static Conversation row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Conversation conversation = (Conversation) list.getAdapter().getItem(i);
            if (name.equals(conversation.getSessionId()))
                return conversation;
        }
        return null;
    }

    /**
     * Same scan as row, but it answers the adapter index, or -1 when absent, for getView and
     * performItemClick.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Conversation) list.getAdapter().getItem(i)).getSessionId()))
                return i;
        }
        return -1;
    }

    @Test
    public void categoriesShowTheirUnreadCountsAndAreMarkedRead() throws Exception {
        // The backend outlives a single test, so clearing first keeps rows from earlier tests out
        // of the counts.
        backend.table("pushMessages").clear();
        // Two class 2 rows and one class 3 row should group into exactly two category entries,
        // counting 2 and 1.
        message(1, 2, 2, "2026-12-01 08:00:00", null);
        message(2, 2, 2, "2026-12-02 08:00:00", null);
        message(3, 3, 3, "2026-12-03 08:00:00", null);
        MessageCenterActivity center = start(MessageCenterActivity.class, new Intent());
        final ListView list = (ListView) center.findViewById(R.id.listView);
        // The list fills asynchronously, and reading the adapter before both entries arrive would
        // find it empty.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals(2, row(list, "采购信息").getUnreadCount());
        // The entry shows the content of the later of its two rows.
        assertEquals("消息内容2", row(list, "采购信息").getContent());
        assertEquals(1, row(list, "销售信息").getUnreadCount());

        // a new push, then the tab's refresh
        message(4, 2, 2, "2026-12-04 08:00:00", null);
        // Adding row 4 alone changes nothing on screen, because the center reloads only on this
        // local broadcast. After the reload the class 2 count should go from 2 to 3.
        LocalBroadcastManager.getInstance(center).sendBroadcast(new Intent("REFRESH_SYS_TOTAL"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, "采购信息").getUnreadCount() == 3;
            }
        });

        // swipe → 全部标为已读
        View swiped = list.getAdapter().getView(position(list, "采购信息"), null, list);
        ((View) findText(swiped, "全部标为已读").getParent()).performClick();
        // Marking read is asynchronous, so the wait is on row 4, the newest. Row 1 then shows that
        // the whole class 2 category was flagged, while row 3 of class 3 stays unread.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.find("pushMessages", "pushMessageID", 4).getBooleanValue("isRead");
            }
        });
        assertTrue(backend.find("pushMessages", "pushMessageID", 1).getBooleanValue("isRead"));
        assertFalse(backend.find("pushMessages", "pushMessageID", 3).getBooleanValue("isRead"));
        // The list's counts change only after another refresh broadcast, which brings the class 2
        // entry to 0.
        LocalBroadcastManager.getInstance(center).sendBroadcast(new Intent("REFRESH_SYS_TOTAL"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, "采购信息").getUnreadCount() == 0;
            }
        });

        // a tap opens the category
        list.performItemClick(null, position(list, "销售信息"), 0);
        // Tapping the class 3 entry must start MessageActivity with msgType 3, the same extra the
        // other tests use to start it directly.
        Intent opened = org.robolectric.Shadows.shadowOf(center).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("msgType", 0));
    }

    @Test
    public void markingAllReadKeepsThePagesShown() throws Exception {
        backend.table("pushMessages").clear();
        // Twelve rows of one class is more than the first page of 10 that the last test expects,
        // so a second page is needed.
        for (int i = 1; i <= 12; i++)
            message(i, 3, 3, String.format("2026-12-%02d 08:00:00", i), null);
        final MessageActivity messages = start(MessageActivity.class, new Intent().putExtra("msgType", 3));
        final ListView list = (ListView) messages.findViewById(R.id.lvMessageList);
        // The newest title appearing shows the first page has loaded before the footer is pulled.
        awaitText(messages, "消息12");
        // Pulling up the footer loads the next page, bringing the adapter to all 12 rows.
        messages.onFooterRefresh((PullToRefreshView) messages.findViewById(R.id.refreshView));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 12;
            }
        });
        // Row 13 is added after both pages are shown. Marking all read reloads from the first
        // page, so it appears while the count stays at the 12 rows that were shown, rather than
        // one page of 10 or all 13.
        message(13, 3, 3, "2026-12-13 08:00:00", null);
        findText(messages.getWindow().getDecorView(), "全部标为已读").performClick();
        // reloaded from the first page, as many rows as were shown
        awaitText(messages, "消息13");
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void aCategoryPagesItsMessagesAndOpensTheirRecords() throws Exception {
        backend.table("pushMessages").clear();
        for (int i = 1; i <= 12; i++)
            message(i, 3, 3, String.format("2026-12-%02d 08:00:00", i), null);
        // Row 13 has its own message type and a goUrl, so it opens a web page. Row 14 is class 2
        // and must stay out of this class 3 screen.
        message(13, 3, 10001, "2026-12-13 08:00:00", "http://m.dealer-app.example/notice/13");
        message(14, 2, 2, "2026-12-14 08:00:00", null);
        final MessageActivity messages = start(MessageActivity.class, new Intent().putExtra("msgType", 3));
        final ListView list = (ListView) messages.findViewById(R.id.lvMessageList);
        // The first page holds 10 of the 13 class 3 rows.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 10;
            }
        });
        // The header carries the category name that the center listed for class 3.
        awaitText(messages, "销售信息");
        awaitText(messages, "消息13");
        // pulled up: the rest of the category
        messages.onFooterRefresh((PullToRefreshView) messages.findViewById(R.id.refreshView));
        // After the footer pull all 13 class 3 rows are listed, and the class 2 row is not.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 13;
            }
        });

        // the newest opens its page, a sale clue message its clue; each is marked read
        list.performItemClick(null, 0, 0);
        // Position 0 is the newest row, 13, and its goUrl is passed on as the web screen's url
        // extra.
        Intent opened = org.robolectric.Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(CommonHasTitleViewX5WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.dealer-app.example/notice/13", opened.getStringExtra("url"));
        // Position 1 is row 12, of type 3, which opens the sale clue detail with the row's pid as
        // its id.
        list.performItemClick(null, 1, 0);
        opened = org.robolectric.Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(SaleClueDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("id", 0));
        // Opening a message flags it read in the backend, while row 11, never tapped, stays
        // unread.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.find("pushMessages", "pushMessageID", 12).getBooleanValue("isRead");
            }
        });
        assertFalse(backend.find("pushMessages", "pushMessageID", 11).getBooleanValue("isRead"));

        // 全部标为已读 in the header marks this category only
        findText(messages.getWindow().getDecorView(), "全部标为已读").performClick();
        // Row 1 being read shows that the whole class 3 category was marked, while row 14 of class
        // 2 stays unread.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.find("pushMessages", "pushMessageID", 1).getBooleanValue("isRead");
            }
        });
        assertFalse(backend.find("pushMessages", "pushMessageID", 14).getBooleanValue("isRead"));
    }
}
