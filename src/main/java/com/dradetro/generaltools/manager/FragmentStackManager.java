/*
 * Keeps a stack of shown fragments per FragmentManager and drives add, show and remove
 * transactions from it. Two maps share the state: one records the manager each tracked fragment
 * was added through, the other holds each manager's stack with the latest fragment on top, and a
 * pop updates both. showFragment pushes a new fragment or pops down to a tracked one,
 * dismissFragment and onlyPopFragment pop through a fragment, and onBackPressed asks the top
 * fragment.
 */
package com.dradetro.generaltools.manager;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.dradetro.generaltools.fragment.BaseAbsFragment;
import com.dradetro.generaltools.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.function.BiConsumer;

public class FragmentStackManager {
    private static final String TAG = "fragment界面管理";

    /**
     * Created eagerly at class load and returned by getInstance; the private constructor allows no
     * other instance.
     */
    static FragmentStackManager fragmentStackManager = new FragmentStackManager();

    private FragmentStackManager(){}
    /**
     * A key here is what marks a fragment as tracked; the value is the manager it must be shown
     * with again.
     */
    Map<BaseAbsFragment, FragmentManager> baseFragmentFragmentManagerHashMap = new HashMap<>();
    /**
     * Stacks keyed by manager; an entry is dropped once its stack is emptied by a pop.
     */
    Map<FragmentManager, Stack<BaseAbsFragment>> fragmentManagerStackHashMap = new HashMap<>();

    /**
     * Pops and removes every fragment tracked for this manager, then drops its stack; returns true
     * even when nothing was tracked.
     */
    public boolean clearStack(FragmentManager fragmentManager){
        Stack<BaseAbsFragment> baseFragments = fragmentManagerStackHashMap.get(fragmentManager);
        if(baseFragments == null) return true;
        while (!baseFragments.empty()){
            BaseAbsFragment basePopupOrFragment = baseFragments.pop();
            baseFragmentFragmentManagerHashMap.remove(basePopupOrFragment);
            // commitAllowingStateLoss lets the removal run even after the host's state was saved,
            // where commit would throw.
            fragmentManager.beginTransaction().remove(basePopupOrFragment).detach(basePopupOrFragment).commitAllowingStateLoss();
        }
        fragmentManagerStackHashMap.remove(fragmentManager);
        return true;
    }

    /**
     * Lets a caller set arguments on the fragment, used by the third showFragment overload.
     */
    public interface ISetArguments{
        void setArguments(BaseAbsFragment baseAbsFragment);
    }

    public boolean showFragment(FragmentManager fragmentManager, int containerId, BaseAbsFragment baseAbsFragment){
        // A null manager or fragment, or container id 0, is rejected with false before any
        // transaction.
        if(fragmentManager == null || baseAbsFragment==null || containerId == 0 ) return false;
        if(baseFragmentFragmentManagerHashMap.containsKey(baseAbsFragment)){
            FragmentManager beforeFragmentManager = baseFragmentFragmentManagerHashMap.get(baseAbsFragment);
            // A tracked fragment can't be shown through another manager; this returns false and
            // changes nothing.
            if(!fragmentManager.equals(beforeFragmentManager)){
                return false;
            }
            // A tracked fragment is never added twice: with stack A,B,C, showing A removes C and B
            // and shows A.
            return popAllBeforeFragmentAndShow(baseAbsFragment);
        }else{
            // commit only schedules the transaction, and it throws if the host's state is already
            // saved.
            fragmentManager.beginTransaction().add(containerId, baseAbsFragment).show(baseAbsFragment).commit();
            addToMap(fragmentManager, baseAbsFragment);
            LogUtil.d(TAG, "showFragment: fragments.size = " + fragmentManager.getFragments().size());
        }
        return true;
    }

