/*
 * Creates Retrofit implementations of service interfaces. Every request they send carries an HTTP
 * basic Authorization header built from the given name and password. createService targets
 * MyConstant.BASE_URL, while create accepts any base URL. Each call builds its own OkHttpClient
 * and Retrofit instance with a Gson converter.
 */
package jewellery.photo.editor.utils;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services for the main API at MyConstant.BASE_URL, read at each call, with a
 * basic-auth header on every request.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        return create(MyConstant.BASE_URL, serviceClass, username, password);
    }

    static <S> S create(String baseUrl, Class<S> serviceClass, String username, String password) {
        // Credentials.basic encodes "username:password" in Base64 after the word "Basic". It is
        // computed once per created service.
        final String authToken = Credentials.basic(username, password);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any Authorization header the request already carries.
                        return chain.proceed(chain.request().newBuilder()
                                .header("Authorization", authToken).build());
                    }
                })
                .build();
        // Retrofit rejects a base URL whose path does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }
}
