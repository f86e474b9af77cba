/*
 * Voice input form item built on EditInput; its constructors pass the name, required flag and
 * optional maximum length straight to EditInput.
 */
package com.beldetor.activity.help.form;

import com.beldetor.filter.help.form.EditInput;

public class VoiceInput extends EditInput {

    private int maxTextLength = 1000;
    private int minTextength = 0;

    public VoiceInput(String name, Boolean isNecessary) {
        super(name, isNecessary);
    }

    public VoiceInput(String name, Boolean isNecessary, int maxTextLength) {
        super(name, isNecessary, maxTextLength);
    }
}
