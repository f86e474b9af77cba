package com.beldetor.library.view.qrcode.main;

import android.app.Activity;

/**
 * Base of the QR code screens.
 */
public class CWBaseActivity extends Activity {
}
