/*
 * Sends HTTP requests and uploads through the xUtils HttpUtils client and turns the JSON replies
 * into BussinessCallBack events. The public send and the multipart upload methods build
 * RequestParams and add Content-Type, AppVersion and, when a user is logged in, a Sign header
 * through addHeader and getSign. They then hand the request to the private send, which resolves
 * the full URL, checks connectivity and wraps the caller's callback in InnerCallback.
 * InnerCallback reads the reply's code, message, totalCount and data fields, routes negative codes
 * to error handling or a login broadcast, and converts data to the callback's generic type.
 * uploadFileWithOSS skips HTTP and reports an OSS upload to the same callback on the UI thread,
 * while failures are appended to a log file on external storage.
 */
package com.beldetor.library.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.beldetor.library.R;
import com.beldetor.library.constant.ErrorCode;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.helper.oss.ImageUploadHelper;
import com.beldetor.library.helper.oss.UploadCallback;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 网络交互
 */
public class Networks {
    private static final String TAG = "Networks";

    /**
     * Built once when the class loads; logException appends networks.log inside this folder.
     */
    private static final String LOG_PATH = Environment.getExternalStorageDirectory() + "/car/logs/";

    /** http超时 */
    public static final int HTTP_TIME_OUT = 20000;

    /**
     * 签名：md5(请求内容 + 当前用户的sessionKey)，未登录时返回null
     * @param headParamters
     * @return
     */
    private static String getSign(Context ctx, String headParamters){
        // Stays null when no user is logged in or when the lookup or hashing throws, because the
        // catch swallows it; addHeader then leaves out the Sign header.
        String signedData = null;
        try{
            Account poco = LoginService.getCurrUser(ctx);
            if(poco != null){
                // The signed text is the request string followed by the session key, so a body
                // "{}" with key "k" is hashed as "{}k" and lowercased.
                String strKey = headParamters + poco.getSessionKey();
                signedData = Utils.md5(strKey).toLowerCase();
            }
        }catch (Exception e){
        }

        return signedData;
    }

    /**
     * 添加安全校验信息
     * @param params
     * @param contentType
     * @return
     */
    private static RequestParams addHeader(Context ctx, RequestParams params, String contentType,
                                           String paramters){
        // The multipart upload methods pass null here, so no Content-Type header is added for
        // them.
        if (Utils.stringIsValid(contentType))
            params.addHeader("Content-Type", contentType);

        params.addHeader("AppVersion", DeviceUtils.getCurrVersionName(ctx));

        // The sign is computed over exactly the string passed in; for JSON requests this is the
        // final body after the common fields are merged, so the hash covers what is actually sent.
        String sign = getSign(ctx, paramters);
        if(Utils.stringIsValid(sign)){
            params.addHeader("Sign", sign);
        }

        return params;
    }

