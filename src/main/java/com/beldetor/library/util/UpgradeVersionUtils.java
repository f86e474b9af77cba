/*
 * Checks a remote app-distribution service for a newer build and, if the installed version code is
 * lower, offers or forces an update that downloads the APK and opens the installer. There are two
 * entry points, each querying a different service: one sends a POST with its keys in the body, the
 * other a GET with the token in the query string. Each maps that service's JSON fields onto a
 * version name, version code, changelog and download URL, then hands them to check. check compares
 * the remote code with DeviceUtils' current code and picks a forced or an optional dialog, and
 * confirming it calls downloadApk. downloadApk asks for storage permissions, downloads with a
 * progress dialog, then starts the install intent. toShowMessage only decides whether check
 * failures and the up-to-date toast are shown; update dialogs appear either way.
 */
package com.beldetor.library.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.entity.VersionData;
import com.beldetor.library.entity.VersionDataOfPgyer;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class UpgradeVersionUtils {

    /**
     * Appended to the query string of the GET built in checkVersionOfFir.
     */
    public static final String FIR_API_TOKEN = "YOUR_FIR_API_TOKEN";

    /**
     * gyId is sent as appKey to identify the app on the service; the request is asynchronous, so
     * this returns before any dialog appears and all results arrive on the callback.
     */
    public static void checkVersionOfPgyer(final Activity activity, final boolean toShowMessage, String gyId) {
        String gyApiKey = "YOUR_PGYER_API_KEY";
        String gyCheckVersionUrl = "https://www.pgyer.com/apiv2/app/check";
        RequestParams params = new RequestParams();
        params.addBodyParameter("_api_key", gyApiKey);
        params.addBodyParameter("appKey", gyId);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, gyCheckVersionUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null or empty body is handled the same way as a failed request.
                if (responseInfo == null || Utils.stringIsNullOrEmpty(responseInfo.result)) {
                    if (toShowMessage) {
                        Utils.alert(activity, "检测更新失败! ");
                    }
                    return;
                }

                VersionDataOfPgyer.VersionData versionDataResult = null;

                // Any parse exception is caught so malformed JSON ends in the null check below
                // instead of escaping the callback; the version fields sit inside the response's
                // data object.
                try {
                    VersionDataOfPgyer versionDataOfPgyer = JSON.parseObject(responseInfo.result, VersionDataOfPgyer.class);
                    if (versionDataOfPgyer != null) {
                        versionDataResult = versionDataOfPgyer.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (versionDataResult == null) {
                    if (toShowMessage) {
                        Utils.alert(activity, "检测更新失败! ");
                    }
                    return;
                }

                // The build number becomes the integer version code that check compares; the name,
                // changelog and URL are passed through Utils.toString before use.
                int remoteVersionCode = Utils.toNumeric(versionDataResult.getBuildVersionNo());
                String remoteVersion = Utils.toString(versionDataResult.getBuildVersion());
                String remoteChangeLog = Utils.toString(versionDataResult.getBuildUpdateDescription());
                final String remoteDownloadUrl = Utils.toString(versionDataResult.getDownloadURL());

                check(activity, toShowMessage, remoteVersion, remoteVersionCode, remoteChangeLog, remoteDownloadUrl);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a transport failure the library's message s is appended to the alert text.
                if (toShowMessage) {
                    Utils.alert(activity, "检测更新失败! \n" + s);
                }
            }
        });
    }

    /**
     * The app is looked up by its own package name, so the remote record must use the same
     * identifier.
     */
    public static void checkVersionOfFir(final Activity activity, final boolean toShowMessage) {
        String bundleIdentifier = activity.getPackageName();
        String firCheckVersionUrl = "http://api.fir.im/apps/latest/" + bundleIdentifier + "?api_token=" + FIR_API_TOKEN + "&type=android";

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.GET, firCheckVersionUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || Utils.stringIsNullOrEmpty(responseInfo.result)) {
                    if (toShowMessage) {
                        Utils.alert(activity, "检测更新失败! ");
                    }
                    return;
                }

                VersionData versionDataResult = null;

                try {
                    // Here the version fields are read from the top level of the response, with no
                    // wrapping data object.
                    versionDataResult = JSON.parseObject(responseInfo.result, VersionData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (versionDataResult == null) {
                    if (toShowMessage) {
                        Utils.alert(activity, "检测更新失败! ");
                    }
                    return;
                }

                // In this response the version field holds the numeric code and versionShort holds
                // the display name.
                int remoteVersionCode = Utils.toNumeric(versionDataResult.getVersion());
                String remoteVersion = Utils.toString(versionDataResult.getVersionShort());
                String remoteChangeLog = Utils.toString(versionDataResult.getChangelog());
                final String remoteDownloadUrl = Utils.toString(versionDataResult.getInstall_url());

                check(activity, toShowMessage, remoteVersion, remoteVersionCode, remoteChangeLog, remoteDownloadUrl);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (toShowMessage) {
                    Utils.alert(activity, "检测更新失败! \n" + s);
                }
            }
        });
    }
    

    /**
     * Only a remote code strictly greater than the installed one shows a dialog; equal or lower
     * codes end in the optional up-to-date toast.
     */
    private static void check(final Activity activity, final boolean toShowMessage, String remoteVersion, int remoteVersionCode, String updateDescription, String downloadUrl) {
        int currVersionCode = DeviceUtils.getCurrVersionCode(activity);
        if (currVersionCode < remoteVersionCode) {
            String tip = "更新版本：" + remoteVersion + "(" + remoteVersionCode + ")" + "\n";

            // version codes ending in 8 mark a forced update
            if (remoteVersionCode % 10 == 8) {
                // For example, remoteVersionCode 108 gives 108 % 10 = 8 and takes this branch,
                // while 107 gives 7 and gets the optional dialog; here the changelog header is
                // always added, with fallback text when the description is blank.
                tip += "更新日志：\n";
                if (!Utils.stringIsValid(updateDescription)) {
                    updateDescription = "亲，当前版本可能存在影响业务流程等问题，恳请更新";
                }
                tip += updateDescription;
                // Final copies so the anonymous callback can capture them.
                final String finalDownloadUrl = downloadUrl;
                final Activity finalActivity = activity;
                // The only callback is afterAlert, so the download starts once the alert is
                // acknowledged and this code offers no way to skip it.
                Utils.forceAlert(activity, "有新版本更新啦！", tip, new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        downloadApk(finalActivity, finalDownloadUrl);
                    }
                });
            } else {
                // In the optional dialog the changelog header is left out entirely when there is
                // no description.
                if (Utils.stringIsValid(updateDescription)) {
                    tip += "更新日志：\n";
                    tip += updateDescription;
                }
                final String finalDownloadUrl = downloadUrl;
                final Activity finalActivity = activity;
                // Cancelling does nothing, so the installed version stays until the next check.
                Utils.fullAlert(activity, "有新版本更新啦！", tip, new Utils.AlertFullCallback() {
                    @Override
                    public void okAlert() {
                        downloadApk(finalActivity, finalDownloadUrl);
                    }

                    @Override
                    public void cancelAlert() {

                    }
                });
            }
        } else {
            if (toShowMessage) {
                Utils.toast(activity, "已经是最新版本!");
            }
        }
    }

    /**
     * The download runs only inside agreed; denied and cancel do nothing, so nothing is fetched
     * unless both storage permissions are granted.
     */
    private static void downloadApk(Activity activity, String downloadUrl) {
        new PermissionUtils(activity).requestPermission(new PermissionCallback() {
            @Override
            public void agreed() {
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("正在下载 请稍后...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(100);
                progressDialog.show();

                // A millisecond timestamp names the file so each download gets a new path under
                // the temp cache folder.
                String downloadPath = PathConst.tempCachePath + "/" + System.currentTimeMillis() + ".apk";
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.download(downloadUrl, downloadPath, new RequestCallBack<File>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        try {
                            // For example, current 512 of total 1024 gives 0.5 * 100 = 50; any
                            // exception from the dialog is swallowed so progress updates cannot
                            // break the download callback.
                            progressDialog.setProgress((int) (((float) current / total) * 100));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // The progress dialog is closed before the installer activity is launched.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        //   1.设置Action;
                        //   2.设置Uri和type
                        //   3.进行跳转
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        File downloadedFile = responseInfo.result;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //版本在7.0以上需要进行系统权限配置
                            Uri apkUri = FileProviderUtils.getUriForFile(activity, downloadedFile);
                            //添加这一句表示对目标应用临时授权该Uri所代表的文件
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            // setFlags replaces any existing flags; below Android 7.0 a plain file
                            // Uri is passed to the installer.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri apkUri = Uri.fromFile(downloadedFile);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        }
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Download failures are always shown, whatever toShowMessage was for the
                        // check.
                        progressDialog.dismiss();
                        Utils.alert(activity, Utils.toString(s));
                    }
                });
            }

            @Override
            public void denied() {

            }

            @Override
            public void cancel() {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
