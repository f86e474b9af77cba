/*
 * Keeps the signed-in Account as a fastjson string under the preferences key beldetor_account_key.
 * getCurrentUser(ctx) and the methods built on it parse that string again on every call.
 * getCurrUser parses it once into the static currUser and then serves the cache. saveCurrUser and
 * logout update the stored string and the cache together.
 */
package com.beldetor.library.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.PreferenceHelper;
import com.beldetor.library.util.Utils;

public class LoginService {
    /**
     * Cache filled by getCurrUser and by saveCurrUser; logout resets it to null.
     */
    public static Account currUser;

    public static interface Callback {
        public void callback(Account callbackObject);
    }

    public static boolean isLogined(Context ctx) {
        Account user = getCurrentUser(ctx);

        // Counts as logged in when an account parses and its sessionId is anything but the exact
        // empty string, including null.
        return !(user == null || "".equals(user.getSessionId()));
    }

    public static boolean compareToUserId(Context ctx, String userId) {
        Account user = getCurrentUser(ctx);

        return !(user == null || !Utils.stringIsValid(user.getUserId()) || !user.getUserId().equals(userId));
    }

    public static String getSessionId(Context ctx) {
        Account user = getCurrentUser(ctx);

        return user == null ? "" : user.getSessionId();
    }

    public static String getUserId(Context ctx) {
        Account user = getCurrentUser(ctx);

        return user == null ? "" : user.getUserId();
    }

    public static Account getCurrUser(Context context) {
        if (currUser == null) {
            currUser = getCurrentUser(context);
        }

        return currUser;
    }

    /**
     * Calls the callback right away on the calling thread, passing null when no account is stored.
     */
    public static void getCurrentUser(Context context, LoginService.Callback callback) {
        final Account acc = getCurrentUser(context);

        callback.callback(acc);
    }

    public static Account getCurrentUser(Context ctx) {
        Account account = null;

        try {
            String beldetor_account = new PreferenceHelper(ctx).getPrefString("beldetor_account_key", "");

            if (!Utils.stringIsValid(beldetor_account)) {
                return account;
            }

            // Any parse failure lands in the empty catch, so callers get null, just as they do
            // when nothing is stored.
            account = JSON.parseObject(beldetor_account, Account.class);
        } catch (Exception e) {
        }

        return account;
    }

    public static boolean saveCurrUser(Context ctx, Account account) {
        try {
            if (account != null) {
                new PreferenceHelper(ctx).setPrefString("beldetor_account_key", JSON.toJSONString(account));
                currUser = account;
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean logout(Context ctx) {
        // The cache is dropped before the write, so it is gone even when the preference write
        // fails and false is returned.
        currUser = null;

        try {
            new PreferenceHelper(ctx).setPrefString("beldetor_account_key", "");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
