/*
 * Shows an image that, when a touch is released on it, squashes vertically a few times and opens a
 * TipsPopupWindow with the next tip for its robot type. The type picks a string array of tips and
 * a popup background; with no type, the popup shows one default string. onMeasure works out the
 * popup width and the view centre. The touch handler uses them to put the popup on the side of the
 * image where the finger lifted. mSelectedIndex advances with each tip shown, so tips cycle in
 * array order.
 */
package hc.com.robot.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import hc.com.robot.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ShakeImageView extends AppCompatImageView {
    private static final String TAG = ShakeImageView.class.getSimpleName();
    /**
     * Values of the imageview_position attribute and of setRobotType; each one selects a tips
     * array and a background in initRobotTips.
     */
    public static final int TYPE_PRIME = 0;
    public static final int TYPE_BEE = 1;
    public static final int TYPE_IRON = 2;
    public static final int TYPE_GHOST = 3;
    private Resources mResources;
    /**
     * Drawable resource decoded by measureBitmap; -1 when the attribute is unset.
     */
    private int mImageViewId;
    private float mTouchX;
    private float mCenterX;// imageview的中心
    private float mPaddingSpace;// 一个space空间
    private float mBitmapWidth;//bitmap的宽度
    private int mSelectedIndex;// 当前tips的索引
    private int mTipsWidth; // popup的宽
    private int mRobotType; // robot的类型,是哪一个
    private int mRobotTipsBgId;
    private Context mContext;
    private String mDefaultTips;
    private List<String> mTipsList;
    /**
     * Holds a random ordering of tip indices, built by initRandomList.
     */
    private List<Integer> mRandomList;

    public ShakeImageView(Context context) {
        this(context, null);
    }

    public ShakeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParamsAndValues(attrs, context);
    }

    private void initParamsAndValues(AttributeSet attrs, Context context) {
        mContext = context;
        mResources = getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShakeImageView);
        mImageViewId = typedArray.getResourceId(R.styleable.ShakeImageView_imageview_src, -1);
        mRobotType = typedArray.getInt(R.styleable.ShakeImageView_imageview_position, -1);
        mRobotTipsBgId = typedArray.getResourceId(R.styleable.ShakeImageView_imageview_background, -1);
        mPaddingSpace = mResources.getDimensionPixelSize(R.dimen.padding_8dp);
        mTipsList = new ArrayList<>();
        mDefaultTips = mResources.getString(R.string.all_tips);
        mRandomList = new ArrayList<>();
        // initRobotTips needs mTipsList and mRandomList, which are created above.
        measureBitmap();
        initRobotTips();
    }

    /**
     * -1 means no type; tips stay empty, so getRandomTips returns the default string. A known type
     * overrides any background taken from the attribute. Each call appends that type's tips to
     * those already loaded.
     */
    private void initRobotTips() {
        if (mRobotType == -1) {
            return;
        }
        switch (mRobotType) {
            case TYPE_PRIME:
                String[] primeTips = mResources.getStringArray(R.array.prime_tips_array);
                mTipsList.addAll(Arrays.asList(primeTips));
                mRobotTipsBgId = R.drawable.shape_prime_tips;
                break;
            case TYPE_BEE:
                String[] beeTips = mResources.getStringArray(R.array.bee_tips_array);
                mTipsList.addAll(Arrays.asList(beeTips));
                mRobotTipsBgId = R.drawable.shape_bee_tips;
                break;
            case TYPE_IRON:
                String[] ironTips = mResources.getStringArray(R.array.iron_tips_array);
                mTipsList.addAll(Arrays.asList(ironTips));
                mRobotTipsBgId = R.drawable.shape_iron_tips;
                break;
            case TYPE_GHOST:
                String[] ghostTips = mResources.getStringArray(R.array.ghost_tips_array);
                mTipsList.addAll(Arrays.asList(ghostTips));
                mRobotTipsBgId = R.drawable.shape_ghost_tips;
                break;
            default:
                break;
        }
        initRandomList();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        mCenterX = measuredWidth / 2F;
        // The space beside the bitmap on one side, minus four padding spaces: width 1080, bitmap
        // 400 and padding 20 give 340 - 80 = 260.
        mTipsWidth = (int) ((measuredWidth - mBitmapWidth) / 2F - 4 * mPaddingSpace);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is consumed by returning true, so the later ACTION_UP reaches this view;
        // every other action goes to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mTouchX = event.getRawX();
                float touchY = event.getRawY();
                startShakeAnim();
                // A new popup is built on every release; its x comes from clacTipsWindowLocation
                // and its y is the raw touch y.
                TipsPopupWindow tipsPopupWindow = TipsPopupWindow.newInstance(mContext);
                tipsPopupWindow.setTips(getRandomTips())
                        .setTipsBackground(mRobotTipsBgId)
                        .setWidthForTips(mTipsWidth)
                        .showTipsAtLocation(this, Gravity.NO_GRAVITY, clacTipsWindowLocation(), touchY);
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Skips unset ids. Otherwise it decodes the full bitmap, shows it, and keeps its decoded width
     * in pixels for onMeasure and the popup position.
     */
    private void measureBitmap() {
        if (mImageViewId == -1 || mImageViewId == 0) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(mResources, mImageViewId, options);
        setImageBitmap(bitmap);
        mBitmapWidth = options.outWidth;
    }

    /**
     * tips 窗口在中心点的哪一侧
     */
    private float clacTipsWindowLocation() {
        // A release at or left of the centre puts the popup at the left padding. Otherwise the
        // popup starts just past the bitmap's right edge: centre 540, bitmap 400 and padding 20
        // give 760.
        if (mTouchX <= mCenterX) {
            return mPaddingSpace;
        }
        return mCenterX + mBitmapWidth / 2F + mPaddingSpace;
    }

    private void startShakeAnim() {
        // Runs three 200 ms passes, 0.9 to 1, back to 0.9, then to 1 again, so the view ends at
        // full height.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1f);
        objectAnimator.setDuration(200);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.setRepeatCount(2);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();
    }

    private String getRandomTips() {
        if (mTipsList == null || mTipsList.isEmpty()) {
            return mDefaultTips;
        }
        int size = mTipsList.size();
        // Cycles in order: with three tips, successive calls return indices 0, 1, 2, 0.
        int tipsIndex = mSelectedIndex % size;
        String result = mTipsList.get(tipsIndex);
        mSelectedIndex++;
        return result;
    }

    private void initRandomList() {
        if (mRandomList == null) {
            mRandomList = new ArrayList<>();
        }
        if (mTipsList == null || mTipsList.isEmpty()) {
            return;
        }
        int size = mTipsList.size();
        Random random = new Random();
        // Draws random indices and keeps only new ones until every index from 0 to size-1 is
        // present once. For example, size 3 with draws 2, 2, 0, 1 gives [2, 0, 1]; entries already
        // in the list are kept and only missing ones are added.
        do {
            int nextInt = random.nextInt(size);
            if (!mRandomList.contains(nextInt)) {
                mRandomList.add(nextInt);
            }
        } while (mRandomList.size() != size);
    }

    /**
     * A later setRobotType with a known type replaces this value.
     */
    public void setRobotBgId(int mRobotTipsBgId) {
        this.mRobotTipsBgId = mRobotTipsBgId;
    }

    /**
     * The new width reaches mTipsWidth only on the next measure pass.
     */
    public void setImageViewId(int mImageViewId) {
        this.mImageViewId = mImageViewId;
        measureBitmap();
    }

    public int getRobotType() {
        return mRobotType;
    }

    /**
     * Reloads tips for the given type, appending them to any already loaded.
     */
    public void setRobotType(int robotType) {
        this.mRobotType = robotType;
        initRobotTips();
    }
}
