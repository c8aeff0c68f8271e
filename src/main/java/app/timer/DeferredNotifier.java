/*
 * Runnable that reports the result "0" to a controller's result listener, then finishes that
 * controller.
 */
package app.timer;

/* loaded from: classes.dex */
final class DeferredNotifier implements Runnable {
    final PollController controller;

    DeferredNotifier(PollController pollController) {
        this.controller = pollController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PollController controller = this.controller;
        // With no listener set, the run does nothing: no result is reported and the controller is
        // not finished.
        if (PollController.getResultListener(controller) != null) {
            PollController.ResultListener resultListener = PollController.getResultListener(controller);
            resultListener.onResult("0");
            controller.finish();
        }
    }
}
