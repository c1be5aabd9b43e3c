/*
 * Supplies the signed-in user as a polling flow backed by the local Room table and the remote API.
 * getActiveUser reads the current row on each pass and emits it. When the row is missing or past
 * its expiry, it emits the result of fetchUserFromServer instead. The fetch retries once a second
 * until it gets either a success, which it stores and marks current, or a 401, which ends it with
 * a failure.
 */
package app.user

import androidx.annotation.WorkerThread
import api.ApiErrorResponse as ApiError
import api.ApiSuccessResponse as ApiSuccess
import resource.Resource
import logging.AppLogger
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserRepository(
    private val userHttpService: UserApiClient,
    private val userDao: UserDao,
    private val userDtoMapper: UserDtoMapper,
    private val dbUserMapper: DbUserMapper,
    private val userMapper: UserToDbUserMapper,
    private val pollFrequency: Duration = Duration.ofMinutes(5)
) {
    @Suppress("BlockingMethodInNonBlockingContext")
    @WorkerThread
    fun getActiveUser(projectId: String?): Flow<Resource<User>?> = flow {

        // Check database for user first.
        var cached = userDao.getCurrentUser()
        // The loop has no exit of its own and ends only when the collecting coroutine is
        // cancelled; it emits once per pass, every five minutes with the default pollFrequency.
        while (true) {
            AppLogger.log("getCurrentUser(): " + cached)

            when {
                cached == null -> {
                    AppLogger.log("User not available, fetching remotely")
                    emit(fetchUserFromServer(projectId))
                }

                // An expiry exactly equal to now is not before now, so that row still counts as
                // valid.
                cached.getExpireAt().isBefore(Instant.now()) -> {
                    AppLogger.log("User data expired " + cached.getExpireAt())
                    emit(fetchUserFromServer(projectId))
                }

                else -> {
                    AppLogger.log("Found user: $cached")
                    val user = dbUserMapper.toUser(cached)
                    emit(Resource.Success(user))
                }
            }

            // The wait follows each emission, so the first value is emitted without any delay.
            delay(pollFrequency.toMillis())
            cached = userDao.getCurrentUser()
        }

    }

    private suspend fun fetchUserFromServer(projectId: String?): Resource<User>? {
        AppLogger.log("Fetching new user data")
        var remote: Resource<User>? = null
        // Non-401 errors and unrecognised response types leave remote null, so the loop retries
        // after a one-second pause with no limit on attempts.
        while (remote == null) {
            when (val newValue = userHttpService.userApi.getCurrentUser(projectId)) {
                is ApiSuccess -> {
                    val user = userDtoMapper.map(newValue.data!!)
                    val user1 = userMapper.toDbUser(user)
                    userDao.insertOrUpdate(user1)
                    // Marking the row current after the upsert lets the next poll's getCurrentUser
                    // find it without going back to the server.
                    userDao.setCurrentUser(user1.id)
                    remote = Resource.Success(user)
                }

                is ApiError -> if (newValue.code == 401) {
                    AppLogger.logError("User not authenticated")
                    remote = Resource.Failure(null, null)
                } else {
                    AppLogger.logError("Failed to load user: $newValue")
                }

                else -> {
                    AppLogger.logError("Unhandled user response type: $newValue")
                }
            }

            if (remote == null) {
                AppLogger.log("Retrying user fetch...")
                delay(1000)
            }
        }
        return remote
    }

    companion object {
        /** The fetch as its compiled continuation resumes it. */
        @JvmStatic
        suspend fun fetchCurrentUser(repository: UserRepository, projectId: String?): Resource<User>? =
            repository.fetchUserFromServer(projectId)
    }
}
