/*
 * Adapts uCrop as Boxing's cropper: onStartCrop opens uCrop on a local file with a fixed 16:9
 * ratio, PNG output, the option's maximum size and a zoom limit taken from the image's size, and
 * onCropFinish turns uCrop's result Intent into the cropped file's URI or null.
 */
package com.valvotra.salesapp.util.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

class UcropCropper implements IBoxingCrop {


    @Override
    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropOption, String path, int requestCode) {
        Uri src = new Uri.Builder().scheme("file").appendPath(path).build();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(cropOption.getMaxWidth(),cropOption.getMaxHeight());
        // The ratio is fixed here at 16:9, whatever ratio the crop option carries.
        options.withAspectRatio(16.0F,9.0F);
        float maxScale = getMaxScale(path);
        // A -1 from getMaxScale is passed to uCrop unchanged.
        options.setMaxScaleMultiplier(maxScale);
        options.setHideBottomControls(true);
        UCrop.of(src,cropOption.getDestination()).withOptions(options).start(context,fragment,requestCode);
    }

    /**
     * 按目标尺寸1280x720计算宽高缩放比，取较小值，且不小于1.1
     * 出错时返回-1
     * */
    private float getMaxScale(String path){
        try{
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,bounds);
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        // 2560x1440 gives 2.0 and 2.0, so 2.0; 1920x1080 gives 1.5; 800x600 gives 0.625 and about
        // 0.83, so the 1.1 floor applies. A width or height of zero or less gives a ratio of zero
        // or less, which also ends at 1.1.
        float sw = (w*1f)/1280;
        float sh = (h*1f)/720;
        float scale = Math.min(sw,sh);
        float target = Math.max(1.1f,scale);
        Log.d("AdBoxingUcrop", "checkWH: w -->"+w +"  ,h -->"+h+" ,sw ->"+sw+" ,sh ->"+sh);
        return target;
        }catch (Exception e){
            Log.e("AdBoxingUcrop", "getMaxScale: " , e);
            return -1;
        }
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data){
        // A missing Intent and a uCrop error both return null, so the caller cannot tell them
        // apart.
        if(data==null)return null;
        Throwable throwable = UCrop.getError(data);
        if(throwable!=null){
            //裁剪出错
            return null;
        }
        return UCrop.getOutput(data);
    }
}
