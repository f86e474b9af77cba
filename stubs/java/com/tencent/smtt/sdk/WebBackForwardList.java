/*
 * A null system list reads as empty, current index -1.
 */
package com.tencent.smtt.sdk;

import android.webkit.WebHistoryItem;

/**
 * Stand-in for Tencent X5's WebBackForwardList, onto the system web view's history.
 */
public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public int getCurrentIndex() {
        return list == null ? -1 : list.getCurrentIndex();
    }

    public int getSize() {
        return list == null ? 0 : list.getSize();
    }

    public WebHistoryItem getItemAtIndex(int index) {
        return list == null ? null : list.getItemAtIndex(index);
    }
}
