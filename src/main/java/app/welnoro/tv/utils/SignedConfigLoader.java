/*
 * Loads a remote config and gates it behind the app's signing certificates and the bundled native
 * library. resolveConfig first forces getCachedKey, whose computeSigningKey hashes each signing
 * certificate, checks each hash against a proof built from native key bytes and pinned tables, has
 * the native side confirm it, then runs checkTamperFlags and verifyIntegrity before the first hash
 * is cached. fetchRemoteKey reuses that cached hash to derive a SHA-256 key, which decodePayload
 * uses to unscramble two stored URLs; the first URL that answers is fetched and parsed. Failures
 * surface as SecurityException or, through sneakyThrow, as the original throwable. cachedKey and
 * integrityVerified are process-wide state shared by all threads.
 */
package app.welnoro.tv.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import unnamed.ZipUtils;
import unnamed.ConfigParser;
import unnamed.UrlUtils;
import unnamed.DiffUtils;
import unnamed.MiscHelpers;
import unnamed.AppUtils;
import unnamed.AppLogger;

/**
 * Loads the remote launcher config, either signed ({"signature","data"}) or
 * raw. Integrity failures raise SecurityException.
 */
public abstract class SignedConfigLoader {

    /**
     * Cache of the selected signer hash, written only under the class lock by getCachedKey; the
     * cache holds its own copy and readers get clones, so no caller ever holds the cached array
     * itself.
     */
    public static volatile byte[] cachedKey;

    // integrity fast-path: set once verifyIntegrity has passed for this process
    public static volatile boolean integrityVerified;

    /**
     * The key is computed before the response is examined, so a failed signing or integrity check
     * aborts even unsigned loads. A null response becomes empty text and is passed to
     * decodeV2Payload like any non-JSON text.
     */
    public static String resolveConfig(final Context context, final String rawResponse) {
        try {
            getCachedKey(context);

            String trimmed = (rawResponse == null) ? "" : rawResponse.trim();
            if (trimmed.startsWith("{")) {
                try {
                    JSONObject container = new JSONObject(trimmed);
                    // An object lacking either key, or text that is not valid JSON, falls through
                    // and is returned trimmed and unchanged.
                    if (container.has("signature") && container.has("data")) {
                        String signature = container.getString("signature");
                        String inner = container.getString("data");
                        // Fail-closed: a bad signature aborts the load.
                        if (!verifySignature(inner, signature)) throw new SecurityException();
                        return decodeV2Payload(inner);
                    }
                } catch (Exception e) {
                    // Only SecurityException escapes; JSON errors and decode failures in the
                    // signed branch are swallowed, so that response is returned as raw trimmed
                    // text.
                    if (e instanceof SecurityException) throw e;
                }
            } else if (!trimmed.startsWith("[")) {
                return decodeV2Payload(trimmed);
            }

            return trimmed;
        } catch (Throwable t) {
            // Checked exceptions from decoding reach the caller unwrapped, although this method
            // declares none.
            throw sneakyThrow(t);
        }
    }

