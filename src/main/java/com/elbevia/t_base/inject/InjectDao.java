/*
 * Field annotation kept at run time whose single required member is a Class object, readable
 * through reflection on the field.
 */
package com.elbevia.t_base.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 生成dao的注解，需要Cls值，作为dao工厂的格式化参数
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectDao {
	Class<?> name();
}
