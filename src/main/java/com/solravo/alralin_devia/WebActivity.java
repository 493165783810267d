/*
 * Screen that loads the injected url in an AgentWeb view filling container, with titleStr shown in
 * the title bar. initData builds the web view and starts the load, then adjusts its WebSettings.
 * loadHtml can instead render an HTML fragment inside a fixed page wrapper.
 */
package com.solravo.alralin_devia;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

@Route(path = "/app/Web")
public class WebActivity extends BaseActivity {

    @Autowired(name = "url")
    public String url;
    @Autowired(name = "titleStr")
    public String titleStr;


    public AgentWeb mAgentWeb;


    @BindView(R.id.title)
    public TitleBarView title;

    @BindView(R.id.container)
    public LinearLayout container;


    /**
     * 初始化 WebSettings
     */
    private void initWebSettings() {

        // Reads mAgentWeb, so this must run only after initData has assigned it.
        WebSettings ws = mAgentWeb.getWebCreator().getWebView().getSettings();
        // A wide viewport combined with overview mode scales pages to fit the screen width.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        ws.setAppCacheEnabled(false);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The title is set here even when titleStr is null. initView only sets it when the text is
        // non-empty.
        title.setCenterText(titleStr);
        // -1 is MATCH_PARENT for both width and height, so the web view fills container.
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(container,
                new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格校验
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//关闭其他页面的打开方式
                .createAgentWeb()
                .ready()
                .go(url);


        // The settings are applied after go(url) has been called, so they are changed once the
        // first load has begun.
        initWebSettings();

    }


    @Override
    public void initView() {
        // An empty or null title is skipped, leaving whatever text the title bar already shows.
        if (!TextUtils.isEmpty(titleStr)) {
            title.setCenterText(titleStr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 加载html内容
     */
    private void loadHtml(String html) {
        // The fragment is inserted between the tags as given, without escaping. The viewport meta
        // and the img rule keep images within the screen width.
        String data = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>" +
                "html{padding:0px;} img{max-width:100%;height:auto;}" +
                "</style></head><body>" + html + "</body></html>";

        // A null base URL means relative links in the fragment have nothing to resolve against.
        mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
