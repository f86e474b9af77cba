package com.umeng.message;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for UMeng push's PushAgent. No push service is reached: the aliases the app sets,
 * by alias type, are kept here (getAliases) so that a run can read them.
 */
public class PushAgent {
    private static PushAgent instance;

    private final Map<String, String> aliases = new HashMap<String, String>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null)
            instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok = alias != null && alias.length() > 0;
        synchronized (this) {
            if (ok)
                aliases.put(type, alias);
        }
        if (callBack != null)
            callBack.onMessage(ok, ok ? "" : "alias is empty");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok;
        synchronized (this) {
            ok = alias != null && alias.equals(aliases.get(type));
            if (ok)
                aliases.remove(type);
        }
        if (callBack != null)
            callBack.onMessage(ok, ok ? "" : "alias not set");
    }

    public synchronized Map<String, String> getAliases() {
        return Collections.unmodifiableMap(new HashMap<String, String>(aliases));
    }
}
