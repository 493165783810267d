package app.autolayout.attr;

import android.view.View;

/**
 * One layout value given at the design width, applied to a view scaled to the screen's width.
 */
public abstract class AutoAttr {
    protected final int value;
    protected final int designWidth;

    protected AutoAttr(int value, int designWidth) {
        this.value = value;
        this.designWidth = designWidth;
    }

    /** The value in pixels for this screen. */
    protected int scaled(View view) {
        // Multiply before dividing so only one truncation happens. For example, 20 at design width
        // 750 on a 1080 px screen gives 20*1080/750 = 28 (28.8 truncated). A designWidth of 0
        // throws.
        return value * view.getResources().getDisplayMetrics().widthPixels / designWidth;
    }

    public void applyTo(View view) {
        execute(view, scaled(view));
    }

    protected abstract void execute(View view, int px);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{value=" + value + ", designWidth=" + designWidth + '}';
    }
}
