package com.ypx.imagepicker.views;

/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): the picker screen's look.
 */
public class PickerUiProvider {
}
