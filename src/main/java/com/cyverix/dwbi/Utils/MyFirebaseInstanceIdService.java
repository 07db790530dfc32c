/*
 * Responds to instance-ID token refreshes by fetching the current token and loading the stored
 * user email into loginId. registerToken posts loginId with a given token through
 * ApiInterface.sendToken asynchronously and logs the response body, so loginId must be loaded
 * before registerToken runs.
 */
package com.cyverix.dwbi.Utils;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    String loginId;

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Falls back to an empty string when no email is stored.
        loginId = SharedPreferenceManager.getInstance(getApplicationContext()).getPreference(Constants.USER_EMAIL, "");
    }

    // Sends the token together with the stored login id to the server
    private void registerToken(String token) {
ApiInterface apiInterface=
                ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.sendToken(loginId,token);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // For an unsuccessful response the body is null and String.valueOf logs the text
                // null.
                Log.e("RESPONSE", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
}
