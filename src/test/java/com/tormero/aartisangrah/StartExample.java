/*
 * Launches the app the way a home screen would, without naming the screen. It resolves the
 * manifest's launcher activity for the package, starts it with Robolectric, and prints its toolbar
 * title and the numbered titles of every row in its main list. It fails only when no launcher
 * activity is declared.
 */
package com.tormero.aartisangrah;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/**
 * Starts the app as a launcher would and prints what its first screen shows:
 * mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = AppHost.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        assertNotNull("the manifest names no launcher activity", launcher);
        // The resolved class name is put into the intent, so the activity gets the same explicit
        // intent a launcher sends.
        launch.setClassName(app, launcher.activityInfo.name);

        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.title)).getText());
        RecyclerView list = activity.findViewById(R.id.drawerList);
        // The list has no parent to size it, so it is laid out 20000 pixels tall to bind a view
        // holder for every row before the loop reads them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_title);
            System.out.println((i + 1) + ". " + title.getText());
        }
    }
}
