package cn.dalsafen.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * QQ's OAuth endpoint that turns a sign-in token into the account's unionid.
 */
public interface QQApi {
    @GET("oauth2.me")
    Call<ResponseBody> getUnionId(@Query("access_token") String accessToken, @Query("unionid") String unionid);
}
