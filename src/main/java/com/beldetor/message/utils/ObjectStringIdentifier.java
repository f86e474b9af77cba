/*
 * Declares a single contract: implementers expose a String identifier through getId.
 */
package com.beldetor.message.utils;

/**
 * 种类:com.beldetor.message.utils<br/>
 * 类描述：获取配置项ID<br/>
 */
public interface ObjectStringIdentifier {
    public abstract String getId();
}
