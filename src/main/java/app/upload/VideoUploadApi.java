/*
 * Retrofit declaration of a multipart POST to videos/upload that sends an Authorization header,
 * two multipart parts, and projectId and privacyLevel query values, returning the unparsed
 * ResponseBody.
 */
package app.upload;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface VideoUploadApi {
    @Multipart
    @POST("videos/upload")
    Call<ResponseBody> uploadVideo(@Header("Authorization") String authorization,
                                    @Part MultipartBody.Part part, @Part MultipartBody.Part part2,
                                    @Query("projectId") String projectId, @Query("privacyLevel") String privacyLevel);
}
