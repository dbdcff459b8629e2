/*
 * Walks through the calls an app makes on BarcodeManager, in the order they depend on: install the
 * service so the bind intent resolves, init and idle the main looper so the connection completes,
 * then switch on, configure, scan and release, printing what the manager returns beside what the
 * service stored.
 */
package com.android.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.invengo.barcodeService.service.ParamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What an app does with BarcodeManager, against the stand-in for the scanner's service. */
@RunWith(RobolectricTestRunner.class)
public class ScanExample {

    @Test
    public void scan() {
        Application application = RuntimeEnvironment.getApplication();
        ParamService service = ParamService.install(application);

        BarcodeManager manager = BarcodeManager.getInstance();
        manager.init(application, isSuccess -> System.out.println("connected: " + isSuccess));
        // Robolectric delivers the service connection through the main looper, so idling it here
        // lets the callback print connected: true before any setting is sent.
        shadowOf(Looper.getMainLooper()).idle();

        manager.setActive(true);
        manager.setOutputMode(OutputMode.KEYBOARD);
        manager.setEndCharMode(EndCharMode.ENTER);
        manager.setScanKey(ScanKeyMode.FRONT, true);
        System.out.println("active: " + manager.getActive() + ", output: " + manager.getOutputMode()
                + ", end character: " + manager.getEndCharMode() + ", keys: " + service.scanKeys);
        // With the connection up, each setter gets true back from the service, and the next
        // statement checks the stored values by reading its fields directly.
        System.out.println("encoding GBK: " + manager.setCharacterEncoding(CharacterEncodingMode.GBK)
                + ", prefix: " + manager.setPrefix("[") + ", suffix: " + manager.setSuffix("]")
                + ", filter spaces: " + manager.setFilterSpaceCharacter(true)
                + ", multiple: " + manager.setSolveMultipleBarcode(true)
                + ", number: " + manager.setMultipleBarcodeNumber(3));
        System.out.println("service has " + service.characterEncoding + " " + service.prefix
                + service.suffix + " " + service.filterSpaceCharacter + " "
                + service.solveMultipleBarcode + " " + service.multipleBarcodeNumber);
        // The service answers both with its active flag, so these print true only because
        // setActive(true) ran above.
        System.out.println("start scan: " + manager.startScan() + ", stop: " + manager.stopScan());
        manager.release();
    }
}
