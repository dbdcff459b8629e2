package com.invengo.barcodeService;

// The scanner service's binder interface, with the calls that BarcodeManager makes.
interface IParamController {
    boolean getActive();
    void setActive(boolean isOn);
    int getOutputMode();
    void setOutputMode(int mode);
    int getEndCharMode();
    void setEndCharMode(int mode);
    void setScanKey(int key, boolean isOn);
    boolean startScan();
    boolean stopScan();
    boolean setCharacterEncoding(int mode);
    boolean setPrefix(String prefix);
    boolean setSuffix(String suffix);
    boolean setFilterSpaceCharacter(boolean isOn);
    boolean setSolveMultipleBarcode(boolean isOn);
    boolean setMultipleBarcodeNumber(int number);
}
