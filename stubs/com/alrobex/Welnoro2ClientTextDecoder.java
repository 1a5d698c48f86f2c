/*
 * Stand-in for the decoder of the client's encoded startup answers (hidden data, not in the
 * sources): it decodes nothing and returns no bytes, so Welnoro2ClientStartup's own fallback runs.
 */
package com.alrobex;

import android.content.Context;

final class Welnoro2ClientTextDecoder {
    static byte[] decode(Context context, String raw) {
        return new byte[0];
    }
}
