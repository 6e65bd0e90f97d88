/*
 * Checks a server for a newer build of the app and shows the update library's dialog when one
 * exists. updateVersion configures the library's builder with the calling Activity,
 * UpdateAppHttpUtil as the HTTP client, and the URL from the "update.url" system property or
 * APKVERSONURL. It then starts checkNewApp. The library passes the downloaded text to parseJson,
 * which turns the XML into an UpdateAppBean through parseXML2JavaBean. parseJson then compares
 * that bean's version with getVersionName and sets the Yes/No update flag. In hasNewApp the dialog
 * fragment is shown.
 */
package com.evretec.common.appupdate;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.evretec.common.R;
import com.evretec.common.base.BaseApplication;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppUpdateUtil {

    /**
     * Default version-info address, used only when the "update.url" system property is absent.
     */
    public static final String APKVERSONURL = "https://203.0.113.10:8080/Appandroid/GoldStudyKingInfo.xml";    //更新版本地址
    public static void updateVersion(Activity activity) {//适用于任意Activity中
        //检测软件是否有新版本的代码
        new UpdateAppManager.Builder()
                //当前Activity
                .setActivity(activity)
                //网络请求工具
                .setHttpManager(new UpdateAppHttpUtil())
                //更新地址
                .setUpdateUrl(System.getProperty("update.url", APKVERSONURL))
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // Exceptions reported by the update library are only printed; this handler
                        // shows nothing to the user.
                        e.printStackTrace();
                    }
                })
                .setPost(false)
                //可选功能，下载中隐藏对话框
                .hideDialogOnDownloading()
                //可选功能，自定义提示对话框顶部背景图片
                 .setTopPic(R.mipmap.top_8)
                //可选功能，自定义提示对话框主题颜色
                .setThemeColor(0xffffac5d)
                //可选功能，自定义提示对话框监听
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    // Cancelling the dialog does nothing extra here.
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                    }
                })
                .build()
                //正式开始更新新版本APP流程
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析服务器返回的版本XML
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // Stays null when parsing fails, and null is what goes back to the
                        // library.
                        UpdateAppBean updateAppBean = null;
                        try {
                            updateAppBean = parseXML2JavaBean(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("test","解析版本XML数据错误");
                        }
                        // The Yes/No decision is made only when the XML produced a bean.
                        if (updateAppBean != null) {
                            Log.i("test","服务器最新版本：" + updateAppBean.getNewVersion());
                            Log.i("test","当前版本：" + getVersionName());
                            //版本号不同则需要更新，设为Yes
                            if (!getVersionName().equals(updateAppBean.getNewVersion())) {
                                updateAppBean
                                        //（必须）是否更新Yes,No
                                        .setUpdate("Yes")
                                        //提示对话框标题
                                        .setUpdateDefDialogTitle(String.format("是否升级到%s版本？", updateAppBean.getNewVersion()));
                            } else {
                                updateAppBean.setUpdate("No");
                            }
                        }
                        return updateAppBean;
                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {
                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {

                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp(String error) {
                    }

                    /**
                     * 弹窗提示用户更新
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Shows the library's prompt, styled by the top picture and theme color
                        // set on the builder.
                        updateAppManager.showDialogFragment();
                    }
                });
    }

    /**
     * Walks the pull-parser events and creates the bean at an updateinfo start tag. The text of
     * versionName, url and description then fills the version, APK URL and update log, and all
     * other tags are ignored. Those tags must come after updateinfo opens; otherwise the bean is
     * still null, and the resulting NullPointerException is caught below.
     */
    private static UpdateAppBean parseXML2JavaBean(String xml) {
        UpdateAppBean updateAppBean = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            StringReader stringReader = new StringReader(xml);
            xmlPullParser.setInput(stringReader);
            int event = xmlPullParser.getEventType();
            // Every event other than START_TAG is skipped until END_DOCUMENT ends the loop.
            while (event != XmlPullParser.END_DOCUMENT) {//XML END_DOCUMENT：表示到了文件的最后
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("updateinfo".equals(xmlPullParser.getName())) {
                            updateAppBean = new UpdateAppBean();
                        } else if ("versionName".equals(xmlPullParser.getName())) {
                            // nextText reads the element's text and leaves the parser on its
                            // END_TAG, so the next() below moves past the element.
                            updateAppBean.setNewVersion(xmlPullParser.nextText());
                        } else if ("url".equals(xmlPullParser.getName())) {
                            updateAppBean.setApkFileUrl(xmlPullParser.nextText());
                        } else if ("description".equals(xmlPullParser.getName())) {
                            updateAppBean.setUpdateLog(xmlPullParser.nextText());
                        }
                        break;
                }
                event = xmlPullParser.next();
            }
        } catch (Exception e) {
            // On malformed XML or any other error, whatever was built so far is returned: the
            // partly filled bean, or null.
            e.printStackTrace();
        }
        return updateAppBean;
    }

    /**
     * 获取当前程序的版本名
     */
    private static String getVersionName() {
        //获取packagemanager的实例
        PackageManager packageManager = BaseApplication.context.getPackageManager();
        //getPackageName()是当前应用的包名
        String versionName = null;
        try {
            // Flags 0 request no extra package details; only versionName of this app's own package
            // is read.
            versionName = packageManager.getPackageInfo(BaseApplication.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // If the lookup fails, null is returned.
            e.printStackTrace();
        }
        return versionName;
    }
}
