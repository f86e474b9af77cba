/*
 * Exercises the link and script bridge of the web screens by calling, through the Robolectric
 * shadow, the WebViewClient and JavaScript interface that a screen installs on its inner
 * android.webkit.WebView. For X5 screens that inner view is the first child of the X5 WebView.
 * Links are fed to shouldOverrideUrlLoading directly, and the effects are read back as toasts,
 * started intents, dialogs and the last javascript: URL the screen loads to answer the page.
 * Picture flows go through a chooser and an activity result, after which awaitUpload fetches the
 * uploaded file from the image host to confirm it arrived.
 */
package com.beldetor.util.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.common.VehicleWebFormActivity;
import com.beldetor.util.html.api.BeldetorJavaInterface;
import com.beldetor.util.html.common.system.CommonWebActivity;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The page bridge of the X5 web screens (here the vehicle web form): the beldetor object
 * (getHost, addSaveBtn, goPage) and the beldetor:// links (tips, go?url to another web screen, voice
 * into the page's callback, as one string on the system web screen too, go?back), tel:; album and camera pictures uploaded into the page's
 * callback (a detail page's several album pictures too), sms:, the calendar's range; goPage's photobrowser.
 */
public class PageBridgeTest extends SignedInScreenTest {

    @Test
    public void thePageLinksReachTheApp() throws Exception {
        // formatHtmlUrl fills the carId into the page path, and the screen must load exactly that
        // URL.
        String page = HtmlUtils.formatHtmlUrl(ctx, "Html/VehicleDetection/VehicleInformationDetail.html?carId=%s", "1");
        VehicleWebFormActivity screen = start(VehicleWebFormActivity.class, new Intent().putExtra("url", page).putExtra("tag", "车辆信息"));
        // The shadow of this inner platform view holds the client, the interfaces and the loaded
        // URLs that the assertions read.
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) screen.findViewById(R.id.webviewDetail)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        BeldetorJavaInterface beldetor = (BeldetorJavaInterface) shadowOf(web).getJavascriptInterface("beldetor");
        assertEquals(ctx.getString(R.string.host), beldetor.getHost());

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // A true result means the screen consumed the link instead of loading it, and the text
        // after tips: becomes the toast.
        assertTrue(client.shouldOverrideUrlLoading(web, "beldetor://tips:已保存"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // as a WebView hands the link over: its text percent-encoded
        assertTrue(client.shouldOverrideUrlLoading(web, "beldetor://tips:%E5%B7%B2%E6%8F%90%E4%BA%A4"));
        // The toast must show the decoded text, not the percent escapes.
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());

        // Everything after url= is taken, including its own query, and the page opened is the
        // assets prefix plus that path.
        client.shouldOverrideUrlLoading(web, "beldetor://go?url=Html/RetailManage/CustomerDemand.html?pid=3");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonX5WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HtmlUtils.ASSETS_FILE + "Html/RetailManage/CustomerDemand.html?pid=3", next.getStringExtra("url"));

        // The permission is granted first so that tel: can start a direct ACTION_CALL with the
        // link as its data.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        client.shouldOverrideUrlLoading(web, "tel:10086");
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        client.shouldOverrideUrlLoading(web, "beldetor://voice?callback=fillRemark");
        // The voice link opens a titled dialog whose view is an EditText, and confirming it passes
        // the typed text to the named callback as a quoted argument.
        AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("语音输入", shadowOf(voice).getTitle().toString());
        ((EditText) shadowOf(voice).getView()).setText("车况良好");
        voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answering script is loaded through the main looper, which must be idled before the
        // last URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:fillRemark('车况良好')", shadowOf(web).getLastLoadedUrl());

        // the page's own title button, and an app page opened through the beldetor object
        beldetor.addSaveBtn("提交", "submitForm");
        // addSaveBtn puts its label on the title bar's right text, and a click calls the named
        // function with no arguments.
        android.widget.TextView right = (android.widget.TextView) screen.findViewById(R.id.tvTitleRight);
        assertEquals("提交", right.getText().toString());
        right.performClick();
        assertEquals("javascript:submitForm()", shadowOf(web).getLastLoadedUrl());
        // A known page name opens the web view activity with its title hidden, with the second
        // argument as the query.
        beldetor.goPage("weibaoquery", "vin=LFV2A21K0K3000001");
        Intent weibao = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.beldetor.activity.common.CommonX5WebViewActivity.class.getName(), weibao.getComponent().getClassName());
        assertTrue(weibao.getBooleanExtra("isGoneTitle", false));
        // For photobrowser the query is split: images goes through unchanged as imgUrls and
        // selectedIndex as an int.
        beldetor.goPage("photobrowser", "images=car/1/1.jpg,car/1/2.jpg&selectedIndex=1");
        com.beldetor.filter.util.PhotoBrowserActivity photos = next(screen, com.beldetor.filter.util.PhotoBrowserActivity.class);
        assertEquals("car/1/1.jpg,car/1/2.jpg", photos.getIntent().getStringExtra("imgUrls"));
        assertEquals(1, photos.getIntent().getIntExtra("selectedIndex", 0));

        // go?back finishes the screen.
        client.shouldOverrideUrlLoading(web, "beldetor://go?back");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPhoneLinkDialsTheNumberWithItsCountryCode() throws Exception {
        // The number keeps its leading plus sign in the dialed data.
        VehicleWebFormActivity screen = start(VehicleWebFormActivity.class, new Intent().putExtra("url",
                HtmlUtils.formatHtmlUrl(ctx, "Html/VehicleDetection/VehicleInformationDetail.html?carId=%s", "1")));
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) screen.findViewById(R.id.webviewDetail)).getChildAt(0);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:+8613900000001");
        assertEquals("tel:+8613900000001", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void dictatedTextWithAQuoteOrALineBreakStaysOneStringForThePage() throws Exception {
        // The same page is opened on the system web screen and on the X5 form, so both are checked
        // to escape dictated text the same way.
        String page = HtmlUtils.ASSETS_FILE + "Html/RetailManage/RetailInfoManage.html?carid=1";
        android.webkit.WebView system = (android.webkit.WebView) start(CommonWebActivity.class, new Intent().putExtra("url", page)).findViewById(R.id.webviewDetail);
        VehicleWebFormActivity form = start(VehicleWebFormActivity.class, new Intent().putExtra("url", page));
        android.webkit.WebView x5 = (android.webkit.WebView) ((WebView) form.findViewById(R.id.webviewDetail)).getChildAt(0);
        for (android.webkit.WebView web : new android.webkit.WebView[]{system, x5}) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beldetor://voice?callback=fillRemark");
            AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(voice).getView()).setText("客户说'再看看'\n明天来");
            voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The quotes are backslash-escaped and the line break becomes the two characters
            // backslash and n, so the argument stays one single-quoted script string.
            assertEquals("javascript:fillRemark('客户说\\'再看看\\'\\n明天来')", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void pullingAPageDownReloadsIt() throws Exception {
        CommonWebActivity screen = start(CommonWebActivity.class, new Intent().putExtra("url", HtmlUtils.ASSETS_FILE + "Html/RetailManage/RetailInfoManage.html?carid=1"));
        // onRefresh is the pull-down handler and must reload the page exactly once.
        screen.onRefresh();
        assertEquals(1, shadowOf((android.webkit.WebView) screen.findViewById(R.id.webviewDetail)).getReloadInvocations());
    }

    /** Waits for the page to be handed the uploaded picture; answers its address on the server */
    private String awaitUpload(final android.webkit.WebView web, String callback, int index) throws Exception {
        // The upload is asynchronous, so the wait ends on the first javascript: URL loaded.
        await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl().startsWith("javascript:");
            }
        });
        String js = shadowOf(web).getLastLoadedUrl();
        // The callback gets the encoded path under the folder, its slash as %2F, plus the index
        // from the link, so index 2 must end in ,2);.
        assertTrue(js, js.startsWith("javascript:" + callback + "('CarTesting%2F") && js.endsWith("'," + index + ");"));
        // The text between the first and last single quote is decoded back to a path relative to
        // the image host.
        String url = android.net.Uri.decode(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')));
        java.io.InputStream served = new java.net.URL(ctx.getString(R.string.image_mobile_path) + url).openStream();
        // The first read from the host must return the 7 bytes that picture() writes.
        assertEquals(7, served.read(new byte[64]));
        served.close();
        return url;
    }

    private java.io.File picture() throws Exception {
        // Each call makes a new seven-byte temporary file with a .jpg name.
        java.io.File picture = java.io.File.createTempFile("car", ".jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        return picture;
    }

    @Test
    public void picturesSmsAndTheCalendarAnswerThePage() throws Exception {
        // an album picture from the vehicle form, uploaded into the page's folder
        VehicleWebFormActivity form = start(VehicleWebFormActivity.class, new Intent().putExtra("url",
                HtmlUtils.formatHtmlUrl(ctx, "Html/VehicleDetection/VehicleInformationDetail.html?carId=%s", "1")));
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) form.findViewById(R.id.webviewDetail)).getChildAt(0);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // cameralbum opens a chooser, folder names where the upload goes, and index and callback
        // come back in the page's answer.
        client.shouldOverrideUrlLoading(web, "beldetor://component?component=cameralbum&index=2&folder=CarTesting&callback=setPhoto");
        choose("\n\t从\t手\t机\t相\t册\t选\t择\n");
        // The album choice starts ACTION_PICK for a result, and the picture's file URI is returned
        // as the result's data.
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(form).receiveResult(album.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture())));
        awaitUpload(web, "setPhoto", 2);

        // sms: opens the message editor
        client.shouldOverrideUrlLoading(web, "sms:10086");
        // sms: starts ACTION_SENDTO with the link as its data.
        Intent sms = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:10086", sms.getDataString());

        // a date range from the calendar goes to the page's callback in seconds
        java.util.Calendar day = java.util.Calendar.getInstance();
        // clear resets every field, so after set the value is local midnight of that day. Month
        // index 2 is March because Calendar months count from 0.
        day.clear();
        day.set(2026, 2, 1);
        long first = day.getTimeInMillis() / 1000;
        // Start and end both begin at the first of the month in seconds, which opens the calendar
        // dialog on that month.
        client.shouldOverrideUrlLoading(web, "beldetor://calendar?start=" + first + "&end=" + first + "&callback=pickRange");
        android.widget.ListView months = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.dayPickerView);
        // Two taps pick the range's first and last day. The callback gets each as the seconds of
        // that day's local midnight, rebuilt the same way from the cleared Calendar.
        tapDay(month(months, "2026年3月"), "3");
        tapDay(month(months, "2026年3月"), "9");
        day.set(2026, 2, 3);
        long from = day.getTimeInMillis() / 1000;
        day.set(2026, 2, 9);
        long to = day.getTimeInMillis() / 1000;
        // The answer is the start seconds, then the end seconds, as one call ending in a
        // semicolon.
        assertEquals("javascript:pickRange(" + from + "," + to + ");", shadowOf(web).getLastLoadedUrl());

        // a camera picture from a page of the common web screen
        CommonX5WebActivity page = start(CommonX5WebActivity.class, new Intent().putExtra("url",
                HtmlUtils.ASSETS_FILE + "Html/RetailManage/CustomerDemand.html?pid=3"));
        android.webkit.WebView pageWeb = (android.webkit.WebView) ((WebView) page.findViewById(R.id.webviewDetail)).getChildAt(0);
        shadowOf(pageWeb).getWebViewClient().shouldOverrideUrlLoading(pageWeb,
                "beldetor://component?component=cameralbum&index=0&folder=CarTesting&callback=addPicture");
        choose("\n\t拍\t照\n");
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // The camera choice starts the photo activity for a result. Its result code is
        // PhotoHelper.CAMERA_RESULT and the picture comes in the uri extra, unlike the album's
        // data URI.
        assertEquals(com.beldetor.business.common.photo.CustomerPhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(camera.intent, com.beldetor.business.common.photo.PhotoHelper.CAMERA_RESULT,
                new Intent().putExtra("uri", android.net.Uri.fromFile(picture())));
        awaitUpload(pageWeb, "addPicture", 0);
    }

    @Test
    public void aDetailPagesMultiPicturesReachItsCallback() throws Exception {
        // the appraisal work order's detail, as the appraisal detail opens it
        com.beldetor.activity.car.share.CWAssessWorkOrderDetailActivity detail = start(
                com.beldetor.activity.car.share.CWAssessWorkOrderDetailActivity.class, new Intent().putExtra("taskId", "1"));
        android.webkit.WebView web = webView(detail.getWindow().getDecorView());
        // ismutil=1 asks for several pictures, and the answer is still checked through awaitUpload
        // with index 3.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "beldetor://component?component=cameralbum&ismutil=1&index=3&folder=CarTesting&callback=addPhotos");
        // two pictures of the phone's gallery are checked
        for (int i = 0; i < 2; i++) {
            // Two temporary pictures are inserted into the media store so the gallery grid has
            // items to tick.
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(android.provider.MediaStore.Images.Media.DATA, picture().getPath());
            ctx.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(detail).getNextStartedActivityForResult();
        // The gallery starts from a copy of the requested intent so it sees the same extras.
        com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity gallery = start(
                com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity.class, new Intent(album.intent));
        // In the gallery's layout the first child is clicked to confirm and the second is the grid
        // of pictures.
        android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.GridView) screen.getChildAt(1)).performItemClick(null, 0, 0);
        ((android.widget.GridView) screen.getChildAt(1)).performItemClick(null, 1, 1);
        screen.getChildAt(0).performClick();
        // The gallery's result code and intent are handed back to the detail screen as if it had
        // returned them.
        shadowOf(detail).receiveResult(album.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        awaitUpload(web, "addPhotos", 3);
    }

    /**
     * Builds each month's view from the adapter and returns the first containing the title text.
     * It throws when none matches, so a missing month fails here rather than as a null later.
     */
    private static android.view.View month(android.widget.ListView months, String title) {
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            android.view.View month = months.getAdapter().getView(i, null, months);
            if (findText(month, title) != null)
                return month;
        }
        throw new AssertionError("no month " + title);
    }

    /**
     * Clicks the first TextView whose whole text equals the day, so that 3 never matches 13. It
     * throws when the month has no such day.
     */
    private static void tapDay(android.view.View month, String day) {
        for (android.view.View view : allViews(month)) {
            if (view instanceof android.widget.TextView && day.equals(((android.widget.TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }
}
