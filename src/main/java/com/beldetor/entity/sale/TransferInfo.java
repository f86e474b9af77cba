package com.beldetor.entity.sale;

/**
 * 过户信息
 */
public class TransferInfo {
}
