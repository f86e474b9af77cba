package com.beldetor.entity;

/**
 * 输入动作的回调
 */
public interface InputActionCallback {
}
