package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface. No push service is reached: the alias and tags the app
 * sets are kept here (getAlias/getTags) so that a run can read them, and deliver hands a push to
 * the app's receivers as the push service's broadcast would.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** A null alias or null tags leave that part as it was; "" and an empty set clear it. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (alias != null)
                JPushInterface.alias = alias.length() == 0 ? null : alias;
            if (tags != null)
                JPushInterface.tags = Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
        }
        if (callback != null)
            callback.gotResult(0, alias, tags);
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return tags;
    }

    /** A custom message (ACTION_MESSAGE_RECEIVED) or a tapped notification (ACTION_NOTIFICATION_OPENED) */
    public static void deliver(Context context, String action, String message, String extras) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extras));
    }
}
