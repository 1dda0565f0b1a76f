/*
 * Works out how many 16-byte blocks the firmware asset named by fileName fills, taking its size
 * from the opened asset stream.
 */
package com.syvadex.ble.firmware;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class FirmwareInfo {
    public static int maxRssi = 230;

    public static String fileName = "blelight.bin";


    /**
     * Returns the number of 16-byte blocks in the firmware asset, rounded up.
     */
    public static short getBlockCount(Context context) {
        // Stays 0 when the asset cannot be opened or sized, because the IOException is only
        // printed.
        short blockCount = 0;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName);
            if (inputStream == null)
                return -1;
            long totalBytes = inputStream.available();
            // Rounds up so that a partial last block counts: 100 bytes gives 100/16 = 6 with
            // remainder 4, so the result is 7 blocks.
            if (totalBytes % 16 == 0) {
                blockCount = (short) (totalBytes / 16);
            } else {
                blockCount = (short) (totalBytes / 16 + 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return blockCount;
    }

}
