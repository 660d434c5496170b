/*
 * Java face of a native measurement engine: each public non-native method forwards straight to its
 * native counterpart, and the class holds no Java fields. putData feeds pairs of values in, the
 * getters read results and series, setCoefficient and the coefficient getters handle three
 * coefficients, and reset is called when a session ends.
 */
package com.lib.audiocommunicate;

public class SolnoNixCore {

    static {
        // Loaded once, when the class is first used; if the library cannot be found, that first
        // use fails with UnsatisfiedLinkError.
        System.loadLibrary("Core");
    }

    public native void native_put_data(double sI, double sR);

    /**
     * Takes one pair of values per call; nothing is buffered on the Java side.
     */
    public void putData(double sI, double sR) {
        native_put_data(sI, sR);
    }

    public native int native_get_state();

    public int getState() {
        return native_get_state();
    }

    public native double native_get_spo2();

    public double getSpo2() {
        return native_get_spo2();
    }

    public native int native_get_heart_rate();

    public int getHeartRate() {
        return native_get_heart_rate();
    }

    public native int native_get_breathe_rate();

    public int getBreatheRate() {
        return native_get_breathe_rate();
    }

    public native double native_get_pi_ir();

    public double getPiIr() {
        return native_get_pi_ir();
    }


    /**
     * Series come as a length getter plus an indexed getter each, for the original and AC signals
     * on the IR and red channels.
     */
    public native int native_get_original_ir_len();

    public int getOriginalIrLen() {
        return native_get_original_ir_len();
    }

    public native double native_get_original_ir_at(int pos);

    public double getOriginalIrAt(int pos) {
        return native_get_original_ir_at(pos);
    }

    public native int native_get_original_red_len();

    public int getOriginalRedLen() {
        return native_get_original_red_len();
    }

    public native double native_get_original_red_at(int pos);

    public double getOriginalRedAt(int pos) {
        return native_get_original_red_at(pos);
    }

    public native int native_get_ac_ir_len();

    public int getAcIrLen() {
        return native_get_ac_ir_len();
    }

    public native double native_get_ac_ir_at(int pos);

    public double getAcIrAt(int pos) {
        return native_get_ac_ir_at(pos);
    }

    public native int native_get_ac_red_len();

    public int getAcRedLen() {
        return native_get_ac_red_len();
    }

    public native double native_get_ac_red_at(int pos);

    public double getAcRedAt(int pos) {
        return native_get_ac_red_at(pos);
    }

    public native void native_set_coefficient(double c0, double c1, double c2);

    /**
     * CommunicationManager.setCoefficients passes its a, b and c here as c0, c1 and c2.
     */
    public void setCoefficient(double c0, double c1, double c2) {
        native_set_coefficient(c0, c1, c2);
    }

    public native void native_reset();

    /**
     * Called from CommunicationManager.stop at the end of each session.
     */
    public void reset() {
        native_reset();
    }

    public native double native_get_coefficient_a();

    public double getCoefficientA() {
        return native_get_coefficient_a();
    }

    public native double native_get_coefficient_b();

    public double getCoefficientB() {
        return native_get_coefficient_b();
    }

    public native double native_get_coefficient_c();

    public double getCoefficientC() {
        return native_get_coefficient_c();
    }
}
