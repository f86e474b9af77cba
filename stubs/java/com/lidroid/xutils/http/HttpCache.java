package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import java.util.EnumSet;

/**
 * Stand-in for xUtils 2's HttpCache. This stand-in keeps no answers: it only
 * records for which methods caching was asked for, and the app switches it off.
 */
public class HttpCache {
    private final EnumSet<HttpRequest.HttpMethod> enabled = EnumSet.noneOf(HttpRequest.HttpMethod.class);

    public synchronized void setEnabled(HttpRequest.HttpMethod method, boolean enabled) {
        if (enabled)
            this.enabled.add(method);
        else
            this.enabled.remove(method);
    }
}
