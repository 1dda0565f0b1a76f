/*
 * Pins the byte-level rules under the lamp jobs, using a lamp simulated by Host. It covers the
 * layout and sequence byte of each frame kind, and BleCommands' mapping of ring steps to hue,
 * temperature and saturation at the ends of each range. It also covers how parsePacket reads
 * status and RSSI packets, including packets too short for their values. frame builds the expected
 * 20-byte frames, and last takes the most recent frame the lamp received.
 */
package com.syvadex.ble.gatt;

import static org.junit.Assert.*;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.callback.ConnectionListenerAdapter;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.host.Host;
import com.syvadex.ble.host.Lamp;
import com.syvadex.ble.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the lamp jobs rest on: frame layouts, BleCommands' value functions, parsePacket. */
@RunWith(RobolectricTestRunner.class)
public class BleRulesTest {
	static final String A1 = "00:11:22:33:44:01";

	/**
	 * A frame as BleProtocol lays it out: sequence, network 00 00, target FF x6, then FB 0B, the
	 * command and 0B (sendCommand) or the command and 00 (sendRawCommand, raw).
	 */
	public static byte[] frame(int seq, boolean raw, int... command) {
		// Unset bytes stay 0, which covers the network 00 00 in bytes 1 and 2 and everything after
		// the terminator.
		byte[] f = new byte[20];
		f[0] = (byte) seq;
		Arrays.fill(f, 3, 9, (byte) 0xFF);
		int at = 9;
		if (!raw) {
			f[at++] = (byte) 0xFB;
			f[at++] = 0x0B;
		}
		for (int c : command) f[at++] = (byte) c;
		// The terminator follows the last command byte; for example, frame(1, true) with no
		// command puts 00 at byte 9.
		f[at] = (byte) (raw ? 0 : 0x0B);
		return f;
	}

	static byte[] last(Lamp lamp) {
		List<byte[]> frames = lamp.getFrames();
		return frames.get(frames.size() - 1);
	}

	@Test
	public void framesHaveTheirLayoutsAndCountTheSequenceByte() throws Exception {
		Host host = new Host();
		Lamp lamp = host.lamp("FBee Light", A1);
		MainActivity main = host.main(lamp);
		// Starting at 255 shows the wrap: the next three frames carry FF, 00 and 01.
		BleProtocol.sequence = 255;
		BleCommands.setTimed(main, (byte) 200, (byte) 7, 300);
		host.idle(100);
		// The 300 is sent as two bytes, low byte first: 300 & 0xFF is 44, and the next byte is 1.
		assertArrayEquals(frame(0xFF, false, 0x40, 200, 7, 300 & 0xFF, 1, 0, 0, 0), last(lamp));
		BleCommands.setTimedPlain(main, (byte) 1, (byte) 2, 3);
		host.idle(100);
		assertArrayEquals(frame(0x00, false, 0x40, 1, 2, 3, 0, 0, 0, 0), last(lamp));
		BleCommands.sendEmptyRaw(main);
		host.idle(100);
		assertArrayEquals(frame(0x01, true), last(lamp));
		// sendWithValue writes the value as given, followed by 0x1234 low byte first at bytes 2
		// and 3, with no frame header.
		BleCommands.sendWithValue(main, A1, new byte[]{5, 6}, 0x1234);
		byte[] value = new byte[20];
		value[0] = 5;
		value[1] = 6;
		value[2] = 0x34;
		value[3] = 0x12;
		assertArrayEquals(value, last(lamp));
	}

	@Test
	public void valueFunctionsAtTheirRangeEnds() {
		// the ring's 0..60 from 12 o'clock; brightness and hue turn over between 15 and 16
		assertEquals(63, BleCommands.hueByte(0));
		assertEquals(0, BleCommands.hueByte(15));
		assertEquals(249, BleCommands.hueByte(16));
		assertEquals(63, BleCommands.hueByte(60));
		assertEquals(90, BleCommands.hue(0));
		assertEquals(0, BleCommands.hue(15));
		assertEquals(354, BleCommands.hue(16));
		assertEquals(90, BleCommands.hue(60));
		// 6500 K at the top falling to 2700 K at 30, then rising again
		assertEquals(6500, BleCommands.colorTemperature(0));
		assertEquals(2826, BleCommands.colorTemperature(29));
		assertEquals(2700, BleCommands.colorTemperature(30));
		assertEquals(6500, BleCommands.colorTemperature(60));
		// Saturation is 0.8 at 0, 30 and 60, 0.2 at 15 and 45, and 0.8 / 15 at 14 and 16 on either
		// side of step 15.
		float[] saturation = {0.8f, 0.8f / 15, 0.2f, 0.8f / 15, 0.8f, 0.2f, 0.8f};
		int[] at = {0, 14, 15, 16, 30, 45, 60};
		for (int i = 0; i < at.length; i++) assertEquals(saturation[i], BleCommands.saturation(at[i]), 1e-5f);
		// temperatureHue is 190 at 15 and 45, and 60 strictly between them.
		assertEquals(190, BleCommands.temperatureHue(15));
		assertEquals(60, BleCommands.temperatureHue(16));
		assertEquals(60, BleCommands.temperatureHue(44));
		assertEquals(190, BleCommands.temperatureHue(45));
	}

	@Test
	public void parsePacketReadsStatusAndRssiAndSkipsShortPackets() throws Exception {
		Host host = new Host();
		BaseApplication app = BaseApplication.getInstance();
		BleDevice device = new BleDevice(A1, "FBee Light", host.lamp("FBee Light", A1).getDevice(), true);
		app.addDevice(device);
		List<String> events = new ArrayList<>();
		app.connectionListeners.addListener(new ConnectionListenerAdapter() {
			@Override
			public void onLightOn(boolean on) {
				events.add("on " + on);
			}

			@Override
			public void onLevel(int level) {
				events.add("level " + level);
			}
		});
		app.taskListeners.addListener(() -> events.add("tick"));
		// In a 0x39 status packet, byte 3 of 0x11 becomes powerState 11 and reports off, and byte
		// 4 gives brightness 200.
		BleProtocol.parsePacket(A1, new byte[]{0, 0, 0x39, 0x11, (byte) 200});
		assertEquals(11, BaseApplication.powerState);
		assertEquals(200, BaseApplication.brightness);
		// 0x10 gives powerState 10 and reports on.
		BleProtocol.parsePacket(A1, new byte[]{0, 0, 0x39, 0x10, 100});
		assertEquals(10, BaseApplication.powerState);
		// the magnitude in dBm, byte 6 high and byte 5 low
		BleProtocol.parsePacket(A1, new byte[]{0, 0, 0x38, 0, 0, (byte) 0xaf, 0x00});
		assertEquals(175, device.getRssiValue());
		// too short for their values
		BleProtocol.parsePacket(A1, new byte[]{0, 0, 0x38, 0, 0, 0x60});
		// A four-byte status packet still reports off (the last event) but leaves brightness at
		// 100.
		BleProtocol.parsePacket(A1, new byte[]{0, 0, 0x39, 0x11});
		BleProtocol.parsePacket(A1, new byte[]{0, 0, 0x39});
		assertEquals(175, device.getRssiValue());
		assertEquals(100, BaseApplication.brightness);
		// The RSSI packet shows up only as the task listeners' tick.
		assertEquals(List.of("on false", "level 200", "on true", "level 100", "tick", "on false"), events);
	}
}
