/*
 * Process-wide registry that fans out text-size scale changes: callers register one
 * ContextObserver per int type, and notifyTextSizeScaleChanged calls each registered observer in
 * ascending type order.
 */
package com.dradetro.generaltools.manager;

import android.util.SparseArray;

public class AppContextObserverManager {

    private static volatile AppContextObserverManager instance;

    private AppContextObserverManager() {}

    /**
     * Double-checked lazy creation; volatile makes the constructed instance visible to other
     * threads.
     */
    public static AppContextObserverManager getInstance() {
        if (instance == null) {
            synchronized (AppContextObserverManager.class) {
                if (instance == null) {
                    instance = new AppContextObserverManager();
                }
            }
        }
        return instance;
    }

    private SparseArray<ContextObserver> mObservers = new SparseArray<>();

    public void addContextObserver(int type, ContextObserver observer) {
        // A second observer for the same type replaces the first.
        mObservers.put(type, observer);
    }

    public void removeContextObserver(int type) {
        mObservers.remove(type);
    }

    public boolean hasContextObserver(int type) {
        return mObservers.get(type) != null;
    }

    public void clear(){
        mObservers.clear();
    }

    public void notifyTextSizeScaleChanged(float scale){
        for (int i = 0; i < mObservers.size(); i++) {
            mObservers.valueAt(i).onTextSizeScaleChanged(scale);
        }
    }

    /**
     * The callback has a no-op default, so implementers override only what they need.
     */
    public interface ContextObserver{
        /**
         * 全局字体缩放大小变化监听
         */
        default void onTextSizeScaleChanged(float scale){};
    }
}
