/*
 * Module object without fields; only a package-private no-argument constructor exists.
 */
package com.google.android.apps.gsa.velvet;

class VelvetModule2 {
    VelvetModule2() {
    }
}
