package api

/** The outcome of an API call, as network.apiresponse's call adapter delivers it. */
sealed class ApiResponse<T>
