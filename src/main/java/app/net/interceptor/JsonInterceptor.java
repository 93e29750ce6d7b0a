package app.net.interceptor;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends params as headers and returns the response with its body read into memory and put back as
 * a new body.
 */
public class JsonInterceptor implements Interceptor {

    public Map<String, Object> params = null;
    public JsonInterceptor(Map<String,Object> params){
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(RequestHelper.buildRequest(chain.request(),params).build());
        String res = "";
        if (response != null && response.body() != null) {
            res = response.body().string();
            // Only checks that the body parses as JSON; a parse error is just printed.
            try {
                new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The original body has been read, so the response gets a new one built from the string.
        Response.Builder builder = response.newBuilder();
        // A null media type leaves the new body without a content type; a missing original body
        // becomes an empty one.
        builder.body(ResponseBody.create(null, res));
        return builder.build();
    }
}
