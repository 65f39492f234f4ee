package com.sydenex.www.dingdinghospital.net.callback;

import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of one request, delivered on the main thread. T is read from the subclass's type
 * argument: a String callback gets the body as it is, any other type is parsed from the body with
 * Gson.
 */
public abstract class ResultCallback<T> {

    public Type mType;

    public ResultCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * The type argument of the (anonymous) subclass, e.g. BaseListBean&lt;DoctorBean&gt; as a whole
     * parameterized type.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * The request failed on the network, or its body did not parse as T.
     */
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
