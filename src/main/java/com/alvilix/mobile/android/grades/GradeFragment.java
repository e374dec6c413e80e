/*
 * Builds one page of the grades detail as a plain vertical list, taking its courses from the
 * fragment arguments and sending row taps to the hosting activity.
 */
package com.alvilix.mobile.android.grades;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvilix.mobile.android.gradesutils.GradesDetailAdapter;
import com.alvilix.mobile.android.gradesutils.GradesDetailModel;

import java.util.List;

/** One term's page of the grades detail: the "GRADES" courses of its arguments. */
public class GradeFragment extends Fragment {

    /**
     * The caller must set arguments holding GRADES before the view is created, since onCreateView
     * reads them.
     */
    public static GradeFragment newInstance() {
        return new GradeFragment();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code, so no layout resource is inflated.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        List<GradesDetailModel> grades = (List<GradesDetailModel>) getArguments().getSerializable("GRADES");
        // The host activity must implement OnItemClickListener, or this cast throws
        // ClassCastException.
        recyclerView.setAdapter(new GradesDetailAdapter(grades, (GradesDetailAdapter.OnItemClickListener) getActivity()));
        return recyclerView;
    }
}
