/*
 * Shares one bounded background thread pool whose factory numbers and logs each thread it creates.
 */
package com.cs.csgamesdk.util

import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Five core threads run first; further tasks wait in the 20-slot queue, and only when that queue
 * is full does the pool grow toward 16 threads. With the default policy, a 37th concurrent task is
 * rejected with RejectedExecutionException. Threads above five exit after 3 idle seconds.
 */
object CustomExecutor {

    private const val TAG = "4366:CustomExecutor"
    /**
     * 默认线程数量
     */
    private const val CORE_POOL_SIZE = 5
    /**
     * 最大线程数量
     */
    private const val MAXIMUM_POOL_SIZE = 16
    /**
     * 线程存活时间，秒为单位
     */
    private const val KEEP_ALIVE: Long = 3
    /**
     * 工作队列
     */
    private val S_POOL_WORK_QUEUE = LinkedBlockingQueue<Runnable>(20)
    /**
     * 创建管理线程工厂
     */
    private val S_THREAD_FACTORY: ThreadFactory = object : ThreadFactory {
        // Counts from 1 and is never reset, so thread names keep rising.
        private val mCount = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(r, "ML AsyncTask #" + mCount.getAndIncrement())
            Log.d(TAG, "创建新线程：" + thread.name)
            return thread
        }
    }

    /**
     * 创建自定义线程池
     */
    @JvmField
    val asyncTaskExecutor: ExecutorService = ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            KEEP_ALIVE,
            TimeUnit.SECONDS,
            S_POOL_WORK_QUEUE,
            S_THREAD_FACTORY
    )
}
