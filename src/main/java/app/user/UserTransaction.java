package app.user;

public final class UserTransaction implements jc.l_2 {
    public final UserDaoImpl dao;
    public final DbUser user;

    @Override
    public final Object d(Object o) {
        UserDaoImpl dao = this.dao;
        DbUser user = this.user;
        bc.d_2 continuation = (bc.d_2) o;
        return UserDao.DefaultImpls.insertOrUpdate(dao, user, continuation);
    }

    public UserTransaction(UserDaoImpl dao, DbUser user) {
        this.dao = dao;
        this.user = user;
    }
}
