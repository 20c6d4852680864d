package app.client;

import com.google.android.gms.common.api.Status;

import result.ApiResult;
import result.SuccessResult;

public abstract class ResultUtils {

    public static ApiResult toResult(Status status) {
        // A status passing isSuccess() is wrapped as a SuccessResult; any other becomes a plain ApiResult.
        if (status.isSuccess()) {
            return new SuccessResult(status);
        }
        return new ApiResult(status);
    }
}
