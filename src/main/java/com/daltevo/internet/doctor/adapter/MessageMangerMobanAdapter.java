/*
 * Binds template names and texts, kept in two parallel lists, to rows, pairing them by position.
 * The row count comes from the names list only, so the texts list must be at least as long, or
 * binding a row past its end throws IndexOutOfBoundsException.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

import java.util.List;

/** Message templates on the manage screen: name and text, by position in two parallel lists. */
public class MessageMangerMobanAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private List<String> texts;

    public MessageMangerMobanAdapter(Context context, List<String> names, List<String> texts) {
        this.context = context;
        this.list = names;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the template name only; the matching text is texts.get(position).
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_moban, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_moban_name)).setText(list.get(position));
        ((TextView) convertView.findViewById(R.id.tv_moban_text)).setText(texts.get(position));
        return convertView;
    }
}
