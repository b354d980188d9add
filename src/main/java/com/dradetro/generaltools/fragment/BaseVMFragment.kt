/*
 * Gives a fragment a view model and a layout chosen by subclasses. onViewCreated fetches the view
 * model from ViewModelProvider using getVMCls, then runs the superclass logic and startObserve.
 * setContentView inflates the layout from getLayoutIdRes without attaching it to the container.
 */
package com.dradetro.generaltools.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradetro.generaltools.ext.getVMCls

/**
 * 这是一个封装了ViewModel的Fragment
 */
abstract class BaseVMFragment<VM:ViewModel>: BaseAbsFragment()
{
    protected lateinit var mViewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // The view model is assigned before super is called, so superclass code and startObserve
        // can already read mViewModel.
        mViewModel = createViewModel()
        super.onViewCreated(view, savedInstanceState)
        startObserve()
    }

    protected inline fun <reified VM: ViewModel> getViewModel(): VM
    {
        val viewModel: VM by viewModels()
        return viewModel
    }

    private fun createViewModel(): VM
    {

        return ViewModelProvider(this).get(getVMCls())
    }

    override fun setContentView(container: ViewGroup?): View
    {
        return layoutInflater.inflate(getLayoutIdRes(), container, false)
    }

    /**
     * 布局lay
     */
    @LayoutRes
    @CallSuper
    protected open fun getLayoutIdRes(): Int
    {
        // Subclasses override this, and setContentView passes the returned value straight to
        // inflate.
        return -1
    }

    @CallSuper
    open fun startObserve()
    {
    }
}
