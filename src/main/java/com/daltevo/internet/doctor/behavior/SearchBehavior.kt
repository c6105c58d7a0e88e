/*
 * Slides an ImageView sideways inside a CoordinatorLayout as the ll_top_bar view moves up or down,
 * scaling the shift by how far the bar has moved from the first position it was seen at.
 */
package com.daltevo.internet.doctor.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.daltevo.internet.doctor.R

class SearchBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<ImageView>() {

    private var  mStartY:Int = 0
    private var  imgStartX:Float = 0F
    private var  rightSpace:Float  = 0F//布局中单独设置

    init {
        attrs?.let {
            // Index 0 is the first SearchBehavior attribute; if it is not set, rightSpace stays 0.
            // The TypedArray is recycled once it has been read.
            context.obtainStyledAttributes(attrs, R.styleable.SearchBehavior).apply {
                    rightSpace = getDimension(0, 0F)
                recycle()
            }
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ImageView, dependency: View): Boolean {
        return dependency.id == R.id.ll_top_bar
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ImageView, dependency: View): Boolean {
        if (mStartY == 0) {
            mStartY = dependency.y.toInt()
        }
        if (imgStartX == 0F) {
            imgStartX = child.x
        }
        // Example: the bar starts at y 200 and is now at 100, so percent is 0.5; with rightSpace
        // 60 and rightMargin 20, x moves 20 left of its start.
        var percent: Float = dependency.y / mStartY
        child.x = (imgStartX!! - (rightSpace!! - (child.layoutParams as  ViewGroup.MarginLayoutParams).rightMargin) * (1 -percent))
        return true
    }
}
