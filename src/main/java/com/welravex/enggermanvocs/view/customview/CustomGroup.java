/*
 * Vertical list that rebuilds one TextView row per category each time setItems is called. Each
 * row's click casts the context to MainActivity, so this view works only inside that activity.
 */
package com.welravex.enggermanvocs.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welravex.enggermanvocs.model.Category;
import com.welravex.enggermanvocs.view.DetailActivity;
import com.welravex.enggermanvocs.view.MainActivity;

import java.util.List;

/**
 * The home screen's chapter list: one row per category. A tapped row opens its chapter through
 * MainActivity.openAfterAd.
 */
public class CustomGroup extends LinearLayout {
    public ScrollView scrollView;

    public CustomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setItems(List<Category> items) {
        // Old rows are removed first, so a second call replaces the list rather than appending to
        // it. An empty list leaves no rows.
        removeAllViews();
        // 16 dp converted to pixels for this screen, e.g. 32 px at a density of 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for ( final Category category : items ) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(20);
            row.setText(category.getTitle());
            // Each row captures its own category, so a tap opens that row's chapter.
            row.setOnClickListener(view -> ((MainActivity) getContext()).openAfterAd(DetailActivity.class, category));
            addView(row);
        }
    }
}
