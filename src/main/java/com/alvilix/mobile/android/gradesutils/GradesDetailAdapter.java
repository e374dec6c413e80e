/*
 * Shows each course of one term as a row of formatted texts and forwards a row tap, with that
 * row's model, to the listener given at construction.
 */
package com.alvilix.mobile.android.gradesutils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvilix.elluciango.R;

import java.util.List;

/** The courses of one term: title, absences, partial grades and final grade. */
public class GradesDetailAdapter extends RecyclerView.Adapter<GradesAdapter.ViewHolder> {

    /**
     * GradeFragment passes its host activity as this listener.
     */
    public interface OnItemClickListener {
        void onItemClick(GradesDetailModel item);
    }

    private final List<GradesDetailModel> grades;
    private final OnItemClickListener listener;

    public GradesDetailAdapter(List<GradesDetailModel> grades, OnItemClickListener listener) {
        this.grades = grades;
        this.listener = listener;
    }

    @Override
    public GradesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the list adapter's bare holder; rows are filled by id lookups.
        return new GradesAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grade_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(GradesAdapter.ViewHolder holder, int position) {
        // Final so the click listener below keeps the model of this position.
        final GradesDetailModel item = grades.get(position);
        View view = holder.itemView;
        // Texts come from formatted string resources; partials [7, 8, 9] join into 7, 8, 9, and
        // the partials list must be non-null for the join.
        Context context = view.getContext();
        ((TextView) view.findViewById(R.id.courseNameTextView)).setText(item.getCourseName());
        ((TextView) view.findViewById(R.id.absencesTextView)).setText(context.getString(R.string.absences, item.getAbsences()));
        ((TextView) view.findViewById(R.id.partialsTextView))
                .setText(context.getString(R.string.partials, TextUtils.join(", ", item.getPartials())));
        ((TextView) view.findViewById(R.id.finalGradeTextView)).setText(context.getString(R.string.final_grade, item.getFinalGrade()));
        // Rebound on each bind, so a recycled row reports its current model.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }
}
