/*
 * Drives the QR generator screen and reads its bitmap back with the ZXing reader, to prove the
 * text round-trips. Empty input gives a toast. A URL sent with one button yields a 400-pixel-wide
 * code and clears the field, and the other button encodes plate text.
 */
package com.beldetor.library.view.qrcode.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The QR generator: the typed text becomes a code (with the logo or without); empty text is refused.
 */
public class QrGeneratorTest extends SignedInScreenTest {

    /**
     * Copies every ARGB pixel of the bitmap into an array, wraps it as a luminance source and
     * binarizes it for QRCodeReader. decode throws when no code is found, which fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void encodesTheTextAndRefusesNone() throws Exception {
        ThreeActivity screen = start(ThreeActivity.class, new Intent());
        screen.findViewById(R.id.button1_content).performClick();
        assertEquals("您的输入为空!", ShadowToast.getTextOfLatestToast());

        screen.editText.setText("http://m.dealer-app.example/share/1");
        screen.findViewById(R.id.button1_content).performClick();
        assertEquals(400, screen.mBitmap.getWidth());
        assertEquals("http://m.dealer-app.example/share/1", decode(screen.mBitmap));
        // Generating a code clears the input, so the next text is typed into an empty field.
        assertEquals("", screen.editText.getText().toString());

        screen.editText.setText("沪A12345");
        screen.findViewById(R.id.button_content).performClick();
        assertEquals("沪A12345", decode(screen.mBitmap));
    }
}
