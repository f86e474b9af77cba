package com.beldetor.library.util;

/**
 * 车牌键盘：表单页只保留引用，没有调用
 */
public class KeyboardUtil {
}
