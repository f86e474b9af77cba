package com.beldetor.entity.vehiclesync;

/**
 * 同步平台
 */
public class PlatformInfo {
}
