/*
 * Lets the user pick one video and optionally one cover image, uploads each to Qiniu storage as
 * soon as it is picked, and then posts a description with the resulting addresses. Tapping the
 * video or cover area sets type and opens the picker. onActivityResult reads that type to choose
 * which preview and address to reset, then getToken fetches an upload token and uploads the file,
 * storing url plus the returned key in videoUrl or imgUrl. The publish tap needs a non-empty title
 * and videoUrl, falls back to a first-frame cover when none was uploaded, and calls publishVideo,
 * which closes the screen on success.
 */
package com.free.readbook.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.utils.ErrorUtils;
import com.free.readbook.widget.MyRCImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.QiNiuTokenBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.StringUtils;
import com.evretec.common.view.dialog.DialogUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Publish screen whose two upload slots are filled independently; only a successful upload writes
 * a slot's address, and publishing reads both addresses.
 */
public class PublishVideoActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_title)
    EditText etTitle;//视频描述
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;//视频
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;//封面
    @BindView(R.id.iv_video)
    MyRCImageView ivVideo;//添加视频
    @BindView(R.id.iv_img)
    MyRCImageView ivImg;//添加封面
    /**
     * Written by each picker button just before the picker opens and read when the result arrives,
     * so it decides which slot the picked file fills.
     */
    private int type = 0;//0是视频，1是封面
    /**
     * Stays empty until a video upload succeeds (and again from a new pick until its upload
     * succeeds); the publish tap refuses to continue while it is empty.
     */
    private String videoUrl = "";//七牛返回视频地址
    /**
     * Empty means no cover upload has succeeded; the publish tap then puts a frame address derived
     * from videoUrl here.
     */
    private String imgUrl = "";//七牛返回封面地址
    /**
     * Prefix joined to each upload key to form a stored address; it comes from the cdn.url system
     * property, with a fixed fallback when that property is unset.
     */
    private String url = System.getProperty("cdn.url", "http://cdn.example/");//七牛返回的基础地址

    @Override
    protected int getContentLayout() {
        return R.layout.activity_publish;
    }

    @Override
    protected void init() {
        rlBack.setOnClickListener(view -> finish());
        rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                // Single-item video picker that also allows the camera, with clips capped at 5 *
                // 60 = 300 seconds; the pick comes back to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(PublishVideoActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .enablePreviewAudio(true) // 是否可播放音频
                        .previewVideo(true) // 是否可预览视频
                        .isCamera(true)
                        .videoMaxSecond(5 * 60)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        rlCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                // Same single-item picker for images, with compression turned off so the picked
                // file is uploaded as it is.
                PictureSelector.create(PublishVideoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .enablePreviewAudio(true) // 是否可播放音频
                        .previewVideo(true) // 是否可预览视频
                        .isCamera(true)
                        .compress(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so a title made only of spaces counts as empty and stops the publish.
                String title = etTitle.getText().toString().trim();
                if (StringUtils.isEmpty(title)) {
                    ToastUtils.show("请输入视频描述");
                    return;
                }
                // A pick whose upload is still running or has failed leaves videoUrl empty, so
                // publishing is refused until an upload succeeds.
                if (StringUtils.isEmpty(videoUrl)) {
                    ToastUtils.show("请上传视频");
                    return;
                }else {

                    if (StringUtils.isEmpty(imgUrl)){
                        // Asks storage for a PNG frame at offset 0 of the video; for example, url
                        // + "clip.mp4" becomes url + "clip.mp4?vframe/png/offset/0".
                        imgUrl = videoUrl+"?vframe/png/offset/0";
                    }
                    publishVideo(title,imgUrl,videoUrl);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, leaves the previews and addresses untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
                    // The picker allows only one item, so the first entry is the whole selection.
                    LocalMedia localMedia = select.get(0);
                    // A new pick drops the last upload's address; it is set again only once the new
                    // file's upload succeeds.
                    if (type ==0){
                        ivVideo.setUrl(localMedia.getPath());
                        videoUrl = "";
                        //上传到服务器
                        getToken(new File(localMedia.getPath()),type);
                    }else{
                        ivImg.setUrl(localMedia.getPath());
                        imgUrl = "";
                        //调用七牛，传送url到服务器
                        getToken(new File(localMedia.getPath()),type);
                    }

                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Shows a modal loading dialog, fetches an upload token, then uploads the file. The dialog is
     * closed on token failure and on either upload outcome. uploadType is passed in instead of reading
     * the field, so the callback keeps the kind chosen when the upload started.
     */
    public void  getToken(File file,int uploadType){
        Dialog dialog = DialogUtil.makeLoadingDialog(this, "上传中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        DsServiceApi.getInstance().getQiNiuToken()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<QiNiuTokenBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(QiNiuTokenBean bean) {
                        // The content type sent with the upload depends on uploadType: 0 for the
                        // video, any other value for the cover.
                        UploadOptions opt = null;
                        if (uploadType == 0){
                            opt = new UploadOptions(null, "audio/mpeg", false, null, null);
                        }else {
                            opt = new UploadOptions(null, "image/jpeg", false, null, null);
                        }
                        //创建七牛Configuration
                        Configuration configuration = new Configuration.Builder()
                                .connectTimeout(10)           // 链接超时
                                .useHttps(true)               // 是否使用https上传域名
                                .responseTimeout(60)          // 服务器响应超时
                                .build();
                        //创建上传对象
                        UploadManager uploadManager = new UploadManager(configuration,4);//参数4连续上传时网络不稳定导致上传失败时，最大的重传次数
                        // The file name is sent as the storage key; the key handed back to
                        // complete is what gets joined to url.
                        uploadManager.put(file, file.getName(),bean.getToken(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置
                                if(info.isOK()) {
                                  Log.i("tyy", key+"   七牛返回的");
                                    Log.i("qiniu", "Upload Success");
                                    if (uploadType == 0){
                                        // For example, a returned key of "clip.mp4" stores url +
                                        // "clip.mp4".
                                        videoUrl = url+key;
                                        Log.i("tyy", videoUrl);
                                    }else{
                                        imgUrl = url+key;
                                        Log.i("tyy", imgUrl);
                                    }
                                    dialog.dismiss();
                                } else {
                                    // On failure the slot's address stays empty, so the user has
                                    // to pick the file again to retry.
                                    Log.i("qiniu", "Upload Fail");
                                    dialog.dismiss();
                                    ToastUtils.show("上传失败,请重试");
                                }
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            }
                        } ,opt);

                    }
                });
    }

    //    把描述、封面地址和视频地址传给服务器
    public void publishVideo(String title, String img, String video) {
        // Success shows a review notice and closes the screen; on error the fields and addresses
        // stay, so the user can tap publish again.
        DsServiceApi.getInstance().publishVideo(title,img,video)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("上传失败,请重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show("上传成功,请耐心等待审核");
                        finish();
                    }
                });
    }
}
