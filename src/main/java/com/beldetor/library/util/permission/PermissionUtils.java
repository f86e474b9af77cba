/*
 * Requests runtime permissions and reports the outcome through PermissionCallback. When every
 * permission is already held, agreed fires at once; a non-Activity context gets cancel. Otherwise
 * a headless RequestFragment is added, asks the system in onAttach, maps the results to agreed,
 * denied or cancel, and then removes itself. callPhone builds on this: it places the call when
 * CALL_PHONE is granted and otherwise opens the dialer with the number.
 */
package com.beldetor.library.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * 运行时权限：已有权限直接回调，否则通过一个无界面的 Fragment 申请并等待结果
 */
public class PermissionUtils {
    private static final String FRAGMENT_TAG = "permission_request";
    /**
     * Lets the fragment ignore permission results that belong to other requests.
     */
    private static final int REQUEST_CODE = 0x7e01;

    /**
     * Used for the permission checks and for starting intents; a request needs it to be an
     * Activity.
     */
    private Context context;

    public PermissionUtils(Context context) {
        this.context = context;
    }

    public void requestPermission(PermissionCallback callback, String... permissions) {
        // isGranted is checked again inside to tell the already-granted case from the non-Activity
        // case.
        if (isGranted(permissions) || !(context instanceof Activity)) {
            if (isGranted(permissions))
                callback.agreed();
            else
                callback.cancel();
            return;
        }
        FragmentManager fm = ((Activity) context).getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        // callback and permissions are set before the add because onAttach reads them;
        // commitAllowingStateLoss lets the add go through after the activity has saved its state.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * 拨打 tel: 地址
     */
    public void callPhone(final String url) {
        requestPermission(new PermissionCallback() {
            @Override
            public void agreed() {
                start(new Intent(Intent.ACTION_CALL, Uri.parse(url)));
            }

            @Override
            public void denied() {
                // ACTION_DIAL only opens the dialer with the number filled in and needs no
                // permission, so both refusal cases still let the user place the call.
                start(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            }

            @Override
            public void cancel() {
                start(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            }
        }, Manifest.permission.CALL_PHONE);
    }

    /**
     * 打开短信编辑 sms: 地址
     */
    public void sendSMS(String url) {
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
    }

    /**
     * NEW_TASK is added for a non-Activity context, which has no task to start the intent in.
     */
    private void start(Intent intent) {
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean isGranted(String... permissions) {
        // Below API 23 permissions are granted at install, so nothing is checked and agreed
        // follows.
        if (Build.VERSION.SDK_INT < 23)
            return true;
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * 申请权限并接收结果
     */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Skips the request when no permissions were set on this instance.
            if (permissions != null)
                requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null)
                return;
            // An empty result array, which the system returns when the request is interrupted,
            // counts as not agreed.
            boolean agreed = grantResults.length > 0;
            boolean neverAsk = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    agreed = false;
                    // A refusal whose rationale should not be shown counts as never ask again;
                    // e.g. one grant plus one such refusal reports denied.
                    if (!shouldShowRequestPermissionRationale(permissions[i]))
                        neverAsk = true;
                }
            }
            if (agreed)
                callback.agreed();
            else if (neverAsk)
                callback.denied();
            else
                callback.cancel();
            // The fragment removes itself after reporting, so no fragment is left attached once
            // the request is done.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
