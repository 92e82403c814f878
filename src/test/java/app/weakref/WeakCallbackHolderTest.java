/*
 * Checks WeakCallbackHolder against a recording TaskCallback. One test covers invokeAsync on the
 * main thread and on a worker thread. The other checks that tryRelease lets a task go only once it
 * is finished or cancelled, after which the holder answers as ended.
 */
package app.weakref;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeakCallbackHolderTest {

    /**
     * Records which thread ran it and echoes the status it was given, so the test can tell whether
     * the holder passed the task's answer through.
     */
    static class Task implements TaskCallback {
        final CountDownLatch ran = new CountDownLatch(1);
        /**
         * volatile, because the task writes it on another thread while the test thread reads it.
         */
        volatile Thread thread;
        boolean finished;
        boolean cancelled;

        @Override
        public boolean invokeAsync(boolean status) {
            thread = Thread.currentThread();
            ran.countDown();
            return status;
        }

        @Override
        public boolean isFinished() {
            return finished;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    @Test
    public void invokeAsyncLeavesTheMainThread() throws Exception {
        Task task = new Task();
        WeakCallbackHolder holder = new WeakCallbackHolder(task);
        // On the main thread the call returns true although the task answers false, and the task
        // runs on another thread within five seconds.
        assertTrue(holder.invokeAsync(false));
        assertTrue(task.ran.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), task.thread);

        AtomicBoolean answer = new AtomicBoolean(true);
        // From a worker thread the task's own false comes back and the task runs on that worker;
        // join makes the worker's writes visible.
        Thread worker = new Thread(() -> answer.set(holder.invokeAsync(false)));
        worker.start();
        worker.join();
        assertFalse(answer.get());
        assertTrue(task.thread == worker);
    }

    @Test
    public void tryReleaseDropsOnlyAnEndedCallback() {
        Task running = new Task();
        WeakCallbackHolder holder = new WeakCallbackHolder(running);
        assertFalse(holder.tryRelease());
        assertFalse(holder.isFinished());

        // Both ended states: finished and not cancelled, then cancelled and not finished.
        for (boolean finished : new boolean[] {true, false}) {
            Task ended = new Task();
            ended.finished = finished;
            ended.cancelled = !finished;
            WeakCallbackHolder released = new WeakCallbackHolder(ended);
            assertTrue(released.tryRelease());
            // Once released, invokeAsync(true) gives false and both queries give true, whichever
            // single flag the task had set.
            assertFalse(released.invokeAsync(true));
            assertTrue(released.isFinished());
            assertTrue(released.isCancelled());
        }
    }
}
