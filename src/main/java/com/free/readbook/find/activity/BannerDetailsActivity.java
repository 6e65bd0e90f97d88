/*
 * Shows an HTML string from the launch intent, under a given title, inside an AgentWeb view.
 * goActivity packs the HTML and title as extras. init reads them into fields, then builds the web
 * view, so the text is loaded as page data instead of being fetched from an address. The lifecycle
 * overrides pass pause, resume and destroy on to AgentWeb, so the embedded WebView follows the
 * activity.
 */
package com.free.readbook.find.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.just.agentweb.AgentWeb;
import com.evretec.common.base.BaseActivity;

public class BannerDetailsActivity extends BaseActivity{


    @OnClick(R.id.rl_back)
    public void clickEvent(){
        finish();

    }


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private AgentWeb mAgentWeb;

    /**
     * initUrl must run first, because the web view loads the html field, which stays empty until
     * the extra has been read.
     */
    protected void init() {
        initUrl();
        initAndAddWebView();

    }
    private String content;
    public static void goActivity(Context context, String content,  String title) {
        Intent intent = new Intent(context, BannerDetailsActivity.class);
        // The HTML travels under the discover_id key, the same key the other web detail screen
        // uses for an id.
        intent.putExtra("discover_id", content);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private String html = "";

    private void initUrl() {
        content = getIntent().getStringExtra("discover_id");
        html = content;
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
    }

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private String title;

    private void initAndAddWebView() {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(rlContent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(null);
        // With a null base URL, relative links in the HTML have no page origin to resolve against.
        mAgentWeb.getUrlLoader().loadDataWithBaseURL(null,html,"text/html", "UTF-8",null);

    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }


    @Override
    protected int getContentLayout() {
        return R.layout.acitivty_find_web_details;
    }

}
