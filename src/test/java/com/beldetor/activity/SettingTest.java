/*
 * Robolectric tests that drive the Setting tab of a signed-in user against a local backend,
 * checking both the screen and the backend tables it writes. Before each test, openSetting starts
 * the backend, signs in through MainActivity, switches to the Setting tab and clears recorded
 * alerts, so later waits only see dialogs the test itself triggers. Shared helpers confirm an
 * expected alert, write a cached image, and run the album pick used for avatar uploads.
 * stopBackend releases the ports after each test.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.tool.myorder.CWConsumptionHistoryActivity;
import com.beldetor.activity.treasure.CWMyIntegralActivity;
import com.beldetor.entity.common.SearchKeyword;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.view.CircleTextImageView;
import com.lidroid.xutils.DbUtils;
import com.umeng.message.PushAgent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.android.agoo.xiaomi.MiPushRegistar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

/**
 * The Setting tab of a signed-in user: sign-out, password, cache, version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Started fresh in openSetting and stopped in stopBackend; tests read and seed its tables
     * (users, avatars, devices, releases) to check what the app sent or to shape what it receives.
     */
    private Backend backend;
    /**
     * main is the signed-in MainActivity; setting is the activity it hosts for the Setting tab,
     * taken from getCurrentActivity after the tab click.
     */
    private MainActivity main;
    private SettingActivity setting;

    /**
     * Order matters: the backend must listen before sign-in, and the tab click must come before
     * getCurrentActivity is cast to SettingActivity. ShadowAlertDialog.reset runs last so that
     * dialogs from sign-in cannot satisfy a later awaitAlert.
     */
    @Before
    public void openSetting() throws Exception {
        // port 80: the update host the version check names
        backend = new Backend().start(8080, 80);
        main = AppFlow.signInToMain("zhangsan", "123456");
        main.findViewById(R.id.layoutTabSetting).performClick();
        setting = (SettingActivity) main.getCurrentActivity();
        // Lets the Setting tab finish its loading before any test touches its views.
        AppFlow.settle(300);
        ShadowAlertDialog.reset();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Waits for the next alert and fails unless its message equals the text exactly. It then
     * presses the positive button and runs the looper for 50 ms so the button's work starts. A
     * test that expects a second alert from the same screen resets ShadowAlertDialog first, as the
     * avatar history test does before deleting.
     */
    private static void confirm(String message) throws Exception {
        AlertDialog dialog = AppFlow.awaitAlert();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle(50);
    }

    /**
     * Writes a 2048-byte file of zeros named car.jpg into the image cache, so tests can check that
     * sign-out and cache clearing remove it. PathConst is initialised with the application before
     * imageCachePath is read, and the stream is closed before the file is returned.
     */
    private static File cachedFile() throws Exception {
        PathConst.initRootPath(RuntimeEnvironment.getApplication());
        File image = new File(PathConst.imageCachePath, "car.jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[2048]);
        out.close();
        return image;
    }

    /** Taps the avatar, chooses 从手机相册选择 and the album hands back a new picture */
    private void pickAvatar(String name) throws Exception {
        // A real 8x8 PNG is written so the URI handed back to the activity points at a decodable
        // image.
        File picture = new File(setting.getCacheDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        setting.findViewById(R.id.ivHeadPic).performClick();
        // Item 1 of the avatar menu is the album choice; item 2 opens the avatar history, as the
        // later tests use it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The request code comes from the album intent the activity started, so the faked result
        // reaches the same handler.
        int requestCode = shadowOf(setting).getNextStartedActivityForResult().requestCode;
        // Counts avatars rows before the result so the loop below can tell when the upload reached
        // the backend.
        int before = backend.table("avatars").size();
        shadowOf(setting).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Polls up to 100 times at 50 ms, about 5 s, then settles 300 ms more so the screen can
        // refresh after the upload.
        for (int i = 0; i < 100 && backend.table("avatars").size() == before; i++) {
            AppFlow.settle(50);
        }
        AppFlow.settle(300);
    }

    @Test
    public void aPictureFromTheAlbumBecomesTheAvatar() throws Exception {
        pickAvatar("me.png");
        String url = backend.find("users", "userId", "zhangsan").getString("portrait");
        // The expected path combines the avatars folder, a 1- prefix and the picked file name.
        assertEquals("avatars/1-me.png", url);
        assertEquals(1, backend.table("avatars").get(0).getIntValue("isCurrent"));
        // The local user's portrait is filled only after the upload answers, so it is polled for
        // up to about 5 s before being compared with the full image URL.
        for (int i = 0; i < 100 && LoginService.getCurrentUser(setting).getPortrait() == null; i++) {
            AppFlow.settle(50);
        }
        assertEquals("http://127.0.0.1:8080/images/mobile/" + url, LoginService.getCurrentUser(setting).getPortrait());
        assertNotNull(((CircleTextImageView) setting.findViewById(R.id.ivHeadPic)).getDrawable());
    }

    @Test
    public void theAvatarHistorySetsAndDeletes() throws Exception {
        pickAvatar("first.png");
        pickAvatar("second.png");
        setting.findViewById(R.id.ivHeadPic).performClick();
        // Item 2 of the avatar menu opens the history, which must list both uploads.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        CWHeadHistoryActivity history = AppFlow.start(AppFlow.awaitNextStarted(setting));
        AppFlow.settle(300);
        GridView grid = (GridView) history.findViewById(R.id.gridHeadPicList);
        assertEquals(2, grid.getAdapter().getCount());

        // Confirming position 0 makes first.png the portrait again; the history must then close
        // itself.
        grid.performItemClick(null, 0, 0);
        confirm("是否设置为当前头像？");
        AppFlow.settle(300);
        assertEquals("图片修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("avatars/1-first.png", backend.find("users", "userId", "zhangsan").getString("portrait"));
        assertTrue(history.isFinishing());

        // The history finished after setting the avatar, so a new instance is started to test
        // deletion.
        history = AppFlow.start(new Intent(setting, CWHeadHistoryActivity.class));
        AppFlow.settle(300);
        grid = (GridView) history.findViewById(R.id.gridHeadPicList);
        // The title's right action is tapped before position 1 is selected; the delete label then
        // counts one selection.
        history.findViewById(R.id.tvTitleRight).performClick();
        grid.performItemClick(null, 1, 0);
        TextView delete = (TextView) history.findViewById(R.id.tvImageCount);
        assertEquals("删除(1)", delete.getText().toString());
        // Without this reset, confirm could find the earlier set-avatar alert instead of the
        // delete question.
        ShadowAlertDialog.reset();
        delete.performClick();
        confirm("亲，你确定删除选中的历史头像吗？");
        AppFlow.settle(500);
        // Deleting position 1 removes the second upload, leaving only first.png both in the table
        // and in the grid.
        assertEquals(1, backend.table("avatars").size());
        assertEquals("avatars/1-first.png", backend.table("avatars").get(0).getString("avatarUrl"));
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void signOutEndsTheSessionAndEmptiesTheLocalData() throws Exception {
        // The preconditions show that sign-in stored permissions, set the push aliases and left a
        // cached image; each is checked again after the confirm to prove sign-out removed it.
        DbUtils db = Databases.create(setting);
        assertNotNull(db.findFirst(TotalPermission.class));
        assertEquals("8001001", PushAgent.getInstance(setting).getAliases().get("BeldeTor"));
        assertEquals("8001001", JPushInterface.getAlias());
        File image = cachedFile();

        setting.findViewById(R.id.tvExit).performClick();
        confirm("确认退出？");
        // Sign-out must open LoginActivity and clear the local user, permissions, image cache,
        // push aliases, tags and push registration.
        Intent next = AppFlow.awaitNextStarted(setting);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(LoginService.getCurrentUser(setting));
        assertNull(db.findFirst(TotalPermission.class));
        assertFalse(image.exists());
        assertNull(PushAgent.getInstance(setting).getAliases().get("BeldeTor"));
        assertNull(JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().isEmpty());
        assertTrue(MiPushRegistar.isUnregistered());
        // The sign-out report reaches the backend after the looper runs, so the last devices row
        // is read only after 200 ms.
        AppFlow.settle(200);
        JSONObject device = backend.table("devices").get(backend.table("devices").size() - 1);
        assertEquals(2, device.getIntValue("appStatus"));
    }

    @Test
    public void aChangedPasswordIsNeededAtTheNextSignIn() throws Exception {
        setting.findViewById(R.id.rlChangePwd).performClick();
        ChangePasswordActivity change = AppFlow.start(AppFlow.awaitNextStarted(setting));
        EditText old = (EditText) change.findViewById(R.id.etPassword);
        EditText fresh = (EditText) change.findViewById(R.id.etNewPassword);
        EditText again = (EditText) change.findViewById(R.id.etConfirm);
        TextView ok = (TextView) change.findViewById(R.id.tvConfirm);
        // The confirm button must be shown and labelled before the input checks start.
        assertTrue("确认".equals(ok.getText().toString()) && ok.isShown());

        // Local checks run in order: a missing old password, a new password under six characters,
        // then a mismatched confirmation, each expected to show its own toast.
        fresh.setText("abc123");
        again.setText("abc123");
        ok.performClick();
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        old.setText("123456");
        fresh.setText("abc12");
        ok.performClick();
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        fresh.setText("abc124");
        ok.performClick();
        assertEquals("两次密码不相同，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong old password passes the local checks and reaches the backend, which refuses it,
        // so the stored password stays unchanged.
        old.setText("654321");
        fresh.setText("abc123");
        ok.performClick();
        AppFlow.settle(500);
        assertEquals("密码修改失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", backend.find("users", "userId", "zhangsan").getString("password"));

        // With the right old password the change succeeds and the app asks for a new sign-in.
        // LoginActivity opens with no current user, the old password is refused and the new one
        // reaches MainActivity.
        old.setText("123456");
        ok.performClick();
        confirm("密码修改成功，请重新登录！");
        assertEquals("abc123", backend.find("users", "userId", "zhangsan").getString("password"));
        LoginActivity login = AppFlow.start(AppFlow.awaitNextStarted(change));
        assertNull(LoginService.getCurrentUser(login));
        // Reset so the wait below sees the sign-in failure alert, not the success alert confirmed
        // above.
        ShadowAlertDialog.reset();
        AppFlow.signIn(login, "zhangsan", "123456");
        assertEquals("用户名或密码错误", shadowOf(AppFlow.awaitAlert()).getMessage().toString());
        AppFlow.signIn(login, "zhangsan", "abc123");
        assertEquals(MainActivity.class.getName(), AppFlow.awaitNextStarted(login).getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheKeepsTheAccountAndReloadsRegions() throws Exception {
        DbUtils db = Databases.create(setting);
        // Seeds a saved search keyword and empties CarRegion, so the test can see that clearing
        // removes keywords but reloads regions.
        SearchKeyword keyword = new SearchKeyword();
        keyword.setKeyword("宝马");
        db.save(keyword);
        db.deleteAll(CarRegion.class);
        File image = cachedFile();
        TextView size = (TextView) setting.findViewById(R.id.tvCacheSize);

        // Files, the shown size and keywords are checked right after the click, without settling.
        // Permissions and the signed-in user must survive the clearing.
        setting.findViewById(R.id.rlClearCache).performClick();
        assertFalse(image.exists());
        assertEquals("0B", size.getText().toString());
        assertNull(db.findFirst(SearchKeyword.class));
        assertNotNull(db.findFirst(TotalPermission.class));
        assertEquals("zhangsan", LoginService.getCurrentUser(setting).getUserId());
        // Regions come back from the backend, so they are checked only after 500 ms.
        AppFlow.settle(500);
        assertFalse(db.findAll(CarRegion.class).isEmpty());
    }

    /**
     * Returns the intent the row's click started, or null if none. It takes the next queued
     * intent, so intents queued earlier must be drained first.
     */
    private Intent clickAndGetStarted(int row) {
        setting.findViewById(row).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void theOtherRowsOpenWhatTheyName() throws Exception {
        // Drains already queued intents so each clickAndGetStarted below reads the one its own row
        // started.
        while (shadowOf(setting).getNextStartedActivity() != null) {
            // the permission request MainActivity made
        }
        Intent third = clickAndGetStarted(R.id.rlThirdAccount);
        assertEquals(CommonHasTitleViewX5WebActivity.class.getName(), third.getComponent().getClassName());
        // The full URL is the failure message, so a mismatch shows which query parameters were
        // built.
        assertTrue(third.getStringExtra("url"), third.getStringExtra("url").contains("/carwinsthirdplatform/?groupid=1&subid=101&regionid=1"));
        Intent guide = clickAndGetStarted(R.id.rlOperatingInstructions);
        assertTrue(guide.getStringExtra("url").contains("versiondescription.html?groupid=1&userid=zhangsan"));
        assertEquals(CWMyIntegralActivity.class.getName(), clickAndGetStarted(R.id.rlIntegral).getComponent().getClassName());
        assertEquals(CWConsumptionHistoryActivity.class.getName(),
                clickAndGetStarted(R.id.rlMyOrder).getComponent().getClassName());
        // The message row opens the system settings; the feedback row opens a mail composer with
        // an empty mailto address.
        assertEquals(Settings.ACTION_SETTINGS, clickAndGetStarted(R.id.rlMessage).getAction());
        Intent mail = clickAndGetStarted(R.id.rlRetroaction);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        assertEquals("http://saas.example/", ((TextView) setting.findViewById(R.id.tvManageUrl)).getText().toString());
        // Tapping the management URL copies it to the clipboard and then asks whether to open the
        // browser; confirming starts an ACTION_VIEW intent for the same URL.
        setting.findViewById(R.id.rlManageUrl).performClick();
        ClipboardManager clipboard = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://saas.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        confirm("亲，你确定打开浏览器访问吗？");
        Intent browser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://saas.example/", browser.getDataString());

        // The guide row starts off; confirming turns it on both in the label and in the config
        // preference isOpenGuide.
        TextView guideState = (TextView) setting.findViewById(R.id.tvGuideName);
        assertEquals("未开启", guideState.getText().toString());
        setting.findViewById(R.id.rlGuide).performClick();
        confirm("是否开启指引");
        assertEquals("已开启", guideState.getText().toString());
        assertTrue(setting.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isOpenGuide", false));
    }

    @Test
    public void theProfilePageShowsTheUserAndOpensItsRows() throws Exception {
        // The profile screen is started directly from the Setting activity rather than through a
        // tap.
        CWUserActivity user = AppFlow.start(new Intent(setting, CWUserActivity.class));
        assertEquals("张三", ((TextView) user.findViewById(R.id.tvName)).getText().toString());
        assertEquals("华东大区\t上海浦东店", ((TextView) user.findViewById(R.id.tvStore)).getText().toString());
        while (shadowOf(user).getNextStartedActivity() != null) {
            // the permission request MainActivity made
        }
        // rows and screens are paired by index; each click must start the matching activity.
        int[] rows = {R.id.rlIntegral, R.id.rlMyOrder, R.id.rlSetting};
        Class<?>[] screens = {CWMyIntegralActivity.class, CWConsumptionHistoryActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            user.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
        }
        user.findViewById(R.id.ivHeadPic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(CWHeadHistoryActivity.class.getName(),
                shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStartQueriesAPatchAndFetchesTheOfflinePages() throws Exception {
        // The offline HTML pages arrive after sign-in, so the test waits up to about 5 s for one
        // known page before asserting.
        File pages = new File(PathConst.rootHtmlPath);
        for (int i = 0; i < 100 && !new File(pages, "Html/CarManage/CarInfoDetails.html").exists(); i++) {
            AppFlow.settle(50);
        }
        assertTrue(new File(pages, "Html/CarManage/CarInfoDetails.html").exists());
        TextView htmlVersion = (TextView) setting.findViewById(R.id.tvHtmlVersionName);
        setting.findViewById(R.id.rlHtmlVersion).performClick();
        AppFlow.settle(300);
        assertEquals("1", htmlVersion.getText().toString());
        // the hotfix stand-in has no patch: reported as "no update" (code 6) and logged
        String log = new String(Files.readAllBytes(new File(PathConst.rootPath, "logs/patch.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("code:6"));
    }

    @Test
    public void theVersionRowAsksTheUpdateHost() throws Exception {
        // With no releases seeded, the update host has nothing newer and the app answers with a
        // toast.
        setting.findViewById(R.id.rlVersion).performClick();
        AppFlow.settle(500);
        assertEquals("已经是最新版本!", ShadowToast.getTextOfLatestToast());

        // A seeded release with a higher version code makes the next tap show a dialog whose
        // message joins versionShort, the version code in parentheses and the changelog, here
        // 1.1.0(2) and one changelog line.
        JSONObject release = new JSONObject();
        release.put("version", "2");
        release.put("versionShort", "1.1.0");
        release.put("changelog", "车源分享");
        release.put("install_url", "http://api.fir.im/apps/com.beldetor.apk");
        backend.table("releases").add(release);
        setting.findViewById(R.id.rlVersion).performClick();
        AlertDialog dialog = AppFlow.awaitAlert();
        assertEquals("更新版本：1.1.0(2)\n更新日志：\n车源分享", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // a version code ending in 8 is a forced update: no 取消
        release.put("version", "8");
        // Reset so awaitAlert returns the dialog from this tap, not the one above.
        ShadowAlertDialog.reset();
        setting.findViewById(R.id.rlVersion).performClick();
        dialog = AppFlow.awaitAlert();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("更新版本：1.1.0(8)"));
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
