/*
 * Exercises ConfigTool's config lookup, signed-config key check, hash and DES helpers, and asset
 * reading. The asset tests cover plain names, missing files, paths written as an APK entry, and a
 * cache copy that later reads return in place of the asset.
 */
package com.xm.run;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

@RunWith(RobolectricTestRunner.class)
public class ConfigToolTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConfigTool tool = ConfigTool.getInstance();

    @Test
    public void configDataGivesValuesAndEmptyForMissingKeys() {
        tool.InitConfigData(app);

        assertEquals("wx1a2b3c4d5e6f7a8b", tool.GetConfigData("wechat_appid"));
        assertEquals("", tool.GetConfigData("no_such_key"));
        // A fresh ConfigTool that was never initialized also returns an empty string, not null.
        assertEquals("", new ConfigTool().GetConfigData("wechat_appid"));
    }

    @Test
    public void signedConfigLogsOnlyAWrongKey() {
        // init with the matching key logs nothing under the DataConfig tag; a wrong key logs one
        // error whose text ends with the expected hash.
        tool.init(app, "xm-run-config-2024");
        assertTrue(ShadowLog.getLogsForTag("DataConfig").isEmpty());

        tool.init(app, "wrong-key");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("DataConfig").get(0);
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.msg, item.msg.endsWith("!= hase: E98E25B1D067D72DDD4C3C649BBEC4D7"));
    }

    @Test
    public void md5AndDesHelpers() throws Exception {
        // encryptToMD5 returns uppercase hex, here for the three-byte input "abc".
        assertEquals("900150983CD24FB0D6963F7D28E17F72", tool.encryptToMD5("abc"));

        SecretKey key = KeyGenerator.getInstance("DES").generateKey();
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Round trips one input shorter than an 8-byte DES block and one spanning several blocks.
        for (String message : new String[]{"short", "a message of many more than eight bytes"}) {
            String hex = tool.byte2hex(cipher.doFinal(message.getBytes()));
            assertEquals(message, tool.decryptByDES(key, hex));
        }
        // The byte values include 0, -1, 127 and -128, so hex encoding is checked at both ends of
        // the signed range.
        byte[] bytes = {0, 15, -1, 127, -128, 42, 7, 8, 9, 10};
        assertArrayEquals(bytes, tool.hex2byte(tool.byte2hex(bytes)));
        // Two bytes are not a whole DES block, so decryption fails and decryptByDES returns null
        // instead of throwing.
        assertNull(tool.decryptByDES(key, "0102"));
    }

    @Test
    public void readsAssetsAlsoByApkPath() throws Exception {
        String policy = tool.ReadText(app, "policy.txt");
        assertTrue(policy.startsWith("隐私政策\n"));
        // Missing files give a different empty form per reader: an empty string, an empty JSON
        // array, or null bytes.
        assertEquals("", tool.ReadText(app, "missing.txt"));
        assertEquals("[]", tool.GetText(app, "missing.txt"));
        assertNull(tool.GetBytes(app, "missing.txt"));

        // GetText returns the file as a JSON array with one element per line, here read through
        // the base.apk!/assets/ path form.
        JSONArray lines = new JSONArray(tool.GetText(app, "base.apk!/assets/policy.txt"));
        assertEquals(policy.split("\n").length, lines.length());
        assertEquals("隐私政策", lines.getString(0));

        byte[] expected = policy.getBytes(StandardCharsets.UTF_8);
        try (InputStream in = tool.GetInputStream(app, "base.apk!/assets/policy.txt")) {
            assertArrayEquals(expected, in.readAllBytes());
        }
        assertArrayEquals(expected, tool.GetBytes(app, "base.apk!/assets/policy.txt"));
        // Reading by APK path leaves a copy of the asset, under its file name, in the cache
        // directory.
        File copy = new File(app.getCacheDir(), "policy.txt");
        assertTrue(copy.exists());

        // The cache copy, once made, is what later reads give.
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write("cached".getBytes());
        }
        assertArrayEquals("cached".getBytes(), tool.GetBytes(app, "policy.txt"));
        assertEquals(6, tool.GetFileDescriptor(app, "policy.txt").getLength());
    }
}
