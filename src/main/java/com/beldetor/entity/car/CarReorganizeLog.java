package com.beldetor.entity.car;

/**
 * 整备记录
 */
public class CarReorganizeLog {
}
