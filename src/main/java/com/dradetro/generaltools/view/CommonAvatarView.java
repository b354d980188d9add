/*
 * Composite avatar widget inflated from a layout, holding a profile image and a smaller identity
 * badge. Attributes decide whether the badge may be shown and its square size, which defaults to
 * 12dp. loadAvatar falls back to the skin's default avatar for a null or empty URL. loadIdentity
 * hides the badge for identity 0 and otherwise picks its icon from the identity type. The
 * showIdentify flag, set at construction or through showIdentify, decides whether a nonzero
 * identity actually shows the badge.
 */
package com.dradetro.generaltools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.toujiao.coursecenter.util.IdentityAuthenticationUtil;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.skinapi.utils.SkinResources;

public class CommonAvatarView extends ConstraintLayout {

    private final Context mContext;

    private ImageView mIvAvatar;

    private ImageView mIvIdentity;

    private boolean showIdentify;

    private float frameWidth;

    public CommonAvatarView(Context context) {
        this(context, null);
    }

    public CommonAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attaches the inflated children to this layout, which must happen before initView looks
        // them up by id.
        LayoutInflater.from(mContext).inflate(R.layout.layout_avatar_common, this);

        initAttr(mContext.obtainStyledAttributes(attrs, R.styleable.CommonAvatarView, defStyleAttr, 0));
        initView();
    }


    private void initAttr(TypedArray array) {
        showIdentify = array.getBoolean(R.styleable.CommonAvatarView_show_identity, true);
        frameWidth = array.getDimension(R.styleable.CommonAvatarView_frameVWidth, SizeUtils.dip2px(mContext, 12));
    }

    private void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mIvIdentity = findViewById(R.id.iv_avatar_frame_v);
        ViewGroup.LayoutParams layoutParams = mIvIdentity.getLayoutParams();
        // Forces the badge square at frameWidth, truncated to whole pixels.
        layoutParams.width = (int) frameWidth;
        layoutParams.height = (int) frameWidth;
        mIvIdentity.setLayoutParams(layoutParams);
        mIvIdentity.setVisibility(showIdentify ? View.VISIBLE : View.GONE);

    }

    /**
     * 加载显示头像
     *
     * @param avatarUrl 头像地址，为空时显示默认头像
     */
    public void loadAvatar(String avatarUrl) {
        if (mIvAvatar != null && mContext != null) {
            if (avatarUrl != null && (!avatarUrl.equals(""))) {
                // Loading is delegated to ImageUtil, with the default avatar drawable passed
                // along.
                ImageUtil.loadImage(mContext, avatarUrl,
                        mIvAvatar, R.drawable.icon_avatar_default);
            } else {
                // The drawable comes from SkinResources, so the default avatar follows the active
                // skin.
                mIvAvatar.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.icon_avatar_default));
            }
        }
    }

    /**
     * 显示用户认证类型图标
     *
     * @param identity 身份标识，为0时隐藏图标
     */
    public void loadIdentity(int identity) {
        if ((mIvIdentity != null) && (mContext != null)) {
            if (identity == 0) {
                mIvIdentity.setVisibility(View.GONE);
            } else {
                // Both conditions must hold for the badge to show: a nonzero identity and the
                // showIdentify flag.
                mIvIdentity.setVisibility(showIdentify ? View.VISIBLE : View.GONE);
                mIvIdentity.setImageDrawable(SkinResources.getInstance().getDrawable(IdentityAuthenticationUtil.getIdentityIcon(identity)));

            }
        }
    }

    /**
     * @param avatarUrl User avatar URL.
     * @param identity User identity type, 0 hides the identity icon.
     */
    public void loadAvatarAndIdentity (String avatarUrl, int identity) {
        loadAvatar(avatarUrl);
        loadIdentity(identity);
    }

    public void showIdentify(boolean showIdentify) {
        this.showIdentify = showIdentify;
        // Visibility follows the flag alone, so calling this with true after loadIdentity(0) shows
        // the badge again with its previous drawable.
        mIvIdentity.setVisibility(showIdentify ? View.VISIBLE : View.GONE);
    }

    public ImageView getIvAvatar() {
        return mIvAvatar;
    }

    public ImageView getIvIdentity() {
        return mIvIdentity;
    }
}
