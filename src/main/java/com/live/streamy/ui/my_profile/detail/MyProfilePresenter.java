/*
 * Runs the profile detail requests against the server API and reports each outcome to the view it
 * was built with. getProfile, updateProfile and uploadAvatar use Rx calls that run on the io
 * scheduler and deliver on the Android main thread. Each shows loading first and hides it before
 * its success or failure callback. logout instead enqueues a Retrofit call and shows no loading
 * state.
 */
package com.live.streamy.ui.my_profile.detail;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.live.streamy.models.GeneralResponse;
import com.live.streamy.models.UpdateProfileRequest;
import com.live.streamy.models.User;
import com.live.streamy.network.ErrorUtils;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.ImageUtil;

import java.io.FileNotFoundException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyProfilePresenter implements MyProfileConstract.Presenter {

    private MyProfileConstract.View mView;

    public MyProfilePresenter(MyProfileConstract.View view) {
        mView = view;
    }

    @Override
    public void getProfile() {
        mView.showLoading();
        ServerTask.getInstance().createService(ServerApi.class)
                .getVenueProfileProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // hideLoading runs before the result callback in both branches, so the
                            // view reaches its next state with the indicator already gone.
                            mView.hideLoading();
                            Log.d("xxx", "get profile success");
                            mView.onLoadProfileSuccess(response.user);
                        },
                        e -> {
                            mView.hideLoading();
                            mView.onLoadProfileFailed(e.getMessage());
                            Log.d("xxx", "get profile error");
                        });
    }

    @Override
    public void updateProfile(User user) {
        // The user is sent wrapped in an UpdateProfileRequest. On success the view gets the user
        // from the response, not the object passed in.
        UpdateProfileRequest req = new UpdateProfileRequest();
        req.user = user;
        mView.showLoading();
        ServerTask.getInstance().createService(ServerApi.class).updateProfile(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.hideLoading();
                    mView.onUpdateProfileSuccess(response.user);
                }, e -> {
                    mView.hideLoading();
                    mView.onUpdateProfileFailed(e.getMessage());
                });
    }

    @Override
    public void uploadAvatar(Uri imgUri, Context context) {
        // A null uri returns at once, without showing loading or calling any view callback.
        if (imgUri == null) return;
        mView.showLoading();
        try {

            // The whole image is read into memory before the request is built. A
            // FileNotFoundException from this read skips the upload, hides loading and is reported
            // through onUploadAvatarFailed.
            byte[] imgByteArr = ImageUtil.getByteArrayFromUri(context, imgUri);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpeg"), imgByteArr);

            // Sent as the multipart part profile_picture_data with type image/jpeg, whatever the
            // source format. The file name is the current time in milliseconds plus .jpg.
            MultipartBody.Part avatar =
                    MultipartBody.Part.createFormData("profile_picture_data", String.valueOf(DateTime.now().getMillis()) + ".jpg", requestFile);
            ServerTask.getInstance().getServices()
                    .uploadAvatarProfile(avatar)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object -> {
                        mView.hideLoading();
                        mView.onUploadAvatarSuccess();
                    }, e -> {
                        mView.hideLoading();
                        mView.onUploadAvatarFailed(e);
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mView.hideLoading();
            mView.onUploadAvatarFailed(e);
        }
    }

    @Override
    public void logout() {
        ServerTask.getInstance().getServices().logout()
                .enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        // Only a 2xx status counts as success. Other statuses go through
                        // ErrorUtils.parseError and then onLogoutFailed, and network errors reach
                        // onFailure.
                        if (response.isSuccessful()) {
                            mView.onLogoutSucess();
                        } else {
                            ErrorUtils.parseError(response, ServerTask.getInstance().getRetrofit());
                            mView.onLogoutFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        mView.onLogoutFailed();
                    }
                });
    }
}
