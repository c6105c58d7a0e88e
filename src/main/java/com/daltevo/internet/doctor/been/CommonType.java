/*
 * Flattens a titled group into rows: position 0 returns the title and position n returns the item
 * added (n-1)th; size counts the title as one extra row.
 */
package com.daltevo.internet.doctor.been;

import java.util.ArrayList;
import java.util.List;

public class CommonType {

    private String title;
    private List<CommonData> mList;

    public CommonType(String name) {
        this.title = name;
        mList = new ArrayList<>();
    }

    public void addItem(CommonData item) {
        mList.add(item);
    }

    /**
     * Example: after two addItem calls, size is 3 and positions 0 to 2 are valid, while position 3
     * or -1 throws from ArrayList.get.
     */
    public Object getItem(int position) {
        if (position == 0) {
            return title;
        } else {
            return mList.get(position - 1);
        }
    }

    public int size() {
        return mList.size() + 1;
    }

}
