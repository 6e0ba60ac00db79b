/*
 * Callback pair for reporting whether a network call succeeded or failed.
 */
package com.belnodor.template.ui;

public interface NetBackListener {

    void Success();

    void Failed();

}
