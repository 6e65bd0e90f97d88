/*
 * Shows and edits the user's profile. init first shows a loading view, then fetches the profile
 * from DsServiceApi, fills every row and copies each value into a field. Clicking a row opens a
 * dialog or picker. Its callback updates the row, passes the old and new values to IsDifference,
 * then overwrites the field. A new avatar goes through the image selector, onActivityResult, Luban
 * compression and an upload that replaces headImgPath. Save sends all fields in one request only
 * when the change flag is set, and otherwise just closes. A bus event can hide the VIP row.
 */
package com.free.readbook.me.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.free.readbook.R;
import com.free.readbook.constant.Sex;
import com.free.readbook.utils.VipPopManager;
import com.free.readbook.view.EdiDiaLog;
import com.free.readbook.view.SexPickerManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.BusInfo;
import com.evretec.common.bean.PersonalInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.AddressPickerManager;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonInfoActivity extends BaseActivity {
    private static final String TAG = PersonInfoActivity.class.getName();
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.activity_person_info_head_img)
    RoundedImageView activityPersonInfoHeadImg;
    @BindView(R.id.activity_person_info_head_layout)
    RelativeLayout activityPersonInfoHeadLayout;
    @BindView(R.id.activity_person_info_user_name)
    TextView activityPersonInfoUserName;
    @BindView(R.id.activity_person_info_user_name_layout)
    RelativeLayout activityPersonInfoUserNameLayout;
    @BindView(R.id.activity_person_info_password_layout)
    RelativeLayout activityPersonInfoPasswordLayout;
    @BindView(R.id.activity_person_info_sex)
    TextView activityPersonInfoSex;
    @BindView(R.id.activity_person_info_sex_layout)
    RelativeLayout activityPersonInfoSexLayout;
    @BindView(R.id.activity_person_info_age)
    TextView activityPersonInfoAge;
    @BindView(R.id.activity_person_info_age_layout)
    RelativeLayout activityPersonInfoAgeLayout;
    @BindView(R.id.activity_person_info_phone)
    TextView activityPersonInfoPhone;
    @BindView(R.id.activity_person_info_phone_layout)
    RelativeLayout activityPersonInfoPhoneLayout;
    @BindView(R.id.activity_person_info_address)
    TextView activityPersonInfoAddress;
    @BindView(R.id.activity_person_info_address_layout)
    RelativeLayout activityPersonInfoAddressLayout;
    @BindView(R.id.activity_person_info_child_sex)
    TextView activityPersonInfoChildSex;
    @BindView(R.id.activity_person_info_child_sex_layout)
    RelativeLayout activityPersonInfoChildSexLayout;
    @BindView(R.id.activity_person_info_child_age)
    TextView activityPersonInfoChildAge;
    @BindView(R.id.activity_person_info_child_age_layout)
    RelativeLayout activityPersonInfoChildAgeLayout;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Holds a server URL, not a local file path. It is set from the profile and later from the
     * upload response, and Save sends it as the avatar.
     */
    private String headImgPath;//头像
    private ArrayList<String> photos; //选择的图片集合
    private File file;
    private String userName;//用户名
    /**
     * Starts empty, so Save sends an empty password unless the password dialog has been used.
     */
    private String passWord="";//密码
    /**
     * Kept as the text form of an integer code, so initData can parse it for Sex.init and the sex
     * picker can rebuild it from Sex.getValue.
     */
    private String gender;//用户性别
    private int age;//年龄
    private String mobile;//手机号
    private String province;//省
    private String city;//市
    /**
     * Stored as an int and turned into text only for comparisons and for the Save request.
     */
    private int bb_gender;//宝宝性别
    private int bb_age;//宝宝年龄

    //    判断各项信息是否有改变
    private boolean IsThereADifference=false;

    /**
     * Hides the content behind the loading view until the profile arrives. initData's onNext is
     * the only place that swaps the two back.
     */
    private void initView() {
        tvTitle.setText("个人信息");
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);

    }

    private void initData() {

        // All three requests in this class use the same two RxUtils compose steps. Only onNext
        // touches the views here, so the rows are filled only when a profile object is delivered.
        DsServiceApi.getInstance().getPersonalInfo()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<PersonalInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(PersonalInfo data) {
                        rlLoading.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);

                    //    头像
                        String url = data.getHead_img().replaceAll("\\\\", "");  //图片地址
                        headImgPath = url;
                        //设置头像
                        Glide.with(PersonInfoActivity.this).load(url)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(activityPersonInfoHeadImg);
                    //    用户名
                        userName = data.getRegister_name();
                        activityPersonInfoUserName.setText(userName);

                        data.getPwd();
                    //    性别
                        gender = data.getGender();
                        // The gender arrives as text holding a number. Integer.valueOf parses it
                        // so Sex.init can map the code to the label shown.
                        activityPersonInfoSex.setText(Sex.init(Integer.valueOf(gender)));

                    //    年龄
                        age = data.getAge();
                        // Age is shown with a 岁 suffix, but the age dialog later writes only the
                        // bare number into the same row.
                        activityPersonInfoAge.setText(age + "岁");

                    //    手机号
                        mobile = data.getMobile();
                        // Masks the middle four of eleven digits: 13812345678 becomes 138****5678.
                        // The unmasked number stays in mobile for comparison and saving.
                        activityPersonInfoPhone.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    //    所在区域
                        String province = data.getProvince();
                        String city = data.getCity();
                        activityPersonInfoAddress.setText(province + "-" + city);
                        // The locals shadow the fields, so these qualified assignments are what
                        // keep province and city for later comparisons and for Save.
                        PersonInfoActivity.this.province = province;
                        PersonInfoActivity.this.city = city;
                    //    孩子性别
                        bb_gender = data.getBb_gender();
                        activityPersonInfoChildSex.setText(Sex.init(bb_gender));
                    //    孩子年龄
                        bb_age = data.getBb_age();
                        // The child's age is shown as the bare number, unlike the parent's age.
                        activityPersonInfoChildAge.setText(bb_age + "");

                        // An is_vip value of 1 hides the upgrade row; any other value shows it.
                        if (data.getIs_vip()==1) {
                            rlVip.setVisibility(View.GONE);
                        } else {
                            rlVip.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void init() {
        // initView must run first so the loading state is in place before the request can answer.
        initView();
        initData();
    }

    /**
     * Butter Knife sends clicks on all twelve listed views to this one method.
     */
    @OnClick({R.id.rl_back, R.id.rl_vip,R.id.activity_person_info_head_layout, R.id.activity_person_info_user_name_layout,
            R.id.activity_person_info_password_layout, R.id.activity_person_info_sex_layout,
            R.id.activity_person_info_age_layout, R.id.activity_person_info_phone_layout,
            R.id.activity_person_info_address_layout, R.id.activity_person_info_child_sex_layout,
            R.id.activity_person_info_child_age_layout,R.id.bt_save})
    public void onViewClicked(View view) {
        // Every edit case keeps the same order: update the row, call IsDifference with the old and
        // new values, then overwrite the field. Overwriting first would compare the new value with
        // itself, and the change would be missed.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
           case R.id.rl_vip:
                // Accepting in the VIP window opens ToBeVipActivity. Declining only closes the
                // window.
                VipPopManager.showVipWindow(PersonInfoActivity.this, PersonInfoActivity.this, new VipPopManager.doAcceptListener() {
                    @Override
                    public void accept() {
                        UiUtils.startActivity(PersonInfoActivity.this, ToBeVipActivity.class);
                    }
                });
                break;
            // Single-image gallery with a camera option and a 1:1 ratio. Compression is off here
            // and is done by Luban in onActivityResult, which the result reaches through
            // CHOOSE_REQUEST.
            case R.id.activity_person_info_head_layout:
                //选择图片
                PictureSelector
                        .create(PersonInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .enablePreviewAudio(true)
                        .previewVideo(true)
                        .isCamera(true)
                        .withAspectRatio(1, 1)
                        .compress(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.activity_person_info_user_name_layout:
                // The entered name is not checked, so any text, even an empty one, is accepted.
                // isSame treats an empty value as different, so that also sets the change flag.
                EdiDiaLog.getInstanse().show(PersonInfoActivity.this, "请输入用户名", new EdiDiaLog.EdiCallBack() {
                    @Override
                    public void getEdiContent(String edi_content) {
                        activityPersonInfoUserName.setText(edi_content);
                        IsDifference(edi_content,userName);
                        userName=edi_content;
                    }
                });
                break;
        //    密码
            case R.id.activity_person_info_password_layout:
                EdiDiaLog.getInstanse().show(PersonInfoActivity.this, "请输入密码", new EdiDiaLog.EdiCallBack() {
                    @Override
                    public void getEdiContent(String edi_content) {
                        // The old password is read from SPUtils under the key passWord, not from
                        // the profile. The local shadows the field, so the new entry is stored
                        // through the qualified name that Save reads.
                        String passWord = SPUtils.getInstance().getString("passWord");
                        IsDifference(passWord,edi_content);
                        PersonInfoActivity.this.passWord=edi_content;

                    }
                });
                break;
        //    性别
            case R.id.activity_person_info_sex_layout:
                SexPickerManager.showPick(PersonInfoActivity.this, new SexPickerManager.SexCallBack() {
                    @Override
                    public void getSex(String sex) {
                        activityPersonInfoSex.setText(sex);
                        // Sex.getValue turns the picked label back into its code. It is stored as
                        // text to match the format that initData parses.
                        IsDifference(gender,""+ Sex.getValue(sex));
                        gender=""+ Sex.getValue(sex);
                    }
                });
                break;
            case R.id.activity_person_info_age_layout:
                EdiDiaLog.getInstanse().show(PersonInfoActivity.this, "请输入年龄", new EdiDiaLog.EdiCallBack() {
                    @Override
                    public void getEdiContent(String edi_content) {
                        // Only digit strings get through. Inputs such as -3 or 1.5 show the error
                        // toast and leave age and its row unchanged.
                        if (isNumeric(edi_content)){
                            activityPersonInfoAge.setText(edi_content);
                            IsDifference(""+age,edi_content);
                            age=Integer.valueOf(edi_content);
                        }else {
                            ToastUtils.show("请填写正确的年龄！");
                        }
                    }
                });
                break;
        //    手机号
            case R.id.activity_person_info_phone_layout:
                EdiDiaLog.getInstanse().show(PersonInfoActivity.this, "请输入手机号", new EdiDiaLog.EdiCallBack() {
                    @Override
                    public void getEdiContent(String edi_content) {
                        // Same digits-only check as for age. Length is not checked, and the row
                        // shows the number unmasked, exactly as typed.
                        if (isNumeric(edi_content)){
                            activityPersonInfoPhone.setText(edi_content);
                            IsDifference(mobile+"",edi_content);
                            mobile=edi_content;
                        }else {
                            ToastUtils.show("请填写正确的手机号！");
                        }
                    }
                });
                break;
        //    所在区域
            case R.id.activity_person_info_address_layout:
                AddressPickerManager.showAddressPicker(PersonInfoActivity.this, new AddressPickerManager.onAddressSelectedListener() {
                    @Override
                    public void onChooseAddress(String address) {
                        activityPersonInfoAddress.setText(address);
                        // Expects the picker text in province-city form, so Guangdong-Shenzhen
                        // gives parts[0] Guangdong and parts[1] Shenzhen. The text needs at least
                        // one '-' for parts[1] to exist. Both halves are compared before the
                        // fields are overwritten.
                        String parts[] = address.split("-");
                        IsDifference(province,parts[0]);
                        IsDifference(city,parts[1]);
                        province=parts[0];
                        city=parts[1];
                    }
                });
                break;
        //   孩子性别
            case R.id.activity_person_info_child_sex_layout:
                SexPickerManager.showPick(PersonInfoActivity.this, new SexPickerManager.SexCallBack() {
                    @Override
                    public void getSex(String sex) {
                        activityPersonInfoChildSex.setText(sex);
                        // Both sides are turned into strings because isSame compares text;
                        // bb_gender itself stays an int.
                        IsDifference(""+bb_gender,""+Sex.getValue(sex));
                        bb_gender=Sex.getValue(sex);
                    }
                });
                break;
        //    孩子年龄
            case R.id.activity_person_info_child_age_layout:
                EdiDiaLog.getInstanse().show(PersonInfoActivity.this, "请输入年龄", new EdiDiaLog.EdiCallBack() {
                    @Override
                    public void getEdiContent(String edi_content) {
                        if (isNumeric(edi_content)){
                            activityPersonInfoChildAge.setText(edi_content);
                            IsDifference(""+bb_age,edi_content);
                            bb_age=Integer.valueOf(edi_content);
                        }else {
                            ToastUtils.show("请填写正确的年龄！");
                        }
                    }
                });
                break;
        //    保存
            case R.id.bt_save:
                // With no recorded change, no request is sent, and the same success toast is shown
                // before the screen closes.
                if (IsThereADifference){
                    // The int fields are turned into strings here. Every field is sent, whether or
                    // not it was edited.
                    Save(headImgPath, userName, passWord, gender, age+"", province, city, bb_age+"", bb_gender+"");
                }else {
                    ToastUtils.show("保存成功！");
                    finish();
                }
                break;
        }
    }

    private void Save(String headImg, String userName, String passWord, String gender, String age, String province, String city,
                      String bb_age, String bb_gender) {
        // Sends all nine values in one request. The screen closes only when the server returns 1.
        // Any other value leaves it open without a message, and errors show the exception's
        // message.
        DsServiceApi.getInstance().personEdit(headImg, userName, passWord, gender, age, province, city, bb_age, bb_gender)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(Integer data) {
                        if (data==1){
                            ToastUtils.show("保存成功！");
                            finish();
                        }
                    }
                });
    }

    //    选择相机图片成功后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection can come back without an Intent, so nothing is processed then.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            //// 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The selector allows only one pick, so the first entry is the chosen image.
            String headerPath = selectList.get(0).getPath();
            Log.d(TAG, "headerPath" + headerPath);

            // 图片选择结果回调
            file = new File(headerPath);
            if (file == null) {
                return;
            }
            //Luban压缩
            Luban.with(this)
                    .load(headerPath)
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        // Returns false for empty paths and for .gif files in any letter case,
                        // since the path is lowercased first, which keeps them out of compression.
                        // ignoreBy(100) sets the size threshold, in kilobytes, below which Luban
                        // leaves a file as it is.
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                            Log.d(TAG, "Luban-onStart");
                        }

                        @Override
                        public void onSuccess(File compressedFile) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            Log.d(TAG, "Luban-onSuccess");
                            // The upload starts only from here. If compression fails, onError just
                            // logs and the avatar stays as it was.
                            initUpLoadImg(compressedFile);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Log.d(TAG, "Luban-Throwable" + e.getMessage());
                        }
                    })
                    .launch();
        }
    }

    //上传图片
    private void initUpLoadImg(File compressedFile) {
        // The progress dialog is closed in onCompleted or in onError, so it goes away whether the
        // upload succeeds or fails.
        CustomDialogManager.show(this, "上传中...");
        DsServiceApi.getInstance().upLoadFile(compressedFile)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        CustomDialogManager.dissmiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                        CustomDialogManager.dissmiss();
                    }

                    @Override
                    public void onNext(String data) {
                        // Backslashes are removed as in initData. The comparison runs before
                        // headImgPath is overwritten, so a URL different from the current one sets
                        // the change flag.
                        String url = data.replaceAll("\\\\", "");
                        IsDifference(url,headImgPath);
                        headImgPath = url;
                        //设置头像
                        Glide.with(PersonInfoActivity.this).load(headImgPath)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(activityPersonInfoHeadImg);
                    }
                });
    }

    // 判断字符串是否只由数字组成
    public  boolean isNumeric(String str) {
        // matches needs the whole string to be digits. For example, 2024 passes and 12a fails, and
        // the empty string passes because * allows zero digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

   //   判断是否相同
   private boolean isSame(String string1,String string2){
          // An empty value on either side returns false. So an empty old or new value, even two
          // empty ones, counts as a change.
          if (TextUtils.isEmpty(string1)){
               return false;
          }else if (TextUtils.isEmpty(string2)){
               return false;
          }else if (string1.equals(string2)){
                return true;
          }else {
                return false;
          }
   }

  //  判断各项信息是否有改变
   private void IsDifference(String string1,String string2){
        // Only ever sets the flag and never clears it. One recorded change stays for the life of
        // the activity, even if the value is later edited back.
        if (!isSame(string1,string2)){
            IsThereADifference=true;
        }
   }
    @Override
    public void busEvent(BusInfo busInfo) {
        super.busEvent(busInfo);
        // Null events are ignored, but only after the base class has handled them.
        if (busInfo == null) {
            return;
        }
        // An event of type 2407 hides the VIP row, the same state initData sets for a VIP account.
        if (2407 == busInfo.type) {
            rlVip.setVisibility(View.GONE);

        }
    }
}
