/*
 * Labels the month chart's value axis with whole numbers. The cast drops the fraction, so 7.8
 * shows as "7".
 */
package app.fragment.callback;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.solravo.alralin_devia.fragment.MonthFragment;

public class MonthValueAxisFormatter extends ValueFormatter {
    public final MonthFragment fragment;

    public MonthValueAxisFormatter(MonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
