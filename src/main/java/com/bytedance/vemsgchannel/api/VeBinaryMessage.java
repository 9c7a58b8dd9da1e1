/*
 * Carries a byte payload plus the inherited id and timestamp across Android processes as a
 * Parcelable, and converts only the id and timestamp to and from JSON. The Parcel is written and
 * read in one fixed order (bytes, id, time), so writeToParcel, readFromParcel and the Parcel
 * constructor used by CREATOR must change together. clone builds an independent copy instead of
 * sharing the byte array.
 */
package com.bytedance.vemsgchannel.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONObject;

public class VeBinaryMessage extends VeMetaMessage implements Parcelable, Cloneable {

    public static final Creator<VeBinaryMessage> CREATOR = new Creator<VeBinaryMessage>() {
        @Override
        public VeBinaryMessage createFromParcel(Parcel source) {
            return new VeBinaryMessage(source);
        }

        @Override
        public VeBinaryMessage[] newArray(int size) {
            return new VeBinaryMessage[size];
        }
    };
    public byte[] text;

    @Override
    public String toString() {
        // Leaves out text, so two messages with different payloads print alike.
        return "BinMsg{" +
            "mid='" + mid + "''" +
            ", timeMillis=" + timeMillis +
            '}';
    }

    /**
     * A null or empty string yields a message with a freshly generated id and the current time,
     * and a parse failure is only printed and keeps those defaults. For valid JSON, a missing mid
     * becomes an empty string and a missing time becomes 0, while text always stays null.
     */
    public static VeBinaryMessage fromJson(String json) {
        VeBinaryMessage veMessage = new VeBinaryMessage();
        if (json != null && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                veMessage.mid = jsonObj.optString("mid");
                veMessage.timeMillis = jsonObj.optLong("time");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return veMessage;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("mid", mid);
            jsonObj.put("time", timeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with both readers; a null text is written as a null array and read
     * back as null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(text);
        dest.writeString(mid);
        dest.writeLong(timeMillis);
    }

    public void readFromParcel(Parcel source) {
        text = source.createByteArray();
        mid = source.readString();
        timeMillis = source.readLong();
    }

    public VeBinaryMessage() {
    }

    protected VeBinaryMessage(Parcel in) {
        this.text = in.createByteArray();
        this.mid = in.readString();
        this.timeMillis = in.readLong();
    }

    @Override
    public VeBinaryMessage clone() {
        try {
            // The result of super.clone() is discarded; the copy is built by hand so text gets its
            // own array; a null text stays null. A null mid throws NullPointerException here.
            super.clone();
            VeBinaryMessage message = new VeBinaryMessage();
            message.mid = new String(this.mid);
            message.timeMillis = this.timeMillis;
            message.text = this.text == null ? null : Arrays.copyOf(this.text, this.text.length);
            return message;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
