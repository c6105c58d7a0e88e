// Stands in for FlowTagLayout's OnInitSelectedPosition (com.hhl.library): tags that start selected.
package com.hhl.library;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
