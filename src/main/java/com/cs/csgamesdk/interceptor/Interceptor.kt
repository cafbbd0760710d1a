/*
 * Defines a generic chain step: each interceptor may pass data onward.
 */
package com.cs.csgamesdk.interceptor

interface Interceptor <T>{

    interface Chain<T>{

        val data: T?

        fun proceed(t: T?)
    }

    fun intercept(chain: Chain<T>)
}
