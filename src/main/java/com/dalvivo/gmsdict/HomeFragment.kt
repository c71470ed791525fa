/*
 * Builds the home tab: a search bar that opens the search screen, and an article list whose header
 * row holds a rotating banner of ad articles. Tapping a banner page or a list row opens
 * ArticleDetailActivity for that article. The banner and the list each load in two steps. First
 * the local database is read on a background thread and the result is posted to the main thread.
 * Then the server is asked in the background, and on success the database is read again. initView
 * sets the lateinit adapter and banner, so it must run before setViewListener and the data loads.
 */
package com.dalvivo.gmsdict

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvivo.gmsdict.adapter.BannerIndicator
import com.dalvivo.gmsdict.adapter.BannerViewAdapter
import com.dalvivo.gmsdict.adapter.InformationAdapter
import com.dalvivo.gmsdict.common.base.BaseTitleFragment
import com.dalvivo.gmsdict.common.utils.CommonConfig
import com.dalvivo.gmsdict.common.utils.TaskDispatcher
import com.dalvivo.gmsdict.common.view.Header
import com.dalvivo.gmsdict.common.view.recyclerview.DividerItemDecoration
import com.dalvivo.service.NativeCallBack
import com.dalvivo.service.NativeService
import com.dalvivo.service.bean.CGDArticle
import com.youth.banner.Banner
import com.youth.banner.transformer.DepthPageTransformer

class HomeFragment : BaseTitleFragment() {
    private lateinit var searchContainerLL: LinearLayout
    private lateinit var searchEditText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var mBanner: Banner<CGDArticle, BannerViewAdapter>

    private lateinit var adapter: InformationAdapter

    override fun onCreateHeader(headerContainer: RelativeLayout): Header {
        return Header.Builder(context, headerContainer)
            .setTitle(R.string.tab_dict)
            .build()
    }

    override fun onCreateView(): View {
        val rootView = View.inflate(context, R.layout.fragment_home, null)
        initView(rootView)
        return rootView
    }

    private fun initView(rootView: View) {
        searchContainerLL = rootView.findViewById(R.id.ll_search_container)
        searchEditText = rootView.findViewById(R.id.et_search)
        recyclerView = rootView.findViewById(R.id.rv_home)
        // Draws a divider in the guide_divider colour between the rows.
        recyclerView.addItemDecoration(DividerItemDecoration(context, R.color.guide_divider))
        val dialog = activity
        val linearLayoutManager = LinearLayoutManager(dialog)
        recyclerView.layoutManager = linearLayoutManager
        // Requires the fragment to be attached to an activity when the view is created.
        adapter = InformationAdapter(activity!!)
        // The header view holding the banner is handed to the adapter alongside the article rows.
        adapter.addHeaderView(buildHeader())
        recyclerView.adapter = adapter
    }

    private fun buildHeader(): View {
        val activity = activity
        val headerView = View.inflate(activity, R.layout.adapter_information_header_item, null)
        mBanner = headerView.findViewById(R.id.banner_view)
        // BannerViewAdapter renders the pages, BannerIndicator marks the current page, and
        // DepthPageTransformer animates the change between pages.
        mBanner.setAdapter(BannerViewAdapter(activity))
            .setIndicator(BannerIndicator(activity))
            .setPageTransformer(DepthPageTransformer()).setOnBannerListener { data, position ->
                getActivity()?.apply {
                    // The listener's data is cast to CGDArticle, the banner's item type.
                    ArticleDetailActivity.openProtocol(this, data as CGDArticle)
                }
            }
        return headerView
    }

    override fun setViewListener() {
        super.setViewListener()
        searchContainerLL.setOnClickListener {
            SearchActivity.openSearchActivity(activity)
        }

        adapter.setOnItemClickListener { _, _, position, _ ->
            val article = adapter.getItem(position)
            // If the fragment has been detached by the time the click arrives, no screen is
            // opened.
            activity?.let { ArticleDetailActivity.openProtocol(it, article) }
        }
    }

    override fun initDataForActivity() {
        super.initDataForActivity()
        initBanner()
        initArticle()
    }

    // 先显示本地缓存，再从服务器刷新
    private fun initBanner() {
        // Cached banners appear at once, so the server call only refreshes them.
        getBannerFromDB()
        TaskDispatcher.exec(Runnable {
            // Use the same ad type as getAdsFromDB so that the reread after a refresh shows
            // the ads that were just fetched.
            NativeService.getAdsFromServer(CommonConfig.AdsType.TYPE_BANNER, object : NativeCallBack<Any>() {
                override fun onCallSuccess(content: String) {
                    getBannerFromDB()
                }

                // On failure the cached banners stay as they are.
                override fun onCallFailed(code: Int, errStr: String) {
                }
            })
        })
    }


    fun getBannerFromDB() {
        // The database read runs off the main thread, and only setDatas is posted back, because
        // views must be touched on the main thread.
        TaskDispatcher.exec(Runnable {
            val articles = NativeService.getAdsFromDB(CommonConfig.AdsType.TYPE_BANNER)
            TaskDispatcher.postMain(Runnable {
                mBanner.setDatas(articles as MutableList<CGDArticle>?)
            })
        })
    }

    // 先显示本地缓存，再从服务器刷新
    private fun initArticle() {
        // Cached articles show at once, before the network request.
        getArticleFromDB()
        TaskDispatcher.exec(Runnable {
            NativeService.getArticleFromServer(object : NativeCallBack<Any>() {
                override fun onCallSuccess(content: String) {
                    // A successful fetch is followed by a fresh database read, which puts the
                    // server data on screen.
                    getArticleFromDB()
                }

                // On failure the cached list stays on screen.
                override fun onCallFailed(code: Int, errStr: String) {
                }
            })
        })
    }

    fun getArticleFromDB() {
        TaskDispatcher.exec(Runnable {
            val articles = NativeService.getArticleFromDB()
            TaskDispatcher.postMain(Runnable {
                // Each read hands the adapter the full list from the database, so the read after a
                // refresh brings in the new articles.
                adapter.replaceList(articles as MutableList<CGDArticle>?)
            })
        })
    }
}
