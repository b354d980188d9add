/*
 * Finds, by reflection, the ViewModel and ViewBinding classes that a subclass names as type
 * arguments of its superclass. typeArgument walks from this object's class up toward Object and
 * returns the first matching argument, throwing when none matches. getVB then builds the binding
 * through its static inflate(LayoutInflater), invoked with no receiver.
 */
package com.dradetro.generaltools.ext

import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The first type argument, along this object's superclasses, that is a subclass of [type].
 */
private fun Any.typeArgument(type: Class<*>): Class<*> {
    var cls: Class<*>? = javaClass
    while (cls != null) {
        val superType = cls.genericSuperclass
        if (superType is ParameterizedType) {
            for (arg in superType.actualTypeArguments) {
                // Only plain class arguments count, so a type variable or a parameterized argument
                // is passed over.
                if (arg is Class<*> && type.isAssignableFrom(arg)) return arg
            }
        }
        cls = cls.superclass
    }
    throw IllegalStateException("${javaClass.name} names no ${type.simpleName} type argument")
}

/**
 * The ViewModel class that a BaseVMFragment / BaseVBFragment subclass gives as its type argument.
 */
@Suppress("UNCHECKED_CAST")
fun <VM> Any.getVMCls(): Class<VM> = typeArgument(ViewModel::class.java) as Class<VM>

/**
 * Inflates the ViewBinding class that a BaseVBFragment subclass gives as its type argument.
 */
@Suppress("UNCHECKED_CAST")
fun <VB> Any.getVB(inflater: LayoutInflater): VB =
    typeArgument(ViewBinding::class.java).getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
