/*
 * Hosts the main light-control screen: a three-page pager for music, color temperature and RGB
 * with a matching footer tab bar, a left sliding menu holding DeviceListFragment and a right one
 * holding SceneFragment. The activity registers itself with BaseApplication as state and media
 * listener. Those callbacks turn UI events into BleCommands calls, which reach devices through
 * writeToDevice, writeToDeviceNoResponse or broadcastCommand. The static instance is assigned in
 * onCreate before any listener is registered, and it is the context those calls receive. Delayed
 * work runs through handler and runnables that hold this activity. onDestroy unregisters the
 * listeners and shuts down the connected devices.
 */
package com.syvadex.ble.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.callback.ConnectionListener;
import com.syvadex.ble.callback.MediaListener;
import com.syvadex.ble.callback.StateListener;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.gatt.BleCommands;
import com.syvadex.ble.gatt.BleController;
import com.syvadex.ble.media.model2.LightParams;
import com.syvadex.ble.network.ToastUtils;
import com.syvadex.ble.ui.menu.ColorTempFragment;
import com.syvadex.ble.ui.menu.DeviceListFragment;
import com.syvadex.ble.ui.menu.MusicFragment;
import com.syvadex.ble.ui.menu.RgbFragment;
import com.syvadex.ble.ui.menu.SceneFragment;
import com.syvadex.ble.ui.view.CustomRadioGroup;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;

public class MainActivity extends SlidingFragmentActivity implements StateListener, MediaListener {
    /**
     * Static, so the choice made in onKeyUp lasts until onDestroy. When it is true, onDestroy ends
     * the process with System.exit(0) after its cleanup.
     */
    private static boolean exitOnDestroy = false;
    BleController bleManager;

    /**
     * Assigned in onCreate and not cleared anywhere in this class. BleCommands calls and the exit
     * hint toast use it as their context.
     */
    public static MainActivity instance;
    static final String TAG = MainActivity.class.getSimpleName();
    public LayoutInflater layoutInflater;
    private RelativeLayout backgroundLayout;
    CustomRadioGroup footerGroup;
    ViewPager bodyPager;
    private LinearLayout titleBar;

    /**
     * Pager pages in order: index 0 music, 1 color temperature, 2 RGB. They line up with tabIcons,
     * tabIconsPressed and tabTitles, which setupViews indexes together, so those three arrays must
     * keep the same length.
     */
    ArrayList fragments;
    private int[] tabIcons = {R.drawable.tab_music, R.drawable.tab_ct,
            R.drawable.tab_rgb};
    private int[] tabIconsPressed = {R.drawable.tab_music_pre,
            R.drawable.tab_ct_pre, R.drawable.tab_rgb_pre};
    private int[] tabTitles = {R.string.str_tab_music, R.string.str_tab_ct,
            R.string.str_tab_rgb};

    /**
     * Set by onColorIndex when the user picks a color on page 1 or page 2.
     */
    boolean ctChanged = false;
    boolean rgbChanged = false;
    boolean destroyed = false;

    /**
     * Time of the last back press that showed the exit hint. The starting value 0 means the first
     * press always shows the hint, because the current time minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;

    ArrayList devices = new ArrayList();
    private ConnectionListener deviceListener = null;

    Handler handler = new MainHandler(this);

    /**
     * Each post helper queues a new runnable on handler after the given delay, so callers can
     * schedule frame updates, status reads or connection attempts without waiting for them.
     */
    void postUpdateFrame(long delay) {
        handler.postDelayed(new MainUpdateRunnable(this), delay);
    }

    void postStatusRead(String address, long delay) {
        handler.postDelayed(new MainTextRunnable(this, address), delay);
    }

    void postConnectFrame(long delay) {
        handler.postDelayed(new MainConnectRunnable(this), delay);
    }

    /**
     * Goes through runOnUiThread, so onPower can call it from any thread and the switch is still
     * updated on the UI thread.
     */
    void notifyStateChanged(boolean state) {
        runOnUiThread(new MainSwitchRunnable(this, state));
    }

    /**
     * Scratch HSV array reused by onColorIndex. Every call rewrites all three components.
     */
    float[] hsv = new float[3];

    /**
     * Valid only after setupViews has found titleBar.
     */
    final void setTitleBarColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    final void setBackgroundColor(int color) {
        backgroundLayout.setBackgroundColor(color);
    }

    /**
     * TOUCHMODE_NONE turns off opening a menu by swiping over the content, so the menus open only
     * through onToggleClicked and onScanClicked. A behind scroll scale of 0 keeps the menu still
     * while the content slides.
     */
    private void setupSlidingMenu() {
        setBehindContentView(R.layout.content_frame);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, new DeviceListFragment())
                .commit();

        // customize the SlidingMenu
        SlidingMenu menu = getSlidingMenu();
        menu.setMode(SlidingMenu.LEFT_RIGHT);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setBehindScrollScale(0.0f);

        getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_right);
        getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.menu_frame_right, new SceneFragment())
                .commit();

    }

    /**
     * Needs the layout set by setContentView, because every view here is looked up by id.
     */
    private void setupViews() {
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_main_background);
        titleBar = (LinearLayout) findViewById(R.id.main_titlebar);
        titleBar.setBackgroundColor(getResources().getColor(
                R.color.bg_defalut_music));

        findViewById(R.id.imgBtn_main_menu).setOnClickListener(
                new MainToggleClickListener(this));

        ImageButton scanButton = (ImageButton) findViewById(R.id.imgBtn_main_more);
        // Starts hidden. The button is also passed to MainPageChangeListener.
        scanButton.setVisibility(View.INVISIBLE);
        scanButton.setOnClickListener(new MainScanClickListener(this));

        footerGroup = (CustomRadioGroup) findViewById(R.id.main_footer);
        String[] tabs = new String[tabTitles.length];

        for (int i = 0; i < tabTitles.length; i++) {
            tabs[i] = getString(tabTitles[i]);
        }

        for (int i = 0; i < tabIcons.length; i++) {
            footerGroup.addItem(tabIcons[i], tabIconsPressed[i], tabs[i]);
        }

        bodyPager = (ViewPager) findViewById(R.id.main_body);
        // With a limit of 3 and only 3 pages, every fragment stays alive, so no page is rebuilt
        // when the user swipes.
        bodyPager.setOffscreenPageLimit(3);
        bodyPager.setOnPageChangeListener(new MainPageChangeListener(
                this, scanButton));

        fragments = new ArrayList();
        fragments.add(new MusicFragment());
        fragments.add(new ColorTempFragment());
        fragments.add(new RgbFragment());
        bodyPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));

        // Starts on page 1, color temperature, and checks the same footer tab so tab and page
        // agree. This happens before the sync listener is attached.
        bodyPager.setCurrentItem(1);
        footerGroup.setCheckedIndex(bodyPager.getCurrentItem());
        footerGroup.setOnItemChangedListener(new MainSyncCallback(this));
    }

    /**
     * Any exception from writeWithResponse is caught and printed, so a failed write never reaches
     * the caller.
     */
    public final void writeToDevice(String address, byte[] data) {
        try {
            bleManager.writeWithResponse(address, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The controller is created only once and then shared through BaseApplication. If initAdapter
     * fails, the activity finishes.
     */
    private void setupBleManager() {
        if (bleManager == null) {
            bleManager = new BleController(this, new DeviceCallback(this));
        }

        if (!bleManager.initAdapter()) {
            finish();
        }

        BaseApplication.getInstance().setBleController(bleManager);
    }

    @Override
    public void onReset() {
        // Sends the same zero-valued timed command that onDestroy sends.
        BleCommands.setTimedPlain(MainActivity.instance, (byte) 0, (byte) 0,
                0);
    }

    /**
     * BaseApplication.currentPage picks the branch; any other page does nothing. Page 1 sends
     * colorTemperature(index) and tints the title bar from temperatureHue and saturation at the
     * same index. Page 2 sends hueByte(index) and tints with a fully saturated hue. Each
     * branch stores its color in BaseApplication and passes it to connectionListeners.
     */
    @Override
    public void onColorIndex(int index) {
        if (BaseApplication.currentPage == 1) {
            ctChanged = true;
            int color = BleCommands.colorTemperature(index);
            BaseApplication.colorValue = color;
            BleCommands.sendEmpty(MainActivity.instance, color);
            hsv[0] = BleCommands.temperatureHue(index);
            hsv[1] = BleCommands.saturation(index);
            // A value of 1.0 gives full brightness, so the tint depends only on hue and
            // saturation.
            hsv[2] = 1.0f;
            int color2 = Color.HSVToColor(hsv);
            BaseApplication.ctColor = color2;
            setTitleBarColor(color2);
            BaseApplication.getInstance().connectionListeners
                    .notifyCtColor(color2);
        } else if (BaseApplication.currentPage == 2) {
            rgbChanged = true;
            int hueByte = BleCommands.hueByte(index);
            BaseApplication.colorValue = hueByte;
            // (byte) -1 is 0xFF, with all bits set. The cast keeps only the low 8 bits of hueByte,
            // so 300 would become 44.
            BleCommands.setTwoChannels(MainActivity.instance, (byte) hueByte,
                    (byte) -1);
            hsv[0] = BleCommands.hue(index);
            hsv[1] = 1.0f;
            hsv[2] = 1.0f;
            int color = Color.HSVToColor(hsv);
            BaseApplication.rgbColor = color;
            setTitleBarColor(color);
            BaseApplication
                    .getInstance()
                    .connectionListeners
                    .notifyRgbColor(color);
        }
    }

    @Override
    public void onPacket(final LightParams params) {
        // Each packet is sent after 100 ms by MainSendCommandRunnable. onPacketDone uses a 20 ms
        // delay instead.
        handler.postDelayed(new MainSendCommandRunnable(this, params), 100);
    }

    /**
     * Failures are printed, as writeToDevice prints them.
     */
    public void writeToDeviceNoResponse(String address, byte[] data) {
        try {
            bleManager.writeWithoutResponse(address, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onData(byte[] param) {
    }

    @Override
    public void onPower(boolean checked) {
        if (checked) {
            // Sends the power command first, then updates the switch state on the UI thread.
            BleCommands.sendPowerOn(MainActivity.instance);
        } else {
            BleCommands.sendPowerOff(MainActivity.instance);
        }

        notifyStateChanged(checked);
    }

    @Override
    public void onBrightness(int brightness) {
        BaseApplication.brightness = brightness;
        // The value is stored in BaseApplication.brightness and then sent truncated to one byte.
        BleCommands.setAllChannels(MainActivity.instance, (byte) brightness);
    }

    @Override
    public void onPacketDone(final LightParams params) {
        handler.postDelayed(new MainSendCommandAltRunnable(this, params), 20);
    }

    /**
     * Writes the data to every device through a BroadcastCommandTask.
     */
    public void broadcastCommand(byte[] data) {
        runTask(new BroadcastCommandTask(this, data));
    }

    /**
     * Runs the task on the pool rather than the default serial queue, so that a reconnect loop,
     * which runs for seconds, holds back no frame.
     */
    void runTask(AsyncTask task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * The menu button opens the left (device) menu, or closes the open menu.
     */
    void onToggleClicked() {
        getSlidingMenu().toggle();
    }

    /**
     * The other button opens the right (scene) menu.
     */
    void onScanClicked() {
        getSlidingMenu().showSecondaryMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first, so the BleCommands calls and the listener callbacks below already see
        // this activity.
        MainActivity.instance = this;
        layoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_main);

        setupSlidingMenu();
        setupViews();

        // The same device list is iterated by onDestroy and onResume.
        devices = BaseApplication.getInstance().getDevices();
        BaseApplication.getInstance().stateListeners.addListener(this);
        BaseApplication
                .getInstance()
                .mediaListeners
                .addListener(this);

        setupBleManager();

        deviceListener = new MainStateCallback(this);
        BaseApplication.getInstance().connectionListeners
                .addListener(deviceListener);

        // The version check runs on its own plain thread, away from the UI thread.
        new Thread(new MainCheckVersionRunnable(this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        destroyed = true;
        // Sent before the disconnect loop below, while the devices are still connected.
        BleCommands.setTimedPlain(MainActivity.instance, (byte) 0, (byte) 0, 0);
        BaseApplication.getInstance().stateListeners.removeListener(this);
        BaseApplication.getInstance().connectionListeners
                .removeListener(deviceListener);
        BaseApplication
                .getInstance()
                .mediaListeners
                .removeListener(this);

        // Only devices marked connected are handled, each in this order: stop RSSI polling,
        // disconnect, then close.
        for (BleDevice info : (ArrayList<BleDevice>) devices) {
            if (info.getConnected()) {
                String address = info.getDevice().getAddress();
                bleManager.stopPollingRssi(address);
                bleManager.disconnect(address);
                bleManager.close(address);
            }
        }

        BaseApplication.service.unbindService();
        showContent();

        // Set only by the second back press in onKeyUp.
        if (exitOnDestroy) {
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = true;

        // Back is handled on key-up. While a menu is open, two reset broadcasts go out, then the
        // sliding helper and then the superclass may consume the key. With none open, the first
        // press shows a hint and a second press within 2000 ms exits.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (getMenuVisibility() == View.VISIBLE) {
                sendBroadcast(new Intent(
                        "com.syvadex.ble.ui.fragment.SceneFragment.reset"));
                sendBroadcast(new Intent(
                        "com.syvadex.ble.ui.fragment.MenuFragment.reset"));
                consumed = getSlidingActivityHelper().onKeyUp(keyCode, event);

                if (!consumed) {
                    consumed = super.onKeyUp(keyCode, event);
                }
            } else if (getMenuVisibility() == View.INVISIBLE) {
                // Example: presses at 10000 ms and 11500 ms. The first shows the hint and stores
                // 10000. The second sees a gap of 1500, which is not above 2000, so the activity
                // exits. A press 3000 ms after a hint shows the hint again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.showToast(instance, getString(R.string.str_hint_again_to_exit));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    exitOnDestroy = true;
                    finish();
                }
            }
        } else {
            // Every other key goes to the superclass.
            consumed = super.onKeyUp(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On every resume, including the first one after onCreate, connect is called again for
        // each device still marked connected.
        for (BleDevice info : (ArrayList<BleDevice>) devices) {
            if (info.getConnected()) {
                bleManager.connect(info.getDevice().getAddress());
            }
        }
    }
}
