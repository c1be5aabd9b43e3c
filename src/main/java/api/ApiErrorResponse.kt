package api

/** A failed call: the error text and the HTTP status, or no status when no response came. */
data class ApiErrorResponse<T>(val message: String, val code: Int?) : ApiResponse<T>()
