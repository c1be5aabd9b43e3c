package network.apiresponse;

import androidx.lifecycle.LiveData;

/**
 * LiveData subclass for API results; final, so it cannot be extended further.
 */
public final class ApiResponseLiveData<T> extends LiveData<T> {

    public ApiResponseLiveData(retrofit2.Call<T> call) {
        // Starts out holding a null value.
        postValue(null);
    }
}
