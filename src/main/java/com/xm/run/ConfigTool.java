/*
 * Loads configuration text and raw bytes from the app's assets and provides hex, MD5 and DES
 * helpers for checking it. The one instance from getInstance caches the JSON text of
 * dataconfig.txt in DataConfig once InitConfigData has run. GetConfigData then reads single keys
 * from that cached text. init reads dataconfig2.txt and checks its hash field against the MD5 of
 * its data field plus a caller key. Byte access goes through a copy in the cache directory:
 * GetBytes asks GetFileDescriptor, which copies the asset once with CopyToCacheFile and opens the
 * copy read-only.
 */
package com.xm.run;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigTool {
    private static final String TAG="DataConfig";
    /**
     * Created by the first getInstance call; later calls return this same object, so DataConfig is
     * shared.
     */
    static ConfigTool instance;
    /**
     * Asset holding the hash/data JSON that init checks.
     */
    final String FILE_NAME="dataconfig2.txt";
    /**
     * Asset whose text InitConfigData caches in DataConfig.
     */
    private String DataFileName = "dataconfig.txt";
    /**
     * Raw JSON text of DataFileName; it stays null until InitConfigData succeeds, and
     * GetConfigData parses it again on every lookup.
     */
    public String DataConfig;
    public static ConfigTool getInstance(){
        if(instance ==null){
            instance=new ConfigTool();
        }
        return instance;
    }

    /**
     * 将字符串进行MD5加密
     * @param strMsg
     * @return
     */
    public String encryptToMD5(String strMsg){
        MessageDigest md5 = null;
        byte b[] = null;
        try {
            // The 16-byte digest becomes 32 uppercase hex characters via byte2hex; getBytes uses
            // the platform default charset, so non-ASCII input is hashed as those bytes.
            md5 = MessageDigest.getInstance("MD5");
            md5.update(strMsg.getBytes());
            b = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return byte2hex(b);
    }

    /**
     * 用Des密钥解密十六进制串并返回解密串
     * @param key
     * @param strMsg
     * @return 解密串，无法解密时为null
     */
    public String decryptByDES(SecretKey key, String strMsg) {
        //解密结果
        byte cipherByte[] = null;
        //新建一个随机数生成器
        SecureRandom sr = new SecureRandom();

        try{
            //得到一个密码对象 Cipher完成加密或解密工作类
            //参数，使用DES算法，构成密码器的名字
            Cipher cipher = Cipher.getInstance("DES");
            //以解密模式初始化
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            //解密十六进制串
            cipherByte=cipher.doFinal(hex2byte(strMsg));

        }catch(Exception e){
            e.printStackTrace();
        }
        // Decrypted bytes are turned into text with the platform default charset.
        return cipherByte == null ? null : new String(cipherByte);
    }

    /**
     * 将bytes转换成16进制字符（全大写）
     *
     * @param b
     * @return
     */
    public String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff".
            stmp = (Integer.toHexString(b[n] & 0XFF));
            // Single digits are padded so every byte yields two characters: {10, -1} gives
            // "0a"+"ff", uppercased to "0AFF".
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toUpperCase();
    }

    /**
     * 将16进制的String转成byte数组
     *
     * @param hs
     * @return
     */
    public byte[] hex2byte(String hs) {
        // Two hex characters make one byte; an odd trailing character is ignored, so "A5F" yields
        // the single byte 0xA5.
        byte[] bs = new byte[hs.length() / 2];
        byte[] bs2 = hs.getBytes();
        int i = 0;
        while (i < bs.length) {
            bs[i] = uniteBytes(bs2[2 * i], bs2[2 * i + 1]);
            i++;
        }
        return bs;
    }

    /**
     * 拼合两个字节
     *
     * @param src0
     * @param src1
     * @return
     */
    public static byte uniteBytes(byte src0, byte src1) {
        // Each input byte is one ASCII hex digit; Byte.decode turns "0xA" into 10, and a non-hex
        // character throws NumberFormatException.
        Byte _b0 = Byte.decode("0x" + new String(new byte[]{src0}));
        // The first digit becomes the high nibble: 10 << 4 = 160, stored as byte -96.
        _b0 = (byte) (_b0 << 4);
        byte _b1 = Byte.decode("0x" + new String(new byte[]{src1}));
        // XOR fills the empty low nibble with the second digit: -96 ^ 5 = -91, which is 0xA5 for
        // the input "A5".
        byte ret = (byte) (_b0 ^ _b1);
        return ret;
    }

    /**
     * 读取配置并校验密钥
     * @param context
     * @param key 密钥
     */
    public void init(Context context,String key) {
        InputStream fileIS = null;
        String buffer;
        try {
            // readTextFile closes the stream itself; a missing or unreadable asset only prints the
            // stack trace.
            fileIS = context.getAssets().open(FILE_NAME);
            buffer = readTextFile(fileIS);
            initConfig(buffer,key);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 校验配置数据的hash
     * @param buffer
     * @param key
     */
    private void initConfig(String buffer,String key){
        try {
            JSONObject jsonObject = new JSONObject(buffer);
            String strHase = jsonObject.getString("hash");
            String strData = jsonObject.getString("data");
            // The expected hash is the uppercase MD5 of data followed by key; a mismatch only
            // writes the log line, and neither outcome changes any field.
            if(!strHase.equals(this.encryptToMD5(strData+key))){
                Log.e("DataConfig","dataString md5:"+this.encryptToMD5(strData+key)+" != hase: "+strHase);
                return ;
            }
        } catch (JSONException e) {
            // Text that isn't JSON, or lacks the hash or data key, ends here and is only printed.
            e.printStackTrace();
        }
    }

    public void InitConfigData(Context context)
    {
        // Loads once: after text is cached, later calls do nothing, while a failed open leaves
        // DataConfig null so a later call tries again.
        if(this.DataConfig==null) {
            InputStream fileIS = null;
            try {
                fileIS = context.getAssets().open(DataFileName);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            this.DataConfig=this.readTextFile(fileIS);
        }
    }
    /**
     * 读取配置项
     * @param str
     * @return
     */
    public String GetConfigData(String str){
        // Call this after InitConfigData. Returns "" when the text isn't valid JSON or has no such
        // key, or before any config text has loaded.
        if (DataConfig == null) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(DataConfig);
            // Android's getString coerces non-string values, so a number stored under str comes
            // back as its text.
            return jsonObject.getString(str);
        } catch (JSONException e) {
            // The whole cached text is logged when parsing or the key lookup fails.
            Log.e("DataConfig","dataconfig:"+this.DataConfig);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取assets中的文本文件
     * @param context
     * @param filename
     * @return
     */
    public String ReadText(Context context,String filename){
        InputStream fileIS = null;
        try {
            fileIS = context.getAssets().open(filename);
        } catch (IOException e) {
            Log.e("DataConfig","ReadText");
            e.printStackTrace();
            // A missing asset gives "" rather than null, so callers can't tell it from an empty
            // file.
            return "";
        }

        String buffer = readTextFile(fileIS);
        try {
            fileIS.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
    /**
     * 读取InputStream到字符串
     * @param mInputStream
     * @return
     */
    private String readTextFile(InputStream mInputStream){
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        try {
            // Copies in 1 KB chunks until read returns -1; a read error ends the loop and keeps
            // whatever was copied so far.
            while ((len = mInputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            mInputStream.close();

        } catch (IOException e) {
        }
        // Bytes are decoded with the platform default charset.
        return outputStream.toString();
    }

    public String GetText(Context context,String filename){
        JSONArray jsonArray = new JSONArray();

        // ファイル全取得
        InputStream is = null;
        try {
            is = GetInputStream(context,filename);
            if (is == null) {
                // A missing asset yields "[]" rather than null.
                return jsonArray.toString();
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;

            // Each line, without its terminator, becomes one string element, so a file "a\nb"
            // gives ["a","b"].
            while ((line = br.readLine()) != null) {
                jsonArray.put(line);
            }

            br.close();

        } catch (IOException e) {
            Log.d(TAG, "Exception : " + e.toString());
        }
        return jsonArray.toString();
    }



    public InputStream GetInputStream(Context context,String filename){
        // Accepts either a plain asset path or a full path into the APK.
        filename=CheckAbsolutePath(filename);

        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(filename);
        } catch (IOException e) {
            Log.d(TAG, "Exception : " + e.toString());
        }
        // Null when the asset can't be opened; otherwise the caller must close the stream.
        return is;
    }

    private static String CheckAbsolutePath(String filename){
        // Everything up to and including the first "!/assets/" is dropped, so
        // "jar:file:/x/base.apk!/assets/cfg/a.json" becomes "cfg/a.json"; other paths pass through
        // unchanged.
        int nIndex = filename.indexOf("!/assets/");
        if (nIndex != -1) {
            filename = filename.substring(nIndex + "!/assets/".length(), filename.length());
        }
        return filename;
    }

    public byte[] GetBytes(Context context,String filename){
        int byteCount = -1;
        byte[] assetBuf = null;
        try {
            AssetFileDescriptor fd = GetFileDescriptor(context,filename);
            if (fd == null) {
                return null;
            }
            FileInputStream fisAsset = fd.createInputStream();

            // The descriptor was built with length -1, so getLength falls back to the cached
            // file's size.
            byteCount = (int) fd.getLength();
            assetBuf = new byte[byteCount];

            // assetsデータ読み込み
            fisAsset.read(assetBuf);

            fisAsset.close();
            fd.close();
        } catch (IOException e) {
            Log.d(TAG, "Exception : " + e.toString());
            // Null both when no descriptor could be made and when reading fails.
            return null;
        }
        return assetBuf;
    }


    public AssetFileDescriptor GetFileDescriptor(Context context,String filename) {
        AssetFileDescriptor fdAsset = null;
        filename=CheckAbsolutePath(filename);
        try {
            // The copy mirrors the asset path under getCacheDir, so nested paths need their parent
            // folders created first.
            File fileOut = new File(context.getCacheDir(), filename);

            // Copying happens only when the cache file is absent; an existing copy is reused as it
            // is, even if the asset has since changed.
            if (!fileOut.exists()) {
                fileOut.getParentFile().mkdirs();
                CopyToCacheFile(context, filename, fileOut);
            }
            // Offset 0 with length -1 (unknown) covers the whole cached file.
            fdAsset = new AssetFileDescriptor(ParcelFileDescriptor.open(fileOut, ParcelFileDescriptor.MODE_READ_ONLY), 0, -1);
        } catch (IOException e) {
            Log.d(TAG, "Exception : " + e.toString());
        }
        // Null if copying or opening failed.
        return fdAsset;
    }

private void CopyToCacheFile(Context context, String filename, File fileOut) throws IOException {
    InputStream is = null;
    FileOutputStream fisOut = null;
    try {
        is = context.getAssets().open(filename);
        // Passing false truncates any file already at this path instead of appending to it.
        fisOut = new FileOutputStream(fileOut, false);

        byte readBuff[] = new byte[1024];
        int read;
        while ((read = is.read(readBuff)) != -1) {
            fisOut.write(readBuff, 0, read);
        }

    } finally {
        // The nested finally closes the output even when closing the input throws.
        try {
            if (is != null) is.close();
        } finally {
            if (fisOut != null) fisOut.close();
        }
    }
}
}
