package app.user

import api.ApiResponse
import com.rentatec.user.UserDto
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// UserApi is a Java interface whose method takes the continuation itself, so Kotlin sees it as a
// plain function; this calls it as the suspend function it is.
suspend fun UserApiClient.UserApi.getCurrentUser(authHeader: String?): ApiResponse<UserDto> =
    suspendCoroutineUninterceptedOrReturn { getCurrentUser(authHeader, it) }
