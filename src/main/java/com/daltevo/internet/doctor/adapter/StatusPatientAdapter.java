/*
 * Feeds an expandable list with exactly one group, whose header shows the name given to the
 * constructor, and one child row per record in the list last passed to upDataUi. Each child row
 * shows the record's name and service type. Recycled row views are kept and only their text is set
 * again, so any field the row layouts show must be set on every bind.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.PatientInfoBeen;

import java.util.ArrayList;
import java.util.List;

/** One group, the patient's name, whose children are the patient's service records. */
public class StatusPatientAdapter extends BaseExpandableListAdapter {
    private Context context;
    private String name;
    /**
     * Starts empty so the list can be drawn before any data arrives; upDataUi then holds the
     * caller's own list object, so changes the caller makes to it later show after the next
     * notify.
     */
    private List<PatientInfoBeen> records = new ArrayList<>();

    public StatusPatientAdapter(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * An empty list shows the group header with no children; a null list would make
     * getChildrenCount fail on the next redraw.
     */
    public void upDataUi(List<PatientInfoBeen> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Fixed at one, so groupPosition passed to the other methods is always 0 and they do not
        // read it.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return records.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return name;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return records.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift whenever records change, so they are reported as
        // not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.status_patient_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.status_patient_child, parent, false);
        }
        // childPosition indexes records directly because the single group owns every record.
        PatientInfoBeen record = records.get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_child_name)).setText(record.getName());
        ((TextView) convertView.findViewById(R.id.tv_service_type)).setText(record.getServiceType());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
