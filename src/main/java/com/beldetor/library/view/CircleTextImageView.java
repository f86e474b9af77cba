package com.beldetor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round image that shows a text (a user's name) on a plain disc instead, until the text is set
 * to empty once the picture has loaded.
 */
public class CircleTextImageView extends CircleImageView {

    private String text = "";
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextImageView(Context context) {
        super(context);
        init();
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        discPaint.setColor(Color.rgb(0x4A, 0x90, 0xE2));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.length() == 0) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, discPaint);
        // a long name is cut to its last two characters, as on a name badge
        String shown = text.length() > 2 ? text.substring(text.length() - 2) : text;
        textPaint.setTextSize(radius * 0.7f);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(shown, getWidth() / 2f, y, textPaint);
    }
}