    /**
     * Undoes two layers: outer Base64, then swapping each adjacent character pair and reversing
     * the whole string. Example: "abcd" becomes "badc" after the swap and "cdab" after the
     * reversal; with an odd length the last character is left out of the swap, so "abc" becomes
     * "bac" and then "cab". Returns null when the marker is absent.
     */
    public static String decodeV2Payload(final String payload) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        String encoded = payload.trim();
        byte[] outer = Base64.decode(encoded, Base64.DEFAULT);
        String combined = new String(outer, StandardCharsets.UTF_8);
        char[] chars = combined.toCharArray();
        for (int i = 0; i < chars.length - 1; i += 2) {
            char tmp = chars[i]; chars[i] = chars[i + 1]; chars[i + 1] = tmp;
        }
        for (int i = 0, j = chars.length - 1; i < j; i++, j--) {
            char tmp = chars[i]; chars[i] = chars[j]; chars[j] = tmp;
        }
        combined = new String(chars);
        // Only text ending in the 16-character marker is decrypted; the marker is cut off before
        // the inner Base64 decode.
        if (combined.endsWith("abcdefghijklmnop")) {
            String base64Payload = combined.substring(0, combined.length() - 16).trim();
            byte[] encrypted = Base64.decode(base64Payload, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("".getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec("".getBytes(StandardCharsets.UTF_8)));
            byte[] decrypted = cipher.doFinal(encrypted);
            String decryptedStr = new String(decrypted, StandardCharsets.UTF_8);
            // The decrypted text gets the same pair swap and reversal as the outer layer before
            // its final Base64 decode.
            char[] cleanChars = decryptedStr.toCharArray();
            for (int i = 0; i < cleanChars.length - 1; i += 2) {
                char tmp = cleanChars[i]; cleanChars[i] = cleanChars[i + 1]; cleanChars[i + 1] = tmp;
            }
            for (int i = 0, j = cleanChars.length - 1; i < j; i++, j--) {
                char tmp = cleanChars[i]; cleanChars[i] = cleanChars[j]; cleanChars[j] = tmp;
            }
            String cleanStr = new String(cleanChars).trim();
            String fixed = cleanStr.replaceAll("", "").replace("=", "");
            while (fixed.length() % 4 != 0) fixed += "=";
            return new String(Base64.decode(fixed, Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        AppLogger.log("V2 marker not found");
        return null;
    }

    /**
     * Double-checked locking: the volatile field is read once without the lock and again inside
     * it, so only one thread runs the costly computeSigningKey. Any non-security exception becomes
     * a bare SecurityException.
     */
    public static byte[] getCachedKey(final Context ctx) {
        // A native-core or integrity failure must reach the caller as a hard
        // abort, so SecurityException is rethrown ahead of the generic catch.
        try {
            byte[] key = cachedKey;
            if (key != null) return key.clone();
            synchronized (SignedConfigLoader.class) {
                key = cachedKey;
                if (key != null) return key.clone();
                key = computeSigningKey(ctx);
                // The cache keeps a clone, so the array returned to this first caller can be
                // changed without affecting later readers.
                cachedKey = key.clone();
                return key;
            }
        } catch (SecurityException se) {
            throw se;
        } catch (Exception e) {
            throw new SecurityException();
        }
    }

    /**
     * Every certificate hash must pass both the local proof check and the native check, not just
     * one of them; the first hash is the one returned. Tamper flags and file integrity are checked
     * only after every hash has passed, so any exception from them means no key is produced.
     */
    public static byte[] computeSigningKey(final Context ctx) {
        try {
            byte[][] hashes = getSigningHashes(ctx);
            if (hashes.length == 0) throw new SecurityException();

            byte[] selectedKey = null;
            for (byte[] hash : hashes) {
                byte[] proof = buildProof(ctx, hash);
                // The two pinned tables must total exactly 32 bytes, the length of a SHA-256
                // proof, or interleave throws. Masking with pass 71 yields the value the proof
                // must equal.
                byte[] expected = interleave(MiscHelpers.cipherKeyC, DiffUtils.saltB, 32);
                byte[] localCheck = xorMask(71, expected);
                if (!MessageDigest.isEqual(proof, localCheck)) throw new SecurityException();

                // The bridge throws SecurityException if the native library failed to load, so a
                // missing library aborts here rather than returning false.
                if (!DataStoreBridge.verifyToken(ctx.getPackageName(), hash)) {
                    throw new SecurityException();
                }

                if (selectedKey == null) selectedKey = hash;
            }

            if (selectedKey == null) throw new SecurityException();

            checkTamperFlags();
            verifyIntegrity(ctx);
            return selectedKey;
        } catch (SecurityException se) {
            throw se;
        } catch (Exception e) {
            // Fail closed: any unexpected error in the key-generation core
            // aborts the whole data load.
            throw new SecurityException();
        }
    }

    /**
     * SHA-256 digests of the app's signing certificates.
     */
    public static byte[][] getSigningHashes(final Context ctx) {
        try {
            if (ctx == null) throw new SecurityException();

            Signature[] signatures;
            // From API 28, SigningInfo is used: several signers yield the current content signers,
            // while a single signer yields its rotation history, so a rotated key produces several
            // hashes that computeSigningKey must all accept. Older releases fall back to the
            // deprecated GET_SIGNATURES flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = pi.signingInfo;
                if (signingInfo != null) {
                    if (signingInfo.hasMultipleSigners()) {
                        signatures = signingInfo.getApkContentsSigners();
                    } else {
                        signatures = signingInfo.getSigningCertificateHistory();
                    }
                } else {
                    signatures = null;
                }
            } else {
                @SuppressWarnings("deprecation")
                PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = pi.signatures;
            }

            // A null or empty signature list aborts, so callers always receive at least one hash.
            if (signatures == null || signatures.length == 0) throw new SecurityException();

            // A single digest instance is reused, one hash per certificate and in the same order.
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[][] hashes = new byte[signatures.length][];
            for (int i = 0; i < signatures.length; i++) {
                hashes[i] = sha256.digest(signatures[i].toByteArray());
                sha256.reset();
            }
            return hashes;
        } catch (Throwable uncritical) {
            throw sneakyThrow(uncritical);
        }
    }

    /**
     * SHA-256 over the signer hash, a label, the package name, a fixed string, a fixed int written
     * as 4 big-endian bytes, saltA masked with pass 37, the 24 native key bytes and cipherKeyB
     * masked with pass 11. deriveUrlKey uses the same inputs with another label and the masked
     * tables swapped, so the two digests differ.
     */
    public static byte[] buildProof(final Context ctx, final byte[] signerHash) {
        try {
            byte[] chain = concatBytes(signerHash, "cert-proof", ctx.getPackageName(), "7.5", 54,
                    xorMask(37, DiffUtils.saltA), DataStoreBridge.getKeyBytes(),
                    xorMask(11, MiscHelpers.cipherKeyB));
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            return sha.digest(chain);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Folds the first bytes of the pinned key echo tables and the last bytes
     * of the check tables.
     */
    public static void checkTamperFlags() {
        int verdict = 0;
        byte[][] keyEcho = MiscHelpers.keyEcho;
        // Only the first two rows of each table are read; an empty row adds nothing, while a table
        // with fewer than two rows throws an index exception.
        for (int p = 0; p < 2; p++) {
            if (keyEcho[p].length > 0) verdict ^= (keyEcho[p][0] & 0xFF);
        }
        byte[][] echoChecks = DiffUtils.echoChecks;
        for (int p = 0; p < 2; p++) {
            if (echoChecks[p].length > 0) verdict ^= (echoChecks[p][echoChecks[p].length - 1] & 0xFF);
        }
        if (verdict == -1) throw new SecurityException();
    }

    // Even positions come from the first array, odd positions from the second.
    public static byte[] interleave(final byte[] even, final byte[] odd, final int length) {
        if (length < 0 || even == null || odd == null || even.length + odd.length != length) {
            throw new SecurityException();
        }
        byte[] out = new byte[length];
        int evenIndex = 0;
        int oddIndex = 0;
        for (int i = 0; i < length; i++) {
            if ((i & 1) == 0) {
                out[i] = even[evenIndex++];
            } else {
                out[i] = odd[oddIndex++];
            }
        }
        return out;
    }

    /**
     * Each byte is XORed with maskKey[(i + pass) % 24] and with (pass*17 + i*31) & 0xFF. For pass
     * 11 the first byte uses maskKey[11] and 187, the second maskKey[12] and 218. Masking twice
     * with the same pass restores the input, and maskKey needs at least 24 entries.
     */
    public static byte[] xorMask(final int pass, final byte[] val) {
        byte[] out = new byte[val.length];
        for (int i = 0; i < val.length; i++) {
            out[i] = (byte) ((MiscHelpers.maskKey[(i + pass) % 24] & 0xFF)
                    ^ ((pass * 17 + i * 31) & 0xFF)
                    ^ (val[i] & 0xFF));
        }
        return out;
    }

    /**
     * Null arguments are skipped without error, so a missing value silently changes any digest
     * built from the result.
     */
    public static byte[] concatBytes(Object... inputs) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        for (Object obj : inputs) {
            if (obj == null) continue;

            if (obj instanceof byte[]) {
                byte[] data = (byte[]) obj;
                baos.write(data, 0, data.length);

            } else if (obj instanceof String) {
                byte[] data = ((String) obj).getBytes(StandardCharsets.UTF_8);
                baos.write(data, 0, data.length);

            } else if (obj instanceof Integer) {
                // Integers are written big-endian as 4 bytes; 54 becomes 00 00 00 36.
                int intVal = (Integer) obj;

                baos.write((byte) ((intVal >>> 24) & 0xFF));
                baos.write((byte) ((intVal >>> 16) & 0xFF));
                baos.write((byte) ((intVal >>> 8) & 0xFF));
                baos.write((byte) (intVal & 0xFF));

            } else {
                byte[] data = obj.toString().getBytes(StandardCharsets.UTF_8);
                baos.write(data, 0, data.length);
            }
        }

        return baos.toByteArray();
    }

    /**
     * Both timeouts are 5 seconds, and any status outside 200-299 throws. Identity encoding asks
     * the server not to compress, so the declared content length matches the body bytes, which are
     * capped at 65536 both before and during the read. The connection is disconnected on every
     * path.
     */
    public static String httpGet(final String url) throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 WelnoroTV/7.5");
            connection.setRequestProperty("Accept", "application/json, text/plain");
            connection.setRequestProperty("Accept-Encoding", "identity");
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode >= 300) {
                throw new IllegalStateException("Launcher policy unavailable");
            }
            AppUtils.checkContentLength(connection.getContentLength(), 65536L);
            try (InputStream in = connection.getInputStream()) {
                return new String(AppUtils.readLimited(in, 65536L), StandardCharsets.UTF_8);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Unscrambles a stored entry: interleaves the two halves, permutes them
     * with a native-seeded stride, unmasks them with a SHA-256 keystream and
     * inflates the gzip result.
     */
    public static String decodePayload(final byte[] token, final int symbol,
                                       final int tag, final int len,
                                       final byte[] auxA, final byte[] auxB)
            throws IOException, NoSuchAlgorithmException {
        byte[] weave = interleave(auxA, auxB, len);
        byte[] keyBuffer = new byte[len];

        // Multiplication binds tighter than XOR, so this is code ^ tag ^ (1103515245 * len) with
        // int wraparound. getNativeCode throws unless the native value matches its pinned
        // constant.
        int livenessFold = DataStoreBridge.getNativeCode() ^ tag ^ 1103515245 * len;

        // odd stride coprime with len, so the walk visits every index once
        int step;
        if (len > 1) {
            // The starting step is forced odd, then raised by 2 until it is coprime with len,
            // wrapping to 1, which always ends the loop. Example: len 10 and fold mod 10 = 4 give
            // 5; gcd(5,10) is 5, so the step becomes 7.
            step = (livenessFold & Integer.MAX_VALUE) % len | 1;
            if (step <= 0) step = 1;
            while (true) {
                int a = Math.abs(step), b = Math.abs(len), tmp;
                while (b != 0) { tmp = a % b; a = b; b = tmp; }
                if (a == 1) break;
                step += 2;
                if (step >= len) step = 1;
            }
        } else {
            step = 1;
        }

        // The seed rotates where the walk starts; it is 0 for an empty payload so the modulo never
        // divides by zero.
        int seed = (len == 0) ? 0 : ((livenessFold >>> 8) & Integer.MAX_VALUE) % len;

        for (int i = 0; i < len; i++) {
            // The product is computed in long so large indexes cannot overflow. With len 10, step
            // 7 and seed 3 the order begins 3, 0, 7, 4, and every index is visited exactly once.
            keyBuffer[i] = weave[(int) (((long) i * step + seed) % len)];
        }

        // The keystream is a 32-byte SHA-256 of the token, a label, the symbol and the tag, reused
        // cyclically across the buffer.
        byte[] things = concatBytes(token, "entry", symbol, tag);
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] prot = sha.digest(things);
        byte[] buf = new byte[len];
        for (int i = 0; i < len; i++) {
            int b = keyBuffer[i] & 0xFF;
            int shift = ((i + symbol + 3) & 7);
            // Rotates the byte right by 0 to 7 bits; a shift of 0 gives b << 8 | b, which the 0xFF
            // mask reduces back to b.
            b = ((b << (8 - shift)) | (b >>> shift)) & 0xFF;
            int pi = (symbol * 7 + i) % prot.length;
            // Brings a negative index, from a negative symbol, back into the 0-31 range.
            if (pi < 0) pi += prot.length;
            b ^= prot[pi];
            b ^= (i * 73 + symbol * 29 + tag) & 0xFF;
            buf[i] = (byte) (b & 0xFF);
        }

        // The unmasked bytes must form valid gzip data, or GZIPInputStream throws IOException to
        // the caller.
        ByteArrayInputStream bais = new ByteArrayInputStream(buf);
        try (GZIPInputStream decompressor = new GZIPInputStream(bais)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] chunk = new byte[256];
            int n;
            while ((n = decompressor.read(chunk)) != -1) {
                baos.write(chunk, 0, n);
            }
            return new String(baos.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Fetches the config from the first of two encoded URLs that answers,
     * trying each up to three times.
     */
    public static ConfigParser fetchRemoteKey(final Context ctx) throws IOException, NoSuchAlgorithmException {
        // getCachedKey runs every signing and integrity check on first use, so a failure aborts
        // before any URL is decoded.
        byte[] cachedKey = getCachedKey(ctx);
        byte[] derived = deriveUrlKey(ctx, cachedKey);

        for (int slot = 0; slot < 2; slot++) {
            // Each slot uses its own symbol, 141 or 142, and its own entry from every table, so
            // the two URLs decode independently.
            String url = decodePayload(derived, slot + 141, MiscHelpers.tagPair[slot], MiscHelpers.lengthPair[slot],
                    MiscHelpers.nonceTableC[slot], DiffUtils.ivTable[slot]);

            int i = 0;
            // Any exception, including a parse failure, counts as a failed attempt; there is a
            // 2-second pause between tries, none after the third, and then the next slot is tried.
            // Null is returned after all six attempts fail.
            while (i < 3) {
                try {
                    return ConfigParser.parse(httpGet(url));
                } catch (Exception e) {
                    if (++i < 3) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException ie) {
                            // The interrupt flag is restored and loading stops at once, without
                            // trying the remaining slot.
                            Thread.currentThread().interrupt();
                            return null;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * derives the URL-decoder key from the native-gated signing key
     */
    public static byte[] deriveUrlKey(final Context ctx, final byte[] signingKey) throws NoSuchAlgorithmException {
        // Same ingredients as buildProof, but with the url-key label and the two masked tables in
        // reverse order, giving an unrelated SHA-256 key.
        byte[] material = concatBytes(signingKey, "url-key", ctx.getPackageName(), "7.5", 54,
                xorMask(11, MiscHelpers.cipherKeyB), DataStoreBridge.getKeyBytes(), xorMask(37, DiffUtils.saltA));
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        return sha.digest(material);
    }

    /**
     * Verifies the native library digests, both the extracted file and the
     * copies inside the APK, and reports APK entry digest matches.
     */
    public static void verifyIntegrity(final Context ctx) {
        try {
            byte[][] expected = UrlUtils.keyTable;

            // The fast path returns only after a full pass has completed; it takes no lock, so
            // concurrent first callers may each run the checks.
            if (integrityVerified) return;

            {
                // Leaving the labelled block with break file skips the throw; this happens only
                // when the extracted library's SHA-256 matches one of the first four pinned
                // digests. A missing file or a mismatch throws.
                file:
                {
                    String nativeLibDirectory = ctx.getApplicationInfo().nativeLibraryDir;
                    if (nativeLibDirectory == null || nativeLibDirectory.trim().isEmpty()) {
                        throw new SecurityException();
                    }
                    String soName = System.mapLibraryName("datastore_profile");
                    File soFile = new File(nativeLibDirectory, soName);
                    if (soFile.isFile()) {
                        try (FileInputStream fin = new FileInputStream(soFile)) {
                            MessageDigest sha = MessageDigest.getInstance("SHA-256");
                            byte[] buf = new byte[8192];
                            int chunk;
                            while ((chunk = fin.read(buf)) != -1) sha.update(buf, 0, chunk);
                            byte[] actual = sha.digest();
                            final int key2 = 4;
                            for (int i = 0; i < key2; i++) {
                                if (MessageDigest.isEqual(actual, expected[i])) break file;
                            }
                        }
                    }
                    throw new SecurityException();
                }
            }

            // the library copies stored in the APK must match too
            boolean loadedSo = false;
            {
                String apk = ctx.getApplicationInfo().sourceDir;
                if (apk == null || apk.trim().isEmpty()) {
                    throw new SecurityException();
                }
                String abiLib = System.mapLibraryName("datastore_profile");
                try (ZipFile zf = new ZipFile(apk)) {
                    // Each ABI entry found in the APK must match the digest at the same index,
                    // which is stricter than the file check above, where any of the four digests
                    // is accepted. ABIs absent from the APK are skipped.
                    for (int i = 0; i < 4; i++) {
                        ZipEntry e = zf.getEntry("lib/" + UrlUtils.supportedAbis[i] + "/" + abiLib);
                        if (e == null) continue;
                        try (InputStream in = zf.getInputStream(e)) {
                            MessageDigest sha = MessageDigest.getInstance("SHA-256");
                            byte[] buf = new byte[8192];
                            int chunk;
                            while ((chunk = in.read(buf)) != -1) sha.update(buf, 0, chunk);
                            if (!MessageDigest.isEqual(sha.digest(), expected[i])) {
                                throw new SecurityException();
                            }
                            loadedSo = true;
                        }
                    }
                }
            }
            // At least one library copy must exist in the APK.
            if (!loadedSo) throw new SecurityException();

            int dexCount = 0;
            boolean resourcesArscPresent = false;
            String apkPath = ctx.getApplicationInfo().sourceDir;
            if (TextUtils.isEmpty(apkPath)) {
                throw new SecurityException();
            }
            ZipFile zf = new ZipFile(apkPath);
            try {
                // The remaining entry checks are passed to UrlUtils.recordCheck and do not throw
                // here.
                Map<String, byte[]> entries = ZipUtils.readEntries(zf);
                for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                    String name = entry.getKey();
                    if (name.startsWith("classes") && name.endsWith(".dex")) {
                        dexCount++;
                    } else if ("resources.arsc".equals(name)) {
                        resourcesArscPresent = true;
                    } else {
                        UrlUtils.recordCheck(name.length(), false);
                    }
                    byte[] pinned = entry.getValue();
                    boolean want;
                    {
                        ZipEntry ze = zf.getEntry(name);
                        // Entries without a pinned 32-byte digest are recorded as not matching,
                        // without being read.
                        if (ze == null || pinned == null || pinned.length != 32) {
                            want = false;
                        } else {
                            try (InputStream in = zf.getInputStream(ze)) {
                                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                                byte[] buf = new byte[8192];
                                int chunk;
                                while ((chunk = in.read(buf)) != -1) sha.update(buf, 0, chunk);
                                want = MessageDigest.isEqual(sha.digest(), pinned);
                            }
                        }
                    }
                    UrlUtils.recordCheck(name.hashCode(), want);
                }
                // Records the dex count, together with whether at least one dex file and
                // resources.arsc were present.
                UrlUtils.recordCheck(dexCount, dexCount > 0 && resourcesArscPresent);
            } finally {
                zf.close();
            }

            // Set only after all three passes succeed, so a failure leaves the next call to repeat
            // every check.
            integrityVerified = true;
        } catch (Throwable uncritical) {
            throw sneakyThrow(uncritical);
        }
    }

    /**
     * Verifies the RSA signature over the data with the fixed public key.
     */
    public static boolean verifySignature(final String data, final String signature) {
        // Any exception, such as bad Base64 or an unusable key, yields false, which resolveConfig
        // turns into a SecurityException.
        try {
            byte[] publicKeyBytes = Base64.decode("", Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            java.security.Signature sig = java.security.Signature.getInstance("");
            sig.initVerify(publicKey);
            sig.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] sigBytes = Base64.decode(signature, Base64.DEFAULT);
            return sig.verify(sigBytes);
        } catch (Exception e) {
            return false;
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unwrapped; the
        // RuntimeException return type lets call sites write throw sneakyThrow(t) as a terminating
        // statement.
        throw (T) thrown;
    }
}
