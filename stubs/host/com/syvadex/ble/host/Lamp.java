/*
 * Stand-in for an "FBee Light" Bluetooth LE lamp, used by the tests and the start, built on
 * Robolectric's Bluetooth shadows (ShadowBluetoothAdapter, ShadowBluetoothDevice, ShadowBluetoothGatt).
 * It answers a BLE scan under its name, accepts the app's GATT connection with the services the app
 * uses (a Generic Access service, then the lamp service whose characteristics 0, 1 and 2 the app takes
 * for notify, write-and-read and write-without-response), keeps every 20-byte frame written to it and
 * what the frames set (0x10 on, 0x11 off, 0x12 brightness), answers a read with its 0x39 status
 * packet, notifies its 0x38 RSSI packet, answers readRemoteRssi and can drop the connection.
 * The events it starts itself (connection, drop, notification) arrive on the main looper: idle it.
 * Host: the adapter enabled (shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)) and
 * the BLE feature on (shadowOf(packageManager).setSystemFeature(FEATURE_BLUETOOTH_LE, true)).
 */
package com.syvadex.ble.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

public class Lamp {

	/** Generic Access service with its device name and appearance (GattUuids.appearance). */
	static final UUID GENERIC_ACCESS = uuid(0x1800), DEVICE_NAME = uuid(0x2a00), APPEARANCE = uuid(0x2a01);
	/** The lamp service and its three characteristics; the app names none of them, so these are chosen. */
	static final UUID LIGHT = uuid(0xfff0), STATUS = uuid(0xfff1), CONTROL = uuid(0xfff2), DATA = uuid(0xfff3);

	private final BluetoothDevice device;
	private final List<BluetoothGattService> services = new ArrayList<>();
	private final BluetoothGattCharacteristic control;
	private final List<byte[]> frames = new ArrayList<>();
	private final Handler main = new Handler(Looper.getMainLooper());
	/** Every GATT client the app opened on this lamp: Android runs them all over the one link to it. */
	private final List<Link> links = new ArrayList<>();
	private boolean on = true;
	/** Percent, as the app's slider sends it; a lamp powers up at full brightness. */
	private int brightness = 100;
	/** Signal strength in dBm. */
	private int rssi = -60;

