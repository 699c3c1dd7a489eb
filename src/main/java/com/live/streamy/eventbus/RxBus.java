/*
 * Keeps one lazily created bus for the whole process. post() hands an event to every observer that
 * is subscribed through toObservable() at that moment.
 */
package com.live.streamy.eventbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * One process-wide bus: whatever is posted reaches every current subscriber of toObservable().
 */
public class RxBus {

    private static RxBus instance;

    /**
     * A PublishSubject replays nothing to late subscribers, and the serialized wrapper keeps
     * concurrent post() calls from overlapping.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
