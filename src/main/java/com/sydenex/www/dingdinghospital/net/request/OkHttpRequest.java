/*
 * Builds and sends one HTTP POST, either as URL-encoded form fields or as multipart form data with
 * files, on one OkHttpClient and one Gson shared by all requests. A Builder collects url, params
 * and files, and its post or upload creates an instance that builds the body and hands it to
 * deliver. deliver enqueues the call so it runs off the main thread. The body is read and
 * converted there, and the result or the error is posted to the main looper. Each callback gets
 * exactly one of onResponse or onError.
 */
package com.sydenex.www.dingdinghospital.net.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

/**
 * Sends one request on the shared OkHttpClient: a form POST (post) or a multipart POST with the
 * params and files (upload). The answer goes to the ResultCallback on the main thread.
 */
public class OkHttpRequest {

    /**
     * Static, so every request shares one client and its connection pool.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();
    private static final Gson mGson = new Gson();

    private final String url;
    private final Map<String, String> params;
    /**
     * Each pair is a form field name and the file sent under it; null means no files are sent.
     */
    private final Pair<String, File>[] files;

    private OkHttpRequest(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
        this.files = builder.files;
    }

    private void post(ResultCallback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // With null params an empty form body is still sent as a POST.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        deliver(request, callback);
    }

    private void upload(ResultCallback callback) {
        // FORM sets the multipart/form-data content type; the text parts are added before the file
        // parts.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (files != null) {
            for (Pair<String, File> pair : files) {
                File file = pair.second;
                // The part's content type comes from the file name through guessMimeType. The file
                // is read from disk when the request is written, not here.
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
                // The file's name becomes the part's filename. Pairs that share a field name add
                // separate parts rather than replacing each other.
                builder.addFormDataPart(pair.first, file.getName(), fileBody);
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        deliver(request, callback);
    }

    private static String guessMimeType(String name) {
        // Names the platform map does not know, including names without an extension, fall back to
        // application/octet-stream.
        String type = URLConnection.getFileNameMap().getContentTypeFor(name);
        return type == null ? "application/octet-stream" : type;
    }

    private void deliver(final Request request, final ResultCallback callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendFailed(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                Object result;
                try {
                    // string() reads the whole body into memory on OkHttp's worker thread. Any
                    // HTTP status, including 4xx or 5xx, reaches this point and is treated as a
                    // normal answer.
                    String body = response.body().string();
                    // An identity check on the Type: only a ResultCallback<String> gets the raw
                    // body, and every other type, generic ones such as BaseListBean<T> included,
                    // goes through Gson.
                    if (callback.mType == String.class) {
                        result = body;
                    } else {
                        // Gson returns null for an empty body, and that null is passed on as a
                        // success.
                        result = mGson.fromJson(body, callback.mType);
                    }
                } catch (Exception e) {
                    // An unreadable body or one that does not parse as the callback's type.
                    sendFailed(request, e, callback);
                    return;
                }
                sendSuccess(result, callback);
            }
        });
    }

    private static void sendFailed(final Request request, final Exception e, final ResultCallback callback) {
        // A new Handler on the main looper is made each time, so onError runs on the UI thread
        // whichever thread failed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * result is passed to onResponse unchecked; its type matches mType because it was parsed from
     * mType, or is the String body.
     */
    private static void sendSuccess(final Object result, final ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    /**
     * post and upload build a new request from the Builder's current values, so one Builder can
     * send again. Nothing is validated here: a null url fails only when the Request is built.
     */
    public static class Builder {
        private String url;
        private Map<String, String> params;
        private Pair<String, File>[] files;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * When the caller passes an array, as JCBGActivity does, varargs stores that same array,
         * so changing it before post or upload changes what is sent.
         */
        public Builder files(Pair<String, File>... files) {
            this.files = files;
            return this;
        }

        /**
         * POSTs the params as a form.
         */
        public void post(ResultCallback callback) {
            new OkHttpRequest(this).post(callback);
        }

        /**
         * POSTs the params and the files as multipart/form-data; each file goes under its pair's
         * name.
         */
        public void upload(ResultCallback callback) {
            new OkHttpRequest(this).upload(callback);
        }
    }
}
