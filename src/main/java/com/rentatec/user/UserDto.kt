package com.rentatec.user

import androidx.annotation.Keep

// model
@Keep
data class UserDto(
    val id: Int = 0,
    val email: String,
    val displayName: String,
    val firstName: String?,
    val lastName: String?,
    val imageUrl: String?,
    val userStatus: String?
)
