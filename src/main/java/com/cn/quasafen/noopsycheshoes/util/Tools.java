/*
 * Reports whether external storage is usable. Only the exact MEDIA_MOUNTED state counts, so a
 * read-only mount returns false.
 */
package com.cn.quasafen.noopsycheshoes.util;

import android.os.Environment;

public class Tools 
{
	/**
	 * 判读sdcara是否可用
	 */
	public static boolean hasSdcard()
	{
		String state=Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		}else
		{
			return false;
		}
	}

}
