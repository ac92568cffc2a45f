/*
 * Uploads local images to Alibaba Cloud OSS with temporary STS credentials and reports the
 * resulting object keys. startUpload builds an OSS client from the token, then uploadAll sends the
 * files one after another on an IO thread and records each key on the main thread. Completion
 * hands the collected keys to UploadCallback.onSuccess, while the first failure ends the batch
 * with onError instead. The client and the key list are fields reused by each call, so one
 * uploader should run only one batch at a time.
 */
package com.valvotra.salesapp.util.image;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.util.Log;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.valvotra.salesapp.MyApplication;
import com.valvotra.salesapp.api.ServerSetting;
import com.valvotra.salesapp.data.media.ActivityInfo;
import com.valvotra.salesapp.data.media.ImageUploadPath;

import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传本地图片至OSS服务器
 * */
public class OssUploader {
    private List<String> uploadedPaths;
    private OSS ossClient;

    private UploadCallback callback;
    public OssUploader(UploadCallback callback){
        this.callback = callback;
    }

    public void startUpload(ActivityInfo stsToken, List<ImageUploadPath> paths){
        OSSStsTokenCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(stsToken.getAccessKeyId(),
                stsToken.getAccessKeySecret(), stsToken.getSecurityToken());
        // With the salesapp.server setting the upload goes to that address: an IP endpoint is
        // reached path-style, with this Host header.
        HttpUrl server = ServerSetting.server();
        ClientConfiguration conf = new ClientConfiguration();
        if (server != null) conf.setIpWithHeader(server.host() + ":" + server.port());
        // Without a configured server the client uses the public Shanghai OSS endpoint; otherwise
        // the configured URL is passed as the endpoint string.
        ossClient = new OSSClient(
                MyApplication.getInstance().getApplicationContext(),
                server == null ? "https://oss-cn-shanghai.aliyuncs.com" : server.toString(),ossCredentialProvider,conf);
        uploadAll(paths);
    }

    private void uploadAll(List<ImageUploadPath> paths){
        // The list is created once and cleared for each batch, so a list handed to onSuccess
        // earlier is emptied by the next upload.
        if (uploadedPaths==null)uploadedPaths = new ArrayList<>();
        uploadedPaths.clear();
        // putObject blocks, so uploadOne runs on the IO scheduler, and the files go up one at a
        // time in list order.
        Observable.fromIterable(paths)
                .map(this::uploadOne)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFileUploaded,this::onUploadError,this::onUploadFinished);
    }

    private UploadResult uploadOne(ImageUploadPath path) throws Exception{
        // The object key comes from buildPath, and the same key is stored in the result so that
        // onFileUploaded can record it.
        PutObjectRequest request = new PutObjectRequest("xclife00", path.buildPath(), path.getLocalPath());
        PutObjectResult result = ossClient.putObject(request);
        UploadResult uploadResult =  new UploadResult();
        uploadResult.setPath(path.buildPath());
        uploadResult.setResult(result);
        return uploadResult;
    }

    private void onFileUploaded(UploadResult result) throws Exception{
        // This runs on the main thread, so the shared list is only changed there.
        uploadedPaths.add(result.getPath());
        PutObjectResult putResult = result.getResult();
        Log.i("uploadSuccess", "Path:"+result.getPath()+ "\nupload: " +putResult.getETag() + "\nId:"+ putResult.getRequestId());
    }
    private void onUploadError(Throwable throwable) throws Exception {
        // Files already uploaded in this batch stay in OSS and are not reported, and
        // onUploadFinished does not run after an error.
        if (callback!=null){
            callback.onError();
        }
        // Only service-side failures carry these OSS details; other errors, such as network
        // failures, are reported only through onError.
        if (throwable instanceof ServiceException){
            ServiceException serviceException = (ServiceException) throwable;
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }
    }
    private void onUploadFinished() throws Exception{
        Log.i("uploadOver", "upload: over");
        if (callback!=null){
            // Passes the field itself, so the list stays valid only until the next startUpload.
            callback.onSuccess(uploadedPaths);
        }
    }

    /**
     * 上传完成时回调：
     * 如果成功，参数包含的是OSS key列表
     * 如果失败，不传参。
     * */
    public interface UploadCallback{
        void onSuccess(List<String> ossKeys);
        void onError();
    }
    /**
     * Pairs the object key with the OSS response so that both travel through the stream as one
     * item.
     */
    private class UploadResult{
        private String path;
        private PutObjectResult result;

        String getPath() {
            return path;
        }

        void setPath(String path) {
            this.path = path;
        }

        PutObjectResult getResult() {
            return result;
        }

        void setResult(PutObjectResult result) {
            this.result = result;
        }
    }
}
