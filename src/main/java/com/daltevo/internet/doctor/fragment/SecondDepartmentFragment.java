/*
 * Shows the child departments of the AllDepartment passed in the arguments as a list, and opens
 * DepartmentHealthEducationActivity for a tapped entry. A tap first stores the row in the static
 * mPosition and redraws the adapter. It then starts the activity with that entry's tag code as
 * "categoryCode".
 */
package com.daltevo.internet.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.DepartmentHealthEducationActivity;
import com.daltevo.internet.doctor.adapter.SecondDepartmentAdapter;
import com.daltevo.internet.doctor.been.AllDepartment;
import com.daltevo.internet.doctor.been.Chilerentechnicalofficesinfo;

import java.util.List;

public class SecondDepartmentFragment extends Fragment {
    public static final String TAG = "SecondDepartmentFragment";
    private ListView lv_second;
    public SecondDepartmentAdapter secondDepartmentAdapter;
    private List<Chilerentechnicalofficesinfo> chilerentechnicalofficesinfos;
    /**
     * Static, so one value is shared by every instance and remains after the fragment is gone; it
     * starts at row 0.
     */
    public static int mPosition = 0;

    private AllDepartment allDepartment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_department, null);
        lv_second = (ListView) view.findViewById(R.id.lv_second);
        // Requires arguments holding a serializable AllDepartment under "allDepartment"; without
        // them, this line or the next throws.
        allDepartment = (AllDepartment) getArguments().getSerializable("allDepartment");
        Log.e("allDepartment",""+allDepartment.getChilerentechnicalofficesinfo().size());
        chilerentechnicalofficesinfos = allDepartment.getChilerentechnicalofficesinfo();
        secondDepartmentAdapter = new SecondDepartmentAdapter(getActivity(), chilerentechnicalofficesinfos);
        lv_second.setAdapter(secondDepartmentAdapter);
        lv_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                // Redraws the rows after the tapped position is recorded and before the activity
                // starts.
                secondDepartmentAdapter.notifyDataSetChanged();

                Intent intent = new Intent(getActivity(), DepartmentHealthEducationActivity.class);
                intent.putExtra("categoryCode",chilerentechnicalofficesinfos.get(position).getTagCode());
                Log.e("categoryCode",chilerentechnicalofficesinfos.get(position).getTagCode());
                startActivity(intent);
            }
        });

        return view;
    }
}
