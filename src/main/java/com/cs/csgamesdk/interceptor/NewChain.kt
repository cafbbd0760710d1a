/*
 * Chain node that holds the position of the interceptor to run; each proceed hands that
 * interceptor a new node one step further along.
 */
package com.cs.csgamesdk.interceptor

class NewChain<T>(
    private var index: Int = 0,
    override val data: T? = null,
    private val interceptors: ArrayList<Interceptor<T>>
) : Interceptor.Chain<T> {

    override fun proceed(t: T?) {
        val next = NewChain(index + 1,t,interceptors)
        if (index < interceptors.size) {
            interceptors[index].intercept(next)
        } else {
            println("所有 interceptor 已经执行完毕 ..... ${next.data}")
        }
    }

}