    /**
     * 发送网络请求
     */
    public static <E, T> void send(Context ctx, HttpRequest.HttpMethod method, String uri, E entity,
            BussinessCallBack<T> callback) {
        RequestParams params = new RequestParams();
        // A String entity is used verbatim; any other object, null included, is serialized with
        // fastjson, which turns null into the text null.
        String body;
        if(entity instanceof String)
            body = (String)entity;
        else
            body = JSON.toJSONString(entity);

        // An empty body skips merging. A body that is not a JSON object (an array, plain text, or
        // the text null) fails the parse below, is caught, and goes out unchanged without the
        // common fields.
        if(!"".equals(body)){
            try{
                JSONObject jsonBody= new JSONObject(body);
                if(jsonBody != null) {
                    CommonNetworksInfo info = CommonNetworksHelper.getCommonNetworksInfo(ctx);
                    // A sessionId already in the caller's body is kept, but every other common
                    // field overwrites any caller value under the same key.
                    if(!jsonBody.has("sessionId"))
                        jsonBody.put("sessionId", info.getSessionId());
                    jsonBody.put("requestSource", info.getRequestSource());
                    jsonBody.put("loginUserID", info.getLoginUserID());
                    jsonBody.put("clientIP", info.getClientIP());
                    jsonBody.put("endDeviceNumber", info.getEndDeviceNumber());
                    jsonBody.put("cityName", info.getCityName());
                    jsonBody.put("bundleID", info.getBundleID());
                    jsonBody.put("requestGroupID", info.getRequestGroupID());

                    body = jsonBody.toString();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        // GET and DELETE never carry a body, and neither does a null or empty-string entity; the
        // merged body is still signed in those cases.
        if (method != HttpRequest.HttpMethod.GET
                && method != HttpRequest.HttpMethod.DELETE
                        && entity != null && !"".equals(entity)) {
            try {
                StringEntity bodyEntity = new StringEntity(body, "utf-8");
                params.setBodyEntity(bodyEntity);
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                logException(e);
                e.printStackTrace();
                // On a charset failure the error is written to the log file and the request is
                // dropped before reaching the HTTP client.
                return;
            }
        }

        String contentType = "application/json";
        params = addHeader(ctx, params, contentType, body);

        // params is a RequestParams here, so overload resolution picks the private send below
        // rather than recursing into this method.
        send(ctx, method, uri, params, callback);
    }

    /**
     * 上传头像
     */
    public static void upload(Context ctx, String userId, String folder, File file,
                              BussinessCallBack<String> callback) {
        RequestParams requestParams = new RequestParams();
        // The multipart form carries the common request fields plus UserID, Folder and the file in
        // the part named image.
        MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.STRICT);
        try {
            CommonNetworksInfo info = CommonNetworksHelper.getCommonNetworksInfo(ctx);
            ContentBody fileBody = new FileBody(file);
            reqEntity.addPart("sessionId", new StringBody(info.getSessionId()));
            reqEntity.addPart("sessionKey", new StringBody(info.getSessionKey()));
            reqEntity.addPart("requestSource", new StringBody(info.getRequestSource()));
            reqEntity.addPart("loginUserID", new StringBody(info.getLoginUserID()));
            reqEntity.addPart("clientIP", new StringBody(info.getClientIP()));
            reqEntity.addPart("endDeviceNumber", new StringBody(info.getEndDeviceNumber()));
            reqEntity.addPart("cityName", new StringBody(info.getCityName()));
            reqEntity.addPart("UserID", new StringBody(userId));
            reqEntity.addPart("Folder", new StringBody(folder));
            reqEntity.addPart("image", fileBody);
            requestParams.setBodyEntity(reqEntity);

            // This JSON object mirrors the form fields only to produce the string that getSign
            // hashes; it is never sent itself.
            JSONObject jsonBody= new JSONObject();
            if(jsonBody != null) {
                jsonBody.put("sessionId", info.getSessionId());
                jsonBody.put("sessionKey", info.getSessionKey());
                jsonBody.put("requestSource", info.getRequestSource());
                jsonBody.put("loginUserID", info.getLoginUserID());
                jsonBody.put("clientIP", info.getClientIP());
                jsonBody.put("endDeviceNumber", info.getEndDeviceNumber());
                jsonBody.put("cityName", info.getCityName());
                jsonBody.put("bundleID", info.getBundleID());
                jsonBody.put("requestGroupID", info.getRequestGroupID());
                jsonBody.put("UserID", userId);
                jsonBody.put("Folder", folder);
                jsonBody.put("image", fileBody);
            }
            requestParams = addHeader(ctx, requestParams, null, jsonBody.toString());

            send(ctx, HttpRequest.HttpMethod.POST, "api/User/UploadUserAvatar", requestParams, callback);

        }catch (Exception e){
            // Any exception while building or sending the request is reported to the callback with
            // code 1234 and a fixed message, followed by onFinish.
            e.printStackTrace();
            if(callback != null){
                callback.onBussinessException(1234, "图片过大，上传失败");
                callback.onFinish();
            }
        }
    }

    /**
     * 上传文件
     */
    public static void uploadFile(Context ctx, File file, String folder,
                                  BussinessCallBack<String> callback) {
        uploadFile(ctx, file, folder, "", callback);
    }

    /**
     * 上传文件
     */
    public static void uploadFile(Context ctx, File file, String folder, String uriLoad,
                                  BussinessCallBack<String> callback) {
        // An empty or invalid uriLoad falls back to the default file endpoint; the four-argument
        // overload always passes an empty string.
        String uri = Utils.stringIsValid(uriLoad) ? uriLoad : "api/File/PostFormData";
        RequestParams requestParams = new RequestParams();
        MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.STRICT);
        try {
            CommonNetworksInfo info = CommonNetworksHelper.getCommonNetworksInfo(ctx);
            ContentBody fileBody = new FileBody(file);
            reqEntity.addPart("sessionId", new StringBody(info.getSessionId()));
            reqEntity.addPart("sessionKey", new StringBody(info.getSessionKey()));
            reqEntity.addPart("requestSource", new StringBody(info.getRequestSource()));
            reqEntity.addPart("loginUserID", new StringBody(info.getLoginUserID()));
            reqEntity.addPart("clientIP", new StringBody(info.getClientIP()));
            reqEntity.addPart("endDeviceNumber", new StringBody(info.getEndDeviceNumber()));
            reqEntity.addPart("cityName", new StringBody(info.getCityName()));
            reqEntity.addPart("bundleID", new StringBody(info.getBundleID()));
            reqEntity.addPart("requestGroupID", new StringBody(info.getRequestGroupID()));
            reqEntity.addPart("Folder", new StringBody(folder));
            // Unlike upload, this form also sends bundleID and requestGroupID, has no UserID, and
            // names the file part apifiles.
            reqEntity.addPart("apifiles", fileBody);
            requestParams.setBodyEntity(reqEntity);

            JSONObject jsonBody= new JSONObject();
            if(jsonBody != null) {
                jsonBody.put("sessionId", info.getSessionId());
                jsonBody.put("sessionKey", info.getSessionKey());
                jsonBody.put("requestSource", info.getRequestSource());
                jsonBody.put("loginUserID", info.getLoginUserID());
                jsonBody.put("clientIP", info.getClientIP());
                jsonBody.put("endDeviceNumber", info.getEndDeviceNumber());
                jsonBody.put("cityName", info.getCityName());
                jsonBody.put("bundleID", info.getBundleID());
                jsonBody.put("requestGroupID", info.getRequestGroupID());
                jsonBody.put("Folder", folder);
                jsonBody.put("apifiles", fileBody);
            }
            // As in upload, the Sign header is computed from a JSON copy of the form fields rather
            // than from the multipart body.
            requestParams = addHeader(ctx, requestParams, null, jsonBody.toString());

            send(ctx, HttpRequest.HttpMethod.POST, uri, requestParams, callback);

        }catch (Exception e){
            // Failures are reported with the same code 1234 and fixed message as upload, followed
            // by onFinish.
            e.printStackTrace();
            if(callback != null){
                callback.onBussinessException(1234, "图片过大，上传失败");
                callback.onFinish();
            }
        }
    }

    /**
     * 利用阿里云上传图片
     * @param ctx
     * @param file
     * @param ServerRootAndFolder
     * @param callback
     */
    public static void uploadFileWithOSS(final Context ctx, File file, String ServerRootAndFolder, final BussinessCallBack<String> callback) {
        // The remote path is ServerRootAndFolder, then /pc/, then a yyyyMMdd folder, then a
        // yyyyMMddHHmmssSSS name ending in .jpg.
        String strDate = com.beldetor.common.base.utils.Utils.currentDate("yyyyMMdd");
        String strFileName = com.beldetor.common.base.utils.Utils.currentDate("yyyyMMddHHmmssSSS") + ".jpg";

        String saveImgPath = ServerRootAndFolder + "/pc/" + strDate + "/" + strFileName;

        //初始化ImageUploadHelper
        final ImageUploadHelper imageUploadHelper = new ImageUploadHelper();
        // init must run before upload, which is why the helper is created and initialised here for
        // each call.
        imageUploadHelper.init(ctx);

        imageUploadHelper.upload(file.getAbsolutePath(), saveImgPath, new UploadCallback<PutObjectRequest, PutObjectResult>() {
            // These fields are filled by onCompressSuccess and read by onSuccess, so the URL
            // reported on success is whatever the compress step stored, or null if that step never
            // ran.
            private String imgRemoteUrl;
            private File file;

            @Override
            public void onCompressStart() {

            }

            @Override
            public void onCompressSuccess(File file, String imgRemoteUrl) {
                this.file = file;
                this.imgRemoteUrl = imgRemoteUrl;
            }

            @Override
            public void onCompressError(final Throwable e) {
                if(callback != null){
                    ((Activity)ctx).runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            String s = e != null ? Utils.toString(e.getMessage()) : "";
                            callback.onBussinessException(-1, s);
                            callback.onFinish();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if(callback != null){
                    ((Activity)ctx).runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            // Builds a reply in the server's own code/data shape with code 1;
                            // InnerCallback is not involved here, so the callback receives this
                            // whole JSON string, not just the URL.
                            String responseJson = "{\"code\":1,\"data\":\""+imgRemoteUrl+"\"}";
                            callback.onSuccess(new ResponseInfo<String>(null, responseJson, false));

                            callback.onFinish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if(callback != null){
                    ((Activity)ctx).runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            // Client and service exceptions are not inspected; the callback only
                            // gets code -1 with a fixed message.
                            callback.onBussinessException(-1, "图片上传错误！");
                            callback.onFinish();
                        }
                    });
                }
            }
        }
                , null);
    }

