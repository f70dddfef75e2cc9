package com.obrinex.fraud.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** 按 tag 收发事件：register 返回该 tag 的事件流，post 发给该 tag 的所有订阅 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Object[]> bus = PublishSubject.<Object[]>create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        // Subscribers get only events posted after they subscribe. tag must not be null. A wrong T
        // fails with ClassCastException when the event arrives.
        return bus.filter(event -> tag.equals(event[0])).map(event -> (T) event[1]);
    }

    public void post(Object tag, Object content) {
        bus.onNext(new Object[]{tag, content});
    }
}
