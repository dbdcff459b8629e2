/*
 * Exposes one shared scanner controller that binds to a separate scanner service and forwards each
 * settings or scan call to it through an AIDL proxy. Callers first call init with a context and a
 * listener. The bind result and later connection changes arrive through that listener. Until the
 * proxy is connected, and after release, every forwarding method returns false or null, or does
 * nothing. Exceptions from the service are caught and logged, so callers get the same defaults as
 * when not connected.
 */
package com.android.scanner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.invengo.barcodeService.IParamController;

public class BarcodeManager {

    /**
     * Set by init and cleared by release, so a null value means "not initialised" in every guard
     * below.
     */
    private Context mContext;

    private BarcodeManager() {
    }

    /**
     * The holder class is loaded on first use of getInstance, so the single instance is created
     * lazily and the JVM's class-initialisation locking makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final BarcodeManager INSTANCE = new BarcodeManager();
    }

    public static final BarcodeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public interface InitResultListerner {
        void initResult(boolean isSuccess);
    }

    public void init(Context context, InitResultListerner initResultListerner) {
        // The application context is kept rather than the caller's, so the binding is not tied to
        // an activity that may be destroyed while this singleton lives on.
        mContext = context.getApplicationContext();
        this.initResultListerner = initResultListerner;
        bindService();
    }


    /**
     * Null until onServiceConnected runs; cleared again on disconnect or release, which makes the
     * guards short-circuit.
     */
    IParamController iParamController;

    InitResultListerner initResultListerner;

    private void bindService() {
        Intent intent = new Intent();
        //bindService的时候，就指定启动Service就用于标识的Action，和Service的所属包
        intent.setAction("com.invengo.barcodeService.service.ParamService");
        intent.setPackage("com.invengo.barcodeService");
        // If no matching service can be bound, the listener is told at once.
        if (!mContext.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE)) {
            initResultListerner.initResult(false);
        }
    }

    /**
     * Android delivers these callbacks on the main thread. With BIND_AUTO_CREATE the binding stays
     * registered after a disconnect, so the listener can get false and later true again if the
     * service restarts.
     */
    private final ServiceConnection serviceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            iParamController = null;
            initResultListerner.initResult(false);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder in the generated proxy, so each call below becomes
            // a cross-process transaction.
            iParamController = IParamController.Stub.asInterface(service);
            initResultListerner.initResult(true);
        }
    };


    /**
     * Each forwarding method below follows this pattern: return the default when not connected,
     * otherwise call the service and fall back to the default if the call throws.
     */
    public boolean getActive() {
        if (mContext == null || iParamController == null) {
            return false;
        }

        try {
            return iParamController.getActive();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public void setActive(boolean isOn) {
        if (mContext == null || iParamController == null) {
            return;
        }
        try {
            iParamController.setActive(isOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OutputMode getOutputMode() {
        if (mContext == null || iParamController == null) {
            return null;
        }
        try {
            int index = iParamController.getOutputMode();
            // The service's int is used as an ordinal. For example, 1 selects the second declared
            // constant. An index outside the enum throws inside the try, so the method returns
            // null.
            return OutputMode.values()[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setOutputMode(OutputMode outputMode) {
        if (mContext == null || iParamController == null) {
            return;
        }
        try {
            // A null argument throws a NullPointerException when its value field is read; the
            // catch logs it and nothing is sent.
            iParamController.setOutputMode(outputMode.value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EndCharMode getEndCharMode() {
        if (mContext == null || iParamController == null) {
            return null;
        }

        try {
            int index = iParamController.getEndCharMode();
            return EndCharMode.values()[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setEndCharMode(EndCharMode endCharMode) {
        if (mContext == null || iParamController == null) {
            return;
        }
        try {
            iParamController.setEndCharMode(endCharMode.value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScanKey(ScanKeyMode scanKeyMode, boolean isOn) {
        if (mContext == null || iParamController == null) {
            return;
        }
        try {
            iParamController.setScanKey(scanKeyMode.value, isOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean startScan() {
        if (mContext == null || iParamController == null) {
            return false;
        }

        try {
            // The boolean comes straight from the service; false is also returned when not
            // connected or when the call fails, so callers cannot tell these cases apart.
            return iParamController.startScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean stopScan() {
        if (mContext == null || iParamController == null) {
            return false;
        }

        try {
            return iParamController.stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean setCharacterEncoding(CharacterEncodingMode mode) {
        if (mContext == null || iParamController == null) {
            return false;
        }

        try {
            return iParamController.setCharacterEncoding(mode.value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setPrefix(String prefix) {
        if (mContext == null || iParamController == null) {
            return false;
        }

        try {
            return iParamController.setPrefix(prefix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setSuffix(String suffix) {
        if (mContext == null || iParamController == null) {
            return false;
        }

        try {
            return iParamController.setSuffix(suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setFilterSpaceCharacter(boolean isOn) {
        if (mContext == null || iParamController == null) {
            return false;
        }

        try {
            return iParamController.setFilterSpaceCharacter(isOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setSolveMultipleBarcode(boolean isOn) {
        if (mContext == null || iParamController == null) {
            return false;
        }

        try {
            return iParamController.setSolveMultipleBarcode(isOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setMultipleBarcodeNumber(int number) {
        if (mContext == null || iParamController == null) {
            return false;
        }
        try {
            return iParamController.setMultipleBarcodeNumber(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing before init or once released.
     */
    public void release() {
        if (mContext == null) return;
        // Android does not call onServiceDisconnected for an explicit unbind, so the listener gets
        // no false here.
        mContext.unbindService(serviceConn);
        // Clearing both fields makes any later call take the early-return path and makes a second
        // release a no-op.
        mContext = null;
        iParamController = null;
    }
}
