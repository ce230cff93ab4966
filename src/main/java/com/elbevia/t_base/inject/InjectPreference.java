/*
 * Field annotation kept at run time whose two members are both optional.
 */
package com.elbevia.t_base.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * preferences控件的注解
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectPreference {
	/**
	 * Annotation members cannot default to null, so -1 and the empty string mark an id or a name
	 * that was left unset.
	 */
	int id() default -1;
	String name() default "";
}
