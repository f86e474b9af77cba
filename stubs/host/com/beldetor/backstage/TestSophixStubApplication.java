package com.beldetor.backstage;

import com.beldetor.filter.constant.ValueConst;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.util.PermissionUtils;
import com.facebook.soloader.SoLoader;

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
        LoginService.currUser = null;
        PermissionUtils.totalPermission = null;
        PermissionUtils.account = null;
        ValueConst.AllRegionSubInfos = null;
        ValueConst.UserRegionSubInfos = null;
        ValueConst.UserRegionSubInfos_Common = null;
        DetailBottomActionDialog.bottomActionDialog = null;
        sophixStubListener = null;
        super.onCreate();
    }
}
