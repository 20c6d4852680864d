/*
 * Exercises the client-side parcel and result pieces under Robolectric: a CompositeParcel written
 * and read back through a real Parcel, the mapping from Status to result type,
 * StartActivityAction's call to its host, and ConnectionDelegate forwarding connection callbacks.
 */
package app.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import result.ApiResult;
import result.SuccessResult;
import util.parcel.VersionedName;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClientPiecesTest {

    @Test
    public void compositeParcelReadsBackItsNamesAndConfig() {
        Bundle extras = new Bundle();
        extras.putString("mode", "offline");
        // The two entries use different VersionedName constructors, one without an int version, so
        // both shapes must survive the round trip.
        VersionedName[] routes = {new VersionedName("maps", 2L), new VersionedName("mail", 5, -1L)};
        ConfigParcel config = new ConfigParcel(new ClientInfo("player"), true, false, new int[]{1, 2}, 7, new int[]{0});

        Parcel parcel = Parcel.obtain();
        new CompositeParcel(extras, routes, 3, config).writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; rewinding to 0 lets the creator read
        // from the start.
        parcel.setDataPosition(0);
        CompositeParcel back = CompositeParcel.CREATOR.createFromParcel(parcel);

        assertEquals("offline", back.extras.getString("mode"));
        assertArrayEquals(routes, back.routes);
        assertEquals(3, back.count);
        assertEquals("player", back.config.clientInfo.name);
        assertTrue(back.config.allowListening);
        assertFalse(back.config.allowPlayback);
        assertArrayEquals(new int[]{1, 2}, back.config.preloadingLimit);
        assertEquals(7, back.config.clientVersion);
        assertArrayEquals(new int[]{0}, back.config.onlineMode);
    }

    @Test
    public void statusBecomesASuccessResultOnlyWhenItSucceeded() {
        // A succeeding status comes back as a SuccessResult holding the very same Status object.
        ApiResult success = ResultUtils.toResult(Status.RESULT_SUCCESS);
        assertTrue(success instanceof SuccessResult);
        assertSame(Status.RESULT_SUCCESS, success.getStatus());
        Status failed = new Status(CommonStatusCodes.ERROR);
        ApiResult failure = ResultUtils.toResult(failed);
        // A failing status gives the plain ApiResult class, not a subclass, still holding the same
        // Status.
        assertEquals(ApiResult.class, failure.getClass());
        assertSame(failed, failure.getStatus());
    }

    @Test
    public void startActivityActionAsksItsHostForResultTwo() {
        List<Object> started = new ArrayList<>();
        Intent intent = new Intent("open");
        // The lambda records the intent and request code the action asks for; the 0 passed last
        // does not become the request code, which the assertions expect to be 2.
        new StartActivityAction(intent, (what, code) -> {
            started.add(what);
            started.add(code);
        }, 0).start();
        assertEquals(2, started.size());
        assertSame(intent, started.get(0));
        assertEquals(2, started.get(1));

        // With a null intent, start asks for nothing, so the list keeps its two entries.
        new StartActivityAction(null, (what, code) -> started.add(what), 0).start();
        assertEquals(2, started.size());
    }

    @Test
    public void connectionDelegatePassesCallsOn() {
        List<Object> heard = new ArrayList<>();
        // Each callback of the delegate must reach the wrapped ConnectionCallbacks with the same
        // argument.
        ConnectionDelegate delegate = new ConnectionDelegate(new ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                heard.add(bundle);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                heard.add(cause);
            }
        });
        Bundle hint = new Bundle();
        delegate.onConnected(hint);
        delegate.onConnectionSuspended(2);
        assertSame(hint, heard.get(0));
        assertEquals(2, heard.get(1));
    }
}
