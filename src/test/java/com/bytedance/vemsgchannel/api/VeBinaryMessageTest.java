/*
 * Robolectric tests for VeBinaryMessage. Each new message gets a distinct mid, and JSON keeps mid
 * and time but drops the byte payload. A Parcel round trip keeps all three fields, and clone gives
 * the payload its own array.
 */
package com.bytedance.vemsgchannel.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VeBinaryMessageTest {

    /**
     * A message with time 1234 and payload {1, 2, 3}, the values the tests check against.
     */
    private VeBinaryMessage message() {
        VeBinaryMessage message = new VeBinaryMessage();
        message.timeMillis = 1234L;
        message.text = new byte[]{1, 2, 3};
        return message;
    }

    @Test
    public void newMessagesGetTheirOwnIds() {
        assertNotEquals(new VeBinaryMessage().mid, new VeBinaryMessage().mid);
    }

    @Test
    public void jsonKeepsIdAndTimeButNotThePayload() {
        VeBinaryMessage message = message();
        VeBinaryMessage copy = VeBinaryMessage.fromJson(message.toJson().toString());
        assertEquals(message.mid, copy.mid);
        assertEquals(1234L, copy.timeMillis);
        assertNull(copy.text);
    }

    @Test
    public void parcelKeepsAllThree() {
        VeBinaryMessage message = message();
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding lets createFromParcel read from the
        // start.
        parcel.setDataPosition(0);
        VeBinaryMessage copy = VeBinaryMessage.CREATOR.createFromParcel(parcel);
        assertEquals(message.mid, copy.mid);
        assertEquals(1234L, copy.timeMillis);
        assertArrayEquals(message.text, copy.text);
    }

    @Test
    public void cloneCopiesThePayloadIntoItsOwnArray() {
        VeBinaryMessage message = message();
        VeBinaryMessage copy = message.clone();
        assertEquals(message.mid, copy.mid);
        assertNotSame(message.text, copy.text);
        // Changing the original after cloning leaves the copy's first byte at 1, which shows the
        // arrays are separate.
        message.text[0] = 9;
        assertEquals(1, copy.text[0]);
        assertNull(new VeBinaryMessage().clone().text);
    }
}
