/*
 * Screen for applying for a consulting qualification: it loads the user's current application
 * status from the server, lets the user pick and upload proof images, and submits the images with
 * a text note. lazyInit wires the views. initData's response then sets the type field, which
 * initCommit sends and uses to decide whether images are required. Each picked image passes from
 * the picture selector through onActivityResult, Luban compression and upload, and the returned
 * address lands in pictureBeanList, which the grid adapter shares. An agreement checkbox stored in
 * SPUtils under "consultaccept" enables or disables the commit button.
 */
package com.free.readbook.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.R;
import com.free.readbook.me.adapter.ConsultationQualificationApplicationAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.ApplyInfoBean;
import com.evretec.common.bean.PictureBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.manager.PopUpManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ConsultationQualificationApplicationFragment extends BaseLazyFragment {

    private static final String TAG = ConsultationQualificationApplicationFragment.class.getName();
    @BindView(R.id.fragment_consultationqualificationapplication_edi)
    EditText fragmentConsultationqualificationapplicationEdi;
    @BindView(R.id.fragment_consultationqualificationapplication_img_recyc)
    RecyclerView fragmentConsultationqualificationapplicationImgRecyc;
    @BindView(R.id.fragment_consultationqualificationapplication_commit)
    TextView fragmentConsultationqualificationapplicationCommit;

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.consultTxt)
    TextView consultTxt;
    /**
     * Backing list handed to the adapter in initImgUpLoad; the upload callback changes it in place
     * and then notifies the adapter, so both must keep pointing at the same list.
     */
    private ArrayList<PictureBean> pictureBeanList;
    private ConsultationQualificationApplicationAdapter adapter;
    /**
     * Index of the grid cell being replaced, or -1 when the user tapped the add cell; set before
     * the selector opens and read when the upload returns.
     */
    private int myChioseImgPosition = -1;
    /**
     * Role code sent to both getApplyInfo and applicationForQualification.
     */
    private String apiRole = "1";
    private int requestCode = 200 + 1;

    Unbinder unbinder;
    /**
     * Submission kind sent with the application: 1 until the status response arrives, then 1 for
     * status 1 and 3 and 2 for status 2 and 4. Only type 1 refuses to submit without images.
     */
    private int type = 1;
    private String reason; //申请理由
    /**
     * Local path of the last picked image, kept so the upload callback can store it beside the
     * uploaded address.
     */
    private String imgPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultationqualificationapplication;
    }


    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // initData returns at once and fills state later; until its response arrives type stays 1,
        // so an early commit counts as a first submission and needs images.
        initEdi();
        initData();
        initImgUpLoad();
        consultTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the agreement popup; its button only dismisses it and records nothing.
                PopUpManager.showPopByMatchParent(getContext(), R.layout.pop_consult_agreement, 0.3f, getActivity(), new PopUpManager.onGetViewListener() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        final TextView bt_commit = view.findViewById(R.id.bt_commit);

                        bt_commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                PopUpManager.dismiss();

                            }
                        });
                    }
                });
            }
        });
        ImageView lv_img = view.findViewById(R.id.lv_img);
        lv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives in SPUtils and persists beyond this view, so the toggle follows
                // the last stored value rather than the image currently shown.
                String consultaccept = SPUtils.getInstance()
                        .getString("consultaccept");

                // Toggle: a stored "1" turns acceptance off (unchecked image, grey disabled
                // button, store "0"); any other value, including a missing one, turns it on and
                // stores "1".
                if (!TextUtils.isEmpty(consultaccept) && consultaccept.equals("1")) {
                    lv_img.setImageResource(R.drawable.not_choosed);
                    fragmentConsultationqualificationapplicationCommit.setBackgroundResource(R.drawable.commit_not_accept);
                    fragmentConsultationqualificationapplicationCommit.setTextColor(getContext().
                            getResources().getColor(R.color.tv_gray));
                    fragmentConsultationqualificationapplicationCommit.setEnabled(false);
                    SPUtils.getInstance().put("consultaccept", "0");
                } else {
                    lv_img.setImageResource(R.drawable.has_choosed);
                    fragmentConsultationqualificationapplicationCommit.setBackgroundResource(R.drawable.commit_accept);
                    fragmentConsultationqualificationapplicationCommit.setTextColor(getContext().
                            getResources().getColor(R.color.white));
                    fragmentConsultationqualificationapplicationCommit.setEnabled(true);
                    SPUtils.getInstance().put("consultaccept", "1");
                }
            }
        });
    }

    private void initData() {

        DsServiceApi.getInstance().getApplyInfo(apiRole).compose(RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper()).subscribe(new Subscriber<ApplyInfoBean>() {
            @Override
            public void onCompleted() {
                CustomDialogManager.dissmiss();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(ApplyInfoBean applyInfoBean) {

                // Status values other than 1 to 4 match no case and change nothing, leaving type
                // and the button as they were.
                switch (applyInfoBean.getStatus()) {
                    case 1:
                        tvState.setVisibility(View.GONE);
                        fragmentConsultationqualificationapplicationCommit.setText("提交");
                        type = 1;
                        break;
                    case 2:
                        tvState.setText("审核中");
                        tvState.setVisibility(View.VISIBLE);
                        // Status 2 and 4 prefill the note with the requirement text and move the
                        // cursor to its end.
                        if (!StringUtils.isEmpty(applyInfoBean.getRequement())) {
                            fragmentConsultationqualificationapplicationEdi.setText(applyInfoBean.getRequement());
                            fragmentConsultationqualificationapplicationEdi.setSelection(applyInfoBean.getRequement().length());
                        }
                        fragmentConsultationqualificationapplicationCommit.setText("补充上传资料");
                        type = 2;
                        break;
                    case 3:
                        // Shows the rejection reason from the response; type returns to 1, so
                        // images are required again.
                        tvState.setText("未通过审核," + "原因:" + applyInfoBean.getReason());
                        tvState.setVisibility(View.VISIBLE);
                        fragmentConsultationqualificationapplicationCommit.setText("重新提交");
                        type = 1;
                        break;
                    case 4:


                        tvState.setText("已通过审核" + applyInfoBean.getReason());
                        tvState.setVisibility(View.VISIBLE);

                        if (!StringUtils.isEmpty(applyInfoBean.getRequement())) {
                            fragmentConsultationqualificationapplicationEdi.setText(applyInfoBean.getRequement());
                            fragmentConsultationqualificationapplicationEdi.setSelection(applyInfoBean.getRequement().length());
                        }

                        fragmentConsultationqualificationapplicationCommit.setText("补充上传资料");
                        type = 2;
                        break;

                }


            }
        });
    }

    private void initImgUpLoad() {
        pictureBeanList = new ArrayList<PictureBean>();
        adapter = new ConsultationQualificationApplicationAdapter(getContext(), pictureBeanList);
        adapter.setOnItemClickLitener(new ConsultationQualificationApplicationAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // Remember which cell to replace; the upload callback overwrites that entry
                // instead of appending.
                myChioseImgPosition = position;
                // Opens the gallery limited to one image, with camera and a 1:1 ratio; the result
                // is handled under PictureConfig.CHOOSE_REQUEST in onActivityResult.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .enablePreviewAudio(true) // 是否可播放音频
                        .previewVideo(true)// 是否可预览视频
                        .isCamera(true)
                        .withAspectRatio(1, 1)//裁减比例

                        .compress(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onItemAddClick() {
                // -1 marks an append, so the uploaded image becomes a new list entry.
                myChioseImgPosition = -1;
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .enablePreviewAudio(true) // 是否可播放音频
                        .previewVideo(true)// 是否可预览视频
                        .isCamera(true)
                        .withAspectRatio(1, 1)//裁减比例
                        .compress(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

        });
        // Three-column grid of the picked images.
        fragmentConsultationqualificationapplicationImgRecyc.setLayoutManager(new GridLayoutManager(getContext(), 3));
        fragmentConsultationqualificationapplicationImgRecyc.setAdapter(adapter);
    }

    private void initEdi() {
        // Reads the note once at setup, before initData can fill it; initCommit reads the edit
        // text again at submit time.
        reason = fragmentConsultationqualificationapplicationEdi.getText().toString().trim();
    }


    @OnClick({R.id.fragment_consultationqualificationapplication_commit})
    public void onViewClicked() {
        initCommit();
    }

    private void initCommit() {


        // Images are joined before the check, so an empty list yields "" and blocks a type 1
        // submission; type 2 may submit text only.
        String imgs = commitImg();
        String content = fragmentConsultationqualificationapplicationEdi.getText().toString();

        if (type == 1 && TextUtils.isEmpty(imgs)) {
            ToastUtils.show("审核图片不能为空！");
            return;
        }
        // Sends images, role, note and type; a true result closes the host activity, while false
        // keeps the screen open for another try.
        DsServiceApi.getInstance().applicationForQualification(imgs, apiRole, content, type).compose(RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper()).subscribe(new Subscriber<Boolean>() {

            @Override
            public void onCompleted() {
                CustomDialogManager.dissmiss();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError" + e.getMessage());
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.show("提交成功!");
                    getActivity().finish();
                } else {
                    ToastUtils.show("提交失败!");
                }

            }
        });
    }

    private String commitImg() {

        // Joins the adapter's paths with commas, e.g. ["a","b"] builds "a,b," and the final
        // substring drops the trailing comma to give "a,b". A null or empty list returns "" before
        // substring could run on an empty string.
        List<String> list = adapter.getAllPhotoAliPaths();
        if (null == list || list.size() == 0) {
            return "";
        }
        String joined = "";

        for (String path : list) {
            joined += path + ",";
        }
        return joined.substring(0, joined.length() - 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker delivers null data, so nothing is compressed or uploaded.
        if (data == null) return;
        // 获取选择器返回的数据
        List<LocalMedia> selectList;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selection is used, matching maxSelectNum(1) in the picker.
                imgPath = selectList.get(0).getPath();
                // Compression runs asynchronously with a threshold of 100, which Luban counts in
                // kilobytes; smaller files pass through as they are. Only onSuccess goes on to
                // upload, and a compression error is logged with no message to the user.
                Luban.with(getContext())
                        .load(imgPath)
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Empty paths and GIFs are excluded from compression, so GIFs are
                                // not re-encoded.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })

                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.d(TAG, "onStart");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.d(TAG, "onSuccess");
                                initImgUpLoadApi(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d(TAG, "onError" + e.getMessage());
                            }
                        }).launch();
                break;
        }
    }

    private void initImgUpLoadApi(File file) {


        DsServiceApi.getInstance().upLoadFile(file).compose(RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                CustomDialogManager.dissmiss();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError" + e.getMessage());
                ToastUtils.show(e.getMessage());
                CustomDialogManager.dissmiss();
            }

            @Override
            public void onNext(String uploadedPath) {
                CustomDialogManager.dissmiss();
                String netPath = uploadedPath.replaceAll("\\\\", "");
                // A set position updates that entry's addresses in place; if the list is empty,
                // the result is dropped.
                if (myChioseImgPosition != -1) {
                    if (null == pictureBeanList || pictureBeanList.size() == 0) {
                    } else {
                        PictureBean pictureBean = pictureBeanList.get(myChioseImgPosition);
                        if (pictureBean != null) {
                            pictureBean.setPicNetPath(netPath);
                            pictureBean.setPicPath(imgPath);
                        }
                    }
                } else {
                    // Appends a new entry for the add cell.
                    if (pictureBeanList == null) pictureBeanList = new ArrayList<>();
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setPicNetPath(netPath);
                    pictureBean.setPicPath(imgPath);
                    pictureBeanList.add(pictureBean);
                }

                if (adapter == null) {
                    adapter = new ConsultationQualificationApplicationAdapter(getContext(), pictureBeanList);
                }
                // The adapter holds the same list, so a full refresh shows the change.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
