// Stand-in for TEChartWebView: a web view that draws an ECharts option with the page's echarts script (assets/echarts.min.js), or shows the chart's title without it.
package com.tikeyc.tandroidechartlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.github.abel533.echarts.json.GsonOption;

public class TEChartWebView extends WebView {
    public TEChartWebView(Context context) {
        this(context, null);
    }

    public TEChartWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public TEChartWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setDataSource(DataSource dataSource) {
        String html = "<html><body style='margin:0'><div id='c' style='width:100%;height:100%'></div>"
                + "<script src='echarts.min.js'></script><script>var o=" + dataSource.markChartOptions().toString()
                + ";var c=document.getElementById('c');if(window.echarts){echarts.init(c).setOption(o);}"
                + "else{c.innerText=(o.title&&o.title.text)||'';}</script></body></html>";
        loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public interface DataSource {
        GsonOption markChartOptions();
    }
}
