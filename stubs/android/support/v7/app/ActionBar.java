// Stand-in for android.support.v7.app.ActionBar (appcompat-v7); callers only declare a field of this type.
package android.support.v7.app;

/**
 * Empty, unlike appcompat's ActionBar, which declares the bar's methods.
 */
public abstract class ActionBar {
}
