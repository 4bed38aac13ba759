/*
 * Wraps each upload-related call of IUploadService in a static method. Each method reads the
 * company code and the decrypted authorization token from MISACache, sends a fixed VersionName
 * header value, and runs the request on the RxJava io scheduler with results delivered on the
 * Android main thread. The single result goes to the caller's MISAService.OnResponse.onResponse
 * and any stream error goes to its onError. Exceptions thrown while the request is being set up go
 * to MISACommon.handleException instead, so the callback is not invoked in that case.
 * getUploadService builds the service proxy from BASE_URL on every call.
 */
package vn.com.cyretro.amisworld.network.upload;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.DataUploadFileAvatarResult;
import vn.com.cyretro.amisworld.entity.UpdateImageAvatarBody;
import vn.com.cyretro.amisworld.entity.UploadFileResult;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

/**
 * Class gọi service tải file lên
 */
public class UploadService {
    /**
     * Public and non-final; getUploadService reads it each time it builds the proxy, so assigning
     * a new value redirects every request made afterwards.
     */
    public static String BASE_URL = "https://api.company.example/";

    /**
     * Asks Firebase Messaging for the current registration token, and only when that task
     * completes sends the unregister request with the token as deviceToken plus fixed deviceType,
     * appID and mode query values. The surrounding try covers only starting the token lookup,
     * because the request itself runs later inside the completion listener.
     */
    public static void unregisterDevice(MISAService.OnResponse response) {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        // Built inside the listener, so the cached CompanyCode and authorization
                        // token are read when the token task completes, not when unregisterDevice
                        // was called.
                        getUploadService().unregisterDevice(
                                MISACache.getInstance().getString("CompanyCode"),
                                "R67.1",
                                MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_AUTHORIZATION),
                                task.getResult(),
                                "1",
                                "MPNS_AMIS.VN_MOBILE",
                                "1")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<BaseEntity>() {
                                    @Override
                                    public void onCompleted() {
                                        Log.e("Service", "complete");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // An exception thrown by the caller's onError is caught
                                        // here, so it goes to handleException instead of
                                        // propagating back into RxJava.
                                        try {
                                            Log.e("Service", "error");
                                            response.onError(e);
                                        } catch (Exception e1) {
                                            MISACommon.handleException(e1);
                                        }
                                    }

                                    @Override
                                    public void onNext(BaseEntity baseEntity) {
                                        Log.e("Service", "Next");
                                        // Runs on the main thread because of observeOn, and the
                                        // caller receives the BaseEntity unchanged.
                                        response.onResponse(baseEntity);
                                    }
                                });
                    });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Registers an already uploaded image URL as the avatar. The body gets a fresh random UUID on
     * every call, the cached UserID, and the URL as its last argument.
     */
    public static void updateAvatar(String url, MISAService.OnResponse response) {
        try {
            UpdateImageAvatarBody body = new UpdateImageAvatarBody(UUID.randomUUID().toString(),
                    MISACache.getInstance().getString("UserID"), true, 1, url);
            getUploadService().updateFileAvatar(
                    MISACache.getInstance().getString("CompanyCode"),
                    "R67.1",
                    MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_AUTHORIZATION), body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DataUploadFileAvatarResult>() {
                        @Override
                        public void onCompleted() {
                            Log.e("Service", "complete");
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                Log.e("Service", "error");
                                response.onError(e);
                            } catch (Exception e1) {
                                MISACommon.handleException(e1);
                            }
                        }

                        @Override
                        public void onNext(DataUploadFileAvatarResult baseEntity) {
                            Log.e("Service", "Next");
                            response.onResponse(baseEntity);
                        }
                    });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void uploadFile(File file, MISAService.OnResponse response) {
        try {

            // The whole file becomes the request body with media type multipart/form-data; OkHttp
            // reads a File body when the request is written, not at this point.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file.getAbsoluteFile());

            // The form field name is empty, and the filename is the file's name with .JPG lowered.
            // replaceAll takes a regex, so the dot matches any character: IMG_1.JPG becomes
            // IMG_1.jpg, and aJPG.png becomes .jpg.png.
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("", file.getName().replaceAll(".JPG", ".jpg"), requestFile);

            // Goes through the same subscribe-on-io, observe-on-main pattern as the other methods,
            // so the response callbacks always run on the main thread.
            getUploadService().uploadFile(
                    MISACache.getInstance().getString("CompanyCode"),
                    "R67.1",
                    MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_AUTHORIZATION), body
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UploadFileResult>() {
                        @Override
                        public void onCompleted() {
                            Log.e("Service", "complete");
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                Log.e("Service", "error");
                                response.onError(e);
                            } catch (Exception e1) {
                                MISACommon.handleException(e1);
                            }
                        }

                        @Override
                        public void onNext(UploadFileResult baseEntity) {
                            Log.e("Service", "Next");
                            response.onResponse(baseEntity);
                        }
                    });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Unlike uploadFile, the caller supplies the multipart filename, which is used unchanged; the
     * file content is sent the same way.
     */
    public static void uploadFileAvatar(String fileName, File file, MISAService.OnResponse response) {
        try {
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file.getAbsoluteFile()));
            getUploadService().uploadFileAvatar(
                    MISACache.getInstance().getString("CompanyCode"),
                    "R67.1",
                    MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_AUTHORIZATION),
                    body
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DataUploadFileAvatarResult>() {
                        @Override
                        public void onCompleted() {
                            Log.e("Service", "complete");
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                Log.e("Service", "error");
                                response.onError(e);
                            } catch (Exception e1) {
                                MISACommon.handleException(e1);
                            }
                        }

                        @Override
                        public void onNext(DataUploadFileAvatarResult baseEntity) {
                            Log.e("Service", "Next");
                            response.onResponse(baseEntity);
                        }
                    });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sends the same multipart part as uploadFile, with dataID passed as the journalID query
     * parameter.
     */
    public static void uploadFileJournal(File file, int dataID, MISAService.OnResponse response) {
        try {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file.getAbsoluteFile());

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("", file.getName().replaceAll(".JPG", ".jpg"), requestFile);

            getUploadService().uploadFileJournal(
                            MISACache.getInstance().getString("CompanyCode"),
                            "R67.1",
                            MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_AUTHORIZATION), body, dataID
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UploadFileResult>() {
                        @Override
                        public void onCompleted() {
                            Log.e("Service", "complete");
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                Log.e("Service", "error");
                                response.onError(e);
                                // An error already ends the stream; unsubscribing here only
                                // releases the subscriber explicitly.
                                unsubscribe();
                            } catch (Exception e1) {
                                MISACommon.handleException(e1);
                            }
                        }

                        @Override
                        public void onNext(UploadFileResult baseEntity) {
                            Log.e("Service", "Next");
                            response.onResponse(baseEntity);
                            // Unsubscribing right after the first item means onCompleted is not
                            // delivered to this subscriber, so only this method skips the
                            // "complete" log.
                            unsubscribe();
                        }
                    });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public abstract static class OnResponse {
        public abstract <T> void onResponse(T baseEntity);

        public abstract void onError(Throwable e);

        public abstract void onCallReload();
    }

    /**
     * Creates a new proxy from UploadClient for the current BASE_URL each time; every request
     * method above calls it once per request.
     */
    public static IUploadService getUploadService() {
        return UploadClient.getClient(BASE_URL).create(IUploadService.class);
    }
}
