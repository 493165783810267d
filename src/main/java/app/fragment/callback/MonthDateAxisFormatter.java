/*
 * Turns x-axis positions on the month chart into labels by looking up the matching entry in the
 * fragment's data list.
 */
package app.fragment.callback;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.solravo.alralin_devia.fragment.MonthFragment;

public class MonthDateAxisFormatter extends ValueFormatter {
    public final MonthFragment fragment;

    public MonthDateAxisFormatter(MonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        // The float position is truncated to an index. An index beyond the end of the list, or -1,
        // gives an empty label.
        if (MonthFragment.getDataList(fragment).size() > index && index != -1) {
            String dateStr = MonthFragment.getDataList(fragment).get(index).getDate();
            // Uses only the last two characters of the date string; for example, one ending in
            // "09" shows "09".
            return dateStr.substring(dateStr.length() - 2, dateStr.length());
        } else {
            return "";
        }
    }
}
