package com.beldetor.backstage;

import com.facebook.soloader.SoLoader;

/**
 * Host part, not the app's: Robolectric picks this class up in place of the manifest's
 * application (its name is "Test" + that class's name). Robolectric gives no native-library
 * folder, so SoLoader is put in test mode before the app starts Fresco.
 */
public class TestSophixStubApplication extends SophixStubApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
