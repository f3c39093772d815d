/*
 * Marks a field with a single int value, kept at runtime so reflection can read it.
 */
package com.vn.pelrira.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindWidget {
    public int value();
}
