/*
 * Runs the normal launch through the base class and prints the toolbar title and each chapter row
 * to standard output. It asserts nothing.
 */
package com.welravex.enggermanvocs;

import android.widget.TextView;

import com.welravex.enggermanvocs.view.MainActivity;
import com.welravex.enggermanvocs.view.customview.CustomGroup;

import org.junit.Test;

/**
 * Starts the app under Robolectric as a launcher would and prints what the home screen shows.
 * Run it with: mvn -q test -Dtest=AppLauncher
 */
public class AppLauncher extends AppTestBase {
    @Test
    public void start() {
        MainActivity home = startHome();
        System.out.println("== " + ((TextView) home.findViewById(R.id.tv_toolbar_title)).getText());
        CustomGroup chapters = home.findViewById(R.id.listCate);
        // Each child of the chapter list is one TextView row, in category order.
        for ( int i = 0; i < chapters.getChildCount(); i++ ) {
            System.out.println("  " + ((TextView) chapters.getChildAt(i)).getText());
        }
    }
}
