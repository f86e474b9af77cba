/*
 * Reads device facts: the package version from PackageManager, a per-install id kept in
 * preferences, ANDROID_ID with that id as fallback, the first non-loopback IPv4 address, and
 * whether a network is connected. The package, ANDROID_ID and address lookups catch their
 * exceptions and answer 0, "" or the fallback.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.beldetor.library.helper.PreferenceHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {
    private static final String KEY_DEVICE_UUID = "device_uuid";

    public static String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }

    public static int getCurrVersionCode(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        return info == null ? 0 : info.versionCode;
    }

    public static String getCurrVersionName(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        return info == null ? "" : Utils.toString(info.versionName);
    }

    /**
     * Any PackageManager failure gives null, read above as version code 0 and name "".
     */
    private static PackageInfo getPackageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 本机唯一标识：第一次调用时生成并保存
     */
    public static String getDeviceUUID(Context ctx) {
        // Generated once and saved under KEY_DEVICE_UUID; later calls return the saved value, so
        // it lasts until the app's preferences are cleared.
        PreferenceHelper helper = new PreferenceHelper(ctx);
        String uuid = helper.getPrefString(KEY_DEVICE_UUID, "");
        if (!Utils.stringIsValid(uuid)) {
            uuid = UUID.randomUUID().toString();
            helper.setPrefString(KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 系统的 ANDROID_ID，取不到时用 getDeviceUUID
     */
    public static String getSecureDeviceUUID(Context ctx) {
        String androidId = null;
        try {
            // Any exception here leaves androidId null, which falls back to the stored id.
            androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return Utils.stringIsValid(androidId) ? androidId : getDeviceUUID(ctx);
    }

    /**
     * 本机 IPv4 地址，没有时返回 ""
     */
    public static String getLocalHostIp() {
        try {
            // Walks interfaces in the order the system lists them and returns the first
            // non-loopback IPv4 address. IPv6 addresses are skipped, and a null list or any
            // exception ends in "".
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address)
                        return addr.getHostAddress();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static boolean networkIsAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        // Null when there is no active network, which counts as unavailable, as does a null
        // ConnectivityManager.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
