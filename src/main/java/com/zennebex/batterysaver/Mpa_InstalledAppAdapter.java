/*
 * Feeds the list of running apps into a ListView, inflating a row with icon, label and checkbox
 * for each entry. Per-row selection lives in the static mt_checkbox_state array. The constructor
 * replaces it with an all-false array sized to the list, so building a new adapter resets every
 * row to checked. The array is inverted: false shows a checked box and true an unchecked one.
 * PowerBoostActivity reads it by index when pruning its list.
 */
package com.zennebex.batterysaver;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Mpa_InstalledAppAdapter extends BaseAdapter {
    Activity mt_activity;
    ArrayList<Mpa_ApplicationStructure> mt_app_structure_list;

    static boolean[] mt_checkbox_state;
    CheckBox mt_checkBox;

    public Mpa_InstalledAppAdapter(Activity mt_act, ArrayList<Mpa_ApplicationStructure> mt_appStructure) {
        mt_activity = mt_act;
        mt_app_structure_list = mt_appStructure;
        mt_checkbox_state = new boolean[mt_appStructure.size()];
    }

    @Override
    public int getCount() {
        return mt_app_structure_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mt_inflater = (LayoutInflater) mt_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, and convertView is not reused.
        View view1 = mt_inflater.inflate(R.layout.mpa_adapter_layout, null);

        //initialization of all the XML variable
        mt_checkBox = (CheckBox) view1.findViewById(R.id.checkBox2);
        mt_checkBox.setChecked(!mt_checkbox_state[position]);
        TextView mt_appName = (TextView) view1.findViewById(R.id.applicationName);
        ImageView mt_icon = (ImageView) view1.findViewById(R.id.appIcon);

        //now adding the data to the xml components
        mt_appName.setText(mt_app_structure_list.get(position).appName);
        mt_icon.setBackgroundDrawable(mt_app_structure_list.get(position).appIcons);
        mt_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox chk = (CheckBox) v;
                // Stores the inverse of the new checked state, which keeps the rule that false
                // means checked.
                if (chk.isChecked()) {

                    mt_checkbox_state[position] = false;

                } else {

                    mt_checkbox_state[position] = true;
                }


            }
        });


        return view1;
    }

}
