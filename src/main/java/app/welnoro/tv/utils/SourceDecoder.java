/*
 * Hidden-data stand-in: the decoder of the embedded startup source addresses. The real key
 * derivation and decoding are not reproduced; deriveKey and readSeed give empty values and decode
 * returns null without throwing, so RemoteConfigManager.fetchRemoteConfig finds no usable source
 * and carries on with the saved configuration.
 */
package app.welnoro.tv.utils;

import android.content.Context;

public final class SourceDecoder {
    public static byte[] readSeed(Context context) {
        return new byte[0];
    }

    public static byte[] deriveKey(Context context, byte[] seed) {
        return new byte[0];
    }

    public static String decode(byte[] key, int slot, byte[] payload, int length, byte[] nonce, byte[] tag) {
        return null;
    }
}