	/** A lamp with the given advertised name at the given address, not yet connected. */
	public Lamp(String name, String address) {
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		BluetoothGattService access = new BluetoothGattService(GENERIC_ACCESS, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		characteristic(access, DEVICE_NAME, BluetoothGattCharacteristic.PROPERTY_READ).setValue(name);
		characteristic(access, APPEARANCE, BluetoothGattCharacteristic.PROPERTY_READ).setValue(new byte[2]);
		BluetoothGattService light = new BluetoothGattService(LIGHT, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		characteristic(light, STATUS, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		control = characteristic(light, CONTROL, BluetoothGattCharacteristic.PROPERTY_READ
				| BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		control.setValue(statusPacket());
		characteristic(light, DATA, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
		services.add(access);
		services.add(light);
		shadowOf(device).setGattConnectionInterceptor(this::attach);
	}

	private static UUID uuid(int assigned) {
		return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", assigned));
	}

	private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, int properties) {
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
				BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
		service.addCharacteristic(characteristic);
		return characteristic;
	}

	/** Called by the shadow inside device.connectGatt: puts the lamp between the shadow and the app's callback. */
	private void attach(BluetoothGatt newGatt) {
		ShadowBluetoothGatt shadow = shadowOf(newGatt);
		Link link = new Link(newGatt, shadow.getGattCallback());
		synchronized (this) {
			links.add(link);
		}
		shadow.setGattCallback(link);
		// the shadow keeps discoverable services in a HashSet; the app needs them in the lamp's order
		ReflectionHelpers.setField(shadow, "discoverableServices", new LinkedHashSet<>(services));
		for (BluetoothGattService service : services) {
			for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
				if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
					shadow.allowCharacteristicNotification(characteristic);
				}
			}
		}
		shadow.setRssi(rssi);
		// connectGatt has not returned yet: the connection comes a moment later, as on a phone
		main.post(() -> shadow.notifyConnection(device.getAddress()));
	}

	/** Between the shadow and the app: keeps the frames written, answers reads with the status packet. */
	private class Link extends BluetoothGattCallback {
		final BluetoothGatt gatt;
		final BluetoothGattCallback app;

		Link(BluetoothGatt gatt, BluetoothGattCallback app) {
			this.gatt = gatt;
			this.app = app;
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			// the shadow's gatt.connect() answers on the caller's thread; the Bluetooth stack answers later, apart
			main.post(() -> app.onConnectionStateChange(g, status, newState));
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			app.onServicesDiscovered(g, status);
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt g, int value, int status) {
			app.onReadRemoteRssi(g, value, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			if (shadowOf(g).isConnected()) {
				received(characteristic.getValue());
			}
			app.onCharacteristicWrite(g, characteristic, status);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
			byte[] packet = characteristic == control ? statusPacket() : value;
			characteristic.setValue(packet);
			app.onCharacteristicRead(g, characteristic, packet, status);
		}
	}

	/** A frame from the app: bytes 9-10 are the command id FB 0B, byte 11 the command, byte 12 its first value. */
	private synchronized void received(byte[] frame) {
		frames.add(frame.clone());
		if (frame.length > 12 && frame[9] == (byte) 0xFB && frame[10] == 0x0B) {
			if (frame[11] == 0x10 || frame[11] == 0x11) {
				on = frame[11] == 0x10;
			} else if (frame[11] == 0x12) {
				brightness = frame[12] & 0xFF;
			}
		}
	}

	/** The 0x39 status packet: byte 3 the last power command (0x10 on, 0x11 off), byte 4 the brightness. */
	public synchronized byte[] statusPacket() {
		byte[] packet = new byte[20];
		packet[2] = 0x39;
		packet[3] = (byte) (on ? 0x10 : 0x11);
		packet[4] = (byte) brightness;
		return packet;
	}

	/** The 0x38 RSSI packet: the signal's magnitude, bytes 6 and 5 (high, low). */
	public synchronized byte[] rssiPacket() {
		byte[] packet = new byte[20];
		packet[2] = 0x38;
		packet[5] = (byte) Math.abs(rssi);
		packet[6] = (byte) (Math.abs(rssi) >> 8);
		return packet;
	}

	/** Delivers this lamp to every running LE scan (onLeScan with its RSSI and advertising data). */
	public void advertise() {
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		byte[] name = device.getName().getBytes();
		record.write(new byte[]{2, 0x01, 0x06, (byte) (name.length + 1), 0x09}, 0, 5); // flags, complete local name
		record.write(name, 0, name.length);
		// Only callbacks registered through startLeScan are reached, and only once per call. A
		// scan through BluetoothLeScanner, or one started after this call, finds nothing, whereas
		// a real lamp keeps advertising and both kinds of scan see it.
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
			callback.onLeScan(device, rssi, record.toByteArray());
		}
	}

	/** Sends the 0x38 RSSI packet as a notification of the write-and-read characteristic. */
	public void notifyRssi() {
		final byte[] packet = rssiPacket();
		// Every client not yet closed gets the packet, even one that never called
		// setCharacteristicNotification or whose connection has dropped. Android passes a
		// notification only to a connected client that turned notifications on for that
		// characteristic.
		main.post(() -> {
			control.setValue(packet);
			for (Link link : links()) {
				link.app.onCharacteristicChanged(link.gatt, control, packet);
			}
		});
	}

	/** Drops the connection (out of range, powered off): the app gets onConnectionStateChange DISCONNECTED. */
	public void drop() {
		for (Link link : links()) {
			main.post(() -> shadowOf(link.gatt).notifyDisconnection(device.getAddress()));
		}
	}

	/** Sets the signal strength in dBm, used for scans, readRemoteRssi and the RSSI packet. */
	public synchronized void setRssi(int dbm) {
		rssi = dbm;
		for (Link link : links()) {
			shadowOf(link.gatt).setRssi(dbm);
		}
	}

	/** The clients the app has not closed: a closed one hears nothing more. */
	private synchronized List<Link> links() {
		List<Link> open = new ArrayList<>();
		for (Link link : links) {
			if (!shadowOf(link.gatt).isClosed()) {
				open.add(link);
			}
		}
		return open;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public synchronized boolean isConnected() {
		for (Link link : links()) {
			if (shadowOf(link.gatt).isConnected()) {
				return true;
			}
		}
		return false;
	}

	/** Every frame written to the lamp while connected, in order. */
	public synchronized List<byte[]> getFrames() {
		return new ArrayList<>(frames);
	}

	public synchronized boolean isOn() {
		return on;
	}

	public synchronized int getBrightness() {
		return brightness;
	}
}
