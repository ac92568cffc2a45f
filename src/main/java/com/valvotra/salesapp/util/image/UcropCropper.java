package com.valvotra.salesapp.util.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

class UcropCropper implements com.bilibili.boxing.a.b {


    @Override
    public void a(Context context, android.support.v4.app.e fragment, com.bilibili.boxing.b.b.b owner, String relativePath, int requestCode) {
        Uri src = new Uri.Builder().scheme("file").appendPath(relativePath).build();
        com.yalantis.ucrop.a_2.a_3 options = new com.yalantis.ucrop.a_2.a_3();
        options.a(Bitmap.CompressFormat.PNG);
        options.a(owner.b(),owner.a());
        options.a(16.0F,9.0F);
        float max = getMaxScale(relativePath);
        options.a(max);
        options.a(true);
        com.yalantis.ucrop.a_2.a(src,owner.c()).a(options).a(context,fragment,requestCode);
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
    public Uri a(int resultCode, Intent data){
        if(data==null)return null;
        Throwable throwable = com.yalantis.ucrop.a_2.b(data);
        if(throwable!=null){
            //裁剪出错
            return null;
        }
        return com.yalantis.ucrop.a_2.a(data);
    }
}
