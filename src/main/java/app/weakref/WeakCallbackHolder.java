/*
 * Holds a task callback only through a weak reference, so the holder does not keep it alive, and
 * forwards calls to it while it exists. invokeAsync hands the call to a new thread when on the
 * main looper and runs it inline otherwise; a collected callback counts as finished and cancelled,
 * which tryRelease uses to drop the reference.
 */
package app.weakref;

import android.os.Looper;

import java.lang.ref.WeakReference;

public class WeakCallbackHolder {
    private final WeakReference<TaskCallback> ref;

    public WeakCallbackHolder(TaskCallback cb) {
        ref = new WeakReference<>(cb);
    }

    /**
     * 调用对方的{@linkplain TaskCallback#invokeAsync}, 在主线程时改为新线程异步执行
     *
     * @param status 透传给{@linkplain TaskCallback#invokeAsync}的参数
     * @return 对方是否可能已经执行了{@linkplain TaskCallback#invokeAsync}
     */
    public boolean invokeAsync(final boolean status) {
        final TaskCallback cb = ref.get();
        if (cb != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 主线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        cb.invokeAsync(status);
                    }
                }).start();
                // On the main thread the callback's own result is not awaited, so true only means
                // the call was started.
                return true;
            } else {
                // 当前同步线程
                return cb.invokeAsync(status);
            }
        }
        return false;
    }

    /**
     * 对方是否已经完成, 对方已被回收时也返回true
     *
     * @return true表示任务完成
     */
    public boolean isFinished() {
        TaskCallback cb = ref.get();
        return cb == null || cb.isFinished();
    }

    /**
     * 对方是否已经取消任务, 对方已被回收时也返回true
     *
     * @return true表示任务已取消
     */
    public boolean isCancelled() {
        TaskCallback cb = ref.get();
        return cb == null || cb.isCancelled();
    }

    public boolean tryRelease() {
        boolean released = isFinished() || isCancelled();
        if (released) {
            // After clearing, invokeAsync returns false and both status checks return true for
            // every later call.
            ref.clear();
        }
        return released;
    }

}
