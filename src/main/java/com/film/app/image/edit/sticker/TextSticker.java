package com.film.app.image.edit.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text sticker: its bitmap is the text drawn with its paint, one line per line of text.
 */
public class TextSticker extends StickerBase {
    public String text;
    public Paint paint;

    public TextSticker(String text, int color, Typeface typeface, float textSize) {
        // The bitmap starts null and render sets it before the constructor returns; the superclass
        // methods need it.
        super(1, null);
        this.text = text;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        render();
    }

    /** Redraws the bitmap from the text and paint. */
    public void render() {
        // Limit -1 keeps trailing empty lines, so "a\n" gives two lines and a taller bitmap.
        String[] lines = text.split("\n", -1);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        // Width starts at 1 so an empty text still gives a bitmap; createBitmap rejects a width of
        // 0.
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(lineHeight * lines.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            // Ascent is negative, so the first baseline sits one ascent below the top. E.g. ascent
            // -30 and descent 8 give line height 38 and baselines 30 and 68.
            canvas.drawText(lines[i], 0, i * lineHeight - metrics.ascent, paint);
        }
    }
}
