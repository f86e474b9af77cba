package com.beldetor.backstage;

import android.app.Activity;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.host.Gallery;
import com.beldetor.library.helper.h5upgrade.HtmlDownloadHelper;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.library.view.qrcode.main.SecondActivity;
import com.beldetor.util.PermissionUtils;
import com.facebook.soloader.SoLoader;
import com.lidroid.xutils.HttpUtils;
import com.umeng.message.PushAgent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part, not the app's: Robolectric picks this class up in place of the manifest's
 * application (its name is "Test" + that class's name). Robolectric gives no native-library
 * folder, so SoLoader is put in test mode before the app starts Fresco. Robolectric makes a new
 * application for each test but keeps the classes loaded: the app's static state is cleared
 * here, as a new process would have it.
 */
public class TestSophixStubApplication extends SophixStubApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        HttpUtils.dropPending();
        LoginService.currUser = null;
        PermissionUtils.totalPermission = null;
        PermissionUtils.account = null;
        ValueConst.AllRegionSubInfos = null;
        ValueConst.UserRegionSubInfos = null;
        ValueConst.UserRegionSubInfos_Common = null;
        DetailBottomActionDialog.bottomActionDialog = null;
        sophixStubListener = null;
        SelectorHelper.dialog = null;
        SecondActivity.setFrameSource(null);
        ReflectionHelpers.setStaticField(HtmlDownloadHelper.class, "downloading", false);
        ReflectionHelpers.setStaticField(AsyncImageLoaderFactory.class, "cacheLoader", null);
        ReflectionHelpers.setStaticField(AsyncImageLoaderFactory.class, "shareLoader", null);
        // the receivers of the screens of earlier tests go with their process
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // the shared-file roots are this test's folders, not those of the test that first shared a file
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // the push services know a new install by no alias or tags
        ReflectionHelpers.setStaticField(JPushInterface.class, "alias", null);
        ReflectionHelpers.setStaticField(JPushInterface.class, "tags", java.util.Collections.emptySet());
        ReflectionHelpers.setStaticField(PushAgent.class, "instance", null);
        // the device's gallery, empty as on a new phone
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        super.onCreate();
        // Robolectric answers getParent() from its own field: a tab's activity gets its TabActivity
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.isChild())
                    Shadows.shadowOf(activity).setParent((Activity) ReflectionHelpers.getField(activity, "mParent"));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
