/*
 * Lists running tasks with their app label and icon. On a button press it clears this app's cache,
 * kills background processes, prunes the list and closes. onCreate pairs the running-task and
 * running-process lists by index, stopping at the shorter, and fills one Mpa_ApplicationStructure
 * per task from its top activity's package. The boost click runs trimCache, killapps and
 * updateAdapter in that order, then finishes and shows a toast. killapps reads the checkbox array
 * kept by the adapter that updateAdapter built over the same list.
 */
package com.zennebex.batterysaver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PowerBoostActivity extends Activity {

    ArrayList<Mpa_ApplicationStructure> mt_app_struc_list = new ArrayList<Mpa_ApplicationStructure>();

    ActivityManager mt_activityManager;
    List<ActivityManager.RunningAppProcessInfo> mt_process_info;
    static List<ActivityManager.RunningTaskInfo> mt_all_running_apps;
    Mpa_ApplicationStructure mt_app_structure;

    ListView mt_listView;
    LinearLayout power_boost_button;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.boost_layout);
        mt_listView = (ListView) findViewById(R.id.running_items);
        power_boost_button = (LinearLayout) findViewById(R.id.boost_power);

        mt_activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        mt_process_info = mt_activityManager.getRunningAppProcesses();

        // Integer.MAX_VALUE asks for as many tasks as the system will report.
        mt_all_running_apps = mt_activityManager.getRunningTasks(Integer.MAX_VALUE);
//get the app name and its ICON.
        for (int i = 0; i < mt_all_running_apps.size() && i < mt_process_info.size(); i++) {
            mt_app_structure = new Mpa_ApplicationStructure();
            try {
                mt_app_structure.appName = (String) getPackageManager()
                        .getApplicationLabel(
                                getPackageManager().getApplicationInfo(
                                        mt_all_running_apps.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA));
                mt_app_structure.appIcons = getPackageManager()
                        .getApplicationIcon(
                                mt_all_running_apps.get(i).topActivity.getPackageName());
                mt_app_structure.processName = getPackageManager().getApplicationInfo(
                        mt_all_running_apps.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA).processName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }

            // The entry is added even when the lookup failed, so such a row keeps a null label and
            // icon.
            mt_app_struc_list.add(mt_app_structure);

        }


        power_boost_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trimCache(PowerBoostActivity.this);
                killapps();
                updateAdapter();
                finish();
                // The count is the number of tasks read in onCreate, not the number of rows
                // removed. Using the application context lets the toast still show after finish.
                Toast.makeText(getApplicationContext(), mt_all_running_apps.size() + " Application Closed", Toast.LENGTH_LONG).show();
            }
        });


        updateAdapter();


    }


    // clear cache

    public static void trimCache(Context context) {
        // Any exception while clearing is swallowed, so a failure just leaves part of the cache in
        // place.
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, removing each child before its parent. The first child that can't be
     * deleted stops the walk and returns false, leaving the directory in place. A plain file skips
     * the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    //kill the background processes of the running apps and drop the unchecked entries from the list
    protected void killapps() {
        // j is the number of removals so far minus one, so i - j is entry i's index in the shrunk
        // list. For example, with rows 0 and 1 both checked, i=0 removes index 0, then i=1 gives
        // j=1 and removes index 0 again.
        int j = -1;

        for (int i = 0; i < mt_all_running_apps.size() && i < mt_process_info.size(); i++) {


            // Every listed package is killed regardless of its checkbox, except the one fixed
            // package name.
            if (!mt_all_running_apps.get(i).topActivity
                    .getPackageName().equalsIgnoreCase(
                            "com.vai.taskkiller")) {

                //KILL THE BACKGROUND PROCESSES
                mt_activityManager.killBackgroundProcesses(mt_all_running_apps.get(i).topActivity
                        .getPackageName());
            }


            try {
                mt_app_structure.appName = (String) getPackageManager()
                        .getApplicationLabel(
                                getPackageManager().getApplicationInfo(
                                        mt_all_running_apps.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA));
                mt_app_structure.appIcons = getPackageManager()
                        .getApplicationIcon(
                                mt_all_running_apps.get(i).topActivity.getPackageName());
                mt_app_structure.processName = getPackageManager().getApplicationInfo(
                        mt_all_running_apps.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA).processName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }


            try {
                // A false state means the row was checked, so checked rows are removed. An index
                // past the array or the list lands in the catch and is only logged.
                if (!Mpa_InstalledAppAdapter.mt_checkbox_state[i]) {
                    j++;
                    mt_app_struc_list.remove(i - j);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }


        }


    }


    //to update the list view if some of the app is KILLED

    public void updateAdapter() {


        Mpa_InstalledAppAdapter mt_adapter = new Mpa_InstalledAppAdapter(PowerBoostActivity.this, mt_app_struc_list);

        mt_listView.setAdapter(mt_adapter);


    }


}
