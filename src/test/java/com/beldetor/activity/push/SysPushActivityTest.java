/*
 * Checks how a tapped push is routed. SysPushActivity reads the JSON body's extra, starts
 * MainActivity on tab 0 together with the screen of the record that fb and pid name, and then
 * finishes; with fb 0 it starts only the main screen. MainActivity, when started with a
 * JPushMessage, routes the message the same way, skipping intents that have no component, and for
 * fb 0 it switches to the message centre instead.
 */
package com.beldetor.activity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beldetor.activity.MainActivity;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.clue.CluesDetailActivity;
import com.beldetor.message.MessageCenterActivity;
import com.beldetor.util.jpush.JPushMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * A tapped UMeng push notification: the main screen, and on top of it the record the push names.
 */
public class SysPushActivityTest extends SignedInScreenTest {

    /**
     * Collects started intents until count of them have been taken, and keeps polling because the
     * push screen starts them after it is created. Each intent is inserted at index 0, so the list
     * runs in the reverse of the order they were taken. Callers expect the main screen at index 0
     * and the record's screen at index 1.
     */
    private static List<Intent> started(final SysPushActivity screen, final int count) throws Exception {
        final List<Intent> intents = new ArrayList<Intent>();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null)
                    intents.add(0, next); // the latest comes first
                return intents.size() == count;
            }
        });
        return intents;
    }

    @Test
    public void aTappedPushOpensItsRecordOverTheMainScreen() throws Exception {
        SysPushActivity push = start(SysPushActivity.class,
                new Intent().putExtra("body", "{\"extra\":{\"fb\":\"9\",\"pid\":\"7\",\"msg\":\"新的采购任务\"}}"));
        List<Intent> opened = started(push, 2);
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(0, opened.get(0).getIntExtra("tabIndex", -1));
        assertEquals(CluesDetailActivity.class.getName(), opened.get(1).getComponent().getClassName());
        assertEquals(7, opened.get(1).getIntExtra("id", 0));
        // The push screen finishes itself after routing.
        assertTrue(push.isFinishing());
        // a hand-over's detail reads its key as text
        push = start(SysPushActivity.class, new Intent().putExtra("body", "{\"extra\":{\"fb\":\"56\",\"pid\":\"7\"}}"));
        assertEquals("7", started(push, 2).get(1).getStringExtra("pid"));

        // a push without a record: the main screen alone
        push = start(SysPushActivity.class, new Intent().putExtra("body", "{\"extra\":{\"fb\":\"0\"}}"));
        // fb 0 names no record, so only one intent is awaited.
        assertEquals(MainActivity.class.getName(), started(push, 1).get(0).getComponent().getClassName());
    }

    @Test
    public void theMainScreenRoutesThePushItIsOpenedWith() throws Exception {
        JPushMessage message = new JPushMessage();
        message.setFb("9");
        message.setPid(7);
        MainActivity main = start(MainActivity.class, new Intent().putExtra(MainActivity.JPUSH_MESSAGE_KEY, message));
        Intent opened;
        // The loop stops at the first started intent that has a component.
        do {
            opened = shadowOf((Activity) main).getNextStartedActivity();
        } while (opened.getComponent() == null); // the permission request
        assertEquals(CluesDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("id", 0));
        // an exempt car's detail reads its key as text
        message.setFb("58");
        main = start(MainActivity.class, new Intent().putExtra(MainActivity.JPUSH_MESSAGE_KEY, message));
        do {
            opened = shadowOf((Activity) main).getNextStartedActivity();
        } while (opened.getComponent() == null);
        assertEquals("7", opened.getStringExtra("carId"));

        // function 0: the message tab
        message.setFb("0");
        main = start(MainActivity.class, new Intent().putExtra(MainActivity.JPUSH_MESSAGE_KEY, message));
        // For fb 0 no new screen is checked; instead the main screen's current activity must be
        // the message centre.
        assertEquals(MessageCenterActivity.class, main.getCurrentActivity().getClass());
    }
}