    /**
     * Same as the first overload, but a non-null bundle is applied as arguments; a null one keeps
     * the existing arguments.
     */
    public boolean showFragment(FragmentManager fragmentManager, int containerId, BaseAbsFragment baseAbsFragment, Bundle bundle){
        if(fragmentManager == null || baseAbsFragment==null || containerId == 0 ) return false;
        if(baseFragmentFragmentManagerHashMap.containsKey(baseAbsFragment)){
            FragmentManager beforeFragmentManager = baseFragmentFragmentManagerHashMap.get(baseAbsFragment);
            if(!fragmentManager.equals(beforeFragmentManager)){
                return false;
            }
            if(bundle != null){
                baseAbsFragment.setArguments(bundle);
            }
            return popAllBeforeFragmentAndShow(baseAbsFragment);
        }else{
            // Add and show go in two transactions, with the arguments set after the add is
            // scheduled.
            fragmentManager.beginTransaction().add(containerId, baseAbsFragment).commit();
            if(bundle != null){
                baseAbsFragment.setArguments(bundle);
            }
            fragmentManager.beginTransaction().show(baseAbsFragment).commit();
            addToMap(fragmentManager, baseAbsFragment);
            LogUtil.d(TAG, "showFragment: fragments.size = " + fragmentManager.getFragments().size());
        }
        return true;
    }

    /**
     * Same flow as the bundle overload; a null callback sets no arguments.
     */
    public boolean showFragment(FragmentManager fragmentManager, int containerId, BaseAbsFragment baseAbsFragment, ISetArguments iSetArguments){
        if(fragmentManager == null || baseAbsFragment==null || containerId == 0 ) return false;
        if(baseFragmentFragmentManagerHashMap.containsKey(baseAbsFragment)){
            FragmentManager beforeFragmentManager = baseFragmentFragmentManagerHashMap.get(baseAbsFragment);
            if(!fragmentManager.equals(beforeFragmentManager)){
                return false;
            }
            if(iSetArguments != null){
                iSetArguments.setArguments(baseAbsFragment);
            }
            return popAllBeforeFragmentAndShow(baseAbsFragment);
        }else{
            fragmentManager.beginTransaction().add(containerId, baseAbsFragment).commit();
            if(iSetArguments != null){
                iSetArguments.setArguments(baseAbsFragment);
            }
            fragmentManager.beginTransaction().show(baseAbsFragment).commit();
            addToMap(fragmentManager, baseAbsFragment);
            LogUtil.d(TAG, "showFragment: fragments.size = " + fragmentManager.getFragments().size());
        }
        return true;
    }

    /**
     * Pops every fragment above the given one, removing each from its manager and from tracking,
     * then shows the given one, which stays on the stack; false only when untracked.
     */
    public boolean popAllBeforeFragmentAndShow(BaseAbsFragment baseAbsFragment){
        FragmentManager fragmentManager = baseFragmentFragmentManagerHashMap.get(baseAbsFragment);
        if(fragmentManager == null) return false;
        Stack<BaseAbsFragment> baseFragments = fragmentManagerStackHashMap.get(fragmentManager);
        if (baseFragments.contains(baseAbsFragment)) {
            // search counts from the top starting at 1, so for stack A,B,C with C on top, A gives
            // 3 and C gives 1.
            LogUtil.d(TAG, "dismissFragment: search = " + baseFragments.search(baseAbsFragment));
            // The loop stops before popping the target, so for A,B,C with target A it pops C then
            // B and leaves A.
            while (!baseAbsFragment.equals(baseFragments.peek())) {
                BaseAbsFragment pop = baseFragments.pop();
                baseFragmentFragmentManagerHashMap.get(pop).beginTransaction().remove(pop).detach(pop).commitAllowingStateLoss();
                baseFragmentFragmentManagerHashMap.remove(pop);
            }
            fragmentManager.beginTransaction().show(baseAbsFragment).commit();
        }
        if(baseFragments.empty()){
            fragmentManagerStackHashMap.remove(fragmentManager);
        }
        return true;
    }

