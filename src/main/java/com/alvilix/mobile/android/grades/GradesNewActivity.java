/*
 * Loads the app user's grades and lists them grouped by term. configTask starts a GetGrades task
 * on the URL built by configUrl. Its onPostExecute turns each term that has sections into a
 * DataModel header with that term's sections, appends it to grades, and then calls setView.
 * setView attaches a GradesAdapter over the grouped list and the raw response.
 */
package com.alvilix.mobile.android.grades;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alvilix.elluciango.R;
import com.alvilix.mobile.android.app.AlvilixActivity;
import com.alvilix.mobile.android.client.MobileClient;
import com.alvilix.mobile.android.client.grades.GradesResponse;
import com.alvilix.mobile.android.client.grades.Section;
import com.alvilix.mobile.android.gradesutils.GradesAdapter;
import com.alvilix.mobile.android.model.DataModel;
import com.alvilix.mobile.android.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GradesNewActivity extends AlvilixActivity {

    private RecyclerView recyclerView;
    private List<DataModel> grades;
    private GetGrades gradesTask;
    private Activity activity = this;
    private GradesResponse gradesResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewHomeScreen(R.layout.activity_grades_new);
        // Created before the task starts, because onPostExecute appends a DataModel to this list
        // for each term.
        grades = new ArrayList<>();
        recyclerView = findViewById(R.id.gradesRecyclerView);
        ImageView backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        configTask();
    }

    private void configTask() {
        // Cancels any earlier request so that only one task fills the list.
        if (gradesTask != null) {
            gradesTask.cancel(true);
        }
        gradesTask = new GetGrades();
        gradesTask.execute(configUrl());
    }

    private String configUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        // Appends the user id as the last path segment. For example, "x/grades" with user 42 gives
        // "x/grades/42".
        stringBuilder.append(requestUrl).append("/").append(getAlvilixApp().getAppUserId()) ;
        return stringBuilder.toString();

    }

    private class GetGrades extends AsyncTask<String, Void, GradesResponse> {

        @Override
        protected GradesResponse doInBackground(String... params) {
            // doInBackground runs off the UI thread, so showing the progress indicator is posted
            // back to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showProgressIndicator(activity);
                }
            });
            String requestUrl = params[0];
            MobileClient mobileClient = new MobileClient(activity);
            mobileClient.setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            return mobileClient.getGrades(requestUrl);

        }

        @Override
        protected void onPostExecute(GradesResponse gradesResponse) {
            // onPostExecute runs on the UI thread, so the indicator is hidden directly, for null
            // responses too.
            Utils.hideProgressIndicator(activity);
            if (gradesResponse != null) {
                Log.d("GradesIntentService", "Retrieved response from grades client");
                // Kept in a field so setView can pass the full response to the adapter along with
                // the grouped list.
                GradesNewActivity.this.gradesResponse = gradesResponse;
                for(int i=0; i<GradesNewActivity.this.gradesResponse.terms.length; i++)
                {
                    // Terms with null sections get no header. A term with an empty array still
                    // gets a header with no rows. terms itself must be non-null.
                    if( GradesNewActivity.this.gradesResponse.terms[i].sections != null) {
                        DataModel dataModel = new DataModel();
                        dataModel.setHeaderTitle(GradesNewActivity.this.gradesResponse.terms[i].name);
                        ArrayList<Section> sect = new ArrayList<>();
                        sect.addAll(Arrays.asList(GradesNewActivity.this.gradesResponse.terms[i].sections));
                        dataModel.setItemsInSection(sect);
                        GradesNewActivity.this.grades.add(dataModel);
                    }
                }
                setView();
            } else {
                // On a null response the list stays empty and setView is never called, so the
                // RecyclerView gets no adapter.
                Log.d("GradesIntentService", "Response Object was null");
            }

        }
    }

    private void setView(){
        // Built once, after the data has arrived, so no adapter refresh is needed. Footers are
        // switched off before it is attached.
        GradesAdapter adapter = new GradesAdapter(GradesNewActivity.this, grades, gradesResponse);
        LinearLayoutManager manager = new LinearLayoutManager(GradesNewActivity.this);
        recyclerView.setLayoutManager(manager);
        adapter.shouldShowFooters(false);
        recyclerView.setAdapter(adapter);
    }

}
