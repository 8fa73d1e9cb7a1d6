/*
 * Converts device readings and settings into display values: battery millivolts to a percentage
 * step, weight and step count to a rounded calorie figure, minutes to an hh:mm string, and a
 * comma-separated string to an int array. It also computes a 16-bit checksum, either over a byte
 * array or one byte per call; chaining each single-byte result into the next call gives the array
 * form's value.
 */
package com.cn.quasafen.noopsycheshoes.util;

public class FlyUtil {
	// 电池电压
	private static final int battery_mv = 3000;

	// 电量计算
	public static int powerMv(int measure_mv) {
		/*
		 * （1）电池电压高于2.9V，电量100%
		 * 
		 * (2)电池电压2.9~2.74V，剩余电量57%
		 * 
		 * (3)电池电压2.74~2.44V，剩余电量28%
		 * 
		 * (4)电池电压2.44~2.1V，剩余电量15%
		 * 
		 * (5)电池电压2.1V及以下，电量为0%
		 */
		if (measure_mv < battery_mv) {// 当前电池电压小于额定电压
			// Readings from 2901 to 2999 fall through to 100, as does anything at or above 3000.
			// For example, 2800 returns 57 and 2100 returns 0.
			if (measure_mv <= 2900) {
				if (measure_mv > 2740) {
					return 57;
				}
				if (measure_mv > 2440) {
					return 28;
				}
				if (measure_mv > 2100) {
					return 15;
				}
				return 0;
			}
		}
		return 100;
	}

	public static float calorieCounter(float weight, int step) {
		// For weight 65 and 1000 steps: (50 × 0.000693 + 0.005895) × 1000 = 40.545 before it is
		// passed to Arithmetic.round with 1.
		float units = (float) ((((weight - 15) * 0.000693) + 0.005895) * step);
		return Arithmetic.round(units, 1);
	}

	public static String toTimebyMinute(int time) {
		String timestr = "";
		// For 125 minutes, hour is 2 and the remainder 5, giving "02:05". Hours of 100 or more
		// simply print with more digits.
		int hour = time / 60;
		if (hour >= 10) {
			timestr += hour + ":";
		} else {
			timestr += "0" + hour + ":";
		}
		int minne = time % 60;
		if (minne >= 10) {
			timestr += minne;
		} else {
			timestr += "0" + minne;
		}
		return timestr;
	}

	/**
	 * 目标设置数组转化
	 * 
	 * @param targes
	 * @return
	 */
	public static int[] toTargets(String targes) {
		// Integer.parseInt throws NumberFormatException on any piece that is not a plain integer,
		// including an empty string or one with spaces, so "1,2,3" works but "1, 2" throws.
		String[] strs = targes.split(",");
		int[] inttarges = new int[strs.length];
		for (int i = 0; i < strs.length; i++) {
			inttarges[i] = Integer.parseInt(strs[i]);
		}
		return inttarges;
	}

	/**
	 * 功能描述：计算CRC16校验码 参数说明：buf--需要校验的数组，length--数组的长度
	 * */
	public static int crchex(byte[] buf, int crc, int length) {

		// crc is the starting value and only the first length bytes are read, so a length above
		// buf.length throws ArrayIndexOutOfBoundsException.
		int crc16 = crc;
		for (int i = 0; i < length; i++) {
			// Each round swaps the two bytes of the running value and XORs in the data byte, then
			// applies three masked shift-and-XOR steps that keep it within 16 bits.
			crc16 = ((crc16 << 8) & 0xffff) | ((crc16 >> 8) & 0xff);
			crc16 ^= (buf[i] & 0xff);
			crc16 ^= (((crc16 & 0xff) >> 4) & 0xff);
			crc16 ^= (((crc16 << 8) & 0xffff) << 4) & 0xffff;
			crc16 ^= (((crc16 & 0xff) << 4) << 1) & 0xffff;
		}
		// Prints the result as four hex digits to standard output before returning it.
		System.out.println(String
				.format("%04X", crc16));
		return crc16 & 0xffff;
	}

	/**
	 * 功能描述：计算CRC16校验码
	 * */
	public static int crchex(int buf, int crc16) {
		// buf is XORed in unmasked, so callers must pass 0 to 255 to match the array version,
		// which masks each byte with 0xff.
		crc16 = ((crc16 << 8) & 0xffff) | ((crc16 >> 8) & 0xff);
		crc16 ^= buf;
		crc16 ^= (((crc16 & 0xff) >> 4) & 0xff);
		crc16 ^= (((crc16 << 8) & 0xffff) << 4) & 0xffff;
		crc16 ^= (((crc16 & 0xff) << 4) << 1) & 0xffff;
		return crc16;
	}
}
