/*
 * Robolectric tests for the parcel helpers in util.parcel: VersionedName, OptionsParcel,
 * ContextParcel, DialogHolderFragment and CachedBytes. Most checks write an object to a Parcel,
 * rewind and rebuild it through its CREATOR, then compare the fields. Where no getter exists, the
 * private fields are read through reflection. The dialog tests show a fragment on a plain Activity
 * and idle the main looper so that the queued fragment transaction and the cancel callback run
 * before the assertions.
 */
package util.parcel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParcelPiecesTest {

    /**
     * Rewinding to 0 is required because writing leaves the position at the end, and the creator
     * reads from the current position.
     */
    static <T> T roundTrip(Parcelable written, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * would throw NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void parcelsReadBackWhatTheyWrote() throws Exception {
        VersionedName named = new VersionedName("maps", 12, 40L);
        assertEquals(named, roundTrip(named, VersionedName.CREATOR));
        VersionedName byCode = new VersionedName("maps", 7, -1L);
        // With the long version given as -1, the int 7 is what getVersion reports after the round
        // trip.
        assertEquals(7, roundTrip(byCode, VersionedName.CREATOR).getVersion());

        OptionsParcel options = roundTrip(new OptionsParcel(true, "daily", 2, 1), OptionsParcel.CREATOR);
        assertTrue(options.isEnabled());
        assertEquals("daily", options.getLabel());
        // The codes 2 and 1 passed to the constructor read back as type 3 and mode 2, so the
        // getters do not return the raw codes.
        assertEquals(3, options.getType());
        assertEquals(2, options.getMode());
        // Codes outside the known ones come back as the first type and mode.
        OptionsParcel unknown = roundTrip(new OptionsParcel(false, null, 9, -4), OptionsParcel.CREATOR);
        assertEquals(1, unknown.getType());
        assertEquals(1, unknown.getMode());

        Context context = RuntimeEnvironment.getApplication();
        // The arguments map to the fields in this order: name, enabled, verified, the context's
        // binder, active, silent. The asserts below check each one by name.
        ContextParcel wrapped = roundTrip(new ContextParcel("host", true, false,
                ObjectWrapper.wrap(context).asBinder(), true, false), ContextParcel.CREATOR);
        assertEquals("host", field(wrapped, "name"));
        // The binder made by ObjectWrapper unwraps to the very same Context object in the same
        // process, which assertSame confirms.
        assertSame(context, field(wrapped, "context"));
        assertEquals(true, field(wrapped, "enabled"));
        assertEquals(false, field(wrapped, "verified"));
        assertEquals(true, field(wrapped, "active"));
        assertEquals(false, field(wrapped, "silent"));
    }

    @Test
    public void unknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // The header records where the object starts, and finishObjectHeader fills in its size, so
        // the reader knows where the object ends.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "maps", false);
        SafeParcelWriter.writeString(parcel, 9, "from a newer writer", false);
        SafeParcelWriter.writeLong(parcel, 3, 40L);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        // The creator skips field id 9, which it does not know, and keeps id 1 as the name and id
        // 3 as the long version.
        assertEquals(new VersionedName("maps", 40L), VersionedName.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void versionedNamesCompareByNameAndVersion() {
        VersionedName byLong = new VersionedName("maps", 3L);
        VersionedName byCode = new VersionedName("maps", 3, -1L);
        // A long version of 3 and an int code of 3 with a long of -1 must be equal and hash alike,
        // because equals compares only the name and the resulting version.
        assertEquals(byLong, byCode);
        assertEquals(byLong.hashCode(), byCode.hashCode());
        assertNotEquals(byLong, new VersionedName("maps", 4L));
        assertNotEquals(byLong, new VersionedName("mail", 3L));
        assertEquals(new VersionedName(null, 1L), new VersionedName(null, 1L));
        assertEquals("VersionedName{name=maps, version=3}", byCode.toString());
    }

    @Test
    public void dialogHolderShowsItsDialogAndPassesCancelOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new AlertDialog.Builder(activity).setMessage("hello").create();
        List<DialogInterface> cancelled = new ArrayList<>();
        DialogHolderFragment.newInstance(dialog, cancelled::add).show(activity.getFragmentManager(), "holder");
        // The show transaction is queued on the main looper; idling runs it so the dialog is
        // actually showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled.size());

        try {
            // newInstance rejects a null dialog at once, with this exact message.
            DialogHolderFragment.newInstance(null, null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Cannot display null dialog", expected.getMessage());
        }
    }

    @Test
    public void dialogHolderWithoutADialogStopsShowingAsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The no-argument constructor yields a holder with no dialog, as a recreated fragment
        // would have.
        DialogHolderFragment recreated = new DialogHolderFragment();
        recreated.show(activity.getFragmentManager(), "holder");
        shadowOf(Looper.getMainLooper()).idle();
        // Without a dialog the holder turns off showing as a dialog, yet getDialog still returns
        // an AlertDialog.
        assertFalse(recreated.getShowsDialog());
        assertTrue(recreated.getDialog() instanceof AlertDialog);
    }

    @Test
    public void cachedBytesAreComputedOnceWhileHeld() {
        // A one-element array serves as a counter because the anonymous class can only capture
        // effectively final locals.
        final int[] computed = {0};
        CachedBytes source = new CachedBytes(new byte[0]) {
            @Override
            protected byte[] computeBytes() {
                computed[0]++;
                return new byte[]{1, 2, 3};
            }
        };
        byte[] held = source.getBytes();
        // The second call returns the same array instance, and the counter shows computeBytes ran
        // only once.
        assertSame(held, source.getBytes());
        assertArrayEquals(new byte[]{1, 2, 3}, held);
        assertEquals(1, computed[0]);
    }
}
