/*
 * Fills each ListView row from two static lists on ViewHolder: the title view gets ViewHolder.text
 * and the second view gets ViewHolder.text2 at the same position. A row layout is inflated only
 * when no view is offered for reuse, and its holder is kept as the view's tag so that reused views
 * skip the findViewById lookups.
 */
package com.obvolin.imei;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class list extends ArrayAdapter<String> {

    private final int layout;
    private final Activity activity;

    /**
     * ArrayAdapter keeps the given list itself, not a copy, so the row count follows ViewHolder.text.
     */
    public list(Context context, int layout, ArrayList<String> text, Activity activity) {
        super(context, layout, text);
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layout, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.title2 = convertView.findViewById(R.id.title2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both static lists are read at one index, so text2 must be at least as long as the
        // adapter's list, or get throws for the last rows.
        holder.title.setText(ViewHolder.text.get(position));
        holder.title2.setText(ViewHolder.text2.get(position));

        return convertView;
    }
}
