/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): the picker screen's look.
 */
package com.ypx.imagepicker.views;

/**
 * Empty here; the library's provider supplies the picker screen's bar and item views.
 */
public class PickerUiProvider {
}
