/*
 * A coach qualification application form. On lazy init it loads any earlier application, which
 * sets the status line, the prefilled requirement text and the submit mode in type. It then wires
 * a three-column grid of proof images and an agreement toggle stored under "coachaccept" that
 * enables or disables the submit button. A picked image goes through onActivityResult, Luban
 * compression and upload. The server path is then stored in pictureBeanList, either replacing the
 * tapped item or appended, depending on myChioseImgPosition. Submitting joins the adapter's
 * uploaded paths with commas and sends them with role "2", the text and type. On success the host
 * activity closes.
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
import com.free.readbook.me.adapter.CoachApplicationAdapter;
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

public
class CoachApplicationFragment extends BaseLazyFragment {
    /**
     * Tag for the compression and upload log lines.
     */
    private static final String TAG = CoachApplicationFragment.class.getName();
    @BindView(R.id.fragment_consultationqualificationapplication_img_recyc)
    RecyclerView fragmentConsultationqualificationapplicationImgRecyc;
    @BindView(R.id.fragment_consultationqualificationapplication_edi)
    EditText fragmentConsultationqualificationapplicationEdi;
    @BindView(R.id.fragment_consultationqualificationapplication_commit)
    TextView fragmentConsultationqualificationapplicationCommit;
    Unbinder unbinder;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.consultTxt)
    TextView consultTxt;
    /**
     * The list handed to the adapter in initImgUpLoad. The upload callback edits it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<PictureBean> pictureBeanList;
    private CoachApplicationAdapter adapter;//咨询资质适配
    /**
     * Local path of the most recently picked image. It is read again when that image's upload
     * returns, to store next to the server path.
     */
    private String imgPath;//咨询资质图片
    /**
     * -1 means the next uploaded image is appended. Any other value is the index of the tapped
     * picture whose paths get replaced. It is set when the picker opens and read when the upload
     * returns.
     */
    private int myChioseImgPosition = -1;
    private String apiRole = "2";// 1--咨询师，2--教练
    private String reason;//咨询资质原因
    private int requestCode = 202;
    /**
     * 1 means a submit needs at least one image (nothing submitted yet, or rejected). 2 means text
     * alone may be sent (under review or approved). It is also passed to the server as-is.
     */
    private int type = 1; // 上次是否已经填写过

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initData();
        initEdi();
        initImgUpLoad();
        consultTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the agreement text full-width with 0.3 dim. Its commit button only closes
                // the popup.
                PopUpManager.showPopByMatchParent(getContext(), R.layout.pop_consult_agreement, 0.3f, getActivity(),
                        new PopUpManager.onGetViewListener() {
                            @Override
                            public void getChildView(View view, int layoutResId) {
                                TextView bt_commit = view.findViewById(R.id.bt_commit);
                                bt_commit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PopUpManager.dismiss();
                                    }
                                });

                            }
                        });

            }
        });
        ImageView lvImg = view.findViewById(R.id.lv_img);
        lvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the stored flag, not the icon. "1" switches to not accepted:
                // grey button, disabled, flag "0". An absent, empty or other value switches to
                // accepted: white text, enabled, flag "1".
                String coachAccept = SPUtils.getInstance().getString("coachaccept");
                if (!TextUtils.isEmpty(coachAccept) && coachAccept.equals("1")) {
                    lvImg.setImageResource(R.drawable.not_choosed);
                    fragmentConsultationqualificationapplicationCommit.setBackgroundResource(R.drawable.commit_not_accept);
                    fragmentConsultationqualificationapplicationCommit.setTextColor(getContext().getResources().getColor(R.color.tv_gray));
                    fragmentConsultationqualificationapplicationCommit.setEnabled(false);
                    SPUtils.getInstance().put("coachaccept", "0");
                } else {
                    lvImg.setImageResource(R.drawable.has_choosed);
                    fragmentConsultationqualificationapplicationCommit.setBackgroundResource(R.drawable.commit_accept);
                    fragmentConsultationqualificationapplicationCommit.setTextColor(getContext().getResources().getColor(R.color.white));
                    fragmentConsultationqualificationapplicationCommit.setEnabled(true);
                    SPUtils.getInstance().put("coachaccept", "1");
                }
            }
        });
    }

    private void initData() {
        // Asks for this role's existing application. The status in the result decides the labels
        // and the submit mode.
        DsServiceApi.getInstance().getApplyInfo(apiRole)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<ApplyInfoBean>() {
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
                        // Status 1 hides the status line and allows a first submit. Statuses 2 and
                        // 4 switch to supplementary upload (type 2). Status 3 shows the rejection
                        // reason and requires images again. An unknown status changes nothing, so
                        // type stays 1.
                        switch (applyInfoBean.getStatus()) {
                            case 1:
                                tvState.setVisibility(View.GONE);
                                fragmentConsultationqualificationapplicationCommit.setText("提交");
                                type = 1;
                                break;
                            case 2: // 审核中
                                tvState.setText("审核中");
                                tvState.setVisibility(View.VISIBLE);
                                if (!StringUtils.isEmpty(applyInfoBean.getRequement())) {
                                    fragmentConsultationqualificationapplicationEdi.setText(applyInfoBean.getRequement());
                                    // Moves the cursor to the end of the prefilled requirement
                                    // text.
                                    fragmentConsultationqualificationapplicationEdi.setSelection(applyInfoBean.getRequement().length());
                                }
                                fragmentConsultationqualificationapplicationCommit.setText("补充上传资料");
                                type = 2;
                                break;
                            case 3: // 未通过审核
                                tvState.setText("未通过审核,原因:" + applyInfoBean.getReason());
                                tvState.setVisibility(View.VISIBLE);
                                if (!StringUtils.isEmpty(applyInfoBean.getRequement())) {
                                    fragmentConsultationqualificationapplicationEdi.setText(applyInfoBean.getRequement());
                                    fragmentConsultationqualificationapplicationEdi.setSelection(applyInfoBean.getRequement().length());
                                }
                                fragmentConsultationqualificationapplicationCommit.setText("重新提交");
                                type = 1;
                                break;
                            case 4: // 审核通过
                                tvState.setText("已通过审核");
                                tvState.setVisibility(View.VISIBLE);
                                // Unlike statuses 2 and 3, the text is set without an emptiness
                                // check.
                                fragmentConsultationqualificationapplicationEdi.setText(applyInfoBean.getRequement());
                                fragmentConsultationqualificationapplicationCommit.setText("补充上传资料");
                                type = 2;
                                break;

                        }
                    }
                });

    }

    /**
     * Both grid callbacks open the same single-image picker with a 1:1 crop ratio and camera
     * allowed. They differ only in the position recorded for the result.
     */
    private void initImgUpLoad() {
        pictureBeanList = new ArrayList<>();
        adapter = new CoachApplicationAdapter(getContext(), pictureBeanList);
        adapter.setOnItemClickLitener(new ConsultationQualificationApplicationAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Remembers the tapped picture, so the upload result replaces it instead of adding
                // a new one.
                myChioseImgPosition = position;
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .enablePreviewAudio(true)
                        .previewVideo(true)
                        .isCamera(true)
                        .withAspectRatio(1, 1)
                        .compress(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onItemAddClick() {
                // -1 tells the upload callback to append a new picture.
                myChioseImgPosition = -1;
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .enablePreviewAudio(true)
                        .previewVideo(true)
                        .isCamera(true)
                        .withAspectRatio(1, 1)
                        .compress(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        fragmentConsultationqualificationapplicationImgRecyc.setLayoutManager(new GridLayoutManager(getContext(), 3));
        fragmentConsultationqualificationapplicationImgRecyc.setAdapter(adapter);
    }

    private void initEdi() {
        // Reads the field once at init, before initData can prefill it. initCommit reads the field
        // again itself.
        reason = fragmentConsultationqualificationapplicationEdi.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultationqualificationapplication;
    }

    @OnClick(R.id.fragment_consultationqualificationapplication_commit)
    public void onViewClicked() {
        initCommit();
    }

    /**
     * Builds the image string, checks the type-1 rule, then posts the application. The text is
     * sent untrimmed.
     */
    private void initCommit() {
        String jointImgState = commitImg();
        String reason = fragmentConsultationqualificationapplicationEdi.getText().toString();
        // Only type 1 demands images. In type 2 an empty image string is sent with the text.
        if (type == 1 && TextUtils.isEmpty(jointImgState)) {
            ToastUtils.show("审核图片不能为空！");
            return;
        }
        DsServiceApi.getInstance().applicationForQualification(
                jointImgState, apiRole, reason, type
        ).compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        CustomDialogManager.dissmiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean bool) {
                        if (bool) {
                            ToastUtils.show("提交成功!");
                            // A true result closes the host activity. False only shows a failure
                            // toast and keeps the form.
                            getActivity().finish();
                        } else {
                            ToastUtils.show("提交失败!");
                        }

                    }
                });

    }


    /**
     * Joins the adapter's uploaded paths with commas and drops the trailing comma, so ["a","b"]
     * becomes "a,b," and then "a,b". A null or empty list gives "", which initCommit treats as no
     * images.
     */
    private String commitImg() {
        String jointImgState = "";
        List<String> filesList = adapter.getAllPhotoAliPaths();
        if (filesList == null || filesList.size() == 0) {
            return jointImgState;
        }
        for (String path : filesList) {
            jointImgState += path + ",";
        }
        return jointImgState.substring(0, jointImgState.length() - 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as when the picker is closed without a choice, is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selList = PictureSelector.obtainMultipleResult(data);
            // Only the first result is used, since the picker allows one image.
            imgPath = selList.get(0).getPath();
            // ignoreBy(100) leaves files under 100 KB uncompressed. Each compressed result goes on
            // to upload.
            Luban.with(getContext())
                    .load(imgPath)
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Returning false tells Luban not to compress GIFs or empty paths.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            Log.d(TAG, "Luban-onStart");
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.d(TAG, "Luban-onSuccess");
                            initImgUpLoadApi(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error is only logged. Nothing is uploaded and the grid
                            // stays as it was.
                            Log.d(TAG, "Luban-Throwable" + e.getMessage());

                        }
                    }).launch();

        }
    }

    /**
     * Uploads one compressed image and records the returned server path against imgPath. Where it
     * goes depends on myChioseImgPosition.
     */
    private void initImgUpLoadApi(File file) {
        DsServiceApi.getInstance().upLoadFile(file)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<String>() {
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
                    public void onNext(String netPath) {
                        CustomDialogManager.dissmiss();
                        // The regex removes every backslash, so an escaped "a\/b.jpg" becomes
                        // "a/b.jpg".
                        netPath = netPath.replaceAll("\\\\", "");
                        // Replacing keeps the tapped slot's place in the list. The size check
                        // guards only against an empty list, not against an index past its end.
                        if (myChioseImgPosition != -1) {
                            if (pictureBeanList != null && pictureBeanList.size() != 0) {
                                PictureBean pictureBean = pictureBeanList.get(myChioseImgPosition);
                                pictureBean.setPicNetPath(netPath);
                                pictureBean.setPicPath(imgPath);
                            }
                        } else {
                            // A null list is recreated so the append below has a target.
                            if (pictureBeanList == null) {
                                pictureBeanList = new ArrayList<>();
                            }
                            PictureBean pictureBean = new PictureBean();
                            pictureBean.setPicNetPath(netPath);
                            pictureBean.setPicPath(imgPath);
                            pictureBeanList.add(pictureBean);
                        }

                        if (adapter == null) {
                            adapter = new CoachApplicationAdapter(getContext(), pictureBeanList);
                        }
                        // Redraws the grid so the new or replaced image appears.
                        adapter.notifyDataSetChanged();

                    }
                });
    }
}
