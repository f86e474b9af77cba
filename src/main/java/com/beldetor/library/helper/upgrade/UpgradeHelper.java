/*
 * Thin helpers around the hot-patch flow in SophixStubApplication. They are a static query
 * trigger, a static writer for the patch log, and an instance method that turns a patch result
 * code into a user message or a log line.
 */
package com.beldetor.library.helper.upgrade;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.beldetor.backstage.SophixStubApplication;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 热修复补丁：查询、日志和结果处理
 */
public class UpgradeHelper {
    private static final String TAG = "UpgradeHelper";

    public static void queryAndLoadNewPatch(Context ctx) {
        // Delegates to the static query in SophixStubApplication.
        SophixStubApplication.queryAndLoadNewPatch();
    }

    /**
     * 补丁结果写入 rootPath/logs/patch.log
     */
    public static void updateLog(String remark, Context ctx) {
        try {
            File dir = new File(PathConst.rootPath, "logs");
            dir.mkdirs();
            // Opened in append mode, so each call adds one line: date and time, two spaces, then
            // remark. Any I/O error is logged and not thrown.
            PrintStream out = new PrintStream(new FileOutputStream(new File(dir, "patch.log"), true));
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "  " + remark);
            out.close();
        } catch (Exception e) {
            Log.w(TAG, "updateLog", e);
        }
    }

    /**
     * 补丁已生效或需要重启时提示用户，其它结果只记日志
     */
    public void processByCode(Activity activity, int code, String info, int handlePatchVersion) {
        if (code == SophixStubApplication.CODE_LOAD_RELAUNCH) {
            Utils.alert(activity, "补丁(" + handlePatchVersion + ")已下载，重启应用后生效");
        } else if (code == SophixStubApplication.CODE_LOAD_SUCCESS) {
            Utils.toast(activity, "补丁(" + handlePatchVersion + ")已生效");
        } else {
            Log.i(TAG, "patch code " + code + ": " + info);
        }
    }
}
