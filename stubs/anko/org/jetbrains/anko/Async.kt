/*
 * Stand-in for the background-task helpers of Anko (org.jetbrains.anko), which no registry here
 * serves: only the members the app calls, written from its callers.
 */
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** What a background task runs in: its receiver, held weakly so the task does not keep it alive. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val executor = Executors.newCachedThreadPool()

/**
 * Runs [task] on a background thread. A throwable from the task goes to [exceptionHandler] when
 * one is given; otherwise it ends the task and stays in the returned future.
 */
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (thrown: Throwable) {
            exceptionHandler?.invoke(thrown) ?: throw thrown
        }
    }
}

/**
 * Runs [f] with the receiver on the main thread, if the receiver is still there; false when it
 * is gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) f(receiver) else Handler(Looper.getMainLooper()).post { f(receiver) }
    return true
}
