/*
 * Builds the command frames that Setble hands to the BLE service. The getbyte overloads choose a
 * builder by command code and return null for codes they do not list. Every frame starts with 0,
 * then the command byte, then a byte that cancel sets to i2 and the other builders set to 0. In
 * every builder except cancel and settime, byte 3 equals the number of payload bytes that follow
 * it. settime encodes the current seconds since 2000 in local time.
 */
package com.cn.telbevo.ble;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Write_ble {

	/**
	 * This fixed value goes into byte 4 of every massage frame whose mode is not 6.
	 */
	int massage_time = 12;
	
	public byte[] getbyte(int i1,int i2) {
		byte[] ok = null;
		switch (i1) {
		case 0x063:
			ok = setting(i1,i2);
			break;
		case 0x012:
		case 0x013:
		case 0x015:
		case 0x051:
		case 0x052:
		case 0x061:
		case 0x062:
		case 0x071:
		case 0x081:
		case 0x082:
		case 0x084:
		case 0x091:
		case 0x099:
			ok = cancel(i1,i2);
			break;
		// The time command ignores i2 and carries the clock value instead.
		case 0x021:
			ok = settime();
			break;
		case 0x083:
			ok = setting(i1,i2);
			break;
		case 0x085:
			ok = setting(i1,i2);
			break;
		}
		return ok;

	}

	public byte[] getbyte(int i1,int i2,int i3) {
		byte[] ok = null;
		switch (i1) {
		case 0x062:
			ok = massage(i1,i2,i3);
			break;
		case 0x082:
			ok = set_hot(i1,i2,i3);
			break;

		}
		return ok;

	}
	
	public byte[] getbyte(int i1,int i2,int i3,int i4,int i5) {
		byte[] ok = null;
		switch (i1) {
		case 0x084:
			ok = appointment_hot(i1,i2,i3,i4,i5);
			break;
		}
		return ok;

	}
	public byte[] getbyte_99(int i1,int i2,int i3,int i4,int i5,int i6) {
		byte[] ok = null;
		// Byte 3 is 5, which matches the five argument bytes in positions 4 to 8.
		ok=new byte[9];
		ok[0]=0;
		ok[1]=(byte) i1;
		ok[2]=0;
		ok[3]=0x05;
		ok[4]=(byte) i2;
		ok[5]=(byte) i3;
		ok[6]=(byte) i4;
		ok[7]=(byte) i5;
		ok[8]=(byte) i6;
		return ok;
	}
	/**
	 * 设置预约加热
	 */
	public byte[] appointment_hot(int i1,int i2,int i3,int i4,int i5){
		byte[] ok = null;
		ok=new byte[10];
		// Bytes 6 and 9 are always 0; i4 and i5 fill bytes 7 and 8.
		ok[0]=0;
		ok[1]=(byte) i1;
		ok[2]=0;
		ok[3]=0x06;
		ok[4]=(byte) i2;
		ok[5]=(byte) i3;
		ok[6]=0;
		ok[7]=(byte) i4;
		ok[8]=(byte) i5;
		ok[9]=0;
		return ok;
	}
	
	/**
	 * 设置立即加热
	 */
	public byte[] set_hot(int i1,int i2,int i3){
		byte[] ok = null;
		ok=new byte[6];
		ok[0]=0;
		ok[1]=(byte) i1;
		ok[2]=0;
		ok[3]=0x02;
		ok[4]=(byte) i2;
		ok[5]=(byte) i3;
		return ok;
	}
	
	/**
	 * 设置单个参数
	 */
	public byte[] setting(int i1,int i2){
		byte[] ok = null;
		ok=new byte[5];
		ok[0]=0;
		ok[1]=(byte) i1;
		ok[2]=0;
		ok[3]=0x01;
		ok[4]=(byte) i2;
		return ok;
	}

	private byte[] massage(int i1, int i2, int i3) {
		byte[] ok=null;
		// Mode 6 sends a fixed tail of 1 to 5 and does not write i2 into the frame.
		if(i2==6){
			ok = new byte[11];
			ok[0] = 0;
			ok[1] = (byte) i1;
			ok[2] = 0;
			ok[3] = 7;
			ok[4] = 2;
			ok[5] = (byte) i3;
			ok[6] = 1;
			ok[7] = 2;
			ok[8] = 3;
			ok[9] = 4;
			ok[10] = 5;
		}else{
			ok = new byte[7];
			ok[0] = 0;
			ok[1] = (byte) i1;
			ok[2] = 0;
			ok[3] = 0x03;
			ok[4] = (byte) massage_time;
			ok[5] = (byte) i3;
			ok[6] = (byte) i2;
		}
		return ok;
	}
	private byte[] cancel(int i1, int i2) {
		// Byte 2 holds i2 here, and the length byte is 0 because there is no payload.
		byte[] ok = new byte[4];
		ok[0] = 0;
		ok[1] = (byte) i1;
		ok[2] = (byte) i2;
		ok[3] = 0;
		return ok;

	}

	private byte[] settime() {
		int seconds = 0;
		try {
			seconds = secondsSince2000();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Each pair of hex digits becomes one byte, most significant first. For example,
		// 0x2A3B4C5D gives bytes 2A 3B 4C 5D after the 4-byte header.
		String hstr = Integer.toHexString(seconds);
		int strlen = (hstr.length() % 2) == 1 ? (hstr.length() / 2 + 1)
				: (hstr.length() / 2);
		byte[] ok = new byte[4 + strlen];
		ok[0] = 0;
		ok[1] = 0x21;
		ok[2] = 0;
		ok[3] = 4;
		int index = 0;
		for (int i = 0; i < strlen; i++) {
			String hexPair;
			hexPair = hstr.substring(i * 2 + index, i * 2 + 2 + index);
			char[] hexDigits = hexPair.toCharArray();
			int value = 0;
			for (char hexDigit : hexDigits) {
				value = value * 16 + Character.digit(hexDigit, 16);
			}
			ok[4 + i] = (byte) value;
		}
		return ok;
	}

	/**
	 * Returns the seconds since 2000-01-01 00:00:00 in local time.
	 */
	public int secondsSince2000() throws ParseException {

		Date bdate = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date smdate = null;

		smdate = sdf.parse("2000-1-1 00:00:00");
		// Formatting and then parsing drops milliseconds, so both instants are whole local-time
		// seconds.
		smdate = sdf.parse(sdf.format(smdate));
		bdate = sdf.parse(sdf.format(bdate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		long between_seconds = (time2 - time1) / (1000);

		// A difference larger than the int range makes parseInt throw NumberFormatException.
		return Integer.parseInt(String.valueOf(between_seconds));

	}
}
