/*
 * Adapts UserDao's default insertOrUpdate to the one-argument function that Room's withTransaction
 * runs. It captures the dao and the user, and receives the continuation as its argument.
 */
package app.user;

public final class UserTransaction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final UserDaoImpl dao;
    public final DbUser user;

    @Override
    public final Object invoke(Object o) {
        UserDaoImpl dao = this.dao;
        DbUser user = this.user;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o;
        return UserDao.DefaultImpls.insertOrUpdate(dao, user, continuation);
    }

    public UserTransaction(UserDaoImpl dao, DbUser user) {
        this.dao = dao;
        this.user = user;
    }
}
