/*
 * Three distinct int codes, 0 to 2, tagging how a table value is typed.
 */
package com.dradetro.quoteserver.model;

public class TableHeadValueType {
    public static final int TABLEVALUE_NUMMBER = 0;
    public static final int TABLEVALUE_FLOAT = 1;
    public static final int TABLEVALUE_STRING = 2;
}
