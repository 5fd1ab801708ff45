// Stand-in for Play services' com.google.android.gms.tasks.Task (not served): a task that has already
// completed, with its result or with the exception it failed with. Listeners are called at once.
// Other stand-ins make one with Tasks.forResult(result) or Tasks.forException(exception).
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // This stub throws a plain RuntimeException, while Play services throws
        // RuntimeExecutionException.
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
