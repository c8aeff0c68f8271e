// Stand-in for an SDK internal (R8 name in Firebase Auth, reached only by the SDK-only default
// branch of app.account.callbacks.SuccessDispatcher). Only the member that branch calls.
package com.google.firebase.auth;

public interface m_2 {
    Object c();
}
