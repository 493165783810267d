/*
 * Keeps stickers in an insertion-ordered map keyed by a running counter, so drawing goes from
 * oldest to newest and hit testing checks newest first, matching what is on top. Adding a sticker,
 * tapping and removing text all update the selection and then invalidate to redraw. Adding and
 * tapping go through select, which sets currentItem and the selected flags together. Text colour
 * and typeface are remembered so that text stickers added later start with them.
 */
package com.solravo.alralin_devia.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.film.app.image.edit.sticker.StickerBase;
import com.film.app.image.edit.sticker.TextSticker;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The editor's sticker layer (above the picture): image and text stickers in the order they were
 * added. A tap selects the sticker under the finger (or none) and tells the editor; a drag moves
 * the selected one. Text, colour and font go to the selected text sticker.
 */
public class StickerView extends View {
    /**
     * Keys come from nextId and are never reused; iteration follows insertion order, which is also
     * the draw order.
     */
    private final LinkedHashMap<Integer, StickerBase> bank = new LinkedHashMap<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Incremented on every add, including after removals, so keys stay unique within the view.
     */
    private int nextId;
    private int textColor = Color.WHITE;
    private Typeface textTypeface = Typeface.DEFAULT;
    private float lastX;
    private float lastY;
    public StickerBase currentItem;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // The frame is 2 dp wide, converted to pixels; for example 6 px at density 3.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the map itself, so the caller's changes alter what is drawn and hit-tested.
     */
    public LinkedHashMap<Integer, StickerBase> getBank() {
        return bank;
    }

    /** Adds an image sticker in the middle of the layer, at most half its width; null adds none. */
    public void addBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        add(new StickerBase(bitmap));
    }

    private void add(StickerBase sticker) {
        float scale = 1f;
        // Only a sticker wider than half of a laid-out view is shrunk; for example an 800 px
        // bitmap in a 1000 px view gets scale 500 / 800 = 0.625. Before layout, when the width is
        // 0, the scale stays 1.
        if (getWidth() > 0 && sticker.bitmap.getWidth() > getWidth() / 2) {
            scale = getWidth() / 2f / sticker.bitmap.getWidth();
        }
        sticker.matrix.setScale(scale, scale);
        // Centres the scaled bitmap; in the example the x offset is (1000 - 500) / 2 = 250.
        sticker.matrix.postTranslate((getWidth() - sticker.bitmap.getWidth() * scale) / 2,
                (getHeight() - sticker.bitmap.getHeight() * scale) / 2);
        bank.put(nextId++, sticker);
        // A newly added sticker becomes the only selected one.
        select(sticker);
        invalidate();
    }

    /** Sets the selected text sticker's text (empty text removes it), or adds a text sticker. */
    public void setText(String text) {
        // An image sticker selected, or nothing selected, counts as no text sticker: a non-empty
        // text then adds a new text sticker instead of changing anything existing.
        TextSticker sticker = currentItem instanceof TextSticker ? (TextSticker) currentItem : null;
        if (sticker == null) {
            if (!TextUtils.isEmpty(text)) {
                // New text stickers are 32 sp, converted to pixels with the display's scaled
                // density, and use the last colour and typeface that were set.
                add(new TextSticker(text, textColor, textTypeface, 32 * getResources().getDisplayMetrics().scaledDensity));
            }
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // Removes the map entry whose value is this sticker; its id is not reused.
            bank.values().remove(sticker);
            currentItem = null;
        } else {
            sticker.text = text;
            // render is called after each change to text, colour or typeface, before invalidating.
            sticker.render();
        }
        invalidate();
    }

    public void setTextColor(int color) {
        // Stored even when no text sticker is selected, so the next new text sticker uses it.
        textColor = color;
        if (currentItem instanceof TextSticker) {
            ((TextSticker) currentItem).paint.setColor(color);
            ((TextSticker) currentItem).render();
            invalidate();
        }
    }

    public void setTextTypeface(Typeface typeface) {
        textTypeface = typeface;
        if (currentItem instanceof TextSticker) {
            ((TextSticker) currentItem).paint.setTypeface(typeface);
            ((TextSticker) currentItem).render();
            invalidate();
        }
    }

    private void select(StickerBase sticker) {
        for (StickerBase each : bank.values()) {
            // Passing null clears every flag and leaves currentItem null.
            each.selected = each == sticker;
        }
        currentItem = sticker;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Because of the map's order, later stickers paint over earlier ones; only the selected
        // sticker gets a frame.
        for (StickerBase sticker : bank.values()) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
            if (sticker.selected) {
                canvas.drawRect(sticker.bounds(), framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                StickerBase hit = null;
                // Copied into a list so it can be walked backwards by index; the loop stops at the
                // first hit, so where stickers overlap the newest one under the finger wins.
                List<StickerBase> stickers = new ArrayList<>(bank.values());
                for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        hit = stickers.get(i);
                    }
                }
                select(hit);
                invalidate();
                // The editor is told about every tap, including null when nothing was hit.
                if (getContext() instanceof EditImageActivity) {
                    ((EditImageActivity) getContext()).onStickerSelected(hit);
                }
                lastX = x;
                lastY = y;
                // Without a sticker under the finger the gesture goes on to the picture below.
                return hit != null;
            case MotionEvent.ACTION_MOVE:
                if (currentItem != null) {
                    // Moves by the change since the last event, so the sticker follows the finger
                    // without jumping to it.
                    currentItem.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and other events are consumed only while a sticker is selected.
                return currentItem != null;
        }
    }
}
