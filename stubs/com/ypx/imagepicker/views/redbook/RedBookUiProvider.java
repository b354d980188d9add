/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): the picker screen in the red-book style.
 */
package com.ypx.imagepicker.views.redbook;

import com.ypx.imagepicker.views.PickerUiProvider;

public class RedBookUiProvider extends PickerUiProvider {
}
