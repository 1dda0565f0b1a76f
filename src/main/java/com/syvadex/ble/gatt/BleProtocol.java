/*
 * Frames outgoing commands into 20-byte packets sent through MainActivity. It also parses incoming
 * packets into values stored on BaseApplication and notifies its listeners. Both framing methods
 * put the shared static sequence counter in byte 0, zero in bytes 1–2 and 0xFF in bytes 3–8, then
 * add the payload and a closing byte; sendCommand also inserts 0xFB 0x0B as bytes 9–10.
 * deliverToActivity instead writes an unframed buffer to one address.
 */
package com.syvadex.ble.gatt;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.network.ByteUtils;
import com.syvadex.ble.network.Logger;
import com.syvadex.ble.ui.activity.MainActivity;

public class BleProtocol {

	protected static int sequence;

	public static int parsePacket(String address, byte[] data, int offset) {
		boolean on = false;
		int len = data.length;
		if (len > 2) {
			// The opcode sits two bytes past offset. Only 0x38 and 0x39 are acted on, and every
			// path returns -1.
			switch (data[(offset + 2)]) {
				case 56: //0x38
					if (len > 6) {
						// 藍牙信號強度
						byte b[] = new byte[]{data[offset + 6], data[offset + 5]};
						int rssi = Integer.parseInt(ByteUtils.bytesToHex(b), 16);
						Logger.log("CMD", rssi + "  deviceAddress  " + address);
						BaseApplication.getInstance().setDeviceRssi(address, rssi);
						BaseApplication.getInstance().taskListeners.notifyRefresh();
					}
					break;
				case 57: //0x39
					if (len > 3) {
						// The hex digits are parsed as decimal, so 0x11 becomes 11 (treated as
						// off) and 0x10 becomes 10 (on).
						BaseApplication.powerState = Integer.parseInt(Integer.toHexString(data[(offset + 3)] & 0xFF));

						//开关灯
						on = (BaseApplication.powerState == 11) ? false : true;
						BaseApplication.getInstance().connectionListeners.notifyLightOn(on);
					}
					if (len > 4) {
						//亮度
						BaseApplication.brightness = Integer.parseInt(Integer.toHexString(data[(offset + 4)] & 0xFF), 16);
						BaseApplication.getInstance().connectionListeners.notifyLevel(BaseApplication.brightness);
					}
					break;
			}
		}
		return -1;
	}

	public static void parsePacket(String address, byte[] data) {
		parsePacket(address, data, 0);
	}

	protected static void deliverToActivity(String deviceAddress, byte[] data, MainActivity activityReference) {
		activityReference.writeToDevice(deviceAddress, data);
	}

	protected static void sendCommand(byte[] command, MainActivity activity) {
		byte[] data = new byte[20];
		// The cast keeps only the low 8 bits, so the packet's counter wraps from 255 back to 0.
		data[0] = (byte) (sequence++);
		//0名本 ID
		//1-2 网络 ID
		data[1] = 0;
		data[2] = 0;
		//3-8目标 ID
		data[3] = (byte) 0xFF;
		data[4] = (byte) 0xFF;
		data[5] = (byte) 0xFF;
		data[6] = (byte) 0xFF;
		data[7] = (byte) 0xFF;
		data[8] = (byte) 0xFF;
		//9-10命令 ID
		data[9] = (byte) 0xFB;
		data[10] = (byte) 0x0B;
		int i = 0;
		for (int index = 11; i < command.length; index++) {
			data[index] = command[i];
			i++;
		}
		// The end byte follows the payload: an eight-byte payload fills bytes 11–18 and puts it at
		// 19, the last slot.
		data[11 + command.length] = (byte) 0x0B;
		activity.broadcastCommand(data);
	}

	protected static void sendRawCommand(byte[] command, MainActivity activity) {
		byte[] data = new byte[20];
		data[0] = (byte) (sequence++);
		data[1] = 0;
		data[2] = 0;
		data[3] = (byte) 0xFF;
		data[4] = (byte) 0xFF;
		data[5] = (byte) 0xFF;
		data[6] = (byte) 0xFF;
		data[7] = (byte) 0xFF;
		data[8] = (byte) 0xFF;
		int i = 0;
		for (int index = 9; i < command.length; index++) {
			data[index] = command[i];
			i++;
		}
		data[9 + command.length] = (byte) 0x00;
		activity.broadcastCommand(data);
	}
}
