/*
 * Acts as an activity inflater's factory: each tag is created by reflection through its (Context,
 * AttributeSet) constructor and then handed to an owned SkinAttribute, which records its skinnable
 * attributes. Short names without a dot are tried under four platform package prefixes in order,
 * while full names are loaded as given. As an Observer, update re-applies the skin to every
 * recorded view, and destroy ends recording when the activity goes away.
 */
package com.dradetro.skinlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class SkinLayoutInflaterFactory implements LayoutInflater.Factory2, Observer {

    /**
     * Tried in this order; e.g. "View" fails under android.widget., android.webkit. and
     * android.app. before android.view.View is found.
     */
    private static final String[] mClassPrefixList = {
            "android.widget.",
            "android.webkit.",
            "android.app.",
            "android.view."
    };

    private static final Class<?>[] mConstructorSignature = new Class[]{Context.class, AttributeSet.class};

    private final SkinAttribute skinAttribute = new SkinAttribute();


    public String id = skinAttribute.id;

    /**
     * Activity 销毁时调用
     */
    public void destroy() {
        skinAttribute.destroy();
    }

    public int getViewListSize() {
        return skinAttribute.getViewListSize();
    }


    // 缓存 View 的构造方法
    private static final HashMap<String, Constructor<? extends View>> mConstructorMap = new HashMap<String, Constructor<? extends View>>();


    /**
     * @param parent
     * @param name    TypeName
     * @param context
     * @param attrs
     * @return
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // 先尝试创建系统控件
        View view = createSDKView(name, context, attrs);
        // 不是系统控件 则按完整类名创建
        if (view == null) {
            // Reached for dotted names and for short names no prefix matched; a null returned here
            // leaves creation to the inflater itself.
            view = createView(name, context, attrs);
        }
        if (view != null) {
            skinAttribute.look(view, attrs); // 收集每一个控件的 属性
        }
        return view;
    }

    private View createSDKView(String name, Context context, AttributeSet attrs) {
        // 类名含 '.' 的不是系统控件
        if (-1 != name.indexOf('.')) {
            return null;
        }
        // 依次尝试各个系统包名前缀
        for (int i = 0; i < mClassPrefixList.length; i++) {
            String className = mClassPrefixList[i] + name;
            View view = createView(className, context, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;

    }

    /**
     * 反射创建 View
     *
     * @param name
     * @param context
     * @param attrs
     * @return
     */

    private View createView(String name, Context context, AttributeSet attrs) {
        // findConstructor returns null when the class can't be loaded; the resulting exception is
        // caught with any constructor failure, so every failure becomes null.
        Constructor<? extends View> constructor = findConstructor(context, name);
        try {
            return constructor.newInstance(context, attrs);  // 把View创建好
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 查找 View 的 (Context, AttributeSet) 构造函数, 找到后缓存
     *
     * @param name
     * @return
     */

    private Constructor<? extends View> findConstructor(Context context, String name) {
        // 获取缓存中的 构造函数
        Constructor<? extends View> constructor = mConstructorMap.get(name);
        // Failures aren't cached, so a name that can't be loaded is tried again on each inflation.
        // The map is static and shared by all factories.
        if (constructor == null) {
            // 创建  再缓存
            try {
                Class<? extends View> clazz = context.getClassLoader().loadClass(name)
                        .asSubclass(View.class);
                constructor = clazz.getConstructor(mConstructorSignature);  // 有参数的 构造函数
                // 缓存
                mConstructorMap.put(name, constructor);
            } catch (Exception e) {
            }
        }
        return constructor;
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The one-argument Factory path creates nothing, leaving those views to the inflater.
        return null;
    }


    @Override
    public void update(Observable o, Object arg) {
        // Called from loadSkin's notifyObservers; the Observable and argument aren't used.
        skinAttribute.applySkin();
    }
}
