/*
 * Wraps a Status as a Result; ClientPiecesTest expects ResultUtils.toResult to give this plain
 * type for failed statuses.
 */
package result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * A result that carries only its status.
 */
public class ApiResult implements Result {
    private final Status status;

    public ApiResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