    /**
     * Pops the target too, then adds it back into containerId and pushes it, so it ends up newly
     * added on top.
     */
    private boolean popAllBeforeFragmentAndShow(int containerId, BaseAbsFragment baseAbsFragment){
        FragmentManager fragmentManager = baseFragmentFragmentManagerHashMap.get(baseAbsFragment);
        if(fragmentManager == null) return false;
        Stack<BaseAbsFragment> baseFragments = fragmentManagerStackHashMap.get(fragmentManager);
        if (baseFragments.contains(baseAbsFragment)) {
            LogUtil.d(TAG, "dismissFragment: search = " + baseFragments.search(baseAbsFragment));
            BaseAbsFragment pop;
            do {
                pop = baseFragments.pop();
                baseFragmentFragmentManagerHashMap.get(pop).beginTransaction().remove(pop).detach(pop).commitAllowingStateLoss();
                baseFragmentFragmentManagerHashMap.remove(pop);
            }while (!baseAbsFragment.equals(pop));
            fragmentManager.beginTransaction().add(containerId, baseAbsFragment).show(baseAbsFragment).commitAllowingStateLoss();
            baseFragments.push(baseAbsFragment);
        }
        if(baseFragments.empty()){
            fragmentManagerStackHashMap.remove(fragmentManager);
        }
        return true;
    }

    /**
     * True only when the fragment was tracked and its parent manager's stack still holds
     * fragments: with A,B dismissing B gives true; with only A, dismissing A gives false.
     */
    public boolean dismissAndEmpty(BaseAbsFragment baseAbsFragment){
        boolean b = getInstance().dismissFragment(baseAbsFragment);
        boolean b1 = getInstance().StackEmpty(baseAbsFragment.getParentFragmentManager());
        LogUtil.d(TAG, "onBackPressed: onBackPressed b = " + b + " b1 = " + b1);
        return b && !b1;
    }

    /**
     * Pops down to and including the fragment, removing each, then shows the new top: for A,B,C,
     * dismissing B removes C and B and shows A.
     */
    public  boolean dismissFragment(BaseAbsFragment baseAbsFragment){
        if(baseFragmentFragmentManagerHashMap.containsKey(baseAbsFragment)) {
            FragmentManager fragmentManager = baseFragmentFragmentManagerHashMap.get(baseAbsFragment);
            if(fragmentManager == null) return false;
            Stack<BaseAbsFragment> baseFragments = fragmentManagerStackHashMap.get(fragmentManager);
            if (baseFragments.contains(baseAbsFragment)) {
                LogUtil.d(TAG, "dismissFragment: search = " + baseFragments.search(baseAbsFragment));
                BaseAbsFragment pop;
                do {
                    pop = baseFragments.pop();
                    baseFragmentFragmentManagerHashMap.get(pop).beginTransaction().remove(pop).detach(pop).commitAllowingStateLoss();
                    baseFragmentFragmentManagerHashMap.remove(pop);
                }while (!baseAbsFragment.equals(pop));
            }
            // An emptied stack is dropped so StackEmpty and onBackPressed see no stack for this
            // manager.
            if (baseFragments.empty()) {
                fragmentManagerStackHashMap.remove(fragmentManager);
                return true;
            }
            BaseAbsFragment baseAbsFragmentPeek = baseFragments.peek();
            baseFragmentFragmentManagerHashMap.get(baseAbsFragmentPeek).beginTransaction().show(baseAbsFragmentPeek).commitAllowingStateLoss();
            return true;
        }else{
            return false;
        }
    }

