/*
 * Shows a RecyclerView of 51 placeholder strings inside a CustomRefreshLayout and acts as that
 * layout's delegate for pull-to-refresh and load-more. Both gestures set the paging flags and then
 * call getData. getData only stops the matching animation, picking endRefreshing or endLoadingMore
 * from isRefresh.
 */
package com.daltevo.internet.doctor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.adapter.AcademicEduAdapter
import com.daltevo.internet.doctor.application.BaseFragmentKT
import com.daltevo.internet.doctor.refreshlayout.CustomRefreshLayout
import com.daltevo.internet.doctor.refreshlayout.util.RefreshViewHolderUtil

class AcademicEducationFragmentKT : BaseFragmentKT(),CustomRefreshLayout.BGARefreshLayoutDelegate {

    private var pageNo = 1                                                                              // 页码
    private val pageSize = "10"                                                                         // 页大小
    /**
     * isRefresh decides which animation getData stops; hasMore gates load-more and is set back to
     * true on each refresh.
     */
    private var isRefresh = false
    private var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        var mView = inflater.inflate(R.layout.fragment_academic_education,container,false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Enables the load-more footer, makes this fragment the delegate, and sets a holder built
        // from three drawables to draw the pull states.
        view.findViewById<CustomRefreshLayout>(R.id.refresh_layout).setIsShowLoadingMoreView(true)
        view.findViewById<CustomRefreshLayout>(R.id.refresh_layout).setDelegate(this)
        view.findViewById<CustomRefreshLayout>(R.id.refresh_layout).setRefreshViewHolder(RefreshViewHolderUtil.getCustomRefreshViewHolder(context, R.drawable.dropdown_loading_01, R.drawable.bga_refresh_mt_change_to_release_refresh, R.drawable.bga_refresh_mt_refreshing))
        view.findViewById<RecyclerView>(R.id.rv_article).layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        // 测试数据
        var dataMoudles: ArrayList<String> = ArrayList()
        // The inclusive range 0..50 gives 51 items, labelled 0 to 50.
        for (i in 0..50){
            dataMoudles.add("$i")
        }
        // No adapter is set if the fragment has no context.
        view.findViewById<RecyclerView>(R.id.rv_article).adapter = this.context?.let { AcademicEduAdapter(it,dataMoudles) }
    }

    override fun getData() {
        // getView()!! throws if this runs after the view is destroyed.
        if(isRefresh){
            getView()!!.findViewById<CustomRefreshLayout>(R.id.refresh_layout).endRefreshing()
        }else{
            getView()!!.findViewById<CustomRefreshLayout>(R.id.refresh_layout).endLoadingMore()
        }
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: CustomRefreshLayout?): Boolean {
        // Returns true once a load-more is started; it returns false when hasMore is off, so no
        // page is added.
        if (hasMore) {
            pageNo++
            isRefresh = false
            getData()
            return true
        }
        return false
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: CustomRefreshLayout?) {
        // A refresh starts again at page 1 and turns the load-more footer back on.
        pageNo = 1
        isRefresh = true
        hasMore = true
        getView()!!.findViewById<CustomRefreshLayout>(R.id.refresh_layout).setIsShowLoadingMoreView(true)
        getData()
    }
}
