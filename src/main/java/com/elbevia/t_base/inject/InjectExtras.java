/*
 * Field annotation kept at run time that names an intent parameter for the field.
 */
package com.elbevia.t_base.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据获取的注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectExtras {
	/**
	 * intent中的参数名称
	 */
	String name();

	/**
	 * Defaults to false whenever a use leaves it out.
	 */
	boolean optional() default false;
}
