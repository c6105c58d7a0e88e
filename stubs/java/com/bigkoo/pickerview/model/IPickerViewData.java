// Stands in for Android-PickerView 3.x's IPickerViewData (com.bigkoo.pickerview.model): picker items that give the text their wheel shows.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
