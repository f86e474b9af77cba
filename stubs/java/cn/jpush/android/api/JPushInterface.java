package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface. No push service is reached: the alias and tags the app
 * sets are kept here (getAlias/getTags) so that a run can read them.
 */
public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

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
}