    /**
     * Pops down to and including the fragment like dismissFragment, but shows nothing afterwards.
     */
    public void onlyPopFragment(BaseAbsFragment baseAbsFragment){
        if(baseFragmentFragmentManagerHashMap.containsKey(baseAbsFragment)) {
            FragmentManager fragmentManager = baseFragmentFragmentManagerHashMap.get(baseAbsFragment);
            if(fragmentManager == null) return ;
            Stack<BaseAbsFragment> baseFragments = fragmentManagerStackHashMap.get(fragmentManager);
            if (baseFragments.contains(baseAbsFragment)) {
                LogUtil.d(TAG, "dismissFragment: search = " + baseFragments.search(baseAbsFragment));
                while (true) {
                    BaseAbsFragment pop = baseFragments.pop();
                    FragmentManager fragmentManagerLocal = baseFragmentFragmentManagerHashMap.get(pop);
                    // A popped fragment with no recorded manager is discarded without a
                    // transaction and never compared with the target.
                    if(fragmentManagerLocal == null) continue;
                    // Only fragments still added to a manager get a remove transaction; others are
                    // just untracked.
                    if(pop.isAdded()){
                        fragmentManagerLocal.beginTransaction().remove(pop).detach(pop).commitAllowingStateLoss();
                    }
                    baseFragmentFragmentManagerHashMap.remove(pop);
                    if (baseAbsFragment.equals(pop)) break;
                }
            }
            if (baseFragments.empty()) {
                fragmentManagerStackHashMap.remove(fragmentManager);
            }

        }
    }

    /**
     * True for a null manager, a manager with no stack entry, or an empty stack.
     */
    public boolean StackEmpty(FragmentManager fragmentManager){
        if(fragmentManager == null) return true;
        return fragmentManagerStackHashMap.get(fragmentManager) == null || fragmentManagerStackHashMap.get(fragmentManager).empty();
    }

    /**
     * Passes a back press to this manager's top fragment and returns its answer, so true means it
     * was consumed; no stack gives false.
     */
    public boolean onBackPressed(FragmentManager fragmentManager){
        if(fragmentManager == null) return false;
        if(fragmentManagerStackHashMap.get(fragmentManager) == null ||fragmentManagerStackHashMap.get(fragmentManager).empty()) return false;
        BaseAbsFragment baseAbsFragment = fragmentManagerStackHashMap.get(fragmentManager).peek();
        // The instanceof test also rejects a null top.
        if(baseAbsFragment instanceof BaseAbsFragment){
            return (baseAbsFragment).onBackPressed();
        }
        return false;
    }

    /**
     * Pushes onto the manager's stack, creating and storing one on first use, and records the
     * manager for the fragment.
     */
    private void addToMap(FragmentManager fragmentManager, BaseAbsFragment baseAbsFragment){
        if(fragmentManagerStackHashMap.containsKey(fragmentManager)){
            Stack<BaseAbsFragment> baseFragments = fragmentManagerStackHashMap.get(fragmentManager);
            if (baseFragments == null) {
                baseFragments = new Stack<>();
            }
            baseFragments.push(baseAbsFragment);
            baseFragmentFragmentManagerHashMap.put(baseAbsFragment, fragmentManager);
        }else{
            Stack<BaseAbsFragment> baseFragments = new Stack<>();
            baseFragments.push(baseAbsFragment);
            fragmentManagerStackHashMap.put(fragmentManager, baseFragments);
            baseFragmentFragmentManagerHashMap.put(baseAbsFragment, fragmentManager);
        }
    }

    public void show(){
        baseFragmentFragmentManagerHashMap.forEach(new BiConsumer<BaseAbsFragment, FragmentManager>() {
            @Override
            public void accept(BaseAbsFragment baseAbsFragment, FragmentManager fragmentManager) {
            }
        });

        // Debug dump that logs each tracked manager's class name with its stack size.
        fragmentManagerStackHashMap.forEach(new BiConsumer<FragmentManager, Stack<BaseAbsFragment>>() {
            @Override
            public void accept(FragmentManager fragmentManager, Stack<BaseAbsFragment> baseAbsFragments) {
                LogUtil.d(TAG, "accept: fragmentManager = " + (fragmentManager.getClass().getName()) + " baseFragments.size() = " + (baseAbsFragments.size()));
            }
        });
    }

    public static FragmentStackManager getInstance() {
        return fragmentStackManager;
    }

}
