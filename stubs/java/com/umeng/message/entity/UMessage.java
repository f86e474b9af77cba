package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for UMeng push's UMessage: a push message with its custom extra fields.
 */
public class UMessage {
    public Map<String, String> extra;
}
