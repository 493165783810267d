/*
 * Turns x-axis positions on the day chart into labels by looking up the matching entry in the
 * fragment's stats list.
 */
package app.fragment.callback;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.solravo.alralin_devia.fragment.DayFragment;

public class DayDateAxisFormatter extends ValueFormatter {
    public final DayFragment fragment;

    public DayDateAxisFormatter(DayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        // The float position is truncated to a list index. An index past the end of the list, or
        // -1, gets an empty label.
        if (DayFragment.getStatsList(fragment).size() > index && index != -1) {
            String dateStr = DayFragment.getStatsList(fragment).get(index).getDate();
            // Keeps the last two characters of the date, so a date string ending in "17" is
            // labelled "17".
            return dateStr.substring(dateStr.length() - 2, dateStr.length());
        } else {
            return "";
        }
    }
}
