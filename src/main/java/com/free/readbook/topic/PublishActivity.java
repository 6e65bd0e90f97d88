/*
 * Screen for posting a new topic. Publish trims the input, rejects empty text with a toast, sends
 * it through publishTopic, and closes the screen once onNext reports success. A text watcher keeps
 * the counter label in step with the trimmed length, shown against 2000.
 */
package com.free.readbook.topic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.free.readbook.R;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.StringUtils;

import rx.Subscriber;

public class PublishActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_topic)
    EditText etTopic;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_topic_publish;
    }

    @Override
    protected void init() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of whitespace counts as empty and is never sent.
                String content = etTopic.getText().toString().trim();
                if (StringUtils.isEmpty(content)){
                    ToastUtils.show("请输入问答内容");
                    return;
                }
                DsServiceApi.getInstance().publishTopic(content).compose(RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            // onNext is the only path that closes the screen; the toast is shown
                            // first, then finish.
                            @Override
                            public void onNext(Object o) {
                                ToastUtils.show("发布成功");
                                finish();
                            }
                        });
            }
        });

        etTopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses trimmed text, so surrounding spaces are not counted: "  abc "
                // shows 3/2000.
                String content = s.toString().trim();
                if (StringUtils.isEmpty(content)){
                    tvCount.setText("0/2000");
                }else {
                    tvCount.setText(content.length()+"/2000");
                }
            }
        });
    }
}
