package coroutine.context

import kotlin.coroutines.CoroutineContext

/**
 * Defines a callback function [resumeWith] used for resuming the execution of a coroutine.
 * 定义了一个回调函数 `resumeWith`，用于恢复协程的执行。
 *
 * @param T the type of value that this continuation expects to be resumed with.
 */
public interface Continuation<in T> {

    /**
     * 获取协程的上下文
     *
     * Returns the context of the coroutine associated with this continuation.
     */
    public val context: CoroutineContext

    /**
     * @Description 恢复协程的执行，接受一个结果值，该值表示协程的返回结果或异常。
     * @param result result of the suspended block (either a return value or an exception)
     *
     * Resumes the execution of the corresponding coroutine passing a successful or failed [result] as the
     * return value of the last suspension point.
     */
    public fun resumeWith(result: Result<T>)


}
