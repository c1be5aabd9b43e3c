/*
 * Holds the suspended state of UserRepository.fetchCurrentUser as a Kotlin coroutine continuation.
 * stateA to stateD keep values across suspensions, result receives what the awaited call produced,
 * and label records where execution stopped. On resume, invokeSuspend hands this same object back
 * to fetchCurrentUser.
 */
package app.user;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.rentatec.user.UserRepository", f = "UserRepository.kt", l = {60, 64, 65, 85}, m = "fetchCurrentUser")
public final class FetchCurrentUserContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object stateA;
    public Object stateB;
    public Object stateC;
    public Object stateD;
    public Object result;
    public int label;
    public final UserRepository repository;

    public FetchCurrentUserContinuation(UserRepository repository,
            kotlin.coroutines.Continuation<? super FetchCurrentUserContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves the lower bits unchanged.
        label |= 0x80000000;
        return UserRepository.fetchCurrentUser(repository, null, this);
    }
}
