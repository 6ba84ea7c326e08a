// Stand-in for Fabric's Kit (io.fabric.sdk.android), loaded by name from the app's crashlytics class: a kit that reports nowhere.
package io.fabric.sdk.android;

public abstract class Kit {
}
