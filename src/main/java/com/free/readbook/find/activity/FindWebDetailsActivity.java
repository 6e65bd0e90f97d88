/*
 * Opens a server discovery page by id inside an AgentWeb view, titled from the launch intent.
 * goActivity puts the id and title into extras. init appends the id to the base address as a
 * discover_id query parameter, then loads that address with the stored login token as a request
 * header. Pause, resume and destroy are passed on to AgentWeb.
 */
package com.free.readbook.find.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.R;
import com.free.readbook.constant.SpConstant;
import com.just.agentweb.AgentWeb;
import com.evretec.common.base.BaseActivity;

import java.util.Collections;

public class FindWebDetailsActivity extends BaseActivity{


    @OnClick(R.id.rl_back)
    public void clickEvent(){
        finish();

    }


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private AgentWeb mAgentWeb;

    protected void init() {
        initUrl();
        initAndAddWebView();

    }
    private String discover_id;
    public static void goActivity(Context context, String discove_id,  String title) {
        Intent intent = new Intent(context, FindWebDetailsActivity.class);
        intent.putExtra("discover_id", discove_id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The base address comes from the discover.url system property when it is set, and from the
     * built-in default otherwise.
     */
    private String url = System.getProperty("discover.url", "https://app.server.example/index/index/discover");

    private void initUrl() {
        discover_id = getIntent().getStringExtra("discover_id");
        // For example, id 42 gives base?discover_id=42. A missing extra appends the text null,
        // because string concatenation turns a null into that word.
        url = url +"?discover_id="+discover_id;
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
        // The token goes as the header the API client sends too, not in the address.
        mAgentWeb.getUrlLoader().loadUrl(url, Collections.singletonMap("token", SPUtils.getInstance().getString(SpConstant.TOKEN)));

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
