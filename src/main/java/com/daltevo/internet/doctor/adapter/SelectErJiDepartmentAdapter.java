/*
 * Backs a two-level expandable list in which each DeparmentBeen is a group and its
 * getHospitalSecondaryDepartmentDtoList entries are the children. A group with a null sublist acts
 * as a leaf and reports taps through onItemClickListener2. For other groups the name is not
 * clickable, so the row can expand, and each child name reports its group and child positions
 * through onItemClickListener. Both callbacks receive the whole list so the receiver can look up
 * the item. setOnItemClickListener must be called before any tap is handled.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.DeparmentBeen;
import com.daltevo.internet.doctor.bean.Department;

import java.util.List;

public class SelectErJiDepartmentAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater inflater = null;
    private OnItemClickListener mOnItemClickListener;
    private List<DeparmentBeen> stringList;

    public SelectErJiDepartmentAdapter(Context context, List<DeparmentBeen> string) {
        this.mContext = context;
        this.stringList = string;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        // stringList must not be null; its size is the group count.
        return stringList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null sublist counts as zero children.
        if (stringList.get(groupPosition).getHospitalSecondaryDepartmentDtoList() != null){
            return stringList.get(groupPosition).getHospitalSecondaryDepartmentDtoList().size();
        }else
            return  0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return stringList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return stringList.get(groupPosition).getHospitalSecondaryDepartmentDtoList().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new holder is filled on every bind and is never stored as a tag, so the views are
        // looked up again each time.
        GroupViewHolder holder = new GroupViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_province_item_view, null);
        }
        holder.groupName = ((TextView) convertView.findViewById(R.id.tx_name));
        holder.imageView = ((ImageView) convertView.findViewById(R.id.imageView));
        holder.groupName.setText(stringList.get(groupPosition).getDepartmentName());
        holder.imageView.setVisibility(View.VISIBLE);
        // The arrow shows only when the group has at least one child; a null or empty sublist
        // hides it.
        if (stringList.get(groupPosition).getHospitalSecondaryDepartmentDtoList() != null && stringList.get(groupPosition).getHospitalSecondaryDepartmentDtoList().size() > 0) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // Only a null sublist makes the name clickable. For any list, even an empty one, the
        // listener is removed and clickable is turned off, so taps reach the row, where the
        // expandable list handles expand and collapse.
        if (stringList.get(groupPosition).getHospitalSecondaryDepartmentDtoList() == null) {
            holder.groupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClickListener2(groupPosition,stringList);
                }
            });
        } else {
            holder.groupName.setOnClickListener(null);
            holder.groupName.setClickable(false);
        }
        // The icon follows the expansion state: down4 when expanded, next when collapsed.
        if (isExpanded) {
            holder.imageView.setBackgroundResource(R.mipmap.down4);
        } else {
            holder.imageView.setBackgroundResource(R.mipmap.next);
        }
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A recycled view carries its ChildViewHolder as a tag, which is set again after binding.
        if (convertView != null) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.select_province_item_view2, null);
            holder.groupName2 = ((TextView) convertView.findViewById(R.id.tx_name2));

        }
        if (stringList.get(groupPosition).getHospitalSecondaryDepartmentDtoList() != null) {
            // The listener is replaced on every bind so the captured group and child positions
            // match the row now shown.
            holder.groupName2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClickListener(groupPosition,childPosition,stringList);
                }
            });
        }
        holder.groupName2.setText(stringList.get(groupPosition).getHospitalSecondaryDepartmentDtoList().get(childPosition).getDepartmentName());
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private class GroupViewHolder {
        TextView groupName;
        ImageView imageView;
    }

    private class ChildViewHolder {
        TextView groupName2;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 定义回调接口
     */
    public interface OnItemClickListener {

        /**
         * Fires for a tap on a child and receives its group and child positions.
         */
        void onItemClickListener(int groupPosition,int childPosition,List<DeparmentBeen> stringList);
        /**
         * Fires for a tap on a group whose sublist is null.
         */
        void onItemClickListener2(int groupPosition,List<DeparmentBeen> stringList);
    }

    public View.OnClickListener listener;
}
