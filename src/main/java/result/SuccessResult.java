package result;

import com.google.android.gms.common.api.Status;

/**
 * An ApiResult whose status was a success.
 */
public class SuccessResult extends ApiResult {

    public SuccessResult(Status status) {
        super(status);
    }
}
