// Stand-in for Play services' com.google.android.gms.tasks.Task (not served): a task that has already
// completed successfully with its result (the stand-in services never fail). Listeners are called at once.
// Other stand-ins make one with Tasks.forResult(result).
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;

    Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
