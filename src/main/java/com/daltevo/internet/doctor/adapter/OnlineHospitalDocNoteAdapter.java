/*
 * Shows doctor names in the same row layout as the add list and sends each tap on a row's
 * tv_doc_add view to the screen's handler, with the row position boxed as the message object. The
 * list is created empty in the constructor.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.OnlineDocContantBeen;

import java.util.ArrayList;
import java.util.List;

/** Doctors' requests to be partners; a tap on a row posts what 1146 with its position to the screen's handler. */
public class OnlineHospitalDocNoteAdapter extends BaseAdapter {
    private Context context;
    private List<OnlineDocContantBeen> list;
    private Handler handler;

    public OnlineHospitalDocNoteAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.online_doc_add_item, parent, false);
        }
        OnlineDocContantBeen item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_doc_name)).setText(item.getDoctorName());
        // Re-attached on each bind so that a recycled row reports the position it currently
        // displays, not the one it was inflated for.
        convertView.findViewById(R.id.tv_doc_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler receives what 1146 with obj set to the position as an Integer, and
                // processes it on the handler's own looper thread.
                handler.sendMessage(Message.obtain(handler, 1146, position));
            }
        });
        return convertView;
    }
}
