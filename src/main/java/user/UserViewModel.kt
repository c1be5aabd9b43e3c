package user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.user.User
import app.user.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resource.Resource

/**
 * Takes the signed-in user's token and gives the current user's state, from the user repository.
 */
class UserViewModel : ViewModel(), KoinComponent {
    private val repository: UserRepository by inject()

    /** The "Bearer ..." authorization of the signed-in user. */
    @JvmField
    val token = MutableLiveData<String>()

    /**
     * Each new token drops the previous user flow and starts one for the new token. Null values
     * are skipped. The flow is collected on the IO dispatcher while observed.
     */
    @JvmField
    val userState: LiveData<Resource<User>> = token.switchMap { authorization ->
        repository.getActiveUser(authorization).filterNotNull().asLiveData(Dispatchers.IO)
    }
}
