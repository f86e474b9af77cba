/*
 * Serializable type with no fields beyond its fixed serialVersionUID.
 */
package com.beldetor.filter.entity.common;

import java.io.Serializable;

/**
 * 配置变更涉及的接口
 */
public class CWConfigChangeRecordAPIDetail implements Serializable {

    private static final long serialVersionUID = 1L;
}
