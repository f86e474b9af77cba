/*
 * Keeps an offline web package up to date. checkHtmlUpload reads the stored version, which is
 * forced to 0 when PathConst.rootHtmlPath is missing or empty, and posts it to
 * api/WebConfig/GetNewestHtmlPackage. If the reply has a higher version and a usable url, download
 * fetches the zip into PathConst.tempCachePath, clears the html directory, unpacks into it and
 * only then stores the new version. The static downloading flag is shared across instances and
 * blocks new queries and downloads while one download runs. The optional TextView shows whichever
 * version ends up current.
 */
package com.beldetor.library.helper.h5upgrade;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.R;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.helper.PreferenceHelper;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.FileUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 离线网页包：向服务端查询最新版本，比本地新时下载 zip 并解压到 PathConst.rootHtmlPath
 */
public class HtmlDownloadHelper {
    private static final String TAG = "HtmlDownloadHelper";
    private static final String KEY_HTML_VERSION = "html_version";
    /** 同一时间只下载一次 */
    private static boolean downloading = false;

    private Context context;
    private TextView tvHtmlVersionName;

    public HtmlDownloadHelper(Context context) {
        this.context = context;
    }

    public void setTvHtmlVersionName(TextView tvHtmlVersionName) {
        this.tvHtmlVersionName = tvHtmlVersionName;
    }

    /**
     * 本地网页包的版本；目录不存在或为空时为 0
     */
    public int checkLocationHtmlFileRight() {
        File dir = new File(PathConst.rootHtmlPath);
        String[] files = dir.list();
        PreferenceHelper helper = new PreferenceHelper(context);
        // dir.list() is null when the directory does not exist or is not a directory. The stored
        // version is reset to "0" then, so any server version above 0 triggers a fresh download.
        if (files == null || files.length == 0) {
            helper.setPrefString(KEY_HTML_VERSION, "0");
            return 0;
        }
        return Utils.toNumeric(helper.getPrefString(KEY_HTML_VERSION, "0"));
    }

    public void checkHtmlUpload() {
        // Skips the query while any instance is downloading; download checks again because the
        // flag can change between the query and its reply.
        if (downloading)
            return;
        final int localVersion = checkLocationHtmlFileRight();
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("version", localVersion);
        Networks.send(context, HttpRequest.HttpMethod.POST, "api/WebConfig/GetNewestHtmlPackage", request,
                new BussinessCallBack<JSONObject>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Log.w(TAG, "html package query failed: " + errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<JSONObject> responseInfo) {
                        JSONObject data = responseInfo.result;
                        if (data == null)
                            return;
                        int version = data.getIntValue("version");
                        String url = data.getString("url");
                        // A missing version reads as 0 through fastjson's getIntValue. Example:
                        // local 3 with reply version 5 and a valid url downloads; reply 3, or a
                        // url that fails Utils.stringIsValid, only shows 3.
                        if (version > localVersion && Utils.stringIsValid(url))
                            download(version, url);
                        else
                            showVersion(localVersion);
                    }
                });
    }

    private void download(final int version, String url) {
        if (downloading)
            return;
        // Relative urls get R.string.host put in front; the prefix test matches both http and
        // https.
        if (!url.startsWith("http"))
            url = context.getString(R.string.host) + url;
        // Set before the request starts and cleared in the success finally block or in onFailure.
        downloading = true;
        final File zip = new File(PathConst.tempCachePath, "html_" + version + ".zip");
        new HttpUtils().download(url, zip.getAbsolutePath(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                try {
                    File dir = new File(PathConst.rootHtmlPath);
                    // The old package is removed first so files dropped from the new version do
                    // not linger. The version is stored only after unzip returns, so on an
                    // exception the stored version is not advanced.
                    FileUtils.deleteDirectory(dir);
                    unzip(zip, dir);
                    new PreferenceHelper(context).setPrefString(KEY_HTML_VERSION, String.valueOf(version));
                    showVersion(version);
                } catch (Exception e) {
                    Log.w(TAG, "html package unzip failed", e);
                } finally {
                    zip.delete();
                    downloading = false;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                downloading = false;
                Log.w(TAG, "html package download failed: " + msg);
            }
        });
    }

    private void showVersion(int version) {
        if (tvHtmlVersionName != null)
            tvHtmlVersionName.setText(String.valueOf(version));
    }

    private static void unzip(File zip, File dir) throws Exception {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Canonical paths resolve .. and links, and the trailing separator on both sides
                // keeps a sibling like /a/html2 from passing for /a/html. Example: an entry named
                // ../x.js resolves beside dir and stops the unpack.
                if (!(file.getCanonicalPath() + File.separator).startsWith(dir.getCanonicalPath() + File.separator))
                    throw new Exception("zip entry outside target directory: " + entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, not the
                    // whole archive, so this loop copies one file; buf is reused across entries.
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
