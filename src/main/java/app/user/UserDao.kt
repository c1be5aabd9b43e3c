/*
 * Room access to stored users, including the flag that marks the current one. insertOrUpdate
 * chooses between insert and update from a lookup by id. setCurrentUser rewrites the flag on every
 * row, so only rows with the given id keep it.
 */
package app.user

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface UserDao {
    @Query("SELECT * FROM User WHERE current_user = 1")
    suspend fun getCurrentUser(): DbUser?

    @Query("SELECT * FROM User WHERE id = :id")
    suspend fun findById(id: Int): DbUser?

    @Insert @Throws(SQLiteConstraintException::class) suspend fun insertUser(data: DbUser)

    @Update fun updateUser(data: DbUser)

    /**
     * With IGNORE, a row whose update would break a constraint is skipped instead of raising an
     * error.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE) suspend fun replaceUser(newData: DbUser)

    @Query("DELETE FROM DbUser WHERE id = :id") suspend fun deleteUserById(id: Int)

    /**
     * Marks the user of this id as the current one and every other user as not current.
     */
    @Query("UPDATE User SET current_user = (CASE WHEN id = :id THEN 1 ELSE 0 END)") suspend fun setCurrentUser(id: Int)

    /**
     * The lookup and the write run in one transaction, so the choice made from findById still
     * holds when the write runs: a found id is updated, a missing one is inserted.
     */
    @Transaction
    suspend fun insertOrUpdate(data: DbUser) {
        val found = findById(data.id)
        if (found != null) {
            updateUser(data)
        } else {
            insertUser(data)
        }
    }

}
