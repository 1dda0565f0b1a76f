/*
 * Builds small command payloads and hands them to BleProtocol, which frames them and broadcasts
 * them through MainActivity. Most senders produce an eight-byte payload: an opcode, its arguments,
 * then zero padding, which fills bytes 11–18 of the 20-byte frame from sendCommand. sendWithValue
 * and sendToDevice skip that framing and write to a single address through the activity. The
 * remaining helpers are pure conversions of an integer position laid out over 0–60 into hue,
 * saturation and colour-temperature values.
 */
package com.syvadex.ble.gatt;

import com.syvadex.ble.ui.activity.MainActivity;

public class BleCommands extends BleProtocol {


	public static void sendEmpty(MainActivity activity, int command) {
		// Sends a frame with no payload, so sendCommand's 0x0B end byte lands at index 11, right
		// after the header.
		sendCommand(new byte[]{}, activity);
	}

	public static void sendEmptyRaw(MainActivity activity) {
		// Raw frame without the two command-ID bytes; the payload slot at index 9 stays zero.
		sendRawCommand(new byte[]{}, activity);
	}

	public static void setAllChannels(MainActivity activity, byte brightness) {
		// Opcode 0x12 followed by the same level in six slots and one zero byte, eight bytes in
		// all.
		byte[] command = new byte[]{(byte) 0x12, brightness, brightness, brightness, brightness,
				brightness, brightness, (byte) 0x00};
		sendCommand(command, activity);
	}

	public static void setTwoChannels(MainActivity activity, byte brightness1, byte brightness2) {
		byte[] command = new byte[]{(byte) 0x13, brightness1, brightness2, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00,};
		sendCommand(command, activity);
	}

	public static void setTimed(MainActivity activity, byte brightness1, byte brightness2, int timeSeconds) {
		sendTimedCommand(activity, brightness1, brightness2, timeSeconds, (byte) 0x01);
	}

	public static void setTimedPlain(MainActivity activity, byte brightness1, byte brightness2, int timeSeconds) {
		sendTimedCommand(activity, brightness1, brightness2, timeSeconds, (byte) 0x00);
	}

	private static void sendTimedCommand(MainActivity activity, byte brightness1, byte brightness2, int timeSeconds, byte b) {
		// The cast keeps only the low 8 bits of timeSeconds, so 300 is sent as 44. The fifth byte
		// is the flag that separates setTimed (1) from setTimedPlain (0).
		byte[] command = new byte[]{(byte) 0x40, brightness1, brightness2, (byte) timeSeconds, b, (byte) 0x00, (byte) 0x00, (byte) 0x00};
		sendCommand(command, activity);
	}

	public static void sendPowerOn(MainActivity activity) {
		sendByteCommand(activity, (byte) 0x10);
	}

	public static void sendPowerOff(MainActivity activity) {
		sendByteCommand(activity, (byte) 0x11);
	}

	public static void sendMode48(MainActivity activity) {
		sendLevelCommand(activity, (byte) 0x30);
	}

	private static void sendByteCommand(MainActivity activity, byte command) {
		sendCommand(new byte[]{command, (byte) 0x00, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,}, activity);
	}

	private static void sendLevelCommand(MainActivity activity, byte command) {
		// Both level bytes are fixed at 100.
		sendCommand(new byte[]{command, (byte) 100,
				(byte) 100, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
				(byte) 0x00,}, activity);
	}

	public static void sendWithValue(MainActivity activity, String deviceAddress, byte[] command,
	                                 int value) {
		// A null command sends nothing. Otherwise the result goes to one address without
		// sendCommand's header.
		if (command != null) {
			// The command is copied into a zero-filled 20-byte buffer, then value is appended low
			// byte first. For example, command {0x01, 0x02} with value 0x1234 gives 01 02 34 12
			// followed by 16 zeros.
			byte[] data = new byte[20];
			int i = 0;
			for (int index = 0; i < command.length; index++) {
				data[index] = command[i];
				i++;
			}
			data[command.length] = (byte) (value & 0xFF);
			data[(command.length + 1)] = (byte) (value >> 8 & 0xFF);
			deliverToActivity(deviceAddress, data, activity);
		}
	}

	public static void sendToDevice(MainActivity activity, String deviceAddress, byte[] command) {
		deliverToActivity(deviceAddress, command, activity);
	}

	public static void sendEmptyShort(MainActivity activity, short command) {
		sendRawCommand(new byte[]{}, activity);
	}

	/**
	 * Maps the position onto 0–254 with a wrap after 15, truncating toward zero. For example, 0
	 * gives 63, 15 gives 0, 16 gives 249 and 60 gives 63.
	 */
	public static int hueByte(int number) {
		if ((number <= 15) && (number >= 0)) {
			return (int) (254.0f - (number + 45) / 60.0f * 254.0f);
		} else {
			return (int) (254.0f - (number - 15) / 60.0f * 254.0f);
		}
	}

	/**
	 * Falls from 6500 at position 0 to about 2826 at 29. Then it restarts at 2700 for 30 and rises
	 * again toward 6500 at 60.
	 */
	public static int colorTemperature(int number) {
		return (number < 30) && (number >= 0)
				? (int) (6500.0f - number * 126.666664f)
				: (int) (2700.0f + (number - 30) * 126.666664f);

	}

	/**
	 * Triangle pattern with period 30: 0.8 at 0, 30 and 60, falling linearly toward 15 and 45,
	 * where the value is fixed at 0.2. For example, 5 gives about 0.53 and 20 about 0.27. Inputs
	 * outside 0–60 reach the last branch, so 75 gives 1.6.
	 */
	public static float saturation(int number) {

		if (number == 0 || number == 60 || number == 30) { //0, 30, 60
			return 0.8f;
		} else if (number == 15 || number == 45) { //15,45
			return 0.2f;
		} else if (number > 0 && number < 15) {
			return 0.8f - number / 15.0f * 0.8f;
		} else if (number > 15 && number < 30) {
			return 0.8f * ((number - 15) / 15.0f);
		} else if (number > 30 && number < 45) {
			return 0.8f - ((number - 30) / 15.0f) * 0.8f;
		} else {
			return 0.8f * ((number - 45) / 15.0f);
		}
	}

	/**
	 * Same wrap as hueByte, but in degrees: 0 gives 90, 15 gives 0, 16 gives 354 and 60 gives 90.
	 */
	public static int hue(int number) {
		if ((number <= 15) && (number >= 0)) {
			return 360 - (number + 45) * 6;
		} else {
			return 360 - (number - 15) * 6;
		}
	}

	public static int temperatureHue(int number) {
		int hue = 60;
		// 190 at both ends of the range (0–15 and 45–60), and 60 for the middle or any other
		// input.
		if (number >= 0 && number <= 15) hue = 190;
		else if (number >= 45 && number <= 60) hue = 190;

		return hue;
	}
}
