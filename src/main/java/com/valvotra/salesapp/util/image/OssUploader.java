package com.valvotra.salesapp.util.image;

import a.a.l;

import android.util.Log;

import com.a.a.a.a.b.a.g;
import com.a.a.a.a.c_2;
import com.a.a.a.a.d.i;
import com.a.a.a.a.d.j;
import com.a.a.a.a.d_2;
import com.a.a.a.a.e_2;
import com.valvotra.salesapp.MyApplication;
import com.valvotra.salesapp.data.media.ActivityInfo;
import com.valvotra.salesapp.data.media.ImageUploadPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传本地图片至OSS服务器
 * */
public class OssUploader {
    private List<String> uploadedPaths;
    private c_2 ossClient;

    private UploadCallback callback;
    public OssUploader(UploadCallback c){
        callback = c;
    }

    public void startUpload(ActivityInfo activityInfo, List<ImageUploadPath> paths){
        g ossCredentialProvider = new g(activityInfo.getAccessKeyId(),
                activityInfo.getAccessKeySecret(), activityInfo.getSecurityToken());
        ossClient = new d_2(
                MyApplication.getInstance().getApplicationContext(),
                "https://oss-cn-shanghai.aliyuncs.com",ossCredentialProvider);
        uploadAll(paths);
    }

    private void uploadAll(List<ImageUploadPath> paths){
        if (uploadedPaths==null)uploadedPaths = new ArrayList<>();
        uploadedPaths.clear();
        l.fromIterable(paths)
                .map(this::uploadOne)
                .subscribeOn(a.a.i.a_2.b())
                .observeOn(a.a.a.b.a_2.a())
                .subscribe(this::onFileUploaded,this::onUploadError,this::onUploadFinished);
    }

    private UploadResult uploadOne(ImageUploadPath path) throws Exception{
        i put = new i("xclife00", path.buildPath(), path.getOssKey());
        j result = ossClient.a(put);
        UploadResult ur =  new UploadResult();
        ur.setPath(path.buildPath());
        ur.setResult(result);
        return ur;
    }

    private void onFileUploaded(UploadResult result) throws Exception{
        uploadedPaths.add(result.getPath());
        j j = result.getResult();
        Log.i("uploadSuccess", "Path:"+result.getPath()+ "\nupload: " +j.b() + "\nId:"+ j.a());
    }
    private void onUploadError(Throwable throwable) throws Exception {
        if (callback!=null){
            callback.onError();
        }
        if (throwable instanceof e_2){
            e_2 eSvc = (e_2) throwable;
            Log.e("RequestId", eSvc.c());
            Log.e("ErrorCode", eSvc.b());
            Log.e("HostId", eSvc.d());
            Log.e("RawMessage", eSvc.e());
        }
    }
    private void onUploadFinished() throws Exception{
        Log.i("uploadOver", "upload: over");
        if (callback!=null){
            callback.onSuccess(uploadedPaths);
        }
    }

    /**
     * 上传完成时回调：
     * 如果成功，参数包含的是OSsKey列表
     * 如果失败，不传参。
     * */
    public interface UploadCallback{
        void onSuccess(List<String> ossKeys);
        void onError();
    }
    private class UploadResult{
        private String path;
        private j result;

        String getPath() {
            return path;
        }

        void setPath(String path) {
            this.path = path;
        }

        j getResult() {
            return result;
        }

        void setResult(j result) {
            this.result = result;
        }
    }
}
