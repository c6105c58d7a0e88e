/*
 * Tab tap callback; SlidingTabLayout calls onTabSelect for a tab that was not current and
 * onTabReselect for the current one.
 */
package com.daltevo.internet.doctor.view;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
