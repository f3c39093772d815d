/*
 * Package-private, runtime-retained field annotation holding an int viewId, which is 0 when
 * omitted.
 */
package com.vn.pelrira.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@interface GTClick {
    int viewId() default 0;

}
