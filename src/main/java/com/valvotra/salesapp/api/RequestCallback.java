package com.valvotra.salesapp.api;

/**
 * Http请求事件回调
 */
public abstract class RequestCallback {
    /**
     * 处理请求错误前调用
     */
    public void onStart() {

    }

    /**
     * 请求错误代码回调 仅在错误类型为HTTP ERROR时回调
     */
    public void onHttpError(int code) {
    }

    /**
     * 请求错误消息
     */
    public void onErrorResponse(ErrorResponse error) {
    }

    /**
     * 处理请求错误后调用
     */
    public void onFinish() {
    }

}
