/*
 * Adds String extensions that write the receiver to android.util.Log at debug, info, warn, verbose
 * or error level while logSwitch is on.
 */
@file:JvmName("Logger")

package com.cs.csgamesdk.util.ext

import android.util.Log

const val LOG_PREFIX = "4366"
/**
 * Setting this to false silences all five extensions at once.
 */
var logSwitch = true

inline fun <reified T> String.d(){
    if (logSwitch){
        // Reified T is needed to read the class name, so "hi".d<EventCallback>() logs under the
        // tag "4366:EventCallback".
        Log.d("$LOG_PREFIX:${T::class.simpleName}",this)
    }
}

inline fun <reified T> String.i(){
    if (logSwitch){
        Log.i("$LOG_PREFIX:${T::class.simpleName}",this)
    }
}

inline fun <reified T> String.w(){
    if (logSwitch){
        Log.w("$LOG_PREFIX:${T::class.simpleName}",this)
    }
}

inline fun <reified T> String.v(){
    if (logSwitch){
        Log.v("$LOG_PREFIX:${T::class.simpleName}",this)
    }
}

inline fun <reified T> String.e(){
    if (logSwitch){
        Log.e("$LOG_PREFIX:${T::class.simpleName}",this)
    }
}
