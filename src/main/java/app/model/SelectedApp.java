/*
 * One static slot that all screens share for the chosen package; each new choice overwrites the
 * last.
 */
package app.model;

import android.content.pm.PackageInfo;

/**
 * The app chosen in a list, handed on to the details screens.
 */
public class SelectedApp {
    public static PackageInfo packageInfo;
}
