/*
 * Holds a cancellable Future that can be read or replaced.
 */
package app.contracts;

import java.util.concurrent.Future;

public interface PendingTask {
    void cancel();
    Future<?> getTask();
    void setTask(Future<?> future);
}
