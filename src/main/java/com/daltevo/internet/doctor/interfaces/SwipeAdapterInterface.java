/*
 * Contract for adapters to supply a swipe layout resource id for each list position.
 */
package com.daltevo.internet.doctor.interfaces;

public interface SwipeAdapterInterface {
	 public int getSwipeLayoutResourceId(int position);
}
