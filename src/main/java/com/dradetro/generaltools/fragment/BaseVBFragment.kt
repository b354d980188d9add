/*
 * Gives a fragment a view model and a view binding. setContentView fetches the view model from
 * ViewModelProvider using getVMCls, inflates the binding with getVB and returns its root view.
 * onViewCreated then calls startObserve, which subclasses override to attach observers.
 */
package com.dradetro.generaltools.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dradetro.generaltools.ext.getVB
import com.dradetro.generaltools.ext.getVMCls

abstract class BaseVBFragment<VM:ViewModel,VDB:ViewBinding> : BaseAbsFragment()
{
    /**
     * Both lateinit fields are set only in setContentView, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mViewModel: VM
    protected lateinit var mBinding: VDB


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        startObserve()
    }

    /**
     * The reified VM here shadows the class parameter, so this can lazily fetch any view model
     * type scoped to this fragment.
     */
    protected inline fun <reified VM: ViewModel> getViewModel(): VM
    {
        val viewModel: VM by viewModels()
        return viewModel
    }

    private fun createViewModel(): VM
    {
        return ViewModelProvider(this).get(getVMCls())
    }

    @Suppress("UNCHECKED_CAST")
    override fun setContentView(container: ViewGroup?): View
    {
        mViewModel = createViewModel()
        mBinding = getVB(layoutInflater)
        return mBinding.root
    }

    open fun startObserve()
    {

    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

}
