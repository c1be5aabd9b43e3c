package api

/** A successful call without a body (no content). */
class ApiEmptyResponse<T> : ApiResponse<T>() {
    /**
     * Carries no data, so every instance prints the same fixed text.
     */
    override fun toString() = "ApiEmptyResponse"
}