    /**
     * 发送网络请求
     */
    private static <T> void send(Context ctx, HttpRequest.HttpMethod method, String uri,
                                 RequestParams params, BussinessCallBack<T> callback) {
        // A relative uri is appended to the host string resource, while one starting with http is
        // used as the full URL after the rewrites below.
        String host = ctx.getString(R.string.host);
        String url;
        if (uri.startsWith("http")) {
            // In a non-UAT app, the known UAT base addresses are rewritten to their production
            // counterparts; the banner base is always replaced with the banner_url resource,
            // whatever the build.
            if (uri.startsWith("http://saas-uat.webservice.example/saaswebapi/")) {
                if (!Utils.isUatApp(ctx)) {
                    uri = uri.replace("http://saas-uat.webservice.example/saaswebapi/",
                            "http://webservice.example/saaswebapi/");
                }
            } else if (uri.startsWith("http://operation-uat.webservice.example") ) {
                if (!Utils.isUatApp(ctx)) {
                    uri = uri.replace("http://operation-uat.webservice.example",
                            "http://operation.webservice.example");
                }
            } else if (uri.startsWith("http://banner-uat.webservice.example:9009/") ) {
                uri = uri.replace("http://banner-uat.webservice.example:9009/",
                        ctx.getResources().getString(R.string.banner_url));
            }

            url = uri;
        } else {
            url = host + uri;
        }

        // 网络未连接时候，直接通知数据更新失败
        if (!DeviceUtils.networkIsAvailable(ctx)) {
            // When offline no request is made, and the callback synchronously receives the
            // disconnect exception's code and then onFinish.
            String s = ctx.getString(R.string.network_disconnect);
            HttpException ex = new NetworkDisconnectException(s);
            logException(ex);
            callback.onBussinessException(ex.getExceptionCode(), "网络未连接错误");
            finishCallback(callback);
        } else {
            // A new client with a 20-second timeout is made per request.
            HttpUtils http = new HttpUtils(HTTP_TIME_OUT);
            // Caching is switched off for POST and GET on the shared static cache, so repeated
            // calls always reach the server.
            HttpUtils.sHttpCache.setEnabled( HttpRequest.HttpMethod.POST, false);
            HttpUtils.sHttpCache.setEnabled( HttpRequest.HttpMethod.GET, false);
            // The wrapper keeps the possibly rewritten uri, not the host-prefixed url.
            InnerCallback<T> newCallback = new InnerCallback<T>(ctx, uri, callback);
            http.send(method, url, params, newCallback);
        }
    }

