/*
 * A text view that picks its typeface from a custom attribute. It chooses among three system
 * families and several asset fonts that FontsUtil loads by name. All five asset fonts are fetched
 * each time a view is constructed, and only one of them is applied.
 */
package com.dradetro.hwrobot.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.util.FontsUtil;

/**
 *  自定义textview ,设置字体的风格
 */
public class FontsTextView extends AppCompatTextView {

	/**
	 * 在代码构造的时候使用
	 * @param context
	 */
	public FontsTextView(Context context) {
	    this(context, null);
	}
	
	/**
	 * 在AttributeSet 构造的时候使用
	 * @param context
	 * @param attrs
	 */
	public FontsTextView(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	}

	/**
	 * 在AttributeSet 构造的时候使用并设置style
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public FontsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
	    super(context, attrs, defStyleAttr);
	    initParamsAndValues(context, attrs);
	}
	
	/**
	 * 初始化所有参数
	 * @param context
	 * @param attrs
	 */
	private void initParamsAndValues(Context context, AttributeSet attrs) {
	    AssetManager mgr = context.getAssets();						//资源管理类
	    Typeface pop = FontsUtil.getTypeface(mgr, "pop");
	    Typeface num = FontsUtil.getTypeface(mgr, "num");
	    Typeface poster = FontsUtil.getTypeface(mgr, "poster");
	    Typeface blacksimp = FontsUtil.getTypeface(mgr, "blacksimp");
	    Typeface rblacksimp = FontsUtil.getTypeface(mgr, "rblacksimp");
	    
	    /** 获得我们所定义的自定义样式属性 */
	    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontsTextView);
	    // -1 is returned when the attribute is absent. It falls to the else branch, as does any
	    // value outside 1 to 8, and gives Typeface.DEFAULT.
	    int n = a.getInt(R.styleable.FontsTextView_FontsTextView_typeface, -1);

	    if(n == 1) {
	    	pop = Typeface.SANS_SERIF;
	    } else if(n == 2) {
	    	pop = Typeface.SERIF;
	    } else if(n == 3) {
	    	pop = Typeface.MONOSPACE;
	    } else if(n == 4) {
	    	pop = num;
	    } else if(n == 5) {
	    	// 保持 pop 字体
	    } else if(n == 6) {
	    	pop = poster;
	    } else if(n == 7) {
	    	pop = blacksimp;
	    } else if (n == 8) {
            pop = rblacksimp;
        }  else {
	    	pop = Typeface.DEFAULT;
	    }
	    setTypeface(pop);
	}


}
