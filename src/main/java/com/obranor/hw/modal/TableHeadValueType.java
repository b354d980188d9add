/*
 * Int codes 0, 1 and 2 selecting how a table cell's value is displayed.
 */
package com.obranor.hw.modal;

public class TableHeadValueType {
	// 显示数字加有万的值
	public static final int TABLEVALUE_NUMMBER = 0;
	// 显示浮点值
	public static final int TABLEVALUE_FLOAT = 1;
	// 显示字符串
	public static final int TABLEVALUE_STRING = 2;
}
