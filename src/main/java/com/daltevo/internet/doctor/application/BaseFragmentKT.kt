/*
 * Defers a subclass's one getData call until its view exists and the user hint reports it visible.
 * setUserVisibleHint and onViewCreated each set a flag and then try lazyLoad, so they may arrive
 * in either order.
 */
package com.daltevo.internet.doctor.application

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseFragmentKT:Fragment() {
    /**
     * Cleared after the first load, so later visibility changes never call getData again.
     */
    private var mIsFirstLoad = true
    var mIsInitView = false
    private var mIsVisible = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad()
        } else {
            mIsVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mIsInitView = true
        lazyLoad()
    }

    // Loads data once, the first time the fragment is both visible and has its view created
    private fun lazyLoad() {
        if (mIsFirstLoad && mIsVisible && mIsInitView) {
            getData()
            mIsFirstLoad = false
        }
    }

    abstract fun getData()

}
