/*
 * Stand-in for the scanner's barcode service on the device: it keeps every value it is sent and
 * answers the getters from them.
 */
package com.invengo.barcodeService.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.invengo.barcodeService.IParamController;

import java.util.HashMap;
import java.util.Map;

public class ParamService extends Service {

    public boolean active;
    public int outputMode;
    public int endCharMode;
    public final Map<Integer, Boolean> scanKeys = new HashMap<>();
    public int characterEncoding;
    public String prefix;
    public String suffix;
    public boolean filterSpaceCharacter;
    public boolean solveMultipleBarcode;
    public int multipleBarcodeNumber;

    private final IParamController.Stub binder = new IParamController.Stub() {
        @Override public boolean getActive() { return active; }
        @Override public void setActive(boolean isOn) { active = isOn; }
        @Override public int getOutputMode() { return outputMode; }
        @Override public void setOutputMode(int mode) { outputMode = mode; }
        @Override public int getEndCharMode() { return endCharMode; }
        @Override public void setEndCharMode(int mode) { endCharMode = mode; }
        @Override public void setScanKey(int key, boolean isOn) { scanKeys.put(key, isOn); }
        @Override public boolean startScan() { return active; }
        @Override public boolean stopScan() { return active; }
        @Override public boolean setCharacterEncoding(int mode) { characterEncoding = mode; return true; }
        @Override public boolean setPrefix(String text) { prefix = text; return true; }
        @Override public boolean setSuffix(String text) { suffix = text; return true; }
        @Override public boolean setFilterSpaceCharacter(boolean isOn) { filterSpaceCharacter = isOn; return true; }
        @Override public boolean setSolveMultipleBarcode(boolean isOn) { solveMultipleBarcode = isOn; return true; }
        @Override public boolean setMultipleBarcodeNumber(int number) { multipleBarcodeNumber = number; return true; }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** As Android does where this service is installed, answers BarcodeManager's bind intent. */
    public static ParamService install(Application application) {
        ParamService service = new ParamService();
        Intent intent = new Intent("com.invengo.barcodeService.service.ParamService")
                .setPackage("com.invengo.barcodeService");
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.invengo.barcodeService", ParamService.class.getName()),
                service.onBind(intent));
        return service;
    }
}
