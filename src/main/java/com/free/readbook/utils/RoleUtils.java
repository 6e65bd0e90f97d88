/*
 * Stores the user's role number in shared preferences and asks the server for the user's role
 * flags. One request calls back only for VIP users and shows a toast otherwise. The other maps the
 * counsellor and coach flags to one of four callbacks. Both requests show the error message as a
 * toast on failure, and neither returns its subscription, so callers cannot cancel them.
 */
package com.free.readbook.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.free.readbook.app.MyApp;
import com.evretec.common.bean.PersonRoleInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.GsonUtil;

import rx.Subscriber;

public class RoleUtils {

    public static int getRole() {
        // Reads with the application context held by MyApp, while saveRole uses a context from its
        // caller; both use the key "role".
        return SPUtil.getInt(MyApp.context, "role");
    }

    public static void saveRole(Context context, int role) {
        SPUtil.putInt(context, "role", role);
    }


    public static void getUserRole(final OnGetUserRoleListener listener) {
        DsServiceApi.getInstance()
                .getPersonRole()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<PersonRoleInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(PersonRoleInfo personRoleInfo) {
                        // Only an isvip value of exactly 1 counts as VIP. Any other value, such as
                        // 0 or 2, shows the not-VIP toast, and the listener is not called.
                        if (personRoleInfo.getIsvip() == 1) {//vip
                            // With a null listener, a VIP reply does nothing.
                            if (listener != null) {
                                listener.isVip();
                            }
                        } else {//不是vip
                            ToastUtils.show("抱歉，您还不是VIP,不能进行查看！");
                        }
                    }
                });
    }

    public static void getRole(final RoleType listener) {
        DsServiceApi.getInstance()
                .getPersonRole()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<PersonRoleInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(PersonRoleInfo personRoleInfo) {
                        // Logs the whole reply as JSON under the tag "test" before the role is
                        // decided.
                        LogUtils.iTag("test", "返回的数据是:" + GsonUtil.objectToJson(personRoleInfo));
                        if (listener != null) {
                            // Every branch needs both flags to be 0 or 1; if either holds another
                            // value, none of the four callbacks runs. For example, iscounselor 1
                            // with iscoaches 0 calls isCounselorNotCoach.
                            if (personRoleInfo.getIscounselor() == 0 && personRoleInfo.getIscoaches() == 0) {//普通用户
                                listener.isUser();
                            } else if (personRoleInfo.getIscounselor() == 1 && personRoleInfo.getIscoaches() == 0) {//咨询师但不是导师
                                listener.isCounselorNotCoach();
                            } else if (personRoleInfo.getIscounselor() == 0 && personRoleInfo.getIscoaches() == 1) {//导师但不是咨询师
                                listener.isCoachNotCounselor();
                            } else if (personRoleInfo.getIscounselor() == 1 && personRoleInfo.getIscoaches() == 1) {//导师且是咨询师
                                listener.isCounselorAndCoach();
                            }
                        }
                    }
                });
    }

    /**
     * Implements all four callbacks as empty methods, so a caller can subclass it and override
     * only the cases it needs.
     */
    public static class RoleType implements onUserType {
        @Override
        public void isUser() {

        }

        @Override
        public void isCounselorNotCoach() {

        }

        @Override
        public void isCoachNotCounselor() {

        }

        @Override
        public void isCounselorAndCoach() {

        }
    }

    public interface onUserType {
        void isUser();//不是咨询师不是导师

        void isCounselorNotCoach();//是咨询师不是导师

        void isCoachNotCounselor();//不是咨询师是导师

        void isCounselorAndCoach();//既是咨询师也是导师
    }

    public interface OnGetUserRoleListener {
        void isVip();
    }

}
