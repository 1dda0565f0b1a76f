/*
 * Keeps per-device Bluetooth LE state in maps keyed by address string and turns it into scan,
 * connect, read, write and RSSI-polling calls. connect schedules a ConnectTask that opens the GATT
 * client and stores it in gatts. GattEventHandler then records the connected state, starts service
 * discovery and RSSI polling, and stores the write and notify characteristics that the write
 * methods look up. initAdapter must succeed before scanning, connecting or writing, because those
 * paths use the cached adapter. Events reach the caller only through callback, which is never
 * null.
 */
package com.syvadex.ble.gatt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

/**
 * BLE GATT
 */
public class BleController {

	static final String TAG = BleController.class.getSimpleName();
	/**
	 * Shared empty listener used when the constructor receives null, so every event path can call
	 * callback without a check.
	 */
	private static final BleCallback defaultCallback = new NoOpBleCallback();

	BleCallback callback = null;
	Activity activity = null;

	private BluetoothManager bluetoothManager = null;
	BluetoothAdapter bluetoothAdapter = null;
	BluetoothGattService gattService = null;

	/**
	 * Address to Boolean, written by GattEventHandler on connect and disconnect and read through
	 * isConnected.
	 */
	Map connectedStates = new HashMap();
	private Map devices = new HashMap();
	/**
	 * Synchronized because ConnectTask writes it from a Timer thread while the other methods read
	 * it.
	 */
	Map gatts = Collections.synchronizedMap(new HashMap());
	/**
	 * The write map holds the second characteristic of the second discovered service, and the
	 * notify map the third.
	 */
	Map writeCharacteristics = new HashMap();
	Map notifyCharacteristics = new HashMap();

	/**
	 * Built without a Looper argument, so it binds to the thread that constructs the controller,
	 * which must have one; every RssiTask runs there.
	 */
	private Handler handler = new Handler();
	/**
	 * A single flag for all devices: pollRssi sets it, and each RssiTask rereads it to decide
	 * whether to post the next poll.
	 */
	boolean rssiPolling = false;

	public BleController(Activity activity, BleCallback callback) {
		this.activity = activity;
		this.callback = callback;
		if (this.callback == null) {
			this.callback = defaultCallback;
		}
	}

	private BluetoothAdapter.LeScanCallback scanCallback = new LeScanForwarder(this);

	/**
	 * Both forwarders keep this controller and read callback only when an event arrives, so they
	 * see the default listener if one was substituted.
	 */
	final BluetoothGattCallback gattCallback = new GattEventHandler(this);

