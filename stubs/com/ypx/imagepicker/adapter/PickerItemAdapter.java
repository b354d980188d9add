package com.ypx.imagepicker.adapter;

/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): the picker grid's adapter type, which presenters receive.
 */
public class PickerItemAdapter {
}
