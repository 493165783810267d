/*
 * Builds a colour chooser dialog whose red, green and blue values start from the constructor and
 * live in fields; onCreate sets up the bars, and each slider change writes its channel and
 * repaints the preview view, so getColor always returns the current choice.
 */
package app.photo.film.editor.image.color;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

import com.solravo.alralin_devia.R;

/**
 * A colour chooser dialog: red, green and blue sliders over a preview; the caller wires the OK
 * button (okColorButton) and reads getColor.
 */
public class ColorPicker extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private int red;
    private int green;
    private int blue;
    private SeekBar redBar;
    private SeekBar greenBar;
    private SeekBar blueBar;

    public ColorPicker(Activity activity, int red, int green, int blue) {
        super(activity);
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pick_color);
        setContentView(R.layout.dialog_color_picker);
        redBar = bar(R.id.redSeekBar, red);
        greenBar = bar(R.id.greenSeekBar, green);
        blueBar = bar(R.id.blueSeekBar, blue);
        showColor();
    }

    private SeekBar bar(int id, int value) {
        SeekBar bar = findViewById(id);
        // The 0-255 range matches Color.rgb's channels; setProgress runs before the listener is
        // attached, so filling in the start value calls nothing back while later bar fields are
        // still null.
        bar.setMax(255);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(this);
        return bar;
    }

    private void showColor() {
        findViewById(R.id.colorView).setBackgroundColor(getColor());
    }

    public int getColor() {
        return Color.rgb(red, green, blue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Picks the channel by which bar moved; for example, dragging green to 128 with red at 255
        // and blue at 0 makes getColor give rgb(255, 128, 0).
        if (seekBar == redBar) {
            red = progress;
        } else if (seekBar == greenBar) {
            green = progress;
        } else if (seekBar == blueBar) {
            blue = progress;
        }
        showColor();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
