// Stands in for AndroidAutoSize's CancelAdapt (me.jessyan.autosize): marks a screen left at the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
