/*
 * Supplies strings to a spinner, using the given resource for the closed view and
 * spinner_dropdown_item for each drop-down row.
 */
package app.ui.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.greenmnky.alralin.R;

import java.util.List;

public class StringSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Arguments arrive as context, list, layout and are reordered for ArrayAdapter's context,
     * layout, list constructor.
     */
    public StringSpinnerAdapter(Context context, List<String> objects, int resource) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. The layout must hold
        // a CheckedTextView with id text1.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_dropdown_item, parent, false);
        CheckedTextView c = view.findViewById(android.R.id.text1);
        c.setText(getItem(position));
        return view;
    }
}
