/*
 * Static helpers used across the app. They cover null-tolerant string tests and conversions,
 * number parsing through BigDecimal with 0 or null fallbacks, date normalisation to yyyy-MM-dd,
 * dialogs and toasts, and small wrappers for activities, receivers, the keyboard, cookies and
 * image URIs. Most date helpers pass their input through formatDateString first, so several server
 * formats are accepted. The number converters share isNumeric as their gate. No state is kept
 * beyond the constant patterns.
 */
package com.beldetor.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.beldetor.library.R;
import com.beldetor.library.entity.Account;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具：字符串、数字、日期、对话框、提示
 */
public class Utils {
    /**
     * Every date produced or parsed here uses this pattern; parseDate relies on formatDateString
     * having reduced the input to it.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Matches a leading year, month and day joined by -, /, . or Chinese separators; month and day
     * may have one or two digits, and anything after the day, such as a time, is ignored. For
     * example, 2018/1/2 gives the groups 2018, 1 and 2.
     */
    private static final Pattern DATE_PREFIX = Pattern.compile("^(\\d{4})[-/.年](\\d{1,2})[-/.月](\\d{1,2})");
    /**
     * Captures the signed millisecond count of the /Date(ms)/ form; the closing part is not
     * required.
     */
    private static final Pattern DATE_TICKS = Pattern.compile("/Date\\((-?\\d+)");

    /**
     * Called after the single OK button of alert or forceAlert is pressed.
     */
    public interface AlertCallback {
        void afterAlert();
    }

    /**
     * Tells which of the two buttons of fullAlert was pressed.
     */
    public interface AlertFullCallback {
        void okAlert();

        void cancelAlert();
    }

    // ---------------------------------------------------------------- 字符串

    public static String toString(Object obj) {
        // Null becomes an empty string rather than the text null.
        return obj == null ? "" : String.valueOf(obj);
    }

    public static String toString(Object obj, String defaultValue) {
        // Here defaultValue replaces null and empty text, but whitespace-only text is kept as it
        // is.
        String s = toString(obj);
        return s.length() == 0 ? defaultValue : s;
    }

    /**
     * 非 null 且去掉空白后不为空
     */
    public static boolean stringIsValid(String s) {
        // Whitespace-only strings count as invalid, e.g. " " returns false.
        return s != null && s.trim().length() > 0;
    }

    /**
     * Unlike stringIsValid, this passes whitespace-only text as non-empty.
     */
    public static boolean stringIsNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 有效且不是 "null" 文本
     */
    public static boolean stringIsFormat(String s) {
        // Rejects the literal text null in any letter case and with surrounding spaces, e.g. "
        // NULL " returns false.
        return stringIsValid(s) && !"null".equalsIgnoreCase(s.trim());
    }

    public static boolean objectIsValid(Object obj) {
        // Judges any object by its toString text, so a number is valid and an object whose text is
        // blank is not.
        return obj != null && stringIsValid(obj.toString());
    }

    /**
     * 所有参数都有效（字符串非空，其它非 null）
     */
    public static boolean paramsAllIsValid(Object... params) {
        // A null array fails, but an empty argument list passes because the loop has nothing to
        // reject.
        if (params == null)
            return false;
        for (Object param : params) {
            if (!objectIsValid(param))
                return false;
        }
        return true;
    }

