// Stand-in for an SDK internal (R8-named; reached only by the SDK-only default branch of
// app.account.callbacks.SuccessDispatcher). Only the member that branch calls.
package authflow;

public final class AuthRequest {
    public interface Callback {
        void onSuccess(Object result);
    }
}
