/*
 * Drives the broker list that the help-sell screen's add icon opens. The list must show its
 * brokers in order with index keys, narrow as text is typed into the search box, and grow through
 * the add form, which rejects an empty name, stores the broker in the backend and then shows a QR
 * screen for the broker's exclusive login URL. One test clears and retypes a keyword to check that
 * the search runs again. Another opens a broker's detail, shares it, edits the phone, and hands
 * the edit form's result back to the detail by hand.
 */
package com.beldetor.activity.marketingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.entity.marketingtool.AddBrokerUser;
import com.beldetor.entity.marketingtool.Agent;
import com.beldetor.view.CommonShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * My brokers (经纪人帮卖 → the book icon): live search, A-Z; add one and show its QR; view a
 * broker and share the QR; edit it.
 */
public class BrokersTest extends SignedInScreenTest {

    /**
     * The wait continues until the adapter's names equal the given names in the same order, so an
     * extra row, a missing row or a different order all keep it waiting. Each item is cast to
     * Agent, so the adapter must hold only Agent items.
     */
    private static void awaitNames(final ListView list, final String... names) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = new ArrayList<String>();
                for (int i = 0; i < list.getAdapter().getCount(); i++)
                    shown.add(((Agent) list.getAdapter().getItem(i)).getBrokerUserName());
                return shown.equals(Arrays.asList(names));
            }
        });
    }

    /**
     * Reaches the list as a user does: it starts the help-sell screen, clicks the add icon there,
     * and takes the started activity as the list screen.
     */
    private static CWMTMyAgentUserListActivity openBrokers() {
        CWMTAgentSellingActvity selling = start(CWMTAgentSellingActvity.class, new Intent());
        selling.findViewById(R.id.ivAdd).performClick();
        return next(selling, CWMTMyAgentUserListActivity.class);
    }

    @Test
    public void searchesAndAddsABrokerWithItsQrCode() throws Exception {
        CWMTMyAgentUserListActivity brokers = openBrokers();
        ListView list = (ListView) brokers.findViewById(R.id.listView);
        // The backend is expected to start with two brokers, 李四 before 王五, whose index keys are
        // checked next as L and W.
        awaitNames(list, "李四", "王五");
        assertEquals("L", ((Agent) list.getAdapter().getItem(0)).getKey());
        assertEquals("W", ((Agent) list.getAdapter().getItem(1)).getKey());
        ((EditText) brokers.findViewById(R.id.etSeach)).setText("王");
        // No button is pressed, so the list must filter on the text change alone.
        awaitNames(list, "王五");

        brokers.findViewById(R.id.ivAdd).performClick();
        // The add form is built by hand from the captured intent so that its fields can be filled
        // in and its confirm button clicked.
        Intent add = shadowOf(brokers).getNextStartedActivity();
        CWMTEAddAgentUserActivity form = org.robolectric.Robolectric
                .buildActivity(CWMTEAddAgentUserActivity.class, add).setup().get();
        assertTrue(findText(form.findViewById(R.id.tvConfirm), "确认").isShown());
        assertNotNull(((ImageView) form.findViewById(R.id.ivAddressBook)).getDrawable()); // pick from the contacts
        form.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入经纪人名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etPassword)).setText("赵六");
        ((EditText) form.findViewById(R.id.etNewPassword)).setText("13900000004");
        ((EditText) form.findViewById(R.id.etConfirm)).setText("600");
        // With the name 赵六 typed into etPassword and the phone into etNewPassword, this second
        // confirm must raise the 添加成功 alert.
        form.findViewById(R.id.tvConfirm).performClick();
        awaitAlert("添加成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued work lets the alert button's handler finish before the
        // backend is read and the QR screen is taken.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        JSONObject stored = backend.find("brokers", "brokerUserName", "赵六");
        assertEquals("13900000004", stored.getString("brokerPhone"));

        CWMTEMyQrCodeShowActvity qr = next(form, CWMTEMyQrCodeShowActvity.class);
        AddBrokerUser added = (AddBrokerUser) qr.getIntent().getSerializableExtra("AddBrokerUser");
        assertEquals(stored.getString("exclusiveUrl"), added.getExclusiveUrl());
        // The exclusive URL is the login URL with the new broker's id appended, and this broker is
        // expected to get id 3.
        assertEquals("http://m.dealer-app.example/Html/Broker/Login.html?groupid=1&brokerUserId=3", added.getExclusiveUrl());
        // A bitmap drawable that holds a bitmap shows that a QR image was actually rendered.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap());
        for (int id : new int[]{R.id.ivLeft, R.id.ivAdd})
            assertTrue(qr.findViewById(id).isShown() && ((ImageView) qr.findViewById(id)).getDrawable() != null);
        // The QR screen's left icon shares the login address under the new broker's name.
        qr.findViewById(R.id.ivLeft).performClick();
        Intent share = shadowOf(qr).getNextStartedActivity();
        assertEquals(CommonShareDialog.class.getName(), share.getComponent().getClassName());
        assertEquals("loginAddress", share.getStringExtra("ShareType"));
        assertEquals("赵六", share.getStringExtra("brokerUserName"));

        ((EditText) brokers.findViewById(R.id.etSeach)).setText("赵");
        // The list screen stays open behind the form, and searching 赵 must find the broker that
        // the form added.
        awaitNames(list, "赵六");
    }

    /**
     * Clearing the box must bring back the full list, and typing the same keyword again must
     * filter once more rather than being ignored as a repeat.
     */
    @Test
    public void aKeywordTypedAgainAfterClearingSearchesAgain() throws Exception {
        CWMTMyAgentUserListActivity brokers = openBrokers();
        ListView list = (ListView) brokers.findViewById(R.id.listView);
        EditText search = (EditText) brokers.findViewById(R.id.etSeach);
        search.setText("王");
        awaitNames(list, "王五");
        search.setText("");
        awaitNames(list, "李四", "王五");
        search.setText("王");
        awaitNames(list, "王五");
    }

    @Test
    public void viewsAndEditsABroker() throws Exception {
        CWMTMyAgentUserListActivity brokers = openBrokers();
        ListView list = (ListView) brokers.findViewById(R.id.listView);
        awaitNames(list, "李四", "王五");
        // The first row is 李四, whose phone 13900000002 is awaited because the detail fills in
        // after it starts.
        shadowOf(list).performItemClick(0);
        final CWMTEditAgentUserActiivty detail = next(brokers, CWMTEditAgentUserActiivty.class);
        awaitText(detail, "13900000002");
        detail.findViewById(R.id.ivQrCode).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("loginAddress", share.getStringExtra("ShareType"));
        assertEquals("李四", share.getStringExtra("brokerUserName"));

        detail.findViewById(R.id.ivAdd).performClick();
        // peekNextStartedActivityForResult keeps the request with its intent, so receiveResult can
        // answer it later.
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(detail).peekNextStartedActivityForResult();
        Activity form = org.robolectric.Robolectric.buildActivity(CWMTEAddAgentUserActivity.class, edit.intent).setup().get();
        assertEquals("李四", ((EditText) form.findViewById(R.id.etPassword)).getText().toString());
        ((EditText) form.findViewById(R.id.etNewPassword)).setText("13911111111");
        form.findViewById(R.id.tvConfirm).performClick();
        awaitAlert("修改成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Broker id 1 is the one being edited, and its stored phone must now hold the new number.
        assertEquals("13911111111", backend.find("brokers", "id", 1).getString("brokerPhone"));

        // Robolectric does not pass one activity's result to another on its own, so the form's
        // result code and intent are handed to the detail, which must then show the new phone and
        // keep the name.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        awaitText(detail, "13911111111");
        assertEquals("李四", ((TextView) detail.findViewById(R.id.etPassword)).getText().toString());
    }
}
