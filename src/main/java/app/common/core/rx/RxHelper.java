package app.common.core.rx;

import com.zh.common.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import retrofit2.HttpException;

/**
 * Turns every failure of a request into an ApiException: an HTTP error keeps its status as code and
 * result code, a failure without an answer (no network, timeout) has code -1.
 */
public class RxHelper {
    private static final RxHelper INSTANCE = new RxHelper();

    public static RxHelper getInstance() {
        return INSTANCE;
    }

    public <T> ObservableTransformer<T, T> transformer() {
        return upstream -> upstream.onErrorResumeNext((Throwable e) -> {
            // Already an ApiException, for example from the envelope converter: pass it through so
            // its result code is kept.
            if (e instanceof ApiException) {
                return Observable.error(e);
            }
            if (e instanceof HttpException) {
                int code = ((HttpException) e).code();
                // The HTTP status serves as both code and result code. For example, 404 gives
                // ApiException(404, 404, message).
                return Observable.error(new ApiException(code, code, e.getMessage()));
            }
            return Observable.error(new ApiException(-1, -1, e.getMessage()));
        });
    }
}
