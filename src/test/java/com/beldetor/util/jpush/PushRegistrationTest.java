package com.beldetor.util.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.LoginActivity;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.SettingActivity;
import com.beldetor.activity.SignedInScreenTest;
import com.umeng.message.PushAgent;

import org.android.agoo.xiaomi.MiPushRegistar;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jpush.android.api.JPushInterface;

/**
 * Push registration: the alias and tags set at sign-in, cleared at sign-out.
 */
public class PushRegistrationTest extends SignedInScreenTest {

    @Test
    public void signingInRegistersThePushAliasAndSigningOutClearsIt() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.etUserID)).setText("zhangsan");
        ((EditText) ((LinearLayout) login.findViewById(R.id.layoutPwd)).getChildAt(0)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "8001001".equals(JPushInterface.getAlias());
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return JPushInterface.getTags().contains("0101");
            }
        });
        assertTrue(JPushInterface.getTags().contains("0101_btn01"));
        assertTrue(JPushInterface.getTags().contains("101"));
        assertTrue(JPushInterface.getTags().contains("张三"));
        // the main screen registers the UMeng alias
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals("8001001", PushAgent.getInstance(ctx).getAliases().get("BeldeTor"));

        main.chooseTab(4);
        SettingActivity setting = (SettingActivity) main.getCurrentActivity();
        setting.findViewById(R.id.tvExit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(JPushInterface.getAlias());
        assertEquals(0, JPushInterface.getTags().size());
        assertNull(PushAgent.getInstance(ctx).getAliases().get("BeldeTor"));
        assertTrue(MiPushRegistar.isUnregistered());
    }
}
