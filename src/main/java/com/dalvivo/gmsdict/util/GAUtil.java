/*
 * Collects the dictionary app's shared constants and static helpers. The encryption helpers wrap
 * the native GAEncrypt calls and create a new GAEncrypt for each call; the string versions handle
 * empty input and a zero seed without calling native code. The other helpers cover input language
 * detection, hex and MD5 formatting, file copying, the existence check, zip extraction, date
 * parsing, Arabic mark stripping, HTML tag removal and rendering text to a bitmap. The methods
 * share no state beyond the constants.
 */
package com.dalvivo.gmsdict.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.dalvivo.gmsdict.pub.GAEncrypt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GAUtil {
	public static final int SOFT_VERSION = 100;
	//词典软件是否是阿语版本
	public static final boolean SOFT_ARABICI_VERSION = false;

	public static final int INDEX_TABLE_COUNT = 1;
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME_UNZIP = "gmsdict.gms";
	public static final String DATABASE_NAME_ZIP = "gmsdict.gms";

	/**
	 * Base sizes for label and detail text, before the user's font size offset is added.
	 */
	public static final float FONT_SIZE_LABEL_DEFAULT = 18;
	public static final float FONT_SIZE_DETAIL_DEFAULT = 16;
	
	//候选列表每次显示个数
	public static final int MAX_CAND_DISP_COUNT = 50;
	//查询候选列表个数
	public static final int MAX_CAND_QUERY_COUNT = 200;
	
	/**
	 * 加密用种子定义
	 */
	public static final char ENC_DEFAULT_SEED = 0xB041;
	/**
	 * Fixed seed that GADDialogItem passes when decoding dialog text.
	 */
	public static final char ENC_DIALOG_SEED = 0x7909;
	
	/**
	 * Type passed as the last argument to the native calls; index nodes and word positions use
	 * ENC_TYPE_INDEX, and dialog items use ENC_TYPE_DIALOG.
	 */
	public static final int ENC_TYPE_DICT = 1;
	public static final int ENC_TYPE_INDEX = 2;
	public static final int ENC_TYPE_DIALOG = 3;
	public static final int ENC_TYPE_QURAN = 4;

	
	/**
	 * 未找到单词标记
	 */
	public static final int E_NOTFOUND = 0x7fffffff;
	/**
	 * 索引库中自定义单词索引号
	 */
	public static final int INDEX_MYWORD = 0x7FFFFFFE;
	public static final String WORDLIB_MYWORD = "MyWord";

	/**
	 * 词库类型
	 */
	public static final int LANG_TYPE_AR = 0;
	public static final int LANG_TYPE_CN = 1;
	public static final int LANG_TYPE_EN = 2;
	/**
	 * 笔记本类型
	 */
	public static final int NOTEBOOK_TYPE_ALL = 0;
	public static final int NOTEBOOK_TYPE_HISTORY = 1;
	public static final int NOTEBOOK_TYPE_NEWWORD = 2;
	public static final int NOTEBOOK_TYPE_MISSED = 3;
	public static final int NOTEBOOK_TYPE_SYNC = 4;
	public static final int NOTEBOOK_TYPE_MYWORD = 5;
	/**
	 * 词典状态定义
	 */
	public static final long DICT_STATUS_FEE = 1;
	public static final long DICT_STATUS_EXPIRED = 2;
	public static final long DICT_STATUS_INVALID = 3;
	/**
	 * A bit flag rather than a status value: GADDictHeader.isFree tests it with a bitwise AND on
	 * the header's nID.
	 */
	public static final long DICT_STATUS_FREE = 0x08000000;
	/**
	 * 软件类型定义
	 */
	public static final int SOFT_TYPE_DICT_IPHONE_LITE = 21;
	public static final int SOFT_TYPE_DICT_IPHONE_FULL = 22;
	public static final int SOFT_TYPE_QURAN_IPHONE_LITE = 23;
	public static final int SOFT_TYPE_QURAN_IPHONE_FULL = 24;
	public static final int SOFT_TYPE_DICT_ANDROID_LITE = 30;
	public static final int SOFT_TYPE_DICT_ANDROID_FULL = 31;
	public static final int SOFT_TYPE_DICT_ANDROID_AR = 32;	//阿语词典
	
	/**
	 * 网址链接
	 */
	public static final String URL_DICT_LITE_VER_APPSTORE = "http://apps.dictservice.example/app/dict-lite?ls=1&mt=8";
	public static final String URL_DICT_FULL_VER_APPSTORE = "http://apps.dictservice.example/app/dict-full?ls=1&mt=8";
	public static final String URL_QURAN_LITE_VER_APPSTORE = "http://apps.dictservice.example/app/quran-lite?ls=1&mt=8";
	public static final String URL_QURAN_FULL_VER_APPSTORE = "http://apps.dictservice.example/app/quran-full?ls=1&mt=8";
	/**
	 * String.format template filled, in order, with the device type (%d), the device ID (%s) and
	 * the version (%d).
	 */
	public static final String URL_AUTOREGISTER = "http://c.dictservice.example/autoregister.php?devicetype=%d&deviceid=%s&version=%d";
	public  static final String URL_FEEDBACK = "http://c.dictservice.example/feedback.php?type=%d&deviceid=%s";
	public  static final String URL_COPY = "gmsdict://copy";
	public  static final String URL_PERFECT_WORD = "gmsdict://perfectword";
	public static final String URL_BUY_SN = "http://c.dictservice.example/pay/?type=1&deviceid=%s";
	/**
	 * The device ID comes before the type here, the reverse of the URL_FEEDBACK order.
	 */
	public static final String URL_GET_MESSAGETIPS = "http://c.dictservice.example/getmessagetips_json.php?deviceid=%s&type=%d";
	public static final String URL_SEND_SMS = "gmsdict://sendsms";	//发送短信网址标识
	/**
	 * Each sync template takes only the device ID; the three templates in each group differ only
	 * in their act parameter.
	 */
	public static final String URL_SYNCNOTEBOOK_POST = "http://c.dictservice.example/sync_notebook_json.php?act=syncdata&deviceid=%s";
	public static final String URL_SYNCNOTEBOOK_GET = "http://c.dictservice.example/sync_notebook_json.php?act=getsynctime&deviceid=%s";
	public static final String URL_SYNCNOTEBOOK_UPDATELOCAL = "http://c.dictservice.example/sync_notebook_json.php?act=getnotebook&deviceid=%s";
	
	public static final String URL_SYNCMYWORD_POST = "http://c.dictservice.example/sync_myword_json.php?act=syncdata&deviceid=%s";
	public static final String URL_SYNCMYWORD_GET = "http://c.dictservice.example/sync_myword_json.php?act=getsynctime&deviceid=%s";
	public static final String URL_SYNCMYWORD_UPDATELOCAL = "http://c.dictservice.example/sync_myword_json.php?act=getmyword&deviceid=%s";
	
	
	/**
	 * 判断输入字符串的语言
	 * @param word
	 * @return
	 */
	public static int GetLang(String word){
		// Only the first character after trimming decides. The range 0600–06FF gives LANG_TYPE_AR,
		// and 4E00–9FFF gives LANG_TYPE_CN. Anything else, including an empty string, gives
		// LANG_TYPE_EN; for example, "中文" gives CN and "Apple" gives EN.
		int lang = LANG_TYPE_EN;
		word = word.trim();
		if(word!=null && word.length()!=0){
			char c = word.charAt(0);
			if (c >= 0x0600 && c <= 0x06FF)
				lang = LANG_TYPE_AR;
			else if(c >= 0x4E00 && c <= 0x9FFF)
				lang = LANG_TYPE_CN;			
		}
		return lang;
	}
	/**
	 * 返回10进制整数的16进制字符串
	 * @param n
	 * @param len 左补空格后需要的个数
	 * @return
	 */
	public static String toHexString(int n, int len){
		// Integer.toHexString gives lowercase digits without padding and shows negatives as eight
		// two's-complement digits. For example, n=255 with len=4 gives "  ff"; a len no longer
		// than the digits adds nothing.
		String s =Integer.toHexString(n);
		String r="";
		for(int i=0;i<len-s.length();i++){
			r += " ";
		}
		r+=s;		
		return r;	
	}
	
	/**
	 * 加密接口
	 * @param content 待加密的内容
	 * @param seed 种子字符
	 * @param type 加密类型
	 * @return
	 */
	public static String Encrypt(String content, char seed,int type) {
		
		// content must be non-null; an empty string returns null, not "".
		if (content.length() == 0)
			return null;
		
		// A zero seed returns the input unchanged without calling native code.
		if(seed==0) return content;
		
		Log.d("enc", content);
		
		// Creating the first GAEncrypt triggers the static library load; the char array goes to
		// the native side, and its result becomes the new string.
		GAEncrypt d = new GAEncrypt();
		char[] data = content.toCharArray();
		char[] ret = d.Encrypt(data,seed,type);
		return new String(ret);
	}
		
	/**
	 * 解密接口
	 * @param content 待解密的内容
	 * @param seed 种子字符
	 * @param type 加密类型
	 * @return
	 */
	public static String Decrypt(String content,char seed,int type) {
		// Unlike Encrypt, null is accepted here and returns null, the same as empty input.
		if (content==null || content.length()==0) return null;
		
		if(seed==0) return content;
		
		GAEncrypt d = new GAEncrypt();
		char[] data = content.toCharArray();
		char[] ret = d.Decrypt(data,seed,type);
		return new String(ret);
	}

	/**
	 * 对整型数字的加密
	 * @param value
	 * @param seed
	 * @param type
	 * @return
	 */
	public static long IntEncrypt(long value, char seed,int type){
		// Unlike the string versions, a zero seed gets no special handling and always reaches the
		// native call.
		GAEncrypt d = new GAEncrypt();
		return d.IntEncrypt(value,seed,type);
	}

	/**
	 * 对整型数字的解密
	 * @param value
	 * @param seed
	 * @param type
	 * @return
	 */
	public static long IntDecrypt(long value, char seed,int type){
		GAEncrypt d = new GAEncrypt();
		return d.IntDecrypt(value,seed,type);
	}

	
	/**
	 * 查看某个文件是否存在
	 * @param filepath
	 * @return
	 */
	public static boolean checkFile(String filepath) {
		boolean res = false;

		// Returns true for any existing path, whether it is a file or a directory.
		File f = new File(filepath);
		Log.d("GMSDict", f.getAbsolutePath());

		if (f.exists()) {
			Log.d("File exist", filepath);
			res = true;
		}
		return res;
	}

	/**
	 * 拷贝文件
	 * path:拷贝的输入流
	 * outPath:目的地址
	 */
	public static void copyFile(InputStream inStream,String outPath) throws IOException {
		// Copies in 10 KB chunks until read returns -1. Both streams are closed in finally,
		// including the caller's input stream, even when a write fails.
		FileOutputStream outStream = null;
		
		try {
			outStream = new FileOutputStream(outPath);
			byte[] buf = new byte[1024 * 10];
			int count = inStream.read(buf);

			while (count > 0) {
				outStream.write(buf, 0, count);
				count = inStream.read(buf);
			}
		} finally {
			if (outStream != null) outStream.close();
			inStream.close();
		}

	}

	/**
	 * 将一个字符串的日期转换为timeStamp类型
	 * @param dateString 输入的日期格式为 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static long getDateFromString(String dateString){
		Date d = null;
		try {
			// Parsing uses the device's default time zone, so the same text gives different
			// millisecond values in different zones; text that does not match the pattern returns
			// 0.
			SimpleDateFormat formatter   =   new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss", Locale.US);
			d = formatter.parse(dateString);
			Log.d("getDateFromString",String.format("time:%s->%d", dateString,d.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		
		return d.getTime();
	}

	/**
	 * Hashes the low byte of each char and returns lowercase hex digits; characters above 0xFF
	 * lose their high byte, and a missing MD5 provider gives "".
	 */
	public static String MD5(String pwd) {  
	       MessageDigest mdInst;
	       try {  
	           mdInst = MessageDigest.getInstance("MD5");  
	       } catch (Exception e) {  
	           e.printStackTrace();
	           return "";  
	       }  
	       //每个字符只取低8位作为输入字节
	       char[] chars = pwd.toCharArray();
	       byte[] btInput = new byte[chars.length];
	       for (int i = 0; i < chars.length; i++) {
	           btInput[i] = (byte) chars[i];
	       }
	       byte[] md = mdInst.digest(btInput);  
	       // 把密文转换成十六进制的字符串形式  
	       StringBuffer sb = new StringBuffer();
	       for (int i = 0; i < md.length; i ++) {  
	           // Masking with 0xff turns the signed byte into 0–255, and the padding keeps two
	           // digits per byte, so 0x0a becomes "0a" and the result is always 32 characters.
	           int val = md[i] & 0xff;
	           if (val < 16) {
	               sb.append("0");
	           }
	           sb.append(Integer.toHexString(val));
	       }  
	       return sb.toString();  
	 }

	/**
	 * 删除所有阿语音标字符,并把左右的空格删除
	 * @param c
	 * @return
	 */
	public static String trimAllArabicSymbol(String c) {
		// Trims surrounding whitespace first, then removes marks; walking from the end keeps each
		// deletion from shifting indices still to be checked.
		StringBuffer sb = new StringBuffer(c.trim());

		// 过滤阿语音标字符
		for (int i = sb.length() - 1; i >= 0; i--) {
			if (isArabicSymbol(sb.charAt(i)))
				sb.deleteCharAt(i);
		}
		return sb.toString();
	}
	
	public static boolean isArabicSymbol(char c) {
		// Four fixed ranges inside the block 0600–06FF; characters outside these ranges are kept.
		return (c >= 0x0600 && c <= 0x0620) || (c >= 0x064b && c <= 0x065f)
				|| (c >= 0x06d6 && c <= 0x06ed) || (c >= 0x066a && c <= 0x0670);
	}
	
	/**
	 * 解压一个压缩文档 到指定位置 
	 * @param zipfile 压缩包全路径
	 * @param folderPath 解压路径
	 */ 
	public static void unzip(String zipfile,String folderPath) throws IOException{
		// Creates the target folder if needed, then writes each entry beneath it. An entry whose
		// canonical path leaves the target folder, such as "../x", closes the stream and throws an
		// IOException.
		File desDir = new File(folderPath);  
        int buffer = 8192; 
		  
        if (!desDir.exists()) {  
        	desDir.mkdirs();  
        }
        
        String destPath = desDir.getCanonicalPath();
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));

        ZipEntry ze;
        while ((ze = zis.getNextEntry()) != null) {
            File efile = new File(folderPath + "/" + ze.getName());
            String entryPath = efile.getCanonicalPath();
            if (!entryPath.equals(destPath) && !entryPath.startsWith(destPath + File.separator)) {
                zis.close();
                throw new IOException("Zip entry outside target directory: " + ze.getName());
            }
            // Parent folders are created for every entry, so a file listed before its directory
            // entry can still be written.
            efile.getParentFile().mkdirs();
            
            if(!ze.isDirectory()){
            	BufferedOutputStream bos =  new BufferedOutputStream(new FileOutputStream(efile), buffer);
            	int count;  
            	byte data[] = new byte[4096];
                // Reads only the current entry; closeEntry then moves the stream to the next one.
                while ((count = zis.read(data)) != -1) {  
                    bos.write(data, 0, count);
                }
                bos.close();
            }else{
            	efile.mkdir();
            }
            zis.closeEntry();
        }
        
        zis.close();
	}
	
	public static String getString(Context c,int d) {
		// Converts the resource's CharSequence to a String, dropping any styling spans.
		return c.getResources().getText(d).toString();
	}
	
	/**
	 * 将String类型显示成图片
	 * @param text
	 * @param textSize
	 * @return
	 */
	public static Bitmap textAsBitmap(String text, float textSize) {
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(textSize);
		// Wraps the text at 450 px with 1.3× line spacing. The bitmap is 20 px larger in width and
		// height, and the canvas is shifted 10 px, which leaves a 10 px margin around the text.
		StaticLayout layout = new StaticLayout(text, textPaint, 450,
				Layout.Alignment.ALIGN_NORMAL, 1.3F, 0.0F, true);
		Bitmap bitmap = Bitmap.createBitmap(layout.getWidth()+20, layout.getHeight()+20, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(10, 10);
		// drawColor fills the whole bitmap regardless of the translation, so the white background
		// also covers the margin.
		canvas.drawColor(Color.WHITE);
		layout.draw(canvas);

		Log.d("textAsBitmap",String.format("1:%d %d", layout.getWidth(),layout.getHeight()));

		return bitmap;
	}

	//剔除HTML标签
	public static String Html2Text(String inputString) {      
	    // Removes script and style blocks with their contents first, then all complete tags, then
	    // any unclosed "<..." fragment; for example, "<b>hi</b><i" becomes "hi". Entities such as
	    // &amp; are left as they are.
	    String htmlStr = inputString; //含html标签的字符串   
	    String textStr ="";   
	    java.util.regex.Pattern p_script;      
	    java.util.regex.Matcher m_script;    
	    java.util.regex.Pattern p_style;    
	    java.util.regex.Matcher m_style;    
	    java.util.regex.Pattern p_html;    
	    java.util.regex.Matcher m_html;      

	    java.util.regex.Pattern p_spchar;      
	    java.util.regex.Matcher m_spchar;      
	    try {      
	        String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; //定义script的正则表达式
	        String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; //定义style的正则表达式
	        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式     
	        String regEx_space = "<[^>]+"; //定义未闭合的HTML标签的正则表达式    

	        p_script = Pattern.compile(regEx_script,Pattern.CASE_INSENSITIVE);      
	        m_script = p_script.matcher(htmlStr);      
	        htmlStr = m_script.replaceAll(""); //过滤script标签    

	        p_style = Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE);      
	        m_style = p_style.matcher(htmlStr);      
	        htmlStr = m_style.replaceAll(""); //过滤style标签    
	        
	        p_html = Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE);      
	        m_html = p_html.matcher(htmlStr);      
	        htmlStr = m_html.replaceAll(""); //过滤html标签    
	        
	        p_spchar = Pattern.compile(regEx_space,Pattern.CASE_INSENSITIVE);      
	        m_spchar = p_spchar.matcher(htmlStr);      
	        htmlStr = m_spchar.replaceAll(""); //过滤未闭合的标签    

	        textStr = htmlStr;
	        
	    }catch(Exception e) {      
	           // On failure the initial empty textStr is returned.
	           System.err.println("Html2Text: " + e.getMessage());      
	    }      

	    return textStr;//返回文本字符串      
	}

	public static String getSDPath(){ 
	      // Returns the external storage root only when its state is MEDIA_MOUNTED, otherwise
	      // null.
	      File sdDir = null; 
	      boolean sdCardExist = Environment.getExternalStorageState()   
	                          .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
	      if   (sdCardExist)   
	      {                               
	        sdDir = Environment.getExternalStorageDirectory();//获取跟目录 
	     }   
	      
	      if (sdDir!=null) return sdDir.toString(); 
	      else
	    	  return null;

	}

}
