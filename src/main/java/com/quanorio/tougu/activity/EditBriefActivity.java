/*
 * Shows a read-only profile of one adviser passed in through the launching Intent, and hands a
 * brief back to the caller. onCreate reads the brief text and the serialized
 * AdviserData.AdviserItem, prepares a disabled 200-character EditText holding the brief, sets the
 * adviser's name as title and inflates activity_adviser_brief. initView then fills the layout from
 * userItem: comma-separated labels become rows of three, followed by intro, company, certificate
 * number and an experience range. A click on title_right2 returns briefText's text as the
 * "returnvalue" extra with RESULT_OK.
 */
package com.quanorio.tougu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.utils.StringUtils;

import java.io.Serializable;

import unnamed.AdviserData;
import unnamed.NetworkUtils;

/**
 * 编辑简介
 */
public class EditBriefActivity extends BaseActivity {

    public static String TITLE = "title";
    /**
     * Intent extra keys read in onCreate: BRIEFCONTENT holds the brief string and ADVISERINFO the
     * Serializable adviser item.
     */
    public static final String BRIEFCONTENT = "brief";
    public static final String ADVISERINFO = "adviser_info";
    private String breif = "";
    private EditText briefText;
    private TextView brief_content, adviser_org, adviser_certificate_num, adviser_work_years;
    private LinearLayout directionsLy;
    private TextView textbrieftitle;
    private AdviserData.AdviserItem userItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent dataIntent = getIntent();
        breif = dataIntent.getStringExtra(BRIEFCONTENT);
        Serializable user = dataIntent.getSerializableExtra(ADVISERINFO);
        // finish() does not return from onCreate, so the rest of the method still runs with
        // userItem null; the later null checks on userItem are what keep that path from crashing.
        if(user == null){
            finish();
        }else{
            userItem = (AdviserData.AdviserItem) user;
        }

