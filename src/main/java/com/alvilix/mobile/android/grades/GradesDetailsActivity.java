/*
 * Pages through the terms of a grades response passed in the intent, with one GradeFragment per
 * term. populateTermPages builds the pages, and getFinalGrade builds one averaged grade string per
 * term. The term-name label and the average follow the current page through the pager listener and
 * the previous/next buttons. actualQuarterPosition is the shared page index those paths read and
 * update.
 */
package com.alvilix.mobile.android.grades;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvilix.elluciango.R;
import com.alvilix.mobile.android.app.AlvilixActivity;
import com.alvilix.mobile.android.client.grades.GradesResponse;
import com.alvilix.mobile.android.client.grades.Section;
import com.alvilix.mobile.android.client.grades.Term;
import com.alvilix.mobile.android.courses.ViewPagerAdapter;
import com.alvilix.mobile.android.gradesutils.GradesDetailAdapter;
import com.alvilix.mobile.android.gradesutils.GradesDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class GradesDetailsActivity extends AlvilixActivity implements GradesDetailAdapter.OnItemClickListener, View.OnClickListener {


    private ViewPager viewPager;
    private List<GradesDetailModel> grades;
    private TextView actualQuarterTextView;
    private GradesResponse gradesResponse;
    private TextView totalGradeFinalTextView;
    private ImageView nextButton;
    private ImageView prevousButton;
    private List<String> courses = Arrays.asList("Computación","Estadistica","Ofimatica","Fisica I", "Marketing", "Diseño");
    private GradesDetailAdapter adapter;
    Random random = new Random();
    /**
     * Index into terms and finalGrades for the page shown. The previous/next buttons move it, and
     * onPageScrolled overwrites it.
     */
    private int actualQuarterPosition=0;
    /**
     * Running sum for one term inside getFinalGrade, reset to 0.0 after each term.
     */
    private Double finalGrade = 0.0;
    List<String> finalGrades;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewHomeScreen(R.layout.activity_grades_details);
        // Page i is read as terms[i] and finalGrades[i]: every term gets a page, an empty one when
        // its sections are null. Without the grades extra there is nothing to show.
        gradesResponse = (GradesResponse)getIntent().getSerializableExtra("GRADES");
        viewPager = findViewById(R.id.viewpagerGrades);
        if(gradesResponse!= null){
            // Must run before getFinalGrade, because it replaces null sections with empty arrays
            // that the averaging loop can iterate.
            populateTermPages();
        } else {
            finish();
            // Returns so the setup below never reads a null response after finish.
            return;
        }
        actualQuarterTextView = findViewById(R.id.actualQuarterTextView);
        // Reads terms[0], so the response needs at least one term.
        actualQuarterTextView.setText(gradesResponse.terms[actualQuarterPosition].name);
        totalGradeFinalTextView = findViewById(R.id.totalGradeFinalTextView);
        prevousButton = findViewById(R.id.prevousButton);
        prevousButton.setOnClickListener(this);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        ImageView backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        getFinalGrade();
        // Depends on getFinalGrade having filled finalGrades just above.
        totalGradeFinalTextView.setText(finalGrades.get(actualQuarterPosition));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled reports the leftmost visible page while dragging, so the labels
                // and the stored position follow the drag before a page settles.
                actualQuarterTextView.setText(gradesResponse.terms[i].name);
                totalGradeFinalTextView.setText(finalGrades.get(i));
                actualQuarterPosition = i;
            }

            @Override
            public void onPageSelected(int i) {
                actualQuarterTextView.setText(gradesResponse.terms[i].name);
                totalGradeFinalTextView.setText(finalGrades.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Averages grades[0] of each section per term and formats it with one decimal. For example,
     * "8.5" and "9.0" give 17.5 / 2 = 8.75, shown as "8.8" (or "8,8" under a comma-decimal default
     * locale). A term with no sections gets "0", and a non-numeric grade throws
     * NumberFormatException.
     */
    private void getFinalGrade(){
        finalGrades= new ArrayList<>();
        for(Term term:
                gradesResponse.terms){
            for(Section section:term.sections) {
                finalGrade += Double.parseDouble(section.grades[0].value);
            }
                if (term.sections.length != 0)
                {
                    double average = finalGrade /term.sections.length;
                    finalGrades.add(String.format("%.1f", (average)));
                }
                else
                    finalGrades.add("0");
            finalGrade = 0.0;
        }
    }


    /**
     * Builds one page per term. Each section becomes a model whose final grade is grades[0] and
     * whose partials come from grades[1], so every section needs at least two grades.
     */
    private void populateTermPages() {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (Term term: gradesResponse.terms) {
            if(term.sections ==null ) term.sections = new Section[0];
            if(term.sections !=null ){
                // A new list for each term, so each fragment's arguments hold only that term's
                // sections.
                grades = new ArrayList<>();
                for (Section section:term.sections) {
                    GradesDetailModel gradesDetailModel = new GradesDetailModel();
                    gradesDetailModel.setCourseName(section.sectionTitle);
                    // The absences field is filled from creditHours as given.
                    gradesDetailModel.setAbsences(section.creditHours);
                    String finalgrade = section.grades[0].value ;
                    // Partials arrive as one dash-joined string. For example, "8-9-7" becomes
                    // ["8", "9", "7"].
                    String[] partial = section.grades[1].value.split("-");
                    List<String>listpartial = new ArrayList<>();
                    for (String itemPartial:partial ) {
                        listpartial.add(itemPartial);
                    }
                    gradesDetailModel.setPartials(listpartial);
                    gradesDetailModel.setFinalGrade(finalgrade);
                    grades.add(gradesDetailModel);
                }

                GradeFragment grade = GradeFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title", term.name);
                // The cast works because grades is an ArrayList, which is Serializable.
                bundle.putSerializable("GRADES", (Serializable) grades);
                grade.setArguments(bundle);
                adapter.addFragment(grade,term.name);
                viewPager.setAdapter(adapter);
            }
          }
        }


    @Override
    public void onItemClick(GradesDetailModel item) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.prevousButton:
                // Stops at page 0, and the upper bound below stops at the last term. This keeps
                // the index valid for terms and finalGrades.
                if(actualQuarterPosition > 0){
                    actualQuarterPosition --;
                    viewPager.setCurrentItem(actualQuarterPosition);
                }
                break;
            case R.id.nextButton:
                if(actualQuarterPosition < gradesResponse.terms.length -1){
                    actualQuarterPosition ++;
                    viewPager.setCurrentItem(actualQuarterPosition);
                }
                break;
        }
    }
}
