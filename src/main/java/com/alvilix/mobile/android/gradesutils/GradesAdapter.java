/*
 * Flattens term groups into one row list for a RecyclerView: shouldShowFooters rebuilds the rows
 * from the groups and refreshes, each row's runtime type picks its layout, and binding fills the
 * views. A course tap starts the grades detail with the whole response given to the constructor,
 * whichever course was tapped.
 */
package com.alvilix.mobile.android.gradesutils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvilix.elluciango.R;
import com.alvilix.mobile.android.client.grades.GradesResponse;
import com.alvilix.mobile.android.client.grades.Section;
import com.alvilix.mobile.android.grades.GradesDetailsActivity;
import com.alvilix.mobile.android.model.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Per group a header row with the term's name, a row per course with its title and final grade,
 * and, while footers are on, an empty row. Tapping a course opens the grades detail.
 */
public class GradesAdapter extends RecyclerView.Adapter<GradesAdapter.ViewHolder> {

    /**
     * Headers and footers share this type, since both are Strings.
     */
    private static final int HEADER = 0;
    private static final int COURSE = 1;

    private final Context context;
    private final List<DataModel> groups;
    private final GradesResponse gradesResponse;
    // A String is a header (an empty one a footer), a Section a course.
    private final List<Object> rows = new ArrayList<>();

    public GradesAdapter(Context context, List<DataModel> groups, GradesResponse gradesResponse) {
        this.context = context;
        this.groups = groups;
        this.gradesResponse = gradesResponse;
        // Rows must exist before the first count, so the constructor builds them with footers on.
        shouldShowFooters(true);
    }

    /**
     * Example: groups T1 with Arte and T2 with none give T1, Arte, empty, T2, empty; with footers
     * off, T1, Arte, T2. Every group needs a non-null item list, or addAll throws.
     */
    public void shouldShowFooters(boolean showFooters) {
        rows.clear();
        for (DataModel group : groups) {
            rows.add(group.getHeaderTitle());
            rows.addAll(group.getItemsInSection());
            if (showFooters) {
                rows.add("");
            }
        }
        // The whole list is replaced, so no narrower change notice fits.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty footer String lands here too and shows as a blank header row.
        return rows.get(position) instanceof Section ? COURSE : HEADER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == COURSE ? R.layout.item_grade : R.layout.item_grade_header;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object row = rows.get(position);
        // Each course needs at least one grade; index 0 is shown as the final grade.
        if (row instanceof Section) {
            Section section = (Section) row;
            ((TextView) holder.itemView.findViewById(R.id.courseTitleTextView)).setText(section.sectionTitle);
            ((TextView) holder.itemView.findViewById(R.id.finalGradeTextView)).setText(section.grades[0].value);
            // Set on every bind because holders are recycled between courses.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GradesDetailsActivity.class);
                    // The detail gets every term, since the tap does not narrow the extra.
                    intent.putExtra("GRADES", gradesResponse);
                    context.startActivity(intent);
                }
            });
        } else {
            ((TextView) holder.itemView).setText((String) row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Keeps no view references; binding looks views up by id each time, and GradesDetailAdapter
     * reuses this holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
