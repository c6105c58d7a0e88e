/*
 * Moves a view up or down to follow any RecyclerView in the same CoordinatorLayout: the view stays
 * hidden above while the list sits low and slides into view as the list rises.
 */
package com.daltevo.internet.doctor.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

class TitleBehavior : CoordinatorLayout.Behavior<View>{

    private var deltaY: Float = 0F

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor() : super()
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is RecyclerView
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (deltaY == 0F) {
            deltaY = dependency.y - child.height
        }

        var result = dependency.y - child.height
        result = if(result < 0) 0F else result
        // Example: the view is 100 high and the list starts at 400, so deltaY is 300; at 400 the
        // view sits at -100, and at y 100 or less it reaches 0.
        var transY = -(result / deltaY) * child.height
        child.translationY = transY
        return true
    }
}
