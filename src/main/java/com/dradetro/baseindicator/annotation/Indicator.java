/*
 * Runtime-visible marker for indicator classes, carrying a hwid and gnid (default -1) and an index
 * (default 0).
 */
package com.dradetro.baseindicator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Indicator {
    int hwid() default -1;
    int gnid() default -1;
    int index() default 0;
}
