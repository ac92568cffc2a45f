package com.valvotra.salesapp.util.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

class UcropCropper implements com.bilibili.boxing.loader.IBoxingCrop {


    @Override
    public void onStartCrop(Context context, android.support.v4.app.Fragment fragment, com.bilibili.boxing.model.config.BoxingCropOption owner, String relativePath, int requestCode) {
        Uri src = new Uri.Builder().scheme("file").appendPath(relativePath).build();
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(owner.getMaxWidth(),owner.getMaxHeight());
        options.withAspectRatio(16.0F,9.0F);
        float max = getMaxScale(relativePath);
        options.setMaxScaleMultiplier(max);
        options.setHideBottomControls(true);
        com.yalantis.ucrop.UCrop.of(src,owner.getDestination()).withOptions(options).start(context,fragment,requestCode);
    }

    /**
     * 按目标尺寸1280x720计算宽高缩放比，取较小值，且不小于1.1
     * 出错时返回-1
     * */
    private float getMaxScale(String path){
        try{
        BitmapFactory.Options on = new BitmapFactory.Options();
        on.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,on);
        int w = on.outWidth;
        int h = on.outHeight;
        float sw = (w*1f)/1280;
        float sh = (h*1f)/720;
        float max = Math.min(sw,sh);
        float target = Math.max(1.1f,max);
        Log.d("AdBoxingUcrop", "checkWH: w -->"+w +"  ,h -->"+h+" ,sw ->"+sw+" ,sh ->"+sh);
        return target;
        }catch (Exception e){
            Log.e("AdBoxingUcrop", "getMaxScale: " , e);
            return -1;
        }
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data){
        if(data==null)return null;
        Throwable throwable = com.yalantis.ucrop.UCrop.getError(data);
        if(throwable!=null){
            //裁剪出错
            return null;
        }
        return com.yalantis.ucrop.UCrop.getOutput(data);
    }
}
