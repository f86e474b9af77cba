package com.beldetor.entity;

/**
 * 过户状态
 */
public class ChangeNameState {
}
