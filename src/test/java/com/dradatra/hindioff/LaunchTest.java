/*
 * Launches the screen the manifest names for the launcher, found through the package manager, and
 * checks that its list holds the one category, printing each row as it would be drawn.
 */
package com.dradatra.hindioff;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, from the manifest's launch intent, and prints the rows of its list.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheCategoryList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the activity marked as the launcher entry, and
        // Class.forName loads the class it names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        ListView list = activity.findViewById(R.id.mobile_list);
        assertEquals(1, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // getView with no view to reuse makes a fresh row; the cast expects each row to be a
            // TextView.
            System.out.println("row " + i + ": " + ((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
        assertEquals("Category 1", list.getItemAtPosition(0));
    }
}
