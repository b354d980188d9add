/*
 * Loading indicator that reads the same styled attributes again after the parent is built and
 * fills in defaults. With no indicator name it uses a LineSpinFadeLoaderIndicator, and with no
 * color it uses a skin-aware gray.
 */
package com.dradetro.generaltools.view

import android.content.Context
import android.util.AttributeSet
import com.dradetro.generaltools.R
import com.dradetro.generaltools.utils.LogUtil
import com.dradetro.skinapi.utils.SkinResources
import com.wang.avi.AVLoadingIndicatorView
import com.wang.avi.indicators.LineSpinFadeLoaderIndicator

/**
 * 官方的AVLoadingIndicatorView没有提供资源的偏换肤，使用自定义则能达到局部换肤效果
 */
open class AVLoadingView @JvmOverloads constructor(context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AVLoadingIndicatorView(context, attrs, defStyleAttr) {

    init {
        LogUtil.e("kvn", "AVLoadingView init " + indicator.color)
        val a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView,
            defStyleAttr, 0);

        val indicatorName = a.getString(R.styleable.AVLoadingIndicatorView_indicatorName);
        // isNullOrEmpty also covers null, so an empty name selects the default indicator too.
        if (indicatorName == null || indicatorName.isNullOrEmpty()) {
            setIndicator(LineSpinFadeLoaderIndicator())
        }
        // Without an indicatorColor attribute, the default color is applied.
        if (!a.hasValue(R.styleable.AVLoadingIndicatorView_indicatorColor)) {
            // Takes the skin's color when SkinResources has an instance, otherwise falls back to
            // the app's own resource.
            val defaultColor: Int = SkinResources.getInstance()?.getColor(R.color.text_color_8E8E8E) ?:
            context.resources.getColor(R.color.text_color_8E8E8E)
            setIndicatorColor(defaultColor)
        }

        // Must come last, since the typed array cannot be read after it is recycled.
        a.recycle()
    }

}
