/*
 * Receives the facts and the score that checkIsRunningInEmulator gathered, as one text.
 */
package com.cs.csgamesdk.util.emultor;

public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
