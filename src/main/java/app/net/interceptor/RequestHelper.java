/*
 * Copies an OkHttp request into a builder and adds every map entry through addHeader, which keeps
 * existing values of the same name. A null request returns null, and a null map value throws
 * NullPointerException.
 */
package app.net.interceptor;

import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

public class RequestHelper {

    public static Request.Builder buildRequest(Request request, Map<String, Object> params){
        if(request == null)
            return null;
        Request.Builder builder = request.newBuilder();
        // Every entry of the map is sent as a header.
        if(params != null && params.size() > 0){
            for (String key:params.keySet()){
               builder.addHeader(key,Objects.requireNonNull(params.get(key)).toString());
            }
        }
        builder.method(request.method(),request.body());
        return builder;
    }

}
