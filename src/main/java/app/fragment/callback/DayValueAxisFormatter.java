/*
 * Labels the day chart's value axis with whole numbers. The cast truncates, so 3.9 shows as "3"
 * and is not rounded up.
 */
package app.fragment.callback;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.solravo.alralin_devia.fragment.DayFragment;

public class DayValueAxisFormatter extends ValueFormatter {
    public final DayFragment fragment;

    public DayValueAxisFormatter(DayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
