/*
 * Class-level annotation kept at run time whose int member has no default, so every use must
 * supply a layout ID.
 */
package com.elbevia.t_base.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置layout的注解
 * int value 布局ID
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SetContentView {
    int value();
}
