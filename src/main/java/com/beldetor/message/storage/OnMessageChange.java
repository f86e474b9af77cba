/*
 * Declares a single callback that receives a status string on each message change.
 */
package com.beldetor.message.storage;

public interface OnMessageChange {
    void onChanged(String status);
}
