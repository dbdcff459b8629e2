/*
 * Checks BarcodeManager against ParamService under Robolectric by driving the manager and then
 * reading the service's public fields to see what reached it. Before each test, connect installs
 * the service, initialises the manager with a callback that appends every connection result to
 * results, and idles the main looper so the binding completes. Some tests drop the connection or
 * release the manager and then check that nothing more is sent and that getters give null or
 * false.
 */
package com.android.scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;

import com.invengo.barcodeService.service.ParamService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeManagerTest {

    /**
     * JUnit builds a new test object for each test, so results starts empty every time, while the
     * manager is whatever getInstance returns, initialised again in connect.
     */
    private final BarcodeManager manager = BarcodeManager.getInstance();
    private final List<Boolean> results = new ArrayList<>();
    private Application application;
    private ParamService service;

    @Before
    public void connect() {
        application = RuntimeEnvironment.getApplication();
        service = ParamService.install(application);
        manager.init(application, results::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Index 0 is the connection that init bound in connect, and this throws if nothing was bound.
     */
    private ServiceConnection boundConnection() {
        return shadowOf(application).getBoundServiceConnections().get(0);
    }

    @Test
    public void initConnectsAndTellsOfADisconnect() {
        assertEquals(List.of(true), results);
        // Calling the connection directly imitates the service going away, with a null component
        // name, and the callback must then report false.
        boundConnection().onServiceDisconnected(null);
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void switchesTheScannerOnAndOff() {
        manager.setActive(true);
        assertTrue(manager.getActive());
        manager.setActive(false);
        assertFalse(service.active);
    }

    @Test
    public void startsAndStopsAScan() {
        manager.setActive(true);
        // The service answers startScan and stopScan with its active flag, so setActive(true) must
        // come first for these to be true.
        assertTrue(manager.startScan());
        assertTrue(manager.stopScan());
    }

    @Test
    public void choosesTheOutputMode() {
        manager.setOutputMode(OutputMode.CLIPBOARD);
        assertEquals(OutputMode.CLIPBOARD, manager.getOutputMode());
    }

    @Test
    public void choosesTheEndCharacter() {
        manager.setEndCharMode(EndCharMode.TAB);
        assertEquals(EndCharMode.TAB, manager.getEndCharMode());
    }

    @Test
    public void turnsAScanKeyOnOrOff() {
        manager.setScanKey(ScanKeyMode.RIGHT, false);
        // RIGHT's value is its ordinal 1, and equality with a one-entry map also shows that no
        // other key was sent.
        assertEquals(Map.of(1, false), service.scanKeys);
    }

    @Test
    public void choosesTheCharacterEncoding() {
        assertTrue(manager.setCharacterEncoding(CharacterEncodingMode.ISO_8859_1));
        // ISO_8859_1 is the third constant, so its value is 2.
        assertEquals(2, service.characterEncoding);
    }

    @Test
    public void setsPrefixAndSuffix() {
        assertTrue(manager.setPrefix("<"));
        assertTrue(manager.setSuffix(">"));
        assertEquals("<>", service.prefix + service.suffix);
    }

    @Test
    public void filtersSpacesOut() {
        assertTrue(manager.setFilterSpaceCharacter(true));
        assertTrue(service.filterSpaceCharacter);
    }

    @Test
    public void readsSeveralBarcodesAtOnce() {
        assertTrue(manager.setSolveMultipleBarcode(true));
        assertTrue(manager.setMultipleBarcodeNumber(4));
        assertTrue(service.solveMultipleBarcode);
        assertEquals(4, service.multipleBarcodeNumber);
    }

    @Test
    public void releaseUnbindsOnce() {
        ServiceConnection connection = boundConnection();
        manager.release();
        // The second release must not unbind again or throw, which the single-entry unbound list
        // confirms, and afterwards setters return false.
        manager.release();
        assertFalse(manager.setPrefix("<"));
        assertEquals(List.of(connection), shadowOf(application).getUnboundServiceConnections());
    }

    @Test
    public void withoutAConnectionNothingIsSent() {
        boundConnection().onServiceDisconnected(null);
        manager.setActive(true);
        manager.setOutputMode(OutputMode.KEYBOARD);
        manager.setEndCharMode(EndCharMode.ENTER);
        manager.setScanKey(ScanKeyMode.LEFT, true);
        assertNull(manager.getOutputMode());
        assertNull(manager.getEndCharMode());
        // Because || stops at the first true, each call runs only if every call before it returned
        // false, and a failure does not say which call returned true.
        assertFalse(manager.getActive() || manager.startScan() || manager.stopScan()
                || manager.setCharacterEncoding(CharacterEncodingMode.GBK)
                || manager.setPrefix("<") || manager.setSuffix(">")
                || manager.setFilterSpaceCharacter(true) || manager.setSolveMultipleBarcode(true)
                || manager.setMultipleBarcodeNumber(4));
        assertFalse(service.active);
        // KEYBOARD and ENTER both have value 1, so a sum of 0 shows that neither mode reached the
        // service.
        assertEquals(0, service.outputMode + service.endCharMode);
        assertTrue(service.scanKeys.isEmpty());
    }

    @Test
    public void badModesChangeNothing() {
        // 3 is past OutputMode's last value of 2 and -1 is below EndCharMode's first, so both
        // getters are expected to give null rather than throw.
        service.outputMode = 3;
        service.endCharMode = -1;
        assertNull(manager.getOutputMode());
        assertNull(manager.getEndCharMode());
        service.outputMode = 1;
        // A null mode must leave the stored 1 untouched.
        manager.setOutputMode(null);
        assertEquals(1, service.outputMode);
    }
}
