/*
 * Joins values as two-digit uppercase hex separated by "-": {0, 129, 9} gives "00-81-09".
 */
package com.cn.telbevo.ble;

/**
 * 把设备返回的字节转成 "00-81-00-09-…" 形式（每字节两位大写十六进制，用 "-" 连接）
 */
public class Read_ble {

	public static String read(int[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				sb.append("-");
			}
			sb.append(String.format("%02X", data[i]));
		}
		return sb.toString();
	}
}
