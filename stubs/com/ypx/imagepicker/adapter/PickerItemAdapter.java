/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): the picker grid's adapter type, which presenters receive.
 */
package com.ypx.imagepicker.adapter;

/**
 * Empty here; the library's adapter is a RecyclerView adapter for the grid.
 */
public class PickerItemAdapter {
}
