/*
 * Wraps the SDK WebView so that pages opened from links stay inside a view, applies a fixed set of
 * browser settings, and can paint a diagnostic text overlay. Only the two-argument constructor,
 * the one used when the view is inflated from layout XML, installs the client and the settings.
 * The other two constructors leave the SDK defaults in place. Once openLog has been called, every
 * drawChild pass paints process, core and device text over the children.
 */
package com.dalvivo.gmsdict.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaseX5WebView extends WebView {

    /**
     * Read on every drawChild call; it stays false until openLog sets it, and nothing in the class
     * clears it again.
     */
    Boolean IS_LOG = false;

    /**
     * Passes straight through to the SDK, so no client, settings or background are applied on this
     * path.
     */
    public BaseX5WebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
    public BaseX5WebView(Context context) {
        super(context);
        this.setBackgroundColor(85621);
    }

    public BaseX5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The client field is already set here, because field initialisers run after super returns
        // and before the rest of the constructor body.
        this.setWebViewClient(client);       //设置 WebViewClient
        this.initWebViewSettings();          //初始化一些基本配置
        // Clickability is set on the inner view returned by getView rather than on this wrapper.
        this.getView().setClickable(true);
    }

    /**
     * Called only from the XML constructor; views built with the other constructors never get
     * these settings.
     */
    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        //-----告诉WebView启用JavaScript执行。默认的是false。
        webSetting.setJavaScriptEnabled(true);
        //-----设置为true时，JS可以打开新的窗口。例如，对于window.open(String,string)这些API，
        // 如果参数为true，以便于在本WebView打开新的页面，但参数为 false的时候，WebView会拒绝打开新页面。
        // 一般情况下，建议将它设置为true。
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //-----是否允许访问文件。默认是true
        webSetting.setAllowFileAccess(true);

        //------设置布局算法
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //-----设置WebView是否支持多窗口。实际上，如果设置为true，
        // 为了要处理响应JS请求，还要实现WebChromeClient接口，
        // 实现回调方法：onCreateWindow(WebView view, boolean isDialog,
        // boolean isUserGesture, Message resultMsg)，
        // 才有效果。否则，不会有效果。 默认是false。
        webSetting.setSupportMultipleWindows(true);
        // 设置WebView是否需要支持缩放，默认为true。
        // 实际上所支持的程度，还取决于webSetting.setBuiltInZoomControls(true)的设置。
        webSetting.setSupportZoom(true);
        // 设置WebView是否使用WebSettings.setDisplayZoomControls(boolean)提到的内置变焦机制。
        // 如果是false, 则不理会WebSettings.setDisplayZoomControls(boolean)属性设置（即内置缩放机制会一直启用），
        // 如果是true，则启用所提到的变焦属性设置，默认为false。
        webSetting.setBuiltInZoomControls(true);
        // 设置是否使用wide viewport模式。
        webSetting.setUseWideViewPort(true);
        // 是否显示缩放按钮。
        webSetting.setDisplayZoomControls(false);
        //-----设置是否以概览模式加载页面，即按宽度缩小内容以适应屏幕。
        webSetting.setLoadWithOverviewMode(true);
        //-----设置是否开启应用缓存功能。
        webSetting.setAppCacheEnabled(true);
        //-----设置是否允许WebView使用DOM存储对象。
        webSetting.setDomStorageEnabled(true);
        //-----设置WebView是否允许地理定位。
        webSetting.setGeolocationEnabled(true);
        //-----设置应用缓存文件的最大尺寸。
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        //-----设置是否启用插件。
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSetting.setCacheMode(2);// 关闭webview中缓存

        // Secure pages load no plain-HTTP scripts or frames.
        webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * Loads the requested URL into the view passed to the callback. Returning true tells the
     * engine not to carry on with the original navigation itself.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String s) {
            //-----使用自己的 WebView 组件来响应 Url 加载事件，而不是使用默认浏览器器加载页面
            webview.loadUrl(s);  //-----在自己的 WebView 加载页面
            return true;         //-----已处理
        }
    };

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Children are drawn first so the overlay lands on top of the page. ret is returned
        // unchanged, so the overlay has no effect on the result.
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (IS_LOG) {
            // save and restore bracket the text drawing so that any canvas state changes stay
            // local to this block.
            canvas.save();
            Paint paint = new Paint();
            // ARGB colour: alpha 0x7f over full red gives a half-transparent red.
            paint.setColor(0x7fff0000);
            paint.setTextSize(24.f);
            paint.setAntiAlias(true);
            // A non-null extension means the X5 core is rendering, so its version is shown;
            // otherwise the second row reads "Sys Core".
            if (getX5WebViewExtension() != null) {
                canvas.drawText(this.getContext().getPackageName() + "-pid:"
                        + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText(
                        "X5  Core:" + QbSdk.getTbsVersion(this.getContext()), 10,
                        100, paint);
            } else {
                canvas.drawText(this.getContext().getPackageName() + "-pid:"
                        + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText("Sys Core", 10, 100, paint);
            }
            // Rows are 50 pixels apart: pid at y=50, core at 100, manufacturer at 150 and model at
            // 200, all at x=10.
            canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
            canvas.drawText(Build.MODEL, 10, 200, paint);
            canvas.restore();
        }
        return ret;
    }

    /**
     * Only sets the flag. The overlay shows on the next redraw, because no invalidate is issued
     * here.
     */
    public void openLog(){
        IS_LOG = true;
    }

}
