/*
 * Shows one article's web page under a header with a back button that closes the screen.
 * openProtocol stores the article in the launching Intent under ARTICLE, initDataFromFront reads
 * it back into mArticle, and initDataForActivity loads its URL into the web view that onCreateView
 * looked up. bindHtml needs mArticle to be set, so initDataFromFront has to run before
 * initDataForActivity.
 */
package com.dalvivo.gmsdict

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import com.dalvivo.gmsdict.common.base.BaseTitleActivity
import com.dalvivo.gmsdict.common.view.Header
import com.dalvivo.gmsdict.webview.BaseX5WebView
import com.dalvivo.service.bean.CGDArticle

class ArticleDetailActivity : BaseTitleActivity() {
    private var mWebView: BaseX5WebView? = null
    private lateinit var mArticle: CGDArticle

    override fun onCreateHeader(headerContainer: RelativeLayout): Header {
        return Header.Builder(this, headerContainer)
            .setTitle(R.string.tab_dict)
            .setBackIcon(R.drawable.header_back_icon) { finish() }
            .build()
    }

    override fun onCreateView(): View {
        val rootView = View.inflate(this, R.layout.activity_article_detail, null)
        mWebView = rootView.findViewById(R.id.webview)
        return rootView
    }

    override fun initDataFromFront(intent: Intent?) {
        super.initDataFromFront(intent)
        if (null != intent) {
            // This expects the extra that openProtocol writes under the same key; with a null
            // intent mArticle is left unset.
            mArticle = intent.getSerializableExtra(ARTICLE) as CGDArticle
        }
    }

    override fun initDataForActivity() {
        super.initDataForActivity()
        bindHtml()
    }

    private fun bindHtml() {
        // If the layout has no webview id, findViewById gives null and nothing is loaded.
        val webView = mWebView ?: return
        webView.loadUrl(mArticle.getUrl())
    }

    companion object {
        /**
         * This is the extra key that openProtocol writes and initDataFromFront reads.
         */
        val ARTICLE = "article"

        /**
         * 跳转到文章详情界面
         *
         * @param context context
         * @param article 要显示的文章
         */
        @JvmStatic
        fun openProtocol(context: Context, article: CGDArticle) {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra(ARTICLE, article)
            context.startActivity(intent)
        }
    }
}