    public static boolean listIsValid(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean arrayIsValid(Object[] array) {
        return array != null && array.length > 0;
    }

    /**
     * null 显示为空串
     */
    public static String isNull(Object obj) {
        // Returns the text only when stringIsFormat accepts it, so null, blank text and the text
        // null all become empty.
        return stringIsFormat(obj == null ? null : obj.toString()) ? obj.toString() : "";
    }

    public static String isNullNumber(Object number) {
        // Only null maps to 0; a blank or non-numeric value comes back as its own text.
        return number == null ? "0" : toString(number);
    }

    public static Float isNullFloat(Float f) {
        return f == null ? Float.valueOf(0) : f;
    }

    public static Integer isNullInteger(Integer i) {
        return i == null ? Integer.valueOf(0) : i;
    }

    public static String delHTMLTag(String html) {
        if (html == null)
            return "";
        // Removes every <...> tag with a regex and then trims; entities such as &amp; are left as
        // they are.
        return html.replaceAll("<[^>]*>", "").trim();
    }

    /**
     * A null input throws a NullPointerException inside the try, which comes out wrapped in an
     * IllegalStateException.
     */
    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads each
                // byte to two lowercase hex digits, 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 已填/未填 的彩色文字
     */
    public static Spanned formatHtmlContent(boolean finished) {
        // Returns a Spanned that is ready to set on a TextView: green for finished, red for not
        // finished.
        return Html.fromHtml(finished ? "<font color='#388e3c'>已完成</font>"
                : "<font color='#d32f2f'>未完成</font>");
    }

    /**
     * 接口返回的完整 json 中的 data，没有时为 null
     */
    public static String parseDataFromResult(String result) {
        // Blank input returns null before any JSON parsing.
        if (!stringIsValid(result))
            return null;
        try {
            JSONObject json = new JSONObject(result);
            // A missing key and a JSON null both give null; getString returns non-string values as
            // text, e.g. {"data":12} gives "12".
            if (json.has("data") && !json.isNull("data"))
                return json.getString("data");
        } catch (Exception e) {
        }
        // Malformed JSON is swallowed and reported the same way as a missing data value.
        return null;
    }

    // ---------------------------------------------------------------- 数字

    public static boolean isNumeric(String s) {
        if (!stringIsValid(s))
            return false;
        try {
            // Accepts anything BigDecimal can parse after trimming, including signs, decimals and
            // exponents such as 1e3.
            new BigDecimal(s.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 转成整数，非数字为 0
     */
    public static int toNumeric(Object obj) {
        // Numbers are truncated by intValue, e.g. 3.9 gives 3. Strings go through BigDecimal, so
        // "12.7" gives 12, while "abc" or "" gives 0. Values beyond int range keep only their
        // low-order bits.
        if (obj instanceof Number)
            return ((Number) obj).intValue();
        String s = toString(obj).trim();
        if (!isNumeric(s))
            return 0;
        return new BigDecimal(s).intValue();
    }

    /**
     * Same conversion as toNumeric, but non-numeric input gives null instead of 0, so callers can
     * tell a missing value from zero.
     */
    public static Integer toInteger(Object obj) {
        if (obj instanceof Number)
            return ((Number) obj).intValue();
        String s = toString(obj).trim();
        return isNumeric(s) ? Integer.valueOf(new BigDecimal(s).intValue()) : null;
    }

    public static long toLong(Object obj) {
        if (obj instanceof Number)
            return ((Number) obj).longValue();
        String s = toString(obj).trim();
        // Non-numeric input gives 0L; decimals are truncated toward zero.
        return isNumeric(s) ? new BigDecimal(s).longValue() : 0L;
    }

    public static Float toFloat(Object obj) {
        if (obj instanceof Number)
            return ((Number) obj).floatValue();
        String s = toString(obj).trim();
        // Float.valueOf parses the trimmed text directly, so a value beyond float range becomes
        // infinity.
        return isNumeric(s) ? Float.valueOf(s) : null;
    }

    public static Double toDouble(Object obj) {
        if (obj instanceof Number)
            return ((Number) obj).doubleValue();
        String s = toString(obj).trim();
        // Non-numeric input gives null; the formatting helpers below use this to choose their
        // fallback text.
        return isNumeric(s) ? Double.valueOf(s) : null;
    }

    /**
     * 价格（万）最多两位小数，null 为 "0"
     */
    public static String floatPrice(Object price) {
        Double value = toDouble(price);
        if (value == null)
            return "0";
        // The pattern 0.## rounds to at most two decimals and drops trailing zeros, e.g. 12.50
        // gives 12.5 and 3.456 gives 3.46; non-numeric input gave "0" above.
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * null 为空串，其它去掉多余的 0
     */
    public static String floatIsNull(Object number) {
        Double value = toDouble(number);
        // Same formatting as floatPrice, but non-numeric input gives an empty string.
        return value == null ? "" : new DecimalFormat("0.##").format(value);
    }

    public static String floatIsNullVal(Object number) {
        Double value = toDouble(number);
        // Gives the same result as floatPrice: non-numeric input gives "0".
        return value == null ? "0" : new DecimalFormat("0.##").format(value);
    }

    /**
     * 保留 scale 位小数并加单位，null 显示 nullText
     */
    public static String formatDouble(Double value, String nullText, String unit, int scale) {
        if (value == null)
            return nullText;
        // Rounds half up at the given scale and keeps trailing zeros, e.g. 2.345 with scale 2 and
        // unit km gives 2.35km.
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
    }

    /**
     * 不用科学计数法显示
     */
    public static String big(Object number) {
        if (!isNumeric(toString(number)))
            return "";
        // Flattens scientific and padded forms, e.g. 1.20E+3 gives 1200 and 5.00 gives 5;
        // non-numeric input gave an empty string above.
        return new BigDecimal(number.toString().trim()).stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- 日期

    public static String currentDate() {
        // Today's date in the device's default time zone.
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 服务端日期（2018-01-02T00:00:00、2018/1/2、/Date(ms)/）取 yyyy-MM-dd，
     * 不是日期时原样返回
     */
    public static String formatDateString(String date) {
        if (date == null)
            return "";
        Matcher m = DATE_PREFIX.matcher(date.trim());
        // The prefix is tried first on the trimmed text, so "2018-01-02T00:00:00" gives
        // 2018-01-02, and "2018/1/2" also gives 2018-01-02 through the %02d padding.
        if (m.find()) {
            return String.format(Locale.CHINA, "%s-%02d-%02d", m.group(1),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        }
        // Reached only when there is no leading date; the ticks are formatted in the default time
        // zone, so the day can differ from the UTC day.
        m = DATE_TICKS.matcher(date);
        if (m.find()) {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date(Long.parseLong(m.group(1))));
        }
        // Anything else, including empty text, comes back unchanged, so callers cannot assume the
        // yyyy-MM-dd form.
        return date;
    }

    public static String formatSeriousDateString2(String date) {
        // Delegates directly and gives the same result as formatDateString.
        return formatDateString(date);
    }

    /**
     * 年月日中的年-月
     */
    public static String dateSplit(String date) {
        String s = formatDateString(date);
        // Keeps the first seven characters, e.g. 2018-01-02 gives 2018-01; text shorter than seven
        // characters comes back whole.
        return s.length() >= 7 ? s.substring(0, 7) : s;
    }

    public static String dateToString(String pattern, String date) {
        // Normalises, parses, then formats again with the caller's pattern; unparseable input
        // gives an empty string, not the original text.
        Date d = parseDate(formatDateString(date));
        return d == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /**
     * 日期加天数
     */
    public static String getDateStr(String date, int days) {
        // parseDate normalises the input first; Calendar rolls over months and years, e.g.
        // 2018-01-30 plus 3 days gives 2018-02-02.
        Date d = parseDate(date);
        if (d == null)
            return "";
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(c.getTime());
    }

    public static String addYear(String date, int years) {
        Date d = parseDate(date);
        if (d == null)
            return "";
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar clamps the day, so 2020-02-29 plus one year gives 2021-02-28.
        c.add(Calendar.YEAR, years);
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(c.getTime());
    }

    /**
     * 日期转成可比较的 yyyyMMdd 整数
     */
    public static int getTime(String date) {
        String s = formatDateString(date);
        // Removing the dashes turns 2018-01-02 into 20180102, so later dates compare as larger
        // ints; unrecognised input gives 0.
        return toNumeric(s.replace("-", ""));
    }

    /**
     * 日期区间 [开始, 结束]，只给开始（"开始,"）时结束为空即不限，先后颠倒时交换
     */
    public static String[] breakUpAaray(String[] dates) {
        // The result always has two elements, empty when missing, so callers can index [0] and [1]
        // without checks.
        String[] result = new String[]{"", ""};
        if (!arrayIsValid(dates))
            return result;
        result[0] = toString(dates[0]).trim();
        result[1] = dates.length > 1 ? toString(dates[1]).trim() : "";
        // Swaps only when both ends are present and compares them as strings, which orders
        // zero-padded yyyy-MM-dd text correctly, e.g. [2018-03-01, 2018-01-01] becomes
        // [2018-01-01, 2018-03-01].
        if (result[1].length() > 0 && result[0].compareTo(result[1]) > 0) {
            String tmp = result[0];
            result[0] = result[1];
            result[1] = tmp;
        }
        return result;
    }

    private static Date parseDate(String date) {
        try {
            // Gives null when the normalised text does not parse. Parsing is lenient by default,
            // so 2018-13-01 becomes 2019-01-01.
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(formatDateString(date));
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- 提示与对话框

    public static void toast(Context ctx, CharSequence msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void alert(Context ctx, String msg) {
        // Same dialog with no action on OK.
        alert(ctx, msg, null);
    }

    public static void alert(Context ctx, String msg, final AlertCallback callback) {
        // The dialog is cancelable by default, so closing it with the back key or an outside tap
        // skips the callback; only OK runs it.
        new AlertDialog.Builder(ctx).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null)
                            callback.afterAlert();
                    }
                }).show();
    }

    /**
     * 不能取消的提示，只有确定
     */
    public static void forceAlert(Context ctx, String msg, AlertCallback callback) {
        forceAlert(ctx, "提示", msg, callback);
    }

    public static void forceAlert(Context ctx, String title, String msg, final AlertCallback callback) {
        // The back key and outside taps cannot close this dialog, so the user must press OK and
        // the callback runs.
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null)
                            callback.afterAlert();
                    }
                }).show();
    }

    public static void fullAlert(Context ctx, String msg, AlertFullCallback callback) {
        fullAlert(ctx, "提示", msg, callback);
    }

    public static void fullAlert(Context ctx, String title, String msg, AlertFullCallback callback) {
        fullAlert(ctx, title, msg, "确定", "取消", callback);
    }

    public static void fullAlert(Context ctx, String title, String msg, String okText, String cancelText,
                                 final AlertFullCallback callback) {
        // Not cancelable, so the user closes it only through one of the two buttons, and each
        // button reaches its own callback method.
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null)
                            callback.okAlert();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null)
                            callback.cancelAlert();
                    }
                }).show();
    }

    /**
     * 推送消息的提示（查看 / 忽略）
     */
    public static void fullJPushMsgAlert(Context ctx, String msg, AlertFullCallback callback) {
        // Same two-button dialog, titled for a new message, with view and ignore labels.
        fullAlert(ctx, "新消息", msg, "查看", "忽略", callback);
    }

    public static void alertDialogCancel(Context ctx, String title, String msg,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener) {
        alertDialogCancel(ctx, title, msg, okListener, cancelListener, "确定", "取消");
    }

    public static void alertDialogCancel(Context ctx, String title, String msg,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener,
                                         String okText, String cancelText) {
        // The listeners go straight to the builder; a null listener just closes the dialog when
        // its button is pressed.
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener).show();
    }

    public static ProgressDialog createProgressDialog(Context ctx, String msg) {
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setMessage(msg);
        // Returned without being shown; the caller decides when to call show and dismiss.
        return dialog;
    }

    /**
     * 点外面和返回键都关不掉的加载框
     */
    public static ProgressDialog createNotCanceledDialog(Context ctx, String msg) {
        ProgressDialog dialog = createProgressDialog(ctx, msg);
        dialog.setCancelable(false);
        // Turning off both the back-key cancel and outside taps means only code can dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // ---------------------------------------------------------------- 页面与系统

    public static void startActivity(Context ctx, Class<?> cls) {
        Intent intent = new Intent(ctx, cls);
        // A non-Activity context has no task to start in, so NEW_TASK is added; without it the
        // start would fail.
        if (!(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void startService(Context ctx, Class<?> cls) {
        ctx.startService(new Intent(ctx, cls));
    }

    public static void registerNewReceiver(Context ctx, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager in
        // this process reach the receiver; remove it with unregisterReceiver below.
        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context ctx, BroadcastReceiver receiver) {
        // Null receivers are ignored, so teardown code can call this even when registration never
        // happened.
        if (receiver != null)
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver);
    }

    /**
     * 应用是否在前台
     */
    public static boolean isForeground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package is checked; any importance other than
            // foreground, or no matching process, returns false.
            if (info.processName.equals(ctx.getPackageName()))
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        return false;
    }

    /**
     * 测试版（包名以 .uat 结尾）连 UAT 服务
     */
    public static boolean isUatApp(Context ctx) {
        return ctx.getPackageName().endsWith(".uat");
    }

    /**
     * 检查新版本
     */
    public static void checkVersion(Activity activity, boolean toShowMessage) {
        UpgradeVersionUtils.checkVersionOfFir(activity, toShowMessage);
    }

    /**
     * 退出：结束所有页面
     */
    public static void clearTrack(Activity activity) {
        // finishAffinity closes this activity and the ones below it in the current task that share
        // its affinity.
        activity.finishAffinity();
    }

    /**
     * 意见反馈邮件
     */
    public static void sendEmail(Context ctx) {
        // The mailto: URI carries no address, so the user fills in the recipient in the mail app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
        if (!(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * 把登录信息写进网页的 cookie
     */
    public static void synCookies(Context ctx, String url, Account account) {
        // With no account nothing is written, and earlier cookies stay in place.
        if (account == null)
            return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each cookie is set in a separate call, one name=value pair per call; null fields become
        // empty values through toString.
        cookieManager.setCookie(url, "sessionId=" + toString(account.getSessionId()));
        cookieManager.setCookie(url, "sessionKey=" + toString(account.getSessionKey()));
        cookieManager.setCookie(url, "userId=" + toString(account.getUserId()));
        // flush writes the cookies to persistent storage right away.
        cookieManager.flush();
    }

    public static boolean isSupportPopup() {
        // True on API 19 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void hideSoftKeyboard(View view, Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing service or a null view makes this do nothing.
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * "open" 弹出键盘，其它收起
     */
    public static void KeyBoard(EditText editText, String action) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        if ("open".equals(action)) {
            // Focus is requested first because showSoftInput acts on the focused view; any other
            // action, including null, hides the keyboard.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void scrollTop(ScrollView scrollView) {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    // ---------------------------------------------------------------- 图片

    /**
     * 列表图片：宽为屏幕的三分之一，高宽比 3:4
     */
    public static void setListImageViewLayoutParams(Activity activity, View imageView) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null)
            return;
        // Width is a third of the screen width and height is three quarters of that, e.g. 1080 px
        // gives 360 by 270; views without layout params are left as they are.
        params.width = dm.widthPixels / 3;
        params.height = params.width * 3 / 4;
        imageView.setLayoutParams(params);
    }

    /**
     * 图片地址：完整地址原样，相对地址补上图片服务器，空为 null
     */
    public static Uri getValidImagePath(Context ctx, String path) {
        if (!stringIsFormat(path))
            return null;
        // Absolute, file and res URIs are parsed as given; the http prefix also covers https.
        if (path.startsWith("http") || path.startsWith("file:") || path.startsWith("res:"))
            return Uri.parse(path);
        // A leading slash is treated as a local file path, not a server path.
        if (path.startsWith("/"))
            return Uri.fromFile(new java.io.File(path));
        // The host resource and the path are joined with no separator added, so the slash between
        // them must come from one of the two.
        return Uri.parse(ctx.getString(R.string.host) + path);
    }
}
