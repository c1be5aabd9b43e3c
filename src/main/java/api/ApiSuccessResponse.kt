package api

/** A successful call with a body. */
data class ApiSuccessResponse<T>(val data: T) : ApiResponse<T>()
