package com.daltevo.internet.doctor.activity.daltevo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;

import java.util.ArrayList;

/** Rows of UserMangerListActivity: each patient's name, sex and age, and phone. */
public class UserMangerListAdapter extends RecyclerView.Adapter<UserMangerListAdapter.Holder> {
    private final LayoutInflater inflater;
    private ArrayList<UserListBean.ObjBean.ListBean> data;

    public UserMangerListAdapter(Context context, ArrayList<UserListBean.ObjBean.ListBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void refreshData(ArrayList<UserListBean.ObjBean.ListBean> data, boolean hasMore) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_user_mangerlist, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        UserListBean.ObjBean.ListBean p = data.get(position);
        h.name.setText(p.getName());
        h.age.setText(("001001".equals(p.getSex()) ? "男" : "女") + "  " + p.getAge() + "岁");
        h.info.setText(p.getPhone());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, age, info;

        Holder(View v) {
            super(v);
            name = v.findViewById(R.id.user_manger_name);
            age = v.findViewById(R.id.user_manger_age);
            info = v.findViewById(R.id.user_manger_info);
        }
    }
}