    /**
     * 通知完成回调 catch异常
     */
    private static void finishCallback(BussinessCallBack<?> callback) {
        // Exceptions thrown by the caller's onFinish are printed and swallowed, so they never
        // escape into the HTTP client's callback thread or skip the steps that follow.
        try {
            callback.onFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logException(Exception ex) {
        try {
            // The folder is created on demand and each entry is appended under a timestamp banner;
            // any IO failure is only printed.
            File dir = new File(LOG_PATH);
            dir.mkdirs();
            File file = new File(dir, "networks.log");
            PrintStream err = new PrintStream(new FileOutputStream(file, true));
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            err.println();
            err.println("======================  " + df.format(new Date())
                    + "  =====================");
            ex.printStackTrace(err);
            err.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 包装callback
     */
    private static class InnerCallback<T> extends BussinessCallBack<T> {
        private static final String TAG = "Networks InnerCallback";
        /**
         * The caller's callback; every lifecycle event and result is forwarded to it.
         */
        private BussinessCallBack<T> target;
        private String uri;
        /**
         * The Context is held weakly so that a pending request does not keep an Activity alive,
         * and each use below checks whether it has been collected.
         */
        private WeakReference<Context> ctxReference;

        public InnerCallback(Context ctx, String uri, BussinessCallBack<T> target) {
            this.target = target;
            this.ctxReference = new WeakReference<Context>(ctx);
            this.uri = uri;
        }

        @Override
        public void onStart() {
            target.onStart();
        }

        @Override
        public void onCancelled() {
            target.onCancelled();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            target.onLoading(total, current, isUploading);
        }

        @Override
        public void onFailure(HttpException ex, String msg) {
            // The failure is logged, forwarded and finished before the toast, so the caller is
            // told even if showing the toast throws.
            logException(ex);
            if(target != null){
                target.onFailure(ex, msg);
                finishCallback(target);
            }

            Context ctx = ctxReference.get();
            try {
                if (ctx != null) {
                    String s = "";
                    // A disconnect exception shows its own message; any other failure shows the
                    // generic network error string.
                    if (ex instanceof NetworkDisconnectException)
                        s = ex.getMessage();
                    else
                        s = ctx.getString(R.string.network_error);
                    Utils.toast(ctx, s);
                }
            } catch (Exception e) {
                Log.e(TAG, "onFailure Utils.toast() fail", e);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<T> respInfo) {
            // Only String results are parsed below; a null result is reported as empty data, and
            // any other type is forwarded untouched.
            if (respInfo.result == null) {
                target.onBussinessException(ErrorCode.UNKNOWN.getCode(), "返回数据为空");
                finishCallback(target);
            } else if (respInfo.result instanceof String) {
                String data;
                JSONObject result;
                try {
                    data = (String) respInfo.result;
                    if (data == null || "".equals(data)) {
                        target.onBussinessException(ErrorCode.UNKNOWN.getCode(), "返回数据为空");
                        finishCallback(target);
                        return;
                    }
                    result = new JSONObject(data);
                    // When a data key exists, data becomes its string form; otherwise data keeps
                    // the whole reply. For example, {"code":1,"data":{"id":5}} leaves data as
                    // {"id":5}.
                    if (result.has("data"))
                        data = result.getString("data");
                } catch (Exception e) {
                    target.onBussinessException(ErrorCode.UNKNOWN.getCode(), "json数据转换异常");
                    finishCallback(target);
                    return;
                }

                int errorCode = ErrorCode.UNKNOWN.getCode();
                String errorMsg = "";
                // totalCount stays -1 when the reply has none, and a missing or non-integer code
                // makes getInt throw, so it is reported as a conversion error.
                int totalCount = -1;
                try {
                    errorCode = result.getInt("code");
                    if (result.has("message"))
                        errorMsg = result.getString("message");
                    if (result.has("totalCount"))
                        totalCount = result.getInt("totalCount");
                } catch (Exception e) {
                    target.onBussinessException(ErrorCode.UNKNOWN.getCode(), "json数据转换异常");
                    finishCallback(target);
                    return;
                }
                // Negative codes are errors; zero and positive codes take the success path, so
                // code 0 counts as success.
                if (errorCode < 0) {
                    ErrorCode error = ErrorCode.valueOf(errorCode);
                    if (error == ErrorCode.CWNetErrorCodeSignatureFailure
                        || error == ErrorCode.CWNetErrorCodeSessionExpired) {
                        // On signature or session failures a local action_login broadcast is sent
                        // while the context is alive; in that case the target gets only onFinish,
                        // not onBussinessException.
                        if (ctxReference.get() != null) {
                            Intent intent = new Intent();
                            intent.setAction("action_login");
                            LocalBroadcastManager.getInstance(ctxReference.get()).sendBroadcast(intent);
                        } else {
                            target.onBussinessException(error.getCode(), error.getMessage());
                        }
                        finishCallback(target);
                    } else if (error == ErrorCode.CWNetErrorCodeDataCheckException) {
                         /* 数据校验异常；需提示给用户 */
                        if (ctxReference.get() != null && ctxReference.get() instanceof Activity) {
                            // For data-check errors, the server's message is toasted when the
                            // context is an Activity; otherwise the target receives the predefined
                            // message of the enum value.
                            Utils.toast(ctxReference.get(), errorMsg);
                        } else {
                            target.onBussinessException(error.getCode(), error.getMessage());
                        }
                        finishCallback(target);
                    } else {
                        // When valueOf yields no matching enum value, the raw server code and
                        // message are passed on instead.
                        if (error != null) {
                            target.onBussinessException(error.getCode(), error.getMessage());
                        } else {
                            target.onBussinessException(errorCode, errorMsg);
                        }
                        finishCallback(target);
                    }
                } else {
                    Context context = ctxReference.get();
                    // If the target's generic type is parameterized and its first argument is not
                    // String, data is parsed with fastjson into that type and replaces the result;
                    // a String-typed callback keeps the raw text.
                    Type type = target.getGenericType();
                    if (type instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) type;
                        Type[] actualTypes = parameterizedType.getActualTypeArguments();
                        if (actualTypes.length > 0) {
                            Type firstType = actualTypes[0];
                            if(firstType != String.class){
                                try {
                                    Object newResult = JSON.parseObject(data, firstType);
                                    respInfo.result = (T) newResult;
                                } catch (Exception e) {
                                    logException(e);
                                    Log.d(TAG, "转型失败: 原始内容 " + respInfo.result + "， 目标类型 " + firstType);
                                    target.onBussinessException(ErrorCode.UNKNOWN.getCode(),
                                            "转换失败,请检查数据模型是否正确");
                                    finishCallback(target);
                                    return;
                                }
                            }
                        }
                    }
                    // The tag is set before onSuccess so the caller can read totalCount and the
                    // code through getUserTag inside onSuccess.
                    target.setUserTag(new TotalCountData(totalCount, errorCode));
                    target.onSuccess(respInfo);
                    finishCallback(target);
                }
            } else {
                target.onSuccess(respInfo);
                finishCallback(target);
            }
        }

        @Override
        public void setUserTag(Object userTag) {
            // The tag is stored on the caller's callback, not on this wrapper, so both see the
            // same value.
            target.setUserTag(userTag);
        }

        @Override
        public Object getUserTag() {
            return target.getUserTag();
        }

        @Override
        public void onBussinessException(int errorCode, String errorMessage) {
        }
    }
}
