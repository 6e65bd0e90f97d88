/*
 * Turns a raw response string into an object of the subclass's type argument with Gson, then
 * passes it to onSuccess(Result); a parse failure goes to onError, and onSuccess(Result) is not
 * called.
 */
package com.evretec.common.http;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 描述   网络请求回调的处理，用Gson把返回的字符串解析成泛型指定的类型
 */
public abstract class HttpCallBack<Result> implements ICallBack {

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        // This is evaluated outside the try. When the instance's direct superclass has no concrete
        // class type argument, the ClassCastException reaches the caller rather than onError.
        Class<?> type = parseClassInfo(this);
        Result parsed;
        try {
            parsed = (Result) gson.fromJson(result, type);
        } catch (Exception e) {
            Log.i("test", "数据解析异常");
            onError("数据解析异常");
            return;
        }
        onSuccess(parsed);
    }

    //获取泛型的type
    public static Class<?> parseClassInfo(Object object) {
        Type type = object.getClass().getGenericSuperclass();
        //强制转换为接口的形式，这个才有getActualTypeArguments方法
        //然后获取用户定义的泛型
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        // Fails if the type argument is itself generic, such as List<X>, because that is a
        // ParameterizedType and not a Class.
        return (Class<?>) types[0];
    }

    public abstract void onSuccess(Result result);
}
