/*
 * Holds the name of a custom read permission as a string constant.
 */
package com.telvinix.android.maths.camera.calculator.calc;

public final class Manifest {
    public static final class permission {
        public static final String READ="com.telvinix.android.maths.camera.calculator.calc.provider.READ";
    }
}
