/*
 * Builds a request signature from a string map and a key. encrypt turns the map into key/value
 * rows, the array gen rebuilds a key-to-values map, and the map gen does the work. It joins every
 * value except sign and reqTime, each followed by reqTime, in key order, and forces the text to 64
 * characters with MyRandom picks. It then hashes that text with MD5 and SHA1 together with the key
 * and overwrites characters at eight seeded positions. Every random step is seeded from the data
 * itself, so equal inputs give equal signatures.
 */
package com.pingan.common.encrypt;

import android.text.TextUtils;

import com.pingan.common.tools.HashUtil;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.common.tools.MDFactory;

import java.util.Map;
import java.util.TreeMap;

/** 
 * Electronic signature calculated and encrypt 
 *  
 *
 */  
public class NativeEncryptor {  
	
	final static String PARAM_SIGN = "sign";
	final static String REQ_TIME = "reqTime";
	final static String TAG = "NATIVE_ENCRYPTOR";

    /**
     *  生成底层电子签名值
     * @param paramMap 请求参数的键值对map
     * @param nativeSignKey 底层的键值
     * @return 底层电子签名值
     *
     */
	private static String gen(Map<String, String[]> paramMap, String nativeSignKey) {

        // Precondition: the map must hold reqTime with at least one value, otherwise this line
        // throws; only its first value is used.
        final String reqTime = paramMap.get(REQ_TIME)[0]; //取到时间戳  "reqTime"

//      1.参数键值排序,values需要用reqTime连接
        StringBuilder sb = new StringBuilder();
        // A TreeMap fixes the join order by key, whatever order the caller's map has; for example,
        // a=1 and b=2 with reqTime T give 1T2T.
        Map<String, String[]> sortedMap = new TreeMap<String, String[]>(); //1.参数键值排序
        for (Map.Entry<String,String[]> entry : paramMap.entrySet()) {  //遍历整个参数map
            if (!PARAM_SIGN.equals(entry.getKey()) && !REQ_TIME.equals(entry.getKey())) { //过滤非(sign,reqTime)的参数
                if (entry.getValue() != null) { //且value不为空的键值加入待排序的Map(请求参数)
                    sortedMap.put(entry.getKey(), entry.getValue()); //排序的key
                }
            }
        }

        for (Map.Entry<String,String[]> entry : sortedMap.entrySet()) {    //(剔除掉sign,reqTime的最终值sign)
            for (String param : entry.getValue()) {     //遍历参数值数组
                sb.append(param + reqTime);     //拼接参数值和请求时间
            }
        }
        //全部的请求参数(除去sign)都添加上 "reqTime"后 都最后再拼接在一起

//      2.Truncate or pad       对sb进行一个特掉处理
        LogsPrinter.debugError(TAG, "filter: " + sb.toString());
        int sblen = sb.length();        //字符总长度
        // Over 64 characters, 64 indices are drawn with repeats allowed from a generator seeded by
        // the length alone, so strings of equal length sample the same positions.
        if (sblen > 64) {       //利用伪随机数生成器从中选取64个字符
            char[] chs = new char[64];
            MyRandom r = new MyRandom(sblen);   //一个伪随机数
            for (int i = 0; i < 64; i++) {
                chs[i] = sb.charAt(r.nextInt(sblen)); //随机选取第i位数字
            }
            sb = new StringBuilder().append(chs); //长度为64stringbuilder
            //获取随机字符串(chs)
        } else {
            //长度不足64时，随机选取已有字符补足到64
            MyRandom r = new MyRandom(sblen);
            // Shorter text is extended with copies of its own randomly chosen characters. An empty
            // string stays empty, because the sblen guard keeps nextInt from getting 0, which
            // would throw.
            while (sblen > 0 && sb.length() < 64) {
                sb.append(sb.charAt(r.nextInt(sblen)));
            }
        }
        LogsPrinter.debugError(TAG, "trunc or pad: " + sb.toString());
        final String sortstr = sb.toString(); //获取处理后的字符串    长度:64

//      3.汇编presign
        final String md5sign = MD5Encryptor.encrypt(sortstr+MD5Encryptor.encrypt(reqTime)); //sortstr+md5密文

//      4.计算电子签名点
        if (TextUtils.isEmpty(nativeSignKey)) {    //判断底层电子签名key码不为空
        	// The key check runs only after the MD5 step, and an empty or null key yields null
        	// instead of a signature.
        	LogsPrinter.debugError(TAG, "ElectronicSignatureCheckFilter: ---- NativeSignKey is null ----");
       		return null;
        } else {
         		// presign hashes the 64-character text, its MD5 value and the key together.
         		final String presign = MDFactory.newSHA1().computeBySHA1(sortstr+md5sign+nativeSignKey);
        		LogsPrinter.debugError(TAG, "presign " + presign);
                final int slength = presign.length();
                final char[] s = presign.toCharArray();
//              5.选点，替换
                final MyRandom r = new MyRandom(new HashUtil().hash(presign.toCharArray()));
                for (int i = 0; i < 8; i++)
                	s[r.nextInt(slength)] = s[r.nextInt(slength)];
                return new String(s);
        }
	}        

    /**
     * 生成电子签名值
     *
     * @param params
     * @param nativeSignKey
     * @return
     *
     */
    private static String gen(final String[][] params, String nativeSignKey){

        Map<String, String[]> paramMap = new TreeMap<String, String[]>();

		for (int i = 0; i < params.length; i ++) {
            // Each row is a key followed by its values; a row of length zero would throw here.
            String[] tmp = new String[params[i].length - 1];
            System.arraycopy(params[i], 1, tmp, 0, params[i].length - 1);
			paramMap.put(params[i][0], tmp);
		}
		
		return gen(paramMap, nativeSignKey);
    }

    private static Map<String, String> getMapResult(final String[][] params){

        Map<String, String> maps = new TreeMap<String, String>();

        for (int i = 0; i < params.length; i++) {
            String[] s =  params[i];
            maps.put(s[0], s[1]);
        }

        return maps;
    }

    /**
     * Flattens the map into two-column key/value rows in the map's own iteration order, so each
     * key ends up with exactly one value.
     */
    private static String[][] getStringArray(Map<String, String> maps){

        String[][] str = new String[maps.size()][2];
        int index = 0;
        for (Map.Entry<String, String> entry :  maps.entrySet()) {
            str[index][0] = entry.getKey();
            str[index][1] = entry.getValue();
            index++;
        }
        return str;
    }

    /**
     * 电子签名加密
     * encrypt
     *
     * 根据map加密
     *
     * @param map
     * @param nativeSignKey
     * @return
     *
     */
    public static String encrypt (Map<String, String> map, String nativeSignKey) {
        return gen(getStringArray(map), nativeSignKey);
    }
}
