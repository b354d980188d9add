/*
 * Collects, for each view passed to look, the XML attributes that can be re-skinned and replays
 * them against the current skin resources. look reads the AttributeSet, keeps only listed names
 * whose values are resource or theme references, resolves each to a resource id and stores them
 * with a weak reference to the view. applySkin walks every stored view and sets its background,
 * image, text colour, compound drawables, card colour or tab colours from SkinResources, and lets
 * ISkinView views apply their own skin. Entries whose view has been collected are pruned at most
 * every ten seconds, and destroy stops all further recording.
 */
package com.dradetro.skinlib;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.example.lib_skin.SkinManager;
import com.google.android.material.tabs.TabLayout;
import com.dradetro.skinapi.ISkinView;
import com.dradetro.skinapi.utils.SkinResources;
import com.dradetro.skinapi.utils.SkinThemeUtils;
import com.dradetro.skinlib.util.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SkinAttribute {

    /**
     * Names that look accepts, compared with the attribute name as the AttributeSet reports it; a
     * name must also have a case in SkinView.applySkin to change anything.
     */
    private static final List<String> mAttributes = new ArrayList<>();

    static {
        mAttributes.add("background");
        mAttributes.add("src");
        mAttributes.add("textColor");
        mAttributes.add("color");
        mAttributes.add("drawableLeft");
        mAttributes.add("drawableTop");
        mAttributes.add("drawableRight");
        mAttributes.add("drawableBottom");
        mAttributes.add("cardBackgroundColor");
        mAttributes.add("tabBackground");
        mAttributes.add("tabTextColor");
        mAttributes.add("tabSelectedTextColor");
    }

    /**
     * Set by destroy; volatile so a destroy made on one thread is seen by look on another, after
     * which look records nothing.
     */
    volatile boolean destroyed = false;

    /**
     * Random per instance and used here to tag log lines, so output from different activities'
     * factories can be told apart.
     */
    public String id = UUID.randomUUID().toString();

    /**
     * Views recorded for re-skinning, each held through a weak reference so recording doesn't keep
     * a view alive.
     */
    private final List<SkinView> mSkinViews = new ArrayList<>();

    /**
     * 上次清理已被回收 View 的时间
     */
    long lastClearTime = System.currentTimeMillis();
    /**
     * 10 000 ms: look runs the pruning pass only when more than ten seconds have passed since
     * lastClearTime.
     */
    private static final int INTERVAL_BETWEEN_CLEANING_VIEWS = 1000*10;


    /**
     * Drops entries that are null or whose view has been garbage-collected. After a removal the
     * index steps back so the element shifted into that slot is checked as well; e.g. with [dead,
     * dead, live] both dead entries are removed and deleteCount ends at 2.
     */
    public void removeExpiredEntries() {
        int deleteCount = 0;
        for (int index = 0; index < mSkinViews.size(); index++) {
            if (mSkinViews.get(index) == null || mSkinViews.get(index).viewWeakReference.get()==null) {
                mSkinViews.remove(index);

                index--;
                deleteCount++;
            }
        }
        int nowAliveCount = mSkinViews.size();
        LogUtil.e("getEffectiveListSize: nowAliveCount = " + nowAliveCount+" 删除的数量为 deleteCount = "+deleteCount);
    }

    /**
     * Called by the factory for every view it creates. A destroyed instance or an ignored view
     * records nothing; otherwise matching attributes become SkinPairs, and the view is skinned at
     * once and stored when it has any pairs, or when it is an ISkinView even with none.
     */
    public void look(View view, AttributeSet attrs) {
        if (destroyed) {
            return;
        }
        if (isSkinIgnore(attrs)) {
            LogUtil.w(id + " isSkinIgnore: 当前view被忽略 " + view.getClass().getName());
            return;
        }

        if (view.getTag() != null && "test".equals(view.getTag())) {
            LogUtil.i(id + " look: id是 " + view.getId());
        }

        LogUtil.i(id + " mAttributes: 当前数量 " + mSkinViews.size());

        // 当前 View 需要换肤的属性集合
        List<SkinPair> attrList = new ArrayList<>();

        // 遍历 AttributeSet 获取它的每一条 属性
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // 该属性的名字 例如(background src)
            String attributeName = attrs.getAttributeName(i);
            // 过滤 如果不是我指定的 需要换肤的属性,就跳过
            if (mAttributes.contains(attributeName)) {
                // 该属性对应的值
                String attributeValue = attrs.getAttributeValue(i);
                // In compiled XML a literal colour stays as text, while a reference is '@' or '?'
                // followed by the decimal id, which is what the branches below parse.
                if (attributeValue.startsWith("#")) {
                    // 以 # 开头的是写死的颜色值, 不参与换肤
                } else {
                    int resId;
                    // '?' marks a theme attribute: the digits are the attribute id, resolved
                    // against the view's theme into the resource id it currently points to.
                    if (attributeValue.startsWith("?")) { // 主题属性引用, 需要解析出资源id
                        int attrId = Integer.parseInt(attributeValue.substring(1));
                        resId = SkinThemeUtils.getResId(view.getContext(), new int[]{
                                attrId})[0];
                    } else {
                        // Otherwise the value is read as '@' plus the id, e.g. "@123" gives resId
                        // 123; a value not of that form makes parseInt throw out of look.
                        resId = Integer.parseInt(attributeValue.substring(1));
                    }
                    // 保存 属性名字 和 资源id
                    SkinPair skinItem = new SkinPair(attributeName, resId);
                    attrList.add(skinItem);
                }
            }
        }


        // 有资源需要换肤   一条属性都没有，不代表不需要换肤 自定义属性
        if (!attrList.isEmpty() ||
                view instanceof ISkinView  // 自定义换肤的 View
        ) {
            // 任何一个View 都可以有多个属性的
            SkinView skinView = new SkinView(view, attrList);
            // 第一次先加载一次 皮肤
            skinView.applySkin();

            // The skin was already applied above, so a view reported here as present has still
            // been skinned once.
            if (mSkinViews.contains(skinView)) {
                // 如果已经有了 就没必要添加
                LogUtil.e(id + " 这个view已经有了 : " + view.getClass().getName());
                return;
            }
            if (SkinManager.openDebugLog) {
                showInfo(view);
                LogUtil.i(id + " 添加视图:  " + view.getClass().getName());
            }
            // 存储所有需要换肤的View
            mSkinViews.add(skinView);

            // 定期移除已被回收的 View
            if(System.currentTimeMillis()-lastClearTime>INTERVAL_BETWEEN_CLEANING_VIEWS) {
                // The timestamp is reset before pruning, so the next pass is again at least ten
                // seconds away.
                lastClearTime = System.currentTimeMillis();
                removeExpiredEntries();
            }
        }
    }

    public void showInfo(View view) {
        if (view instanceof TextView) {
            LogUtil.i(id + " TextView : " + ((TextView) view).getText());
        } else {
            LogUtil.i(id + " view.getId : " + view.getId());
        }
    }


    /**
     * Re-skins every recorded view in recording order; the factory calls this from update when the
     * skin changes. Entries whose view is gone return early inside SkinView.applySkin.
     */
    public void applySkin() {
        for (SkinView mSkinView : mSkinViews) {
            mSkinView.applySkin();
        }
    }

    /**
     * A colour Integer is wrapped in a ColorDrawable and then written into the TabView's private
     * baseBackgroundDrawable field by reflection. A missing field is printed and that tab keeps
     * its background.
     */
    private static void changeTabLayoutFields(TabLayout.TabView tabView, Object background) {
        Drawable drawable;
        if (background instanceof Integer) {
            drawable = new ColorDrawable((Integer) background);
        } else {
            drawable = (Drawable) background;
        }
        try {
            Field mBaseBackgroundDrawable = TabLayout.TabView.class.getDeclaredField("baseBackgroundDrawable");
            mBaseBackgroundDrawable.setAccessible(true);
            mBaseBackgroundDrawable.set(tabView, drawable);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * The flag is set before clearing, so later look calls return early and the list stays empty.
     */
    public void destroy() {
        destroyed = true;
        mSkinViews.clear();
    }


    /**
     * One recorded view: a weak reference plus the attribute and resource-id pairs to re-apply on
     * each skin change.
     */
    static class SkinView {  // View属性集范围
        WeakReference<View> viewWeakReference;
        List<SkinPair> skinPairs;

        public SkinView(View view, List<SkinPair> skinPairs) {
            this.viewWeakReference = new WeakReference<>(view);
            this.skinPairs = skinPairs;
        }

        /**
         * Custom ISkinView handling runs first, then each pair is applied by name; a pair whose
         * view type doesn't fit its attribute is skipped.
         */
        public void applySkin() {
            if (viewWeakReference.get()==null) {
                return;
            }
            View view = viewWeakReference.get();
            applySkinSupport();
            for (SkinPair skinPair : skinPairs) {
                switch (skinPair.attributeName) {
                    case "background":
                        // getBackground gives either an Integer colour or a Drawable; null removes
                        // the background entirely.
                        Object background = SkinResources.getInstance().getBackground(skinPair.resId);
                        // 背景 可能是 图片 也可能是 颜色
                        if (background == null) {
                            view.setBackground(null);
                            break;
                        }
                        if (background instanceof Integer) {  // color
                            view.setBackgroundColor((Integer) background);
                        } else {
                            // mipmap drawable  ShapeDrawable
                            ViewCompat.setBackground(view, (Drawable) background);
                        }
                        break;

                    case "textColor":
                        if (view instanceof TextView) {
                            // 可能是 selector
                            ColorStateList colorStateList = SkinResources.getInstance().getColorStateList(skinPair.resId);
                            ((TextView) view).setTextColor(colorStateList);
                        }
                        break;
                    // 控制 imageView
                    case "src":
                        // Null here leaves the current image unchanged, whereas a null background
                        // clears it.
                        Object sourceObj = SkinResources.getInstance().getBackground(skinPair.resId);
                        if(view.getTag()!=null&&"test".equals(view.getTag())) {
                            LogUtil.d("applySkin: id是 "+view.getId());
                            LogUtil.d("applySkin: 资源是不是为空 "+(sourceObj==null));
                        }
                        if (sourceObj != null) {
                            if (view instanceof ImageView) {
                                if (sourceObj instanceof Integer) {  // color
                                    ((ImageView) view).setImageDrawable(new ColorDrawable((Integer) sourceObj));
                                } else {
                                    ((ImageView) view).setImageDrawable((Drawable) sourceObj);
                                }
                            }
                        }
                        break;
                    case "cardBackgroundColor":
                        if (view instanceof CardView) {
                            ((CardView) view).setCardBackgroundColor(SkinResources.getInstance().getColor(skinPair.resId));
                        }
                        break;
                    case "drawableLeft":
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            // 左上右下 四个 Drawable
                            Drawable[] drawables = textView.getCompoundDrawables();

                            // getCompoundDrawables returns left, top, right and bottom; the other
                            // three are passed back unchanged so only one side is replaced, as in
                            // the three cases below.
                            Drawable leftDrawable = SkinResources.getInstance().getDrawable(skinPair.resId);
                            textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, drawables[1], drawables[2], drawables[3]);
                        }
                        break;
                    case "drawableTop":
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            Drawable[] drawables = textView.getCompoundDrawables();
                            Drawable topDrawable = SkinResources.getInstance().getDrawable(skinPair.resId);
                            textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], topDrawable, drawables[2], drawables[3]);
                        }
                        break;
                    case "drawableRight":
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            Drawable[] drawables = textView.getCompoundDrawables();
                            Drawable rightDrawable = SkinResources.getInstance().getDrawable(skinPair.resId);
                            textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], rightDrawable, drawables[3]);
                        }
                        break;
                    case "drawableBottom":
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            Drawable[] drawables = textView.getCompoundDrawables();
                            Drawable bottomDrawable = SkinResources.getInstance().getDrawable(skinPair.resId);
                            textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], bottomDrawable);
                        }
                        break;
                    case "tabBackground":
                        LogUtil.d("tabBackground: "+view.getClass().getName());
                        if (view instanceof TabLayout) {
                            TabLayout tabLayout = (TabLayout) view;
                            int tabCount = tabLayout.getTabCount();

                            for (int i = 0; i < tabCount; i++) {
                                TabLayout.Tab tab = tabLayout.getTabAt(i);
                                Object tabBack = SkinResources.getInstance().getBackground(skinPair.resId);
                                // Stops at the first missing tab or missing resource, leaving the
                                // remaining tabs as they were.
                                if (tabBack == null || tab == null) {
                                    break;
                                }
                                // 通过反射替换 TabView 的背景
                                changeTabLayoutFields(tab.view, tabBack);
                            }

                        }
                        break;
                    case "tabTextColor": //默认状态下的
                        if (view instanceof TabLayout) {
                            // Replaces the normal colour and keeps the current selected one; when
                            // no entry of the current list matches the selected state, the new
                            // colour is used for both.
                            int backguoundColor= SkinResources.getInstance().getColor(skinPair.resId);
                            TabLayout tabLayout = ((TabLayout) view);
                            ColorStateList colorStateList = tabLayout.getTabTextColors();
                            if(colorStateList==null){
                                tabLayout.setTabTextColors(backguoundColor,backguoundColor);
                            }else{
                               int selectedColor =  colorStateList.getColorForState(new int[]{android.R.attr.state_selected},backguoundColor);
                                tabLayout.setTabTextColors(backguoundColor,selectedColor );
                            }
                        }
                        break;
                    case "tabSelectedTextColor":  //被选中的状态下的
                        if (view instanceof TabLayout) {
                            int selectedColor = SkinResources.getInstance().getColor(skinPair.resId);
                            TabLayout tabLayout = (TabLayout) view;
                            ColorStateList colorStateList = tabLayout.getTabTextColors();
                            if(colorStateList==null){
                                tabLayout.setTabTextColors(selectedColor, selectedColor);
                            }else{
                                // 找不到对应状态时 用传入的颜色替代
                                int defaultColor = colorStateList.getColorForState(new int[]{},selectedColor);
                                tabLayout.setTabTextColors(defaultColor, selectedColor);
                            }

                        }
                        break;
                }
            }
        }

        /**
         * Lets a view implementing ISkinView re-skin itself in addition to any attribute pairs.
         */
        private void applySkinSupport() {
            if(viewWeakReference.get()==null) {
                return;
            }
            final View view = viewWeakReference.get();
            if(view instanceof ISkinView) {
                ((ISkinView) view).applySkin();
            }
        }

        public boolean viewIsValid() {
            return viewWeakReference.get()!=null;
        }
    }


    public int getViewListSize() {
        return mSkinViews.size();
    }


    /**
     * xml 中设置了 skin_ignore="true" 的 View 不参与换肤
     * @param attrs
     * @return
     */
    private boolean isSkinIgnore(AttributeSet attrs) {
        // Requires the exact name skin_ignore and the literal text "true"; a value written any
        // other way, such as a resource reference, doesn't count.
        int length = attrs.getAttributeCount();
        for (int i = 0; i < length; i++) {
            String key = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if (key.equals("skin_ignore") && value.equals("true")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 属性名字 和  属性值  存放的位置
     */
    static class SkinPair {
        String attributeName;
        int resId;

        public SkinPair(String attributeName, int resId) {
            this.attributeName = attributeName;
            this.resId = resId;
        }
    }

}
