/*
 * Scene menu screen with a swipe list of stored custom scenes and a collapsible list of three
 * fixed scenes; tapping a row sends BLE commands through BleCommands. Adding appends an unsaved
 * placeholder row. The save click then validates the name and either inserts a scene built from
 * the application's current power, brightness, page and colour values, or renames the scene picked
 * by the swipe edit action. The package's menu, toggle and receiver classes drive edit, delete and
 * cancel through the shared fields, and a completed save or delete reloads the list from SceneDao.
 */
package com.syvadex.ble.ui.menu;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.database.SceneDao;
import com.syvadex.ble.device.DeviceConfig;
import com.syvadex.ble.gatt.BleCommands;
import com.syvadex.ble.network.Logger;
import com.syvadex.ble.network.ToastUtils;
import com.syvadex.ble.ui.activity.MainActivity;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenuCreator;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SceneFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = SceneFragment.class.getSimpleName();

    private Button saveButton;
    private ImageButton addButton;
    private TextView fixedLabel;
    private ToggleButton fixedToggle;

    private SwipeMenuListView customList;
    private ListView fixedList;

    SceneListAdapter adapter;

    /**
     * Rows of the custom list: the scenes read from sceneStore, plus a placeholder with editing
     * set while adding. Each reload replaces it with a new list from the store.
     */
    ArrayList scenes = new ArrayList();
    /**
     * Position-to-name map with boxed int keys 0 to n-1, rebuilt from scenes on each load. Save
     * reads the name at selectedPosition here, so a missing entry yields null and is rejected as
     * empty.
     */
    Map sceneNames = new HashMap();
    /**
     * Set only by the swipe edit action; save's rename branch passes its index to the store and
     * saves nothing while it is null.
     */
    DeviceConfig selectedScene;
    SceneDao sceneStore;

    /**
     * Row whose name save uses: the new placeholder's index after add, for example 3 when three
     * scenes exist, or the swiped row after edit.
     */
    int selectedPosition;

    /**
     * True while a just-added placeholder row (editing == true) is unsaved; false while renaming an
     * existing scene.
     */
    boolean addingNew = false;
    /**
     * Mirrors fixedToggle: seeded from it in initViews and kept in step by the label click and by
     * pressed toggle changes.
     */
    boolean fixedChecked = true;

    private Handler handler = new Handler();

    /**
     * Needs initViews() first, since it sets adapters on both lists; onCreateView() calls the two
     * in that order.
     */
    private void initData() {
        sceneStore = new SceneDao(getActivity());

        scenes = (ArrayList) sceneStore.getScenes();

        for (int i = 0; i < scenes.size(); i++) {
            this.sceneNames.put(i, ((DeviceConfig) scenes.get(i)).name);
        }

        adapter = new SceneListAdapter(this, scenes);
        customList.setAdapter(adapter);

        ArrayList fixedScenes = new ArrayList();

        fixedScenes.add(getString(R.string.str_scene_fixed_0));
        fixedScenes.add(getString(R.string.str_scene_fixed_1));
        fixedScenes.add(getString(R.string.str_scene_fixed_2));

        // Three rows whose positions 0, 1 and 2 onItemClick maps to fixed commands.
        fixedList.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_scene_fixed_text, fixedScenes));
    }

    private void pressBack() {
        // MainActivity handles BACK on key-up, so the key goes down and up through the activity.
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Reloads from the store, which also drops any placeholder row, then rebuilds the name map and
     * refills the adapter so that positions and keys match again.
     */
    final void refreshScenes() {
        this.scenes.clear();
        this.sceneNames.clear();

        this.scenes = (ArrayList) sceneStore.getScenes();

        for (int i = 0; i < scenes.size(); i++) {
            this.sceneNames.put(i, ((DeviceConfig) scenes.get(i)).name);
        }

        this.adapter.clear();
        this.adapter.setItems(this.scenes);
    }

    final void showSaveButton() {
        saveButton.setVisibility(View.VISIBLE);
    }

    private void hideSaveButton() {
        if (saveButton.getVisibility() == View.VISIBLE) {
            saveButton.setVisibility(View.GONE);
        }
    }

    private void showAddButton() {
        addButton.setVisibility(View.VISIBLE);
    }

    final void hideAddButton() {
        addButton.setVisibility(View.GONE);
    }

    /**
     * Runs on the toolbar back click and on the reset broadcast through SceneReceiver; either way
     * it restores the add button.
     */
    final void cancelEdit() {
        hideSaveButton();
        showAddButton();

        // Cancelling an add removes editing placeholder rows; cancelling an edit only clears the
        // adapter's selection.
        if (addingNew) {
            for (int i = 0; i < this.scenes.size(); i++) {
                // Only placeholder rows are removed; stored scenes stay, and the adapter is
                // refilled from the same list.
                if (((DeviceConfig) scenes.get(i)).editing) {
                    this.scenes.remove(i);
                }
            }
            this.adapter.clear();
            this.adapter.setItems(this.scenes);
        } else {
            this.adapter.deselectAll();
        }
    }

    private void initViews(View v) {
        v.findViewById(R.id.toolbarLeft).setOnClickListener(this);

        saveButton = (Button) v.findViewById(R.id.btn_scene_save);
        saveButton.setOnClickListener(this);

        addButton = (ImageButton) v.findViewById(R.id.imgBtn_scene_add);
        addButton.setOnClickListener(this);

        fixedLabel = (TextView) v.findViewById(R.id.tv_scene_fixed);
        fixedLabel.setOnClickListener(this);

        TextView title = (TextView) v.findViewById(R.id.toolbarText);
        title.setText(getString(R.string.str_title_scene));

        customList = (SwipeMenuListView) v.findViewById(R.id.lv_scene_custom);
        fixedList = (ListView) v.findViewById(R.id.lv_scene_fixed);

        fixedToggle = (ToggleButton) v.findViewById(R.id.tglBtn_scene_fixed);

        customList.setOnItemClickListener(this);
        fixedList.setOnItemClickListener(this);

        // Seeds fixedChecked from the toggle's inflated state; the listener is attached only
        // afterwards.
        fixedChecked = fixedToggle.isChecked();
        fixedToggle.setOnCheckedChangeListener(new SceneCheckedListener(this));

        // Swipe items are built in SceneMenuCreator and handled by index in SceneMenuItemListener.
        SwipeMenuCreator creator = new SceneMenuCreator(this);

        customList.setMenuCreator(creator);

        customList.setOnMenuItemClickListener(new SceneMenuItemListener(this));
    }

    /**
     * Scans keys 0 to size-1, skipping the row being named. With names {0: Home, 1: Read}, Home at
     * position 1 is a duplicate, but Home at position 0 is not.
     */
    private boolean isNameDuplicate(String name, int position) {
        boolean result = false;

        for (int i = 0; i < this.sceneNames.size(); i++) {
            if (i != position) {
                String existingName = (String) this.sceneNames.get(i);
                if (existingName.equals(name)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    void setFixedListVisible(boolean checked) {
        if (checked) {
            fixedList.setVisibility(View.VISIBLE);
        } else {
            fixedList.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_right_menu, null);

        this.initViews(root);
        this.initData();
        return root;
    }

    private BroadcastReceiver resetReceiver = new SceneReceiver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered in onActivityCreated() and unregistered in onDestroyView(), always with the same receiver instance.
        getActivity().registerReceiver(resetReceiver, new IntentFilter("com.syvadex.ble.ui.fragment.SceneFragment.reset"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(resetReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                cancelEdit();
                pressBack();
                break;
            case R.id.btn_scene_save:
                String name = null;
                int length = 0;

                // With no name at selectedPosition, getBytes() throws; the catch logs it and
                // leaves name null, so the empty check below rejects it.
                try {
                    name = (String) this.sceneNames.get(this.selectedPosition);
                    // Length counts encoded bytes in the platform default charset, not characters.
                    // Under UTF-8, six three-byte characters make 18 bytes and pass, while seven
                    // make 21 and fail.
                    length = name.getBytes().length;
                } catch (Exception e) {
                    Logger.e(TAG, "Exception  " + e.toString());
                }

                // Checks run in the order empty, duplicate, over 18 bytes. Each failure shows a
                // toast and leaves without saving, so the save button stays shown.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast(getActivity(), getString(R.string.str_hint_input_is_null));
                    break;
                }

                if (this.isNameDuplicate(name, this.selectedPosition)) {
                    ToastUtils.showShortToast(getActivity(), getString(R.string.str_hint_scene_exist));
                    break;
                }

                if (length > 18) {
                    ToastUtils.showShortToast(getActivity(), getString(R.string.str_hint_name_is_length));
                    break;
                }

                if (addingNew) {
                    DeviceConfig scene = new DeviceConfig();
                    scene.editing = false;
                    scene.name = name;
                    // The new scene stores the current powerState, brightness, currentPage and
                    // colorValue; onItemClick and the scene tasks read them back.
                    scene.state = BaseApplication.powerState;
                    scene.level = BaseApplication.brightness;
                    scene.type = BaseApplication.currentPage;
                    scene.colorValue = BaseApplication.colorValue;
                    sceneStore.insertScene(scene);
                } else {
                    // Rename needs the scene picked by the edit swipe; with none, nothing is saved
                    // and the buttons stay as they were.
                    if (this.selectedScene != null) {
                        sceneStore.updateSceneName(this.selectedScene.index, name);
                    } else {
                        break;
                    }
                }
                // Reached only after an insert or a rename; reloading replaces the list, so the
                // placeholder row disappears.
                this.refreshScenes();
                this.hideSaveButton();
                this.showAddButton();

                break;
            case R.id.imgBtn_scene_add:
                // Here the placeholder only joins scenes and the adapter; it reaches the store
                // only through a later successful save.
                addingNew = true;
                this.showSaveButton();
                this.hideAddButton();

                DeviceConfig scene = new DeviceConfig();
                scene.name = getString(R.string.str_scene_new);
                scene.editing = true;

                this.scenes.add(scene);
                this.adapter.setItems(this.scenes);

                this.selectedPosition = this.scenes.size() - 1;
                customList.setSelection(customList.getBottom());
                break;
            case R.id.tv_scene_fixed:
                // The label flips the flag itself and then sets the toggle, whose listener ignores
                // this change because the toggle is not pressed.
                fixedChecked = !fixedChecked;
                setFixedListVisible(fixedChecked);
                fixedToggle.setChecked(fixedChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (parent.getId() == customList.getId()) {
            DeviceConfig scene = (DeviceConfig) parent.getItemAtPosition(position);
            boolean on = false;
            // state 1 replays a stored scene: sendPowerOn now, then SceneModeTask after 1 s and
            // SceneEffectTask after 2 s. Any other value sends only sendPowerOff.
            if (scene.state == 1) {
                on = true;
                BleCommands.sendPowerOn(MainActivity.instance);
                this.handler.postDelayed(new SceneModeTask(this, scene), 1000);
                this.handler.postDelayed(new SceneEffectTask(this, scene), 2000);
            } else {
                BleCommands.sendPowerOff(MainActivity.instance);
            }
            // 更新界面UI
            BaseApplication.getInstance().connectionListeners.notifyPowerState(on);
            BaseApplication.getInstance().connectionListeners.notifyLightOn(on);
        } else if (parent.getId() == fixedList.getId()) {
            // Fixed rows send preset commands and, unlike custom rows, notify no listeners. The
            // byte casts wrap values over 127: 191 becomes -65, 134 becomes -122 and 181 becomes
            // -75.
            switch (position) {
                case 0:
                    BleCommands.sendMode48(MainActivity.instance);
                    break;
                case 1:
                    BleCommands.setTwoChannels(MainActivity.instance, (byte) 44, (byte) 191);
                    break;
                case 2:
                    BleCommands.setTwoChannels(MainActivity.instance, (byte) 134, (byte) 181);
                    break;
            }
        }
    }
}
