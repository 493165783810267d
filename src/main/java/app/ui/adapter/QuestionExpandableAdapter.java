/*
 * Feeds an ExpandableListView of questions: groupTitles gives the header rows and childTitles[g]
 * the rows under header g, so childTitles needs at least as many rows as groupTitles. Header views
 * are recycled through a GroupHolder kept in the view tag, and their arrow icon follows the
 * expanded state. Child views are inflated fresh on every call, and the last group's rows get
 * rounded bottom corners.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.greenmnky.alralin.R;

public class QuestionExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    public String[] groupTitles;
    public String[][] childTitles;

    public QuestionExpandableAdapter(String[] groupTitles, String[][] childTitles, Context context) {
        this.groupTitles = groupTitles;
        this.childTitles = childTitles;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childTitles[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childTitles[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and child ids restart at 0 in each group, so they repeat across
        // groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ques_normal, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.titleText = (TextView) convertView.findViewById(R.id.question);
            groupHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv);
            groupHolder.dividerLine = convertView.findViewById(com.example.login.R.id.line);
            // The first header is inflated without its divider line.
            if (groupPosition == 0) {
                groupHolder.dividerLine.setVisibility(View.GONE);
            }
            convertView.setTag(groupHolder);
        } else {
            // A recycled header already holds its views in the tag, so only the text and icon are
            // reset below.
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.titleText.setText(groupTitles[groupPosition]);
        // Expanded headers show the expand-more icon and collapsed ones the chevron-right icon.
        if (isExpanded) {
            groupHolder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_expand_more_black_24dp));
        } else {
            groupHolder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_right_black_24dp));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, so each call also builds a
        // new background drawable.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ques_chil, parent, false);
        if (groupPosition != groupTitles.length - 1) {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(Color.parseColor("#ffffff"));
            convertView.setBackground(gd);
        } else {
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setShape(GradientDrawable.RECTANGLE);
            // Four x/y radius pairs, in the order top-left, top-right, bottom-right, bottom-left:
            // the top corners stay square and both bottom corners get a 30-pixel radius, applied
            // to every row of the last group, not only its last row.
            gd2.setCornerRadii(new float[]{0, 0, 0, 0, 30, 30, 30, 30});
            gd2.setColor(Color.parseColor("#ffffff"));
            convertView.setBackground(gd2);
        }
        ChildHolder holder = new ChildHolder();
        holder.questionText = (TextView) convertView.findViewById(R.id.question);
        convertView.setTag(holder);
        holder.questionText.setText(childTitles[groupPosition][childPosition]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself as not selectable, whatever its position.
        return false;
    }

    /**
     * Caches a header's title, arrow and divider views so a recycled header skips the findViewById
     * lookups.
     */
    static class GroupHolder {
        public TextView titleText;
        public ImageView arrowIcon;
        public View dividerLine;
    }

    static class ChildHolder {
        public TextView questionText;

    }
}
