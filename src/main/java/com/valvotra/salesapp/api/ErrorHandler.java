/*
 * Turns a failed request's Throwable into a toast message and a sequence of optional callback
 * hooks. createErrorConsumer wraps handleError as an RxJava Consumer. handleError calls onStart,
 * then showErrorMessage, then onFinish. showErrorMessage picks a localized message by exception
 * type, and for HTTP errors it also parses the error body. The callback may be null at every step.
 */
package com.valvotra.salesapp.api;

import android.util.Log;

import com.google.gson.Gson;
import com.valvotra.baselib.util.NetworkUtils;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.MyApplication;
import com.valvotra.salesapp.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

public class ErrorHandler {

    /**
     * The returned Consumer fits the errorConsumer slot of RequestManager's submit methods, so for
     * those calls it runs on the main thread.
     */
    public Consumer<Throwable> createErrorConsumer(final RequestCallback callback) {
        return throwable -> handleError(callback, throwable);
    }

    private void handleError(RequestCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onStart();
        }

        showErrorMessage(throwable, callback);

        if (callback != null) {
            callback.onFinish();
        }
    }

    private void showErrorMessage(Throwable throwable, RequestCallback callback) {
        String errorMessage = "";
        if (throwable instanceof HttpException) { //HTTP错误
            int code = ((HttpException) throwable).code();

            try {
                // Reading or parsing can throw, for example when the body is missing or is not
                // JSON, and that skips onErrorResponse and goes to the catch.
                String detail = ((HttpException) throwable).response().errorBody().string();
                ErrorResponse errorResponse = new Gson().fromJson(detail, ErrorResponse.class);
                // The HTTP status replaces whatever "code" the body carried.
                errorResponse.setErrorCode(code);
                Log.e("HttpErrorHandler", "dealException: " + errorResponse.toString());
                errorMessage = errorResponse.getMessage() != null ? errorResponse.getMessage()
                        : MyApplication.getInstance().getString(R.string.unknown_error);

                if (callback != null) {
                    callback.onErrorResponse(errorResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reading or parsing failures leave errorMessage empty here, so it becomes just
                // the unknown-error text.
                errorMessage += MyApplication.getInstance().getString(R.string.unknown_error);
            }

            // Runs after onErrorResponse whether or not the body parsed.
            if (callback != null) {
                callback.onHttpError(code);
            }

        } else if (throwable instanceof SocketTimeoutException) {
            // SocketTimeoutException is a subclass of IOException, so this branch must stay ahead
            // of the IOException check.
            errorMessage = MyApplication.getInstance().getString(R.string.time_out);
        } else if (throwable instanceof IOException) {
            errorMessage = MyApplication.getInstance().getString(R.string.no_internet_service);
        } else if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            // Connectivity is checked only for throwables that are neither HTTP nor I/O errors.
            errorMessage = MyApplication.getInstance().getString(R.string.no_internet);
        } else {
            errorMessage = MyApplication.getInstance().getString(R.string.unknown_error);
        }

        Log.e("HttpErrorHandler", "dealException: " + errorMessage);
        throwable.printStackTrace();
        // The toast is shown before handleError calls onFinish.
        ToastUtil.instance.show(errorMessage);
    }
}
