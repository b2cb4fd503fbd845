package jewellery.photo.editor.utils;

/**
 * Builds Retrofit services for the coin API at MyConstant.COIN_BASE_URL, read at each call.
 */
public class ServiceGeneratorCoins {

    /**
     * Username and password pass unchanged to ServiceGenerator.create, together with the coin base
     * URL.
     */
    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        return ServiceGenerator.create(MyConstant.COIN_BASE_URL, serviceClass, username, password);
    }
}
