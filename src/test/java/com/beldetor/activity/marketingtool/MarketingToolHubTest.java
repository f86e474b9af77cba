/*
 * Covers the marketing hub's permission check at start-up and its tiles. With camera and both
 * storage permissions granted beforehand, the hub stays open, shows four labelled tiles, and each
 * tile's click starts its own screen; the pictures tile also passes ShareInfo 1. With nothing
 * granted, the test finds the hub's permission_request fragment and answers all three permissions
 * as denied, after which the hub must be finishing.
 */
package com.beldetor.activity.marketingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.markettool.CWMTBeautyListActvity;
import com.beldetor.markettool.CWMTPosterListActvity;
import com.beldetor.markettool.CWSharedLibraryVehicleActivity;

import org.junit.Test;

/**
 * The marketing hub (Workbench 营销工具): camera and storage granted, four tiles; denied, it closes.
 */
public class MarketingToolHubTest extends SignedInScreenTest {
    /**
     * The three permissions granted in the first test; the denied test answers them in this order,
     * with one result per entry.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void grantedShowsTheFourTilesAndOpensThem() throws Exception {
        shadowOf(getApplication()).grantPermissions(PERMISSIONS);
        CWMTMarketingToolActivity hub = openTile("营销工具", CWMTMarketingToolActivity.class);
        assertFalse(hub.isFinishing());
        for (String name : new String[]{"创意海报", "分享在库车", "美图分享", "经纪人帮卖"})
            assertTrue(name, findText(hub.getWindow().getDecorView(), name) != null);

        // tiles and opened are parallel arrays: a click on tiles[i] must start opened[i].
        int[] tiles = {R.id.llCreativePosters, R.id.llPhotosShare, R.id.llSharePictures, R.id.llAgentSelling};
        Class<?>[] opened = {CWMTPosterListActvity.class, CWSharedLibraryVehicleActivity.class,
                CWMTBeautyListActvity.class, CWMTAgentSellingActvity.class};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            // getNextStartedActivity takes the intent off the list of started intents, so each
            // pass of the loop reads only the intent from its own click.
            Intent intent = shadowOf(hub).getNextStartedActivity();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
        }
        // After the loop, the pictures tile is clicked once more to read its ShareInfo extra; the
        // default of 0 makes a missing extra fail the check.
        hub.findViewById(R.id.llSharePictures).performClick();
        assertEquals(1, shadowOf(hub).getNextStartedActivity().getIntExtra("ShareInfo", 0));
    }

    @Test
    public void deniedClosesTheHub() throws Exception {
        // No permission is granted here, and the hub's request fragment is looked up by its
        // permission_request tag.
        CWMTMarketingToolActivity hub = start(CWMTMarketingToolActivity.class, new Intent());
        Fragment request = hub.getFragmentManager().findFragmentByTag("permission_request");
        request.onRequestPermissionsResult(0x7e01, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(hub.isFinishing());
    }

    private static android.app.Application getApplication() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
