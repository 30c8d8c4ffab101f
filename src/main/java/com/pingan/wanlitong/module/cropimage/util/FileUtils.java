/*
 * Creates missing parent directories and copies one file to another byte for byte. copyFile calls
 * createParentDirs on the destination first, so the output stream can open even when the
 * destination's directory did not exist yet.
 */
package com.pingan.wanlitong.module.cropimage.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	
	//创建上层目录，如果不存在的话。所创建的路径一定是文件路径，即不以"/"结尾
	public static void createParentDirs( String filePath ) {
		// Only the last "/" counts, so "a/b/c.jpg" yields "a/b". A path with no slash, or whose
		// only slash is at index 0 such as "/x.jpg", creates nothing.
		int lastSlash = filePath.lastIndexOf( "/" );
		if( lastSlash > 0 ) {
			String path = filePath.substring( 0, lastSlash );
			File file = new File( path );
			
			// mkdirs creates every missing level, and its result is ignored, so a directory that
			// already exists is not an error.
			file.mkdirs();
		}
	}
 
	//复制文件
	@SuppressWarnings("resource")
	public static boolean copyFile( String src, String dst ) {
		File file = new File( src );
		
		// A missing source returns false before any directory is created or the destination is
		// touched.
		if( !file.exists() ) {
			return false;
		}
		
		//创建上层目录
		FileUtils.createParentDirs( dst );
		
		file = new File( dst );
		
		//删除文件
		if( file.exists() ) {
			// The old destination is removed before writing; the loop below copies 1024-byte
			// chunks until read reports no more bytes.
			file.delete();
		}
		 
		try {
			InputStream inStream = new FileInputStream( src ); //读入原文件
			//将inputStream内容写入目标文件
			OutputStream outStream = new FileOutputStream( dst );
			byte[] buffer = new byte[1024];
			int nBytesRead = 0;
			while( ( nBytesRead = inStream.read(buffer) ) > 0 ) {
				outStream.write( buffer, 0, nBytesRead );
			}
			inStream.close();
			outStream.close();
		} catch( FileNotFoundException e ) {
			return false;
		} catch( IOException e ) {
			return false;
		}
		// Reached only after the whole loop and both closes finished without an IOException.
		return true;
	}
	
}
