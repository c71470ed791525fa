/*
 * Drives the home tab of MainActivity against the local stub server. It waits for the banner and
 * articles to arrive, then checks their texts and that their images load. It then follows each
 * link: an article row and the current banner page both start ArticleDetailActivity carrying the
 * article's URL, and the search bar starts SearchActivity. The detail intent is finally replayed
 * to check that the page's web view loads that URL.
 */
package com.dalvivo.gmsdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvivo.gmsdict.webview.BaseX5WebView;
import com.dalvivo.service.bean.CGDArticle;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void bannerAndArticlesFromServerOpenTheirPages() {
        // Started before MainActivity so the home fragment's first fetch has a server to reach.
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_home);
        Banner<?, ?> banner = main.findViewById(R.id.banner_view);
        // the banner header above the two articles of stubs/server/articles.json, two ads of ads1.json
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3 && banner.getRealCount() == 2);
        // Run once the three rows are present so the children read below are laid out.
        TestSupport.shown(list);
        // the banner with its indicator draws
        banner.draw(new Canvas(Bitmap.createBitmap(1080, 480, Bitmap.Config.ARGB_8888)));
        // Each article gives two texts, a title and a summary, in server order.
        assertEquals("[每日一句：问候, 阿拉伯语里最常用的问候语, 阿拉伯语字母入门, 二十八个字母的写法与读音]",
                TestSupport.texts(list).toString());
        // Child 0 is the banner header, so child 1 is the first article.
        ImageView image = list.getChildAt(1).findViewById(R.id.image_info);
        // The image arrives asynchronously, and the test waits until it is a decoded bitmap.
        TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        // Checked after an image has loaded, once the app has written to its cache folder.
        assertTrue(new File(main.getCacheDir(), "GMSDict").isDirectory());

        // Child 2 is the second article, whose URL ends in 2.html.
        list.getChildAt(2).performClick();
        assertArticle(main, "http://c.dictservice.example/articles/2.html");

        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the current
        // page's view is found through that list.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        // The intent is kept so the detail screen can be built from it after the search check.
        Intent detail = assertArticle(main, "http://c.dictservice.example/articles/1.html");

        main.findViewById(R.id.ll_search_container).performClick();
        TestSupport.next(main, SearchActivity.class);

        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup().get();
        BaseX5WebView web = page.findViewById(R.id.webview);
        // Under the test runtime, the X5 wrapper's view is a plain android WebView, whose shadow
        // records the last URL loaded.
        assertEquals("http://c.dictservice.example/articles/1.html",
                shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    /**
     * Asserts that the next started screen is ArticleDetailActivity and that the CGDArticle it
     * carries has the given URL, then returns the intent so a caller can launch that screen.
     */
    private static Intent assertArticle(MainActivity main, String url) {
        Intent next = TestSupport.next(main, ArticleDetailActivity.class);
        assertEquals(url, ((CGDArticle) next.getSerializableExtra(ArticleDetailActivity.Companion.getARTICLE())).getUrl());
        return next;
    }
}
