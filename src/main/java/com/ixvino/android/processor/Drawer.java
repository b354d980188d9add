/*
 * Marks a type with an int id, kept at run time, that DrawerProcessor turns into a factory case.
 */
package com.ixvino.android.processor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Drawer {

    int id() default 0;
}
