package com.solrevik.xjp.util;

import com.solrevik.xjp.network.util.SimpleSubscriber;

/**
 * The same observer as SimpleSubscriber: subclasses supply onNext and onError.
 */
public abstract class SampleSubscriber<T> extends SimpleSubscriber<T> {
}
