package app.user;

@dc.e_2(c = "com.rentatec.user.UserRepository", f = "UserRepository.kt", l = {60, 64, 65, 85}, m = "fetchCurrentUser")
public final class FetchCurrentUserContinuation extends dc.c_2 {
    public Object stateA;
    public Object stateB;
    public Object stateC;
    public Object stateD;
    public Object result;
    public int label;
    public final UserRepository repository;

    public FetchCurrentUserContinuation(UserRepository repository,
            bc.d_2<? super FetchCurrentUserContinuation> continuation) {
        super((bc.d_2) continuation);
        this.repository = repository;
    }

    @Override
    public final Object t(Object result) {
        this.result = result;
        label |= 0x80000000;
        return UserRepository.fetchCurrentUser(repository, null, this);
    }
}
