/*
 * Callback with a single change method that receives an int position and an int count.
 */
package com.daltevo.internet.doctor.interfaces;

public interface IChangeCoutCallback {
    //change是改变的意识
    void change(int position,int count);
}
