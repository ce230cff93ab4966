/*
 * A two-way choice of how a teacher is addressed, each constant carrying an int code, a label and
 * the code as a string, with no lookup from code.
 */
package com.elbevia.t_base.enums;

/**
 * 老师称呼类型
 * @ClassName: TeacherCallTypeEnum 
 */
public enum TeacherCallTypeEnum {
	
	No (0, "使用真名", "0"),
	YES(1, "使用姓氏＋老师", "1"),
    ;
	
	private final int value;
	private final String name;
	private final String valName;

	private TeacherCallTypeEnum(int value, String name, String valName) {
		this.value = value;
		this.name = name;
		this.valName = valName;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getValName() {
		return valName;
	}
}
