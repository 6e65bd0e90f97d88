/*
 * Event bus keyed by tag. Each register call creates a PublishSubject and appends it to that tag's
 * list, post pushes content into every subject under the tag, and unregister removes one subject
 * or the whole tag. OnEvent attaches a handler that runs on the Android main thread and prints any
 * error's stack trace. PublishSubject does not replay, so anything posted before register reaches
 * nobody.
 */
package com.evretec.common.http.rxbase;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxBus {
    private static final String TAG = "RxBus";

    /**
     * Maps each tag to its subjects; CopyOnWriteArrayList lets post iterate a list while other
     * threads add or remove subjects.
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();
    /**
     * 使用单例模式
     */
    private static RxBus instance;

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private RxBus() {

    }

    /**
     * 注册一个rxbus事件
     */
    public RxBus OnEvent(Observable<?> observable, Action1<Object> onNext) {

        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        return RxBus.getInstance();
    }

    public <T> Observable<T> register(@NonNull Object tag) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new CopyOnWriteArrayList<>();
            subjectMapper.put(tag, subjectList);
        }

        Subject<T, T> subject;
        // A new subject is created per call, so two registrations on one tag each receive every
        // post.
        subjectList.add(subject = PublishSubject.create());

        Log.w(TAG, "register" + tag + "  size:" + subjectList.size());
        return subject;
    }

    /**
     * 取消监听,将之删除
     */
    public void unregister(@NonNull Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            // Drops every subject of the tag at once; their subscribers are not completed, they
            // just stop receiving.
            subjectMapper.remove(tag);
        }
    }

    /**
     * 移除注册事件
     */
    public RxBus unregister(@NonNull Object tag, @NonNull Observable<?> observable) {
        if (null == observable) {
            return RxBus.getInstance();
        }

        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            // Removal is by equality, so this only works with the Observable that register
            // returned.
            subjects.remove(observable);
            if (isEmpty(subjects)) {
                subjectMapper.remove(tag);
                Log.w(TAG, "unregister" + tag + "  size:" + subjects.size());
            }
        }

        return RxBus.getInstance();
    }

    /**
     * 事件触发函数
     */
    public void post(@NonNull Object content) {
        // Uses the fully qualified class name as the tag. For example, posting a com.example.Foo
        // reaches only registrations made with the string "com.example.Foo".
        post(content.getClass().getName(), content);
    }

    /**
     * 触发事件，根据eventName区别
     */
    public void post(@NonNull Object eventName, @NonNull Object content) {
        Log.w("RxBus", "posteventName: " + eventName);
        List<Subject> subjects = subjectMapper.get(eventName);
        if (!isEmpty(subjects)) {

            for (Subject subject : subjects) {
                // onNext runs on the posting thread; only handlers attached through OnEvent move
                // to the main thread.
                subject.onNext(content);
                Log.w("RxBus", "onEventeventName: " + eventName);
            }

        }
    }

    /**
     * 判断是否为空
     */
    public static boolean isEmpty(Collection<Subject> subjects) {
        return null == subjects || subjects.isEmpty();
    }
}
