/*
 * Checks the boost in PowerBoostActivity against four installed apps, each with a running task and
 * a process. The shadow package manager gets the packages with labels and icons, the shadow
 * ActivityManager gets tasks and processes in opposite orders, and a file is put in the cache
 * directory. After setup there is one row per app. The test unticks one row and presses boost,
 * then expects the cache file gone, background processes killed, only the unticked row left, a
 * toast, and the activity finishing.
 */
package com.zennebex.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerBoostActivityTest {

    @Test
    public void boostClearsCacheKillsAppsDropsCheckedRowsAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager manager = app.getSystemService(ActivityManager.class);
        List<RunningTaskInfo> tasks = new ArrayList<>();
        List<RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : new String[] {"Mail", "Maps", "Music", "Taskkiller"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name.equals("Taskkiller") ? "com.vai.taskkiller" : "com.example." + name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.name = name;
            info.applicationInfo.processName = info.packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(app.getPackageManager()).setApplicationIcon(info.packageName, new ColorDrawable(Color.GRAY));
            RunningTaskInfo task = new RunningTaskInfo();
            // Tasks are added in name order: Mail, Maps, Music, Taskkiller.
            task.topActivity = new ComponentName(info.packageName, info.packageName + ".Main");
            tasks.add(task);
            // Processes come in another order than tasks.
            processes.add(0, new RunningAppProcessInfo(info.packageName, processes.size(), null));
        }
        shadowOf(manager).setTasks(tasks);
        shadowOf(manager).setProcesses(processes);
        // The boost has to delete this file; its absence is checked after the click.
        File cached = new File(app.getCacheDir(), "cached");
        assertTrue(cached.createNewFile());

        PowerBoostActivity activity = Robolectric.buildActivity(PowerBoostActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.running_items);
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        // Rows follow the task order, and row 0's entry still has Mail's process name even though
        // the processes were reversed.
        assertEquals("Mail", ((TextView) adapter.getView(0, null, list).findViewById(R.id.applicationName)).getText());
        assertEquals("com.example.Mail", activity.mt_app_struc_list.get(0).processName);
        // Unticking the second row keeps it, also when the row is drawn again; the others start
        // ticked and are closed.
        adapter.getView(1, null, list).findViewById(R.id.checkBox2).performClick();
        // Row 1 is drawn again with no view to reuse and is still unticked, so the tick state is
        // kept outside the row's view.
        assertFalse(((CheckBox) adapter.getView(1, null, list).findViewById(R.id.checkBox2)).isChecked());
        activity.power_boost_button.performClick();

        assertFalse(cached.exists());
        // The shadow keeps the last package passed to killBackgroundProcesses, and that is Music
        // here.
        assertEquals("com.example.Music", shadowOf(manager).getBackgroundPackage());
        assertEquals(1, list.getAdapter().getCount());
        // Only the unticked Maps row is left, both in the adapter and in mt_app_struc_list.
        assertEquals("Maps", activity.mt_app_struc_list.get(0).appName);
        assertEquals("4 Application Closed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
