/*
 * Draws a filled circle with centred white text, sized from the drawable's bounds at each draw.
 * One Builder object implements all three builder interfaces, so builder(), beginConfig(),
 * withBorder/fontSize, endConfig(), round() and build() all act on it, and build copies its border
 * and font size into the drawable.
 */
package com.beldetor.library.view.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round drawable with a text (initials) on a coloured ground, made through
 * builder().
 */
public class TextDrawable extends Drawable {

    public interface IConfigBuilder {
        IConfigBuilder withBorder(int thickness);

        IConfigBuilder fontSize(int size);

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        IBuilder round();
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    private final String text;
    private final int color;
    private final int borderThickness;
    private final int fontSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The ints are copied, so later builder calls don't change drawables already built.
     */
    private TextDrawable(Builder builder, String text, int color) {
        this.text = text;
        this.color = color;
        this.borderThickness = builder.borderThickness;
        this.fontSize = builder.fontSize;
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // The diameter is the shorter side of the bounds: for 100x80 bounds the radius is 40.
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), Math.min(r.width(), r.height()) / 2f, paint);
        if (borderThickness > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderThickness);
            paint.setColor(Color.argb(60, 0, 0, 0));
            // The stroke is centred on its path, so shrinking the radius by half the thickness
            // keeps it inside the fill: a thickness of 4 gives radius 38, with the outer edge at
            // 40.
            canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), (Math.min(r.width(), r.height()) - borderThickness) / 2f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // fontSize stays -1 unless it is set, so by default the text is half the shorter side,
        // which is 40 px for 100x80 bounds.
        paint.setTextSize(fontSize > 0 ? fontSize : Math.min(r.width(), r.height()) / 2f);
        // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down and centres the glyphs on the circle's centre.
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (paint.descent() + paint.ascent()) / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static class Builder implements IConfigBuilder, IShapeBuilder, IBuilder {
        private int borderThickness;
        /**
         * Any value of 0 or less means the size comes from the bounds.
         */
        private int fontSize = -1;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            borderThickness = thickness;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            fontSize = size;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IBuilder round() {
            // Sets nothing; the drawable is always a circle.
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
