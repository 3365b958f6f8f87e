package com.jalvino.biyun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's WebView, with JavaScript on (the pages' scripts and the injected ones need it).
 */
public class X5WebView extends WebView {
    private SwipeRefreshLayout refreshLayout;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * The refresh layout takes a pull only while the page is scrolled to its top.
     */
    public void setScrollControl(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setEnabled(getScrollY() == 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (refreshLayout != null) {
            refreshLayout.setEnabled(t == 0);
        }
    }
}
