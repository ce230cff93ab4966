/*
 * Field annotation kept at run time whose string member has no default, so every use must supply
 * it.
 */
package com.elbevia.t_base.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 系统service的注解，String value 为系统字符串
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectSystemService {
    String value();
}