	/**
	 * 初始化蓝牙
	 * @return
	 */
	public boolean initAdapter() {
		// Manager and adapter are looked up once and cached; a later call retries only the parts
		// that are still null.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				return false;
			}
		}

		if (bluetoothAdapter == null) {
			bluetoothAdapter = bluetoothManager.getAdapter();
		}
		return bluetoothAdapter != null;
	}

	/**
	 * 开启扫描设备
	 */
	public void startScan() {
		// Uses the cached adapter, so initAdapter must have returned true first; hits go through
		// LeScanForwarder to callback.onScanResult.
		bluetoothAdapter.startLeScan(scanCallback);
	}

	/**
	 * 停止蓝牙扫描
	 */
	public void stopScan() {
		bluetoothAdapter.stopLeScan(scanCallback);
	}

	/**
	 * 处理特性事件
	 */
	public void handleCharacteristic(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt) {
		if (bluetoothAdapter != null && gatt != null && characteristic != null) {
			String msg;
			byte value[] = characteristic.getValue();
			UUID characteristicUUID = characteristic.getUuid();
			if (characteristicUUID.equals(GattUuids.heartRateMeasurement)) {
				// 标志位决定数值格式和偏移
				int format;
				int offset = 1;
				// Bit 0 of the first byte picks the layout. Set reads an unsigned 16-bit value at
				// offset 2; clear reads one unsigned byte at offset 1. For example, bytes {0x00,
				// 72} give "72".
				if ((value[0] & 0x01) == 1) {
					format = BluetoothGattCharacteristic.FORMAT_UINT16;
					offset = 2;
				} else {
					format = BluetoothGattCharacteristic.FORMAT_UINT8;
				}
				final int heartRate = characteristic.getIntValue(format, offset);
				msg = heartRate + "";

			} else if (characteristicUUID.equals(GattUuids.heartRateMeasurement) || characteristicUUID.equals(GattUuids.modelNumber) || characteristicUUID.equals(GattUuids.firmwareRevision)) {
				msg = characteristic.getStringValue(0);

			} else if (characteristicUUID.equals(GattUuids.appearance)) {
				byte[] data = value;
				// Combines the two bytes low first: {0x40, 0x03} gives 0x0340, which is 832, and
				// that number is looked up by name.
				int val = data[1] << 8;
				int appearanceType = data[0] + val;
				msg = GattNames.appearanceName(appearanceType);

			} else if (characteristicUUID.equals(GattUuids.bodySensorLocation)) {
				int sensorLocation = value[0];
				msg = GattNames.bodySensorLocationName(sensorLocation);
			} else if (characteristicUUID.equals(GattUuids.batteryLevel)) {
				int battery = value[0];
				msg = battery + "% battery level";
			} else {
				final byte[] data = value;
				int val = 0;
				if (data.length > 0)
					val += data[0];
				if (data.length > 1)
					val += data[1] << 8;
				if (data.length > 2)
					val += data[2] << 8;
				if (data.length > 3)
					val += data[3] << 8;
			}
		}
	}

	public void setNotification(BluetoothGattCharacteristic characteristic, boolean enabled, BluetoothGatt gatt) {
		if (bluetoothAdapter != null && gatt != null) {
			// Only changes delivery on this client; notified values then arrive in
			// GattEventHandler.onCharacteristicChanged.
			gatt.setCharacteristicNotification(characteristic, enabled);
		}
	}

	/**
	 * 写带返回值
	 * @param deviceAddress
	 * @param value
	 */
	public void writeWithResponse(String deviceAddress, byte[] value) {
		BluetoothGatt gatt = getGatt(deviceAddress);
		BluetoothGattCharacteristic characteristic = getWriteCharacteristic(deviceAddress);
		// Uses the stored write characteristic with whatever write type it already has. It does
		// nothing if the adapter, client or characteristic is missing, for example before
		// discovery has stored one.
		if (bluetoothAdapter != null && gatt != null && characteristic != null) {
			characteristic.setValue(value);
			gatt.writeCharacteristic(characteristic);
		}
	}

	/**
	 * 写不带返回值
	 * @param deviceAddress
	 * @param value
	 */
	public void writeWithoutResponse(String deviceAddress, byte[] value) {
		BluetoothGatt gatt = getGatt(deviceAddress);
		// Writes through the characteristic stored under notifyCharacteristics, after setting the
		// no-response write type on it.
		BluetoothGattCharacteristic characteristic = getNotifyCharacteristic(deviceAddress);
		if (bluetoothAdapter != null && gatt != null && characteristic != null) {
			characteristic.setValue(value);
			characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			gatt.writeCharacteristic(characteristic);
		}
	}

	/**
	 * 定时读取RSSI
	 * @param enabled
	 * @param deviceAddress
	 */
	public void pollRssi(final boolean enabled, String deviceAddress) {
		// The flag is set before the checks and cleared if the device is not connected or has no
		// client. Otherwise one RssiTask is posted 1.5 s later, and that task calls back here,
		// which forms the polling loop.
		this.rssiPolling = enabled;
		boolean connected = isConnected(deviceAddress);
		BluetoothGatt gatt = getGatt(deviceAddress);

		if (!connected || gatt == null || !rssiPolling) {
			rssiPolling = false;
			return;
		}
		handler.postDelayed(new RssiTask(this, gatt, connected, deviceAddress), 1500L);
	}

	/**
	 * Looks the manager up fresh instead of using the cached fields, so it works before
	 * initAdapter. True requires a manager, an adapter and the BLE system feature.
	 */
	public boolean isBluetoothSupported() {
		boolean result = false;
		BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
		if (bluetoothManager == null) {
			result = false;
		} else {
			BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
			if (bluetoothAdapter == null) {
				result = false;
			} else {
				result = activity.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_BLUETOOTH_LE);
			}
		}

		return result;
	}

	public boolean connect(String deviceAddress) {
		boolean result = false;
		if (bluetoothAdapter != null && deviceAddress != null) {
			BluetoothGatt gatt = getGatt(deviceAddress);

			// An existing client for the address is reconnected directly. Otherwise connectGatt
			// runs 500 ms later in ConnectTask, so true means the attempt was scheduled, not that
			// the link is up.
			if (gatt != null && gatt.getDevice().getAddress().equals(deviceAddress)) {
				result = gatt.connect();
			} else {
				// 连接设备
				BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
				if (device != null) {
					scheduleConnect(deviceAddress, device);
					// Stored so GattEventHandler and disconnect can hand the device object to the
					// listener.
					devices.put(deviceAddress, device);
					result = true;
				}
			}
		}
		return result;
	}

	public void disconnect(String deviceAddress) {
		BluetoothGatt gatt = getGatt(deviceAddress);
		if (gatt != null) {
			gatt.disconnect();
			// 断开连接事件
			callback.onDisconnected(gatt, getDevice(deviceAddress));
		}
	}

	public void close(String deviceAddress) {
		BluetoothGatt gatt = getGatt(deviceAddress);
		if (gatt != null) {
			// Clears the client, device and write-characteristic entries for the address; the
			// connectedStates and notifyCharacteristics entries stay.
			gatt.close();
			removeGatt(deviceAddress);
			removeDevice(deviceAddress);
			removeWriteCharacteristic(deviceAddress);
		}
	}

	/**
	 * 发现蓝牙服务
	 * @param deviceAddress
	 */
	public void discoverServices(String deviceAddress) {
		BluetoothGatt gatt = getGatt(deviceAddress);
		if (gatt != null) {
			// Results arrive in GattEventHandler.onServicesDiscovered.
			gatt.discoverServices();
		}
	}

	/**
	 * 启动轮询蓝牙设备的RSSI
	 * @param deviceAddress
	 */
	public void startPollingRssi(String deviceAddress) {
		pollRssi(true, deviceAddress);
	}

	/**
	 * 停止
	 *
	 * @param deviceAddress
	 */
	public void stopPollingRssi(String deviceAddress) {
		// Clearing the flag ends the loop at the next RssiTask. An already posted task still reads
		// the RSSI once, because it captured the connected state when it was posted.
		pollRssi(false, deviceAddress);
	}

	/**
	 * 读取通道特性
	 * @param deviceAddress
	 */
	public void readCharacteristic(String deviceAddress) {
		BluetoothGatt gatt = getGatt(deviceAddress);
		// Reads the stored write characteristic; the value returns through
		// GattEventHandler.onCharacteristicRead and handleCharacteristic.
		BluetoothGattCharacteristic characteristic = getWriteCharacteristic(deviceAddress);
		if (bluetoothAdapter != null && gatt != null && characteristic != null) {
			gatt.readCharacteristic(characteristic);
		}
	}

	public boolean isBluetoothEnabled() {
		boolean result = false;
		// Like isBluetoothSupported, does its own lookup and returns false when there is no
		// manager or adapter.
		BluetoothManager bluetoothManager =
				(BluetoothManager) activity.
						getSystemService(Context.BLUETOOTH_SERVICE);

		if (bluetoothManager == null) {
			result = false;
		} else {
			BluetoothAdapter bluetoothAdapter =
					bluetoothManager.getAdapter();
			if (bluetoothAdapter == null) {
				result = false;
			} else {
				result = bluetoothAdapter.isEnabled();
			}
		}

		return result;
	}

	/**
	 * 连接蓝牙
	 * @param deviceAddress
	 */
	private void scheduleConnect(final String deviceAddress, final BluetoothDevice device) {
		// Creates a new Timer on each call; the task runs on that Timer's own thread.
		Timer timer = new Timer();
		timer.schedule(new ConnectTask(this, device, deviceAddress), 500L);
	}

	/**
	 * 从map中获取gatt
	 * @param deviceAddress
	 * @return
	 */
	private BluetoothGatt getGatt(String deviceAddress) {
		BluetoothGatt gatt = null;
		try {
			// Returns null for an unknown address, and the catch also turns a value of the wrong
			// type into null.
			gatt = (BluetoothGatt) gatts.get(deviceAddress);
		} catch (Exception ex) {
		}

		return gatt;
	}

	final BluetoothDevice getDevice(String deviceAddress) {
		BluetoothDevice device = null;
		try {
			device = (BluetoothDevice) devices.get(deviceAddress);
		} catch (Exception ex) {
		}

		return device;
	}

	/**
	 * 获取写特性
	 * @param deviceAddress
	 * @return
	 */
	private BluetoothGattCharacteristic getWriteCharacteristic(String deviceAddress) {
		BluetoothGattCharacteristic characteristic = null;

		try {
			characteristic = (BluetoothGattCharacteristic) writeCharacteristics.get(deviceAddress);
		} catch (Exception ex) {
		}

		return characteristic;
	}

	/**
	 * 获取通知特性
	 * @param deviceAddress
	 * @return
	 */
	private BluetoothGattCharacteristic getNotifyCharacteristic(String deviceAddress) {
		BluetoothGattCharacteristic
				characteristic = null;

		try {
			characteristic = (BluetoothGattCharacteristic)
					notifyCharacteristics.get(deviceAddress);
		} catch (Exception ex) {
		}

		return characteristic;
	}

	private void removeGatt(String deviceAddress) {
		try {
			gatts.remove(deviceAddress);
		} catch (Exception ex) {
		}
	}

	private void removeDevice(String deviceAddress) {
		try {
			devices.remove(deviceAddress);
		} catch (Exception ex) {
		}
	}

	private void removeWriteCharacteristic(String deviceAddress) {
		try {
			writeCharacteristics.remove(deviceAddress);
		} catch (Exception ex) {
		}
	}

	private boolean isConnected(String deviceAddress) {
		boolean result = false;
		try {
			// An absent entry yields null, and unboxing null throws NullPointerException, which
			// the catch turns into false.
			result = (Boolean) connectedStates.get(deviceAddress);
		} catch (Exception ex) {
		}
		return result;
	}
}
