/*
 * Carries one control command as a name plus two fields of each basic type, and serializes it in a
 * fixed order that readFromStream mirrors. Subclasses in the messages package set the name and the
 * fields they need.
 */
package com.alvora.prodj.backend.network.control;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class controlmessage {

    public String mMessage;
    public String mString1;
    public int mInt1;
    public int mInt2;
    public float mFloat1;
    public float mFloat2;
    public boolean mBool1;
    public boolean mBool2;

    /**
     * Fields default to empty or zero so that unused ones still serialize; writeUTF would throw on
     * a null string.
     */
    public controlmessage() {
        mMessage = "";
        mString1 = "";
        mInt1 = 0;
        mInt2 = 0;
        mFloat1 = 0f;
        mFloat2 = 0f;
        mBool1 = false;
        mBool2 = false;
    }

    public void writeToStream(DataOutputStream zOutput) throws IOException {

        // Each record is two length-prefixed UTF strings, two 4-byte ints, two 4-byte floats and
        // two 1-byte booleans; for SET_PITCH with an empty mString1 that comes to 11 + 2 + 8 + 8 +
        // 2 = 31 bytes. writeUTF fails on strings over 65535 encoded bytes.
        zOutput.writeUTF(mMessage);
        zOutput.writeUTF(mString1);
        zOutput.writeInt(mInt1);
        zOutput.writeInt(mInt2);
        zOutput.writeFloat(mFloat1);
        zOutput.writeFloat(mFloat2);
        zOutput.writeBoolean(mBool1);
        zOutput.writeBoolean(mBool2);
    }

    public void readFromStream(DataInputStream zInput) throws IOException {

        // Reading must keep the exact order of writeToStream, or every later field shifts.
        mMessage    = zInput.readUTF();
        mString1    = zInput.readUTF();
        mInt1       = zInput.readInt();
        mInt2       = zInput.readInt();
        mFloat1     = zInput.readFloat();
        mFloat2     = zInput.readFloat();
        mBool1      = zInput.readBoolean();
        mBool2      = zInput.readBoolean();
    }

    @Override
    public String toString() {
        return mMessage +" "+ mString1 +" 1) "+ mInt1 +" "+ mFloat1 +" "+ mBool1+" 2) "+ mInt2 +" "+ mFloat2 +" "+ mBool2;
    }
}
