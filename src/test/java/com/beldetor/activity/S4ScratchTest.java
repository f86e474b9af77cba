package com.beldetor.activity;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.TabActivity;
import android.os.Looper;
import android.widget.TabHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {S4ScratchTest.RealTabActivity.class, S4ScratchTest.RealTabHost.class, S4ScratchTest.RealActivityGroup.class, S4ScratchTest.RealTabSpec.class, S4ScratchTest.NoSandbox.class})
public class S4ScratchTest {
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {}
    @Implements(android.app.ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {}
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandbox {
        @org.robolectric.annotation.Implementation
        protected static boolean isSdkSandboxActivityIntent(android.content.Context c, android.content.Intent i) { return false; }
    }
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    @Test
    public void run() throws Exception {
        Account a = new Account();
        a.setUserId("zhangsan"); a.setUserName("张三"); a.setSuperManager(1);
        LoginService.saveCurrUser(RuntimeEnvironment.getApplication(), a);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("CUR=" + m.getCurrentActivity() + " tabs=" + m.getTabHost().getTabWidget().getTabCount());
        m.findViewById(com.beldetor.R.id.layoutTabSetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("CUR=" + m.getCurrentActivity());
    }
}
