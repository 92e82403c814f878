package app.weakref;

/**
 * A task that WeakCallbackHolder calls and asks about, without keeping it alive.
 */
public interface TaskCallback {
    boolean invokeAsync(boolean status);

    boolean isFinished();

    boolean isCancelled();
}
