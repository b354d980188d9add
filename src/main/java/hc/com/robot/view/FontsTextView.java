/*
 * A TextView that picks its typeface from the FontsTextView_typeface XML attribute. Both shorter
 * constructors delegate to the three-argument one, so the choice is made once per instance.
 */
package hc.com.robot.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import hc.com.robot.R;
import hc.com.robot.util.FontsUtil;

public class FontsTextView extends AppCompatTextView {

    public FontsTextView(Context context) {
        this(context, null);
    }

    public FontsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParamsAndValues(context, attrs);
    }

    private void initParamsAndValues(Context context, AttributeSet attrs) {
        AssetManager mgr = context.getAssets();//得到AssetManager
        // All five asset typefaces load on every construction, whatever the attribute selects. tf
        // starts as the "pop" face, which only value 5 keeps.
        Typeface tf = FontsUtil.getTypeface(mgr, "pop");
        Typeface numtf = FontsUtil.getTypeface(mgr, "num");
        Typeface postertf = FontsUtil.getTypeface(mgr, "poster");
        Typeface blacksimptf = FontsUtil.getTypeface(mgr, "blacksimp");
        Typeface rblacksimptf = FontsUtil.getTypeface(mgr, "rblacksimp");
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontsTextView);
        // Values 1 to 3 pick platform families and 4 and 6 to 8 pick asset faces. 0, a missing
        // attribute (-1) or any other number falls back to Typeface.DEFAULT.
        int styleIndex = ta.getInt(R.styleable.FontsTextView_FontsTextView_typeface, -1);
        switch (styleIndex) {
            case 1:
                tf = Typeface.SANS_SERIF;
                break;
            case 2:
                tf = Typeface.SERIF;
                break;
            case 3:
                tf = Typeface.MONOSPACE;
                break;
            case 4:
                tf = numtf;
                break;
            case 5:
                break;
            case 6:
                tf = postertf;
                break;
            case 7:
                tf = blacksimptf;
                break;
            case 8:
                tf = rblacksimptf;
                break;
            case 0:
            default:
                tf = Typeface.DEFAULT;
                break;
        }
        setTypeface(tf);
    }
}