        // briefText starts from the brief extra, is capped at 200 characters by the LengthFilter
        // and is disabled, so the value onClick returns is the brief as it was passed in.
        briefText = new EditText(this);
        briefText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        briefText.setText(breif);
        briefText.setEnabled(false);
        briefText.setGravity(Gravity.TOP);
        briefText.setTextColor(getResources().getColor(R.color.font_595959));
        briefText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.px2sp(this, 46.0F));
        briefText.setBackgroundColor(Color.WHITE);

        // Empties the content container inherited from BaseActivity before the screen's own layout
        // replaces the content view.
        content.removeAllViews();
        if(userItem != null){
            setTitle(userItem.getUserName());
        }
        setContentView(R.layout.activity_adviser_brief);
        initView();
    }

    private void initView() {
        brief_content = (TextView) findViewById(R.id.brief_content);
        adviser_org = (TextView) findViewById(R.id.adviser_org);
        adviser_certificate_num = (TextView) findViewById(R.id.adviser_certificate_num);
        adviser_work_years = (TextView) findViewById(R.id.adviser_work_years);
        directionsLy = (LinearLayout) findViewById(R.id.directions);
        textbrieftitle = (TextView) findViewById(R.id.textbrieftitle);
        String lables = null;
        if(userItem!=null){
            lables = userItem.getLabel();
        }
        // A non-empty label string split on "," gives at least one element; each piece is shown
        // as-is, so empty pieces from ",," become blank slots.
        if (!StringUtils.isEmpty(lables)) {
            String[] linelables = lables.split(",");
            // labels are laid out three per row; linelen is the leftover for the last row
            int line = 0;
            int linelen = 0;

            if (linelables != null && linelables.length > 0) {
                // Worked example: 7 labels give line = 2 full rows (indices 0–5) and linelen = 1
                // leftover (index 6) for a final partial row.
                line = linelables.length / 3;
                linelen = linelables.length % 3;
            }
            // Each full row i takes labels i*3, i*3+1 and i*3+2 into its three text views, in
            // order.
            if (line != 0) {
                for (int i = 0; i < line; i++) {
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_brief_edit, null);
                    TextView dirTv1 = (TextView) v.findViewById(R.id.direction_1_tv);
                    TextView dirTv2 = (TextView) v.findViewById(R.id.direction_2_tv);
                    TextView dirTv3 = (TextView) v.findViewById(R.id.direction_3_tv);
                    dirTv1.setText(linelables[i * 3]);
                    dirTv2.setText(linelables[i * 3 + 1]);
                    dirTv3.setText(linelables[i * 3 + 2]);
                    directionsLy.addView(v);
                }
            }
            if (linelen != 0) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_brief_edit, null);
                View dir1lv = v.findViewById(R.id.direction_1_lv);
                View dir2lv = v.findViewById(R.id.direction_2_lv);
                View dir3lv = v.findViewById(R.id.direction_3_lv);

                TextView dirTv1 = (TextView) v.findViewById(R.id.direction_1_tv);
                TextView dirTv2 = (TextView) v.findViewById(R.id.direction_2_tv);
                TextView dirTv3 = (TextView) v.findViewById(R.id.direction_3_tv);
                // All three slots are hidden first and then revealed one per leftover label;
                // INVISIBLE, not GONE, keeps the empty slots' space so the partial row aligns with
                // the full rows above. With 2 leftovers, slots 1 and 2 show labels line*3 and
                // line*3+1 and slot 3 stays blank.
                dir1lv.setVisibility(View.INVISIBLE);
                dir2lv.setVisibility(View.INVISIBLE);
                dir3lv.setVisibility(View.INVISIBLE);
                for (int i = 0; i < linelen; i++) {
                    switch (i) {
                        case 0:
                            dir1lv.setVisibility(View.VISIBLE);
                            dirTv1.setText(linelables[line * 3 + i]);
                            break;
                        case 1:
                            dir2lv.setVisibility(View.VISIBLE);
                            dirTv2.setText(linelables[line * 3 + i]);
                            break;
                        case 2:
                            dir3lv.setVisibility(View.VISIBLE);
                            dirTv3.setText(linelables[line * 3 + i]);
                            break;
                    }
                }
                directionsLy.addView(v);
            }
        } else {
            // No labels at all (null or empty) hides the whole directions container instead of
            // leaving an empty area.
            directionsLy.setVisibility(View.GONE);
        }
        if(userItem!=null){

            brief_content.setText(StringUtils.replaceAllDoubleQuotationMarks(userItem.getIntro()));
            // Company and certificate number fall back to "--" when StringUtils.isEmpty reports
            // them empty.
            if(StringUtils.isEmpty(userItem.getCompany())){
                adviser_org.setText("--");
            }else{
                adviser_org.setText(userItem.getCompany());
            }
            if(StringUtils.isEmpty(userItem.getCertificationNum())){
                adviser_certificate_num.setText("--");
            }else{
                adviser_certificate_num.setText(userItem.getCertificationNum());
            }
            // experienceScope codes 1–4 map to the ranges under 3 years, 3–5, 5–10 and over 10
            // years; any other value, including 0, shows "--".
            if (userItem.getExperienceScope() == 1) {
                adviser_work_years.setText("3年以下");
            }else if(userItem.getExperienceScope() == 2){
                adviser_work_years.setText("3-5年");
            } else if (userItem.getExperienceScope() == 3) {
                adviser_work_years.setText("5-10年");
            } else if (userItem.getExperienceScope() == 4) {
                adviser_work_years.setText("10年以上");
            }else{
                adviser_work_years.setText("--");
            }

        }


    }

    /**
     * Wraps briefText in a horizontal row where it fills the width with weight 1 and wraps its
     * height.
     */
    private View getView() {
        LinearLayout headindly = new LinearLayout(this);
        headindly.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams briefTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        headindly.addView(briefText, briefTextParams);

        return headindly;
    }

    /**
     * super.onClick runs first so BaseActivity's own click handling still applies before the
     * title_right2 case sends the result.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_right2:
                Intent intent = new Intent();
                intent.putExtra("returnvalue", briefText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;

        }
    }

}
