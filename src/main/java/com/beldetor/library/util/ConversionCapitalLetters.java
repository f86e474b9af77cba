/*
 * ReplacementTransformationMethod swaps each char of getOriginal for the char at the same index of
 * getReplacement on display only, so both arrays must stay aligned and the text stays lowercase.
 */
package com.beldetor.library.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入的小写字母显示为大写（VIN）
 */
public class ConversionCapitalLetters extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
