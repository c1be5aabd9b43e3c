package listeners

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.user.UserDao
import com.rentatec.user.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Logs out: forgets the stored token and the current user, then shows sign-in.
 */
class LogoutClickListener(private val activity: Activity) : DialogInterface.OnClickListener, KoinComponent {
    private val userDao: UserDao by inject()

    override fun onClick(dialog: DialogInterface, which: Int) {
        // commit() writes synchronously, so the token is gone before sign-in starts; mode 0 is
        // MODE_PRIVATE.
        activity.getSharedPreferences("LoginActivity", 0).edit().remove("token").commit()
        // No row has id -1, so every user is marked as not current.
        runBlocking(Dispatchers.IO) { userDao.setCurrentUser(-1) }
        // runBlocking above holds the click until the user update finishes, so sign-in starts only
        // after it.
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }
}
