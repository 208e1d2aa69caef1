/*
 * Uploads one local file to an Alibaba Cloud OSS bucket using temporary STS credentials and passes
 * the outcome to the caller's UploadListener. Each call builds a fresh client from the given key
 * id, secret, token and endpoint, names the object, then starts an asynchronous put. The method
 * returns before the upload finishes.
 */
package com.telnoren.zhouse.util;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telnoren.zhouse.ZHouseApplication;

import java.io.File;

/**
 * 阿里云 OSS 上传（STS 临时凭证），结果在子线程回调
 */
public class OssUpLoadUtils {

    /**
     * Both callbacks are forwarded unchanged from the OSS completion callback, with the same
     * request and result or exception arguments.
     */
    public interface UploadListener {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException);
    }

    /**
     * 上传本地文件，objectKey = imgFolder + userId/时间_文件名
     */
    public static void toUpLoad(String keyId, String secret, String token, String endPoint, String imgFolder,
                                String bucket, String localPath, String userId, final UploadListener listener) {
        OSS oss = new OSSClient(ZHouseApplication.getInstance(), endPoint,
                new OSSStsTokenCredentialProvider(keyId, secret, token));
        // imgFolder is joined to userId without a separator, so it must end with "/" to act as a
        // folder. For example, folder "img/", user "42", time 1000 and file a.jpg give
        // img/42/1000_a.jpg. The millisecond prefix stops repeat uploads of the same file from
        // sharing a key.
        String objectKey = imgFolder + userId + "/" + System.currentTimeMillis() + "_" + new File(localPath).getName();
        oss.asyncPutObject(new PutObjectRequest(bucket, objectKey, localPath),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Runs on the SDK's callback thread, so any UI work in the listener must
                        // be moved to the main thread.
                        listener.onSuccess(request, result);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        listener.onFailure(request, clientException, serviceException);
                    }
                });
    }
}
