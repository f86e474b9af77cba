/*
 * Fills a poster model with a car, its prices, a deposit and a seller, opens the photo picker with
 * it, and picks the second photo, which opens the poster screen with that photo. The poster is
 * checked for the seller's first character, the price in 万 and a QR image. 保存 is then tapped, and
 * the test waits for a chooser whose send intent carries one content URI from the app's file
 * provider. Before saving, external storage is pointed at the Pictures folder's parent and the
 * provider's root cache is cleared, so the saved file lies under a root that the provider shares.
 */
package com.beldetor.library.view.diypicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.library.view.diypicture.entity.CreativePostersModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The creative poster: a photo picked, the car and the seller on the poster with the QR code of the share
 * link; 保存 draws it into an image and hands that to the share sheet.
 */
public class CreativePosterTest extends SignedInScreenTest {

    @Test
    public void thePosterIsSavedAsAnImageAndShared() throws Exception {
        CreativePostersModel model = new CreativePostersModel();
        model.setShareUrl("http://m.dealer-app.example/share/1");
        model.setCarName("奥迪A4L 2019款 40TFSI");
        model.setCarBaseInfo("2019年 | 3.5万公里");
        model.setCarPrice(23.5f);
        model.setLoanPrice(7f);
        model.setDeposit("2000");
        model.setUserName("张三");
        model.setPhone("13800000000");
        model.setUserRole("销售顾问");
        model.setListCarImg(java.util.Arrays.asList("car/1/1.jpg", "car/1/2.jpg"));
        CWCreativePostersSelectActivity select = start(CWCreativePostersSelectActivity.class,
                new Intent().putExtra("creativePostersModel", model));
        ((android.widget.GridView) select.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        final CWCreativePostersDetailActivity poster = next(select, CWCreativePostersDetailActivity.class);
        assertTrue(((CreativePostersModel) poster.getIntent().getSerializableExtra("creativePostersModel")).getCarImg().contains("car/1/2"));
        // The name badge shows only the first character of the seller's name.
        assertEquals("张", ((TextView) poster.findViewById(R.id.tvFirstWordUserName)).getText().toString());
        // The float price 23.5 is shown with the 万 unit appended.
        assertEquals("23.5万", ((TextView) poster.findViewById(R.id.tvNewCarPrice)).getText().toString());
        // The QR view must already hold a drawable once the poster screen is built.
        assertNotNull(((ImageView) poster.findViewById(R.id.ivQrCode)).getDrawable());

        // on a device the public Pictures folder lies in external storage, which the file provider shares
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // ... and the provider reads its roots again (a screen's background work may have read them already)
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        // Both title-bar buttons must have text and be shown before saving.
        for (int id : new int[]{R.id.tvTitleBack, R.id.tvSave})
            assertTrue(((TextView) poster.findViewById(id)).getText().length() > 0 && poster.findViewById(id).isShown());
        poster.findViewById(R.id.tvSave).performClick();
        // A one-element array lets the anonymous Callable hand the started intent back, since it
        // can only read final locals.
        final Intent[] chooser = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the intent that ends
                // the wait is kept here instead of being asked for again.
                chooser[0] = shadowOf(poster).getNextStartedActivity();
                return chooser[0] != null;
            }
        });
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The multi-send intent still carries exactly one image, the saved poster.
        assertEquals(1, images.size());
        assertTrue(images.get(0).toString().startsWith("content://com.beldetor.fileprovider/"));
    }
}
